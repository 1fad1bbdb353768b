/*
 * Opens links in an external browser. openUrl tries launchCustomTab first and falls back to a
 * plain ACTION_VIEW intent. Both paths add FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because Android requires a new task to start an activity from any other context.
 */
package app.ads.support.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens ad links outside the ad: in a custom tab of the default browser when it offers them.
 */
public final class CustomTabUtils {

    private CustomTabUtils() {}

    /** Opens the URI in a custom tab; false when no browser offers them or none could start. */
    public static boolean launchCustomTab(Context context, String uri) {
        // With no package list given, only the default browser is considered; null means it does
        // not offer custom tabs.
        String browser = CustomTabsClient.getPackageName(context, null);
        if (browser == null) {
            return false;
        }
        CustomTabsIntent tab = new CustomTabsIntent.Builder().build();
        // Pinning the package makes the tab open in that browser rather than through a chooser.
        tab.intent.setPackage(browser);
        if (!(context instanceof Activity)) {
            tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            tab.launchUrl(context, Uri.parse(uri));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the URL in a custom tab, else in the app that views it; false when neither started. */
    public static boolean openUrl(Context context, String url) {
        if (launchCustomTab(context, url)) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checked first, because startActivity throws ActivityNotFoundException when no app
        // handles the URL.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
