// Stand-in for the UMeng analytics SDK's MobclickAgent (not on Maven Central): keeps each call it receives in `received` and logs it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    private static final String TAG = "UMeng";

    public enum PageMode {
        AUTO
    }

    public static PageMode pageMode;

    /** One line per call, e.g. "onEvent __login {usid=1, ssid=2}". */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        receive("setPageCollectionMode " + mode);
    }

    public static void onResume(Context context) {
        receive("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        receive("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        receive("onEvent " + eventId + " " + map);
    }

    /**
     * Only records and logs; the real agent reports pages and events to the UMeng analytics
     * service.
     */
    private static void receive(String call) {
        received.add(call);
        Log.i(TAG, "MobclickAgent." + call);
    }
}
