/*
 * Holds device helpers: one shared instance carries the sampling-rate override read from
 * configuration, and the static methods ask the media scanner to index a path and read the app's
 * own requested permissions from the package manager.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Device helpers of the SDK code: media scan, the app's requested permissions, and the sampling
 * rate that overrides a tracker's own.
 */
public final class SdkUtils {
    /**
     * One shared instance, so every reader sees the same configured override.
     */
    public static final SdkUtils instance = new SdkUtils();

    /**
     * Share of progress ticks to report, from the SDK configuration; below 0 means no override.
     */
    public float sampleRateOverride = -1f;

    public float getSampleRateOverride() {
        return sampleRateOverride;
    }

    /** Lets the media store index a file just written. */
    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static Collection<String> getRequestedPermissions(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        // A package that requests no permissions has a null array, which becomes an empty list;
        // otherwise the result is a fixed-size list backed by that array.
        return info.requestedPermissions == null ? Collections.<String>emptyList() : Arrays.asList(info.requestedPermissions);
    }
}
