/*
 * Registers the native placement plugin with the SDK's plugin system, handing the base class a
 * fixed identity built from the constants below; nothing is computed at runtime.
 */
package app.nativeplacement;

import android.content.Context;

import com.verizon.ads.Logger;
import com.verizon.ads.Plugin;

import java.net.URI;
import java.net.URL;

/**
 * Native Placements Plugin
 *
 */
public class NativePlacementPlugin extends Plugin {

    /**
     * Equal to NativePlacementConfig.packageName.
     */
    private static final String pluginId = "com.verizon.ads.quanelix";
    private static final String pluginName = "Native Placement";
    /**
     * Same string as NativePlacementConfig.fullVersion, kept as its own literal; edit both
     * together.
     */
    private static final String pluginVersion = "1.11.0-2afb772";
    private static final String pluginAuthor = "Verizon";

    /**
     * The plugin API level the base class records for this plugin.
     */
    private static final int apiLevel = 1;
    private static final Logger logger = Logger.getInstance(NativePlacementPlugin.class);
    private static final URI pluginInfoUri = null;
    private static final URL pluginUrl = null;

    /**
     * Creates the native placement plugin; no info URI or URL is set.
     *
     * @param context The context.
     */
    public NativePlacementPlugin(final Context context) {
        super(context, pluginId, pluginName, pluginVersion, pluginAuthor, pluginInfoUri, pluginUrl, apiLevel);
    }

    /**
     * Both lifecycle hooks are empty because the plugin keeps no state or resources to set up or
     * release.
     */
    @Override
    public void onPluginDisabled() {
    }

    @Override
    public void onPluginEnabled() {
    }

    /**
     * Returns true without checking anything.
     */
    @Override
    public boolean prepare() {
        return true;
    }
}
