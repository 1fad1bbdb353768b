package ads.core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayRotationUtil {

    private static int[][] ROTATION_TABLE =
            { {1, 0,9,8}
                , {0, 9,8, 1} };

    /**
     * Maps the current display rotation to a screen orientation value, taking into
     * account whether the device's natural orientation is portrait or landscape.
     */
    public static int getRotationIndex(Context context, DisplayInfo interpreter) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int display = wm.getDefaultDisplay().getRotation();

        int lastBitmapOrientation = context.getResources().getConfiguration().orientation;
        // 1 when the natural orientation is portrait: portrait at ROTATION_0/180, landscape at
        // ROTATION_90/270, or any other configuration orientation.
        int portrait = lastBitmapOrientation == Configuration.ORIENTATION_PORTRAIT ?
                (display == Surface.ROTATION_0 || display == Surface.ROTATION_180) ? 1 : 0
                : ((lastBitmapOrientation == Configuration.ORIENTATION_LANDSCAPE) ? (display == Surface.ROTATION_90 || display ==
                Surface.ROTATION_270) ? 1 : 0 : 1);


        // Row 0 for natural-portrait devices, row 1 for natural-landscape. The column is the
        // Surface rotation, 0 to 3.
        int orientation = ROTATION_TABLE[(portrait ^ 1)][display];

        return orientation;
    }
}
