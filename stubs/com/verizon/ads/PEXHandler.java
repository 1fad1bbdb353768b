// Stand-in for the ad SDK's post-event-experience handler type (the SDK is not on Maven Central): a() runs the experience, b() prepares it.
package com.verizon.ads;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface PEXHandler {
    interface PEXHandlerListener {
        /** An event of the experience, such as "adLeftApplication", with its data. */
        void a(String event, Map<String, Object> data);
    }

    interface PEXPrepareListener {
        /** Preparation ended; null when it succeeded. */
        void a(ErrorInfo errorInfo);
    }

    void a(Context context, PEXHandlerListener listener, JSONObject arguments);

    void b(AdSession adSession, PEXPrepareListener prepareListener, boolean optimizePluginLoad, JSONObject arguments);

    void release();
}
