// Stand-in for the UMeng common SDK's UMConfigure (not on Maven Central): keeps the settings it is given and logs them.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMeng";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit = false;
    public static boolean logEnabled = false;
    public static String appKey;
    public static String channel;
    public static int deviceType;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        Log.i(TAG, "UMConfigure.setLogEnabled: " + enabled);
    }

    /**
     * Only stores the settings and ignores pushSecret; the real init starts the UMeng SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        isInit = true;
        Log.i(TAG, "UMConfigure.init: appKey=" + appKey + ", channel=" + channel + ", deviceType=" + deviceType);
    }
}
