/*
 * Reports whether the app holds particular Android permissions. Each named method passes one
 * permission string to hasPermission.
 */
package ads.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker
{
    public boolean hasInternetPermission(Context context) {
        return hasPermission(context, "android.permission.INTERNET");
    }

    public boolean hasLocationPermission(Context context) {
        // Returns true if either location permission is granted; coarse is checked only when fine
        // is denied.
        return hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
                hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
    }

    public boolean hasPermission(final Context context, final String permission)
    {
        // checkCallingOrSelfPermission also counts the permissions of a calling process during
        // IPC, not just this app's own.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCallPhonePermission(final Context context) {
        return hasPermission(context, "android.permission.CALL_PHONE");
    }

    public boolean hasReadCalendarPermission(final Context context) {
        return hasPermission(context, "android.permission.READ_CALENDAR");
    }

    public boolean hasWriteCalendarPermission(final Context context) {
        return hasPermission(context, "android.permission.WRITE_CALENDAR");
    }

    public boolean hasWriteStoragePermission(final Context context) {
        return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
