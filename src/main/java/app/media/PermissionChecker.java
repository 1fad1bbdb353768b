package app.media;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import g.k2.v.f0;

import j.b.a.d_2;

/**
 * Answers whether write-storage is in the app's requested permissions. A NameNotFoundException
 * from the lookup is logged and the answer is false.
 */
public final class PermissionChecker {
    public static final PermissionChecker instance = new PermissionChecker();

    public final boolean hasWriteStoragePermission(@d_2 Context context) {
        boolean contains;
        f0.q(context, "context");
        try {
            contains = SdkUtils.getRequestedPermissions(context).contains("android.permission.WRITE_EXTERNAL_STORAGE");
        } catch (PackageManager.NameNotFoundException e) {
            HyprMXLog.e(e);
            contains = false;
        }
        return contains;
    }
}
