// Stand-in for the ad SDK's component factory type (the SDK is not on Maven Central).
package com.verizon.ads;

import android.content.Context;

public interface ComponentFactory {
    Component newInstance(Context context);
}
