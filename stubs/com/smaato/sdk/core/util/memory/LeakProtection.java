// Stand-in for the ad SDK's core util com.smaato.sdk.core.util.memory.LeakProtection: runs a destructor once an object is gone.
package com.smaato.sdk.core.util.memory;

public interface LeakProtection {
    void listenToObject(Object objectToWatch, Runnable destructorAction);
}
