/*
 * Declares the web view plugin to the ads SDK by passing fixed identity metadata to the Plugin
 * base class. Its enable and disable hooks do no work, and prepare always reports readiness.
 */
package ads.webview;

import android.content.Context;

import com.verizon.ads.Plugin;

import java.net.URI;
import java.net.URL;

/**
 * Plugin for Verizon WebView
 *
 */
public class WebViewPlugin extends Plugin {
    private static final String pluginPackageName = "com.verizon.ads.webview";
    private static final String pluginName = "WebView";
    /**
     * This is a separate literal from WebViewBuildConfig.fullVersionName, so the two values are
     * not linked in code.
     */
    private static final String pluginVersion = "1.11.0-aaa9546";
    private static final String pluginPublisher = "Verizon";
    private static final URI pluginDocumentationUri = null;
    private static final URL pluginHelpUrl = null;
    private static final int pluginApiLevel = 1;

    public WebViewPlugin(final Context context) {
        super(context, pluginPackageName, pluginName, pluginVersion, pluginPublisher,
                pluginDocumentationUri, pluginHelpUrl, pluginApiLevel);
    }

    /**
     * Unlike VideoPlayerPlugin, onPluginEnabled() has an empty body here, so no component is
     * registered through it.
     */
    @Override
    public void onPluginEnabled() {
    }

    @Override
    public void onPluginDisabled() {
    }

    @Override
    public boolean prepare() {
        // Returns true with no checks, so preparation never fails.
        return true;
    }
}
