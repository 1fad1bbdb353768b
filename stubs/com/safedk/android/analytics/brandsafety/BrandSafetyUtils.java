// Stand-in for SafeDK's click detection hook (build-time instrumentation, not a library): logs the click.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {}

    public static void detectAdClick(Intent intent, String sdk) {
        Log.d("SafeDK", "ad click by " + sdk + ": " + intent);
    }
}
