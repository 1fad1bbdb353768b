/*
 * Reports whether the permission list from SdkUtils.getRequestedPermissions contains
 * WRITE_EXTERNAL_STORAGE. A failed package lookup is logged and answered with false.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PermissionChecker {
    /**
     * One shared instance. The class keeps no state of its own.
     */
    public static final PermissionChecker instance = new PermissionChecker();

    public final boolean hasWriteStoragePermission(@NotNull Context context) {
        boolean contains;
        Intrinsics.checkParameterIsNotNull(context, "context");
        try {
            // Only NameNotFoundException is caught here; any other exception propagates to the
            // caller.
            contains = SdkUtils.getRequestedPermissions(context).contains("android.permission.WRITE_EXTERNAL_STORAGE");
        } catch (PackageManager.NameNotFoundException e) {
            HyprMXLog.e(e);
            contains = false;
        }
        return contains;
    }
}
