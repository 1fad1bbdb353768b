// Stand-in for the ad SDK's flow library hooks com.smaato.sdk.flow.FlowPlugins: an error no subscriber can take any more is logged.
package com.smaato.sdk.flow;

import android.util.Log;

public final class FlowPlugins {
    private FlowPlugins() {
    }

    public static void onError(Throwable error) {
        Log.w("FlowPlugins", "Undeliverable error", error);
    }
}
