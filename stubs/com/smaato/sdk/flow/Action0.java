// Stand-in for the ad SDK's flow library type com.smaato.sdk.flow.Action0: an action without argument that may throw.
package com.smaato.sdk.flow;

public interface Action0 {
    void invoke() throws Throwable;
}
