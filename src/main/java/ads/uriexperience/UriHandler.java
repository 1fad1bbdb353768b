/*
 * Opens the first usable URI from a JSON list and tells the listener which way it was opened.
 * execute walks the "uris" array in order. Each entry is tried first in a custom tab when its type
 * asks for one, then through an ACTION_VIEW intent built by createIntent, checked by
 * findActivityFor and started by startActivityWithBrandSafety. The application context given at
 * construction stands in for a missing caller context and always supplies the package manager used
 * to resolve intents. prepare does no work and reports readiness at once.
 */
package ads.uriexperience;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.verizon.ads.AdSession;
import com.verizon.ads.EnvironmentInfo;
import com.verizon.ads.Logger;
import com.verizon.ads.PEXHandler;

import app.ads.support.browser.CustomTabUtils;
import app.ads.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UriHandler implements PEXHandler {
    private static final Logger LOG = Logger.getInstance(UriHandler.class);

    // The app context; used in the absence of an activity context.
    private Context appContext;

    /**
     * Constructs a UriHandler.
     */
    public UriHandler(final Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void execute(final Context context,
                                     final PEXHandlerListener listener,
                                     final JSONObject arguments) {
        // Returns without calling the listener, so the caller gets no event at all.
        if (arguments == null) {
            LOG.e("arguments cannot be null.");
            return;
        }
        Context theContext = context;
        if (context == null) {
            LOG.d("No context provided.  Falling back to application context.");
            theContext = appContext;
        }
        try {
            final JSONArray uris = arguments.getJSONArray("uris");
            // Stops at the first entry that opens; e.g. with three entries where the first lacks
            // "uri", that one is logged and the second is tried.
            for (int i = 0; i < uris.length(); i++) {
                try {
                    final JSONObject uriObject = uris.getJSONObject(i);
                    final String uri = uriObject.getString("uri");
                    // optString with a null default gives null for a missing type, and
                    // equalsIgnoreCase(null) is false, so such entries go straight to the intent
                    // path; "InternalBrowser" also matches because case is ignored.
                    final boolean uriUsesCustomTab = "internalBrowser".equalsIgnoreCase(uriObject.optString("type", null));
                    // If custom tabs are unsupported or the tab fails to launch, the same uri
                    // falls through to launchUri below.
                    if (uriUsesCustomTab && supportsCustomTabs(theContext) && CustomTabUtils.launchCustomTab(theContext, uri)) {
                        if (Logger.isLogLevelEnabled(Log.DEBUG)) {
                            LOG.d(String.format("Launched custom tab activity for uri = %s", uri));
                        }
                        Map<String, Object> data = new HashMap<>();
                        data.put("URI", uri);
                        // A custom tab reports "customTabOpen", while an external launch reports
                        // "adLeftApplication", so the listener can tell the two routes apart.
                        listener.onEvent("customTabOpen", data);
                        return;
                    }
                    if (launchUri(theContext, uri)) {
                        if (Logger.isLogLevelEnabled(Log.DEBUG)) {
                            LOG.d(String.format("Fired intent for uri = %s", uri));
                        }
                        Map<String, Object> data = new HashMap<>();
                        data.put("URI", uri);
                        listener.onEvent("adLeftApplication", data);
                        return;
                    }
                } catch (JSONException e) {
                    LOG.e("An error occurred parsing a URI element.", e);
                }
            }

            // Reached when the array is empty or no entry opened; no listener event is sent in
            // this case.
            LOG.d("No uri could be used.");
        } catch (JSONException e) {
            // Thrown when "uris" is missing or is not an array, so no entry is tried.
            LOG.e("An error occurred parsing the URI elements.", e);
        }
    }

    @Override
    public void prepare(final AdSession adSession, final PEXPrepareListener prepareListener,
                                     final boolean optimizePluginLoad,
                                     final JSONObject arguments) {
        if (prepareListener == null) {
            LOG.e("PEXPrepareListener cannot be null.");
            return;
        }
        // There is nothing to load, so readiness is reported straight away with a null argument.
        prepareListener.onPrepared(null);
    }

    public Intent createIntent(final Context context, final String uri) {
        // ACTION_VIEW lets the system pick the handling app from the URI's scheme and data.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // If the context is not an activity, we need to add FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    public boolean launchUri(final Context context, final String uri) {
        if (StringUtils.isEmpty(uri)) {
            LOG.d("Empty string passed for uri.");
            return false;
        }
        if (context == null) {
            LOG.d("context cannot be null");
            return false;
        }

        // Create the intent.
        Intent intent = createIntent(context, uri);
        // Resolving first makes an unhandled URI return false here instead of startActivity
        // throwing ActivityNotFoundException.
        ComponentName componentName = findActivityFor(intent);
        if (componentName == null) {
            if (Logger.isLogLevelEnabled(Log.DEBUG)) {
                LOG.d(String.format("No component could be found to handle "
                                + "uri = %s", uri));
            }
            return false;
        }
        startActivityWithBrandSafety(context, intent);
        return true;
    }

    public boolean supportsCustomTabs(final Context context) {
        return new EnvironmentInfo(context).isCustomTabsSupported();
    }

    public ComponentName findActivityFor(final Intent intent) {
        // Always resolves with appContext, not the caller's context, so appContext must be
        // non-null.
        return intent.resolveActivity(appContext.getPackageManager());
    }

    @Override
    public void release() {
        LOG.d("release called.");
    }

    // Reports the click to SafeDK brand safety before starting the activity.
    public static void startActivityWithBrandSafety(Context context, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // launchUri never passes null, but a direct caller with a null intent gets a silent no-op.
        if (intent == null) {
            return;
        }
        // Records the intent as an ad click before the activity is started.
        BrandSafetyUtils.detectAdClick(intent, "com.verizon.ads");
        context.startActivity(intent);
    }
}
