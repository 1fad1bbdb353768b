/*
 * One instance is created with the class and shared. Its public fields stay null until init runs,
 * and a later init overwrites them. model is the manufacturer and the model joined by one space.
 */
package ads.core;

import android.content.Context;
import android.os.Build;

/**
 * What the SDK reports about the device and the app, filled once by init.
 */
public class PlatformInfo {
    private static final PlatformInfo instance = new PlatformInfo();

    public String packageName;
    public String model;
    public String osVersion;

    public static PlatformInfo getInstance() {
        return instance;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
        model = Build.MANUFACTURER + " " + Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }
}
