// Stand-in for the ad SDK's post-event-experience handler type (the SDK is not on Maven Central): execute() runs the experience, prepare() prepares it.
package com.verizon.ads;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface PEXHandler {
    interface PEXHandlerListener {
        /** An event of the experience, such as "adLeftApplication", with its data. */
        void onEvent(String event, Map<String, Object> data);
    }

    interface PEXPrepareListener {
        /** Preparation ended; null when it succeeded. */
        void onPrepared(ErrorInfo errorInfo);
    }

    void execute(Context context, PEXHandlerListener listener, JSONObject arguments);

    void prepare(AdSession adSession, PEXPrepareListener prepareListener, boolean optimizePluginLoad, JSONObject arguments);

    void release();
}
