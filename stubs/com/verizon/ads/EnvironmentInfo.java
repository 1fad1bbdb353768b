// Stand-in for the ad SDK's environment info (the SDK is not on Maven Central): isCustomTabsSupported() asks androidx.browser whether a custom-tabs browser is installed.
package com.verizon.ads;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

public class EnvironmentInfo {
    private final Context context;

    public EnvironmentInfo(Context context) {
        this.context = context;
    }

    /** Whether custom tabs are supported: the default browser offers the custom-tabs service. */
    public boolean isCustomTabsSupported() {
        return context != null && CustomTabsClient.getPackageName(context, null) != null;
    }
}
