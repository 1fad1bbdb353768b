/*
 * Turns the display's current rotation into a value from a fixed two-row table. The row is chosen
 * by whether the device's natural orientation is portrait.
 */
package ads.core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayRotationUtil {

    /**
     * Row 0 is used for natural-portrait devices and row 1 for natural-landscape ones. Columns are
     * indexed by the Surface rotation constant, 0 to 3.
     */
    private static int[][] ROTATION_TABLE =
            { {1, 0,9,8}
                , {0, 9,8, 1} };

    /**
     * Maps the current display rotation to a screen orientation value, taking into
     * account whether the device's natural orientation is portrait or landscape.
     */
    public static int getRotationIndex(Context context, DisplayInfo displayInfo) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();

        int configOrientation = context.getResources().getConfiguration().orientation;
        // The result is 1 when the configured orientation agrees with the raw rotation (portrait
        // at 0/180, or landscape at 90/270), which means the natural orientation is portrait. An
        // orientation that is neither portrait nor landscape also gives 1.
        int portrait = configOrientation == Configuration.ORIENTATION_PORTRAIT ?
                (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ? 1 : 0
                : ((configOrientation == Configuration.ORIENTATION_LANDSCAPE) ? (rotation == Surface.ROTATION_90 || rotation ==
                Surface.ROTATION_270) ? 1 : 0 : 1);


        // Example: landscape config with ROTATION_90 (value 1) gives portrait 1, so row 0, column
        // 1, which returns 0.
        return ROTATION_TABLE[(portrait ^ 1)][rotation];
    }
}
