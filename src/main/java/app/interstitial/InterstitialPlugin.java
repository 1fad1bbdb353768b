/*
 * Describes the interstitial placement as a Plugin: the identifier and full version come from
 * InterstitialBuildConfig, and they go with the fixed name, vendor and API level to the base
 * constructor. Preparation needs no work, and enabling or disabling does nothing.
 */
package app.interstitial;

import android.content.Context;

import com.verizon.ads.Logger;
import com.verizon.ads.Plugin;

import java.net.URI;
import java.net.URL;

/**
 * Interstitial plugin
 */
public class InterstitialPlugin extends Plugin {
    private final static Logger LOG = Logger.getInstance(InterstitialPlugin.class);
    private static final String pluginId = InterstitialBuildConfig.PACKAGE_ID;
    private static final String pluginName = "Interstitial Placement";
    private static final String pluginVersion = InterstitialBuildConfig.VERSION_FULL;
    private static final String vendor = "Verizon";
    private static final int apiLevel = 1;
    /**
     * Both documentation references are null, so the base constructor gets no documentation
     * location.
     */
    private static final URI documentationUri = null;
    private static final URL documentationUrl = null;

    public InterstitialPlugin (Context context) {
        super(context, pluginId, pluginName, pluginVersion, vendor, documentationUri, documentationUrl, apiLevel);
    }

    @Override
    public boolean prepare() {
        // Returns true because nothing needs setting up first.
        return true;
    }

    @Override
    public void onPluginEnabled() {
    }

    @SuppressWarnings({"RedundantMethodOverride", "EmptyMethod"})
    @Override
    public void onPluginDisabled() {
    }
}
