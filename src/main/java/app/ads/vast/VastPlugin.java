/*
 * Registers the VAST controller with the ad framework by giving the Plugin base class a fixed id,
 * title, version, author and rank. Enabling and disabling need no work, and preparation reports
 * success at once.
 */
package app.ads.vast;

import android.content.Context;

import com.verizon.ads.Plugin;

import java.net.URI;
import java.net.URL;

public class VastPlugin extends Plugin {

    /**
     * Matches VastConstants.PACKAGE_NAME.
     */
    private static final String PLUGIN_ID = "com.verizon.ads.vastcontroller";

    private static final String PLUGIN_TITLE = "VAST Controller";

    private static final String PLUGIN_VERSION = "1.9.1-1d05a84";

    private static final String PLUGIN_AUTHOR = "Verizon";

    /**
     * No info link is supplied, so both the URI and URL passed to the base class are null.
     */
    private static final URI infoUri = null;

    private static final URL infoUrl = null;

    private static final int rank = 1;

    public VastPlugin(Context context) {
        // The arguments go to the base constructor in the order id, title, version, author, info
        // URI, info URL, rank.
        super(
                context,
                PLUGIN_ID,
                PLUGIN_TITLE,
                PLUGIN_VERSION,
                PLUGIN_AUTHOR,
                infoUri,
                infoUrl,
                rank);
    }

    /**
     * onPluginDisabled and onPluginEnabled do nothing, and prepare always returns true.
     */
    @Override
    public void onPluginDisabled() {
    }

    @Override
    public void onPluginEnabled() {
    }

    @Override
    public boolean prepare() {
        return true;
    }

}
