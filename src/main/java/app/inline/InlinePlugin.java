/*
 * Registers the inline placement module by passing fixed identity metadata to the Plugin base
 * constructor, and its enable and disable hooks do nothing.
 */
package app.inline;

import android.content.Context;

import com.verizon.ads.Plugin;

import java.net.URI;
import java.net.URL;

/**
 * The Plugin object for the Inline Placement Module.
 */
public class InlinePlugin extends Plugin {

    private static final String packageName = "com.verizon.ads.inlineplacement";
    private static final String displayName = "Inline Placement";
    /**
     * This matches the build info's commit hash string, so keep the two in step when either
     * changes.
     */
    private static final String version = "1.6.0-447bb68";
    private static final String vendor = "Example Vendor";
    private static final URI infoUri = null;
    private static final URL infoUrl = null;
    private static final int apiLevel = 1;

    /**
     * Creates the plugin for the given context.
     */
    public InlinePlugin(Context context) {
        super(context, packageName, displayName, version, vendor, infoUri, infoUrl, apiLevel);
    }

    @Override
    public boolean prepare() {
        // There is nothing to set up, so this returns true unconditionally.
        return true;
    }

    @Override
    public void onPluginDisabled() {}

    @Override
    public void onPluginEnabled() {}
}
