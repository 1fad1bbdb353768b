/*
 * Declares the video player plugin to the ads SDK. The constructor hands fixed identity metadata
 * to the Plugin base class, and enabling the plugin registers a video player factory with the
 * component registry. Disabling does nothing, and preparation always reports success.
 */
package ads.videoplayer;

import android.content.Context;

import com.verizon.ads.ComponentRegistry;
import com.verizon.ads.Plugin;
import com.verizon.ads.videoplayer.VerizonVideoPlayer;

import java.net.URI;
import java.net.URL;

/**
 * Plugin for Verizon Video Player
 *
 */
public class VideoPlayerPlugin extends Plugin {
    private static final String pluginPackageName = "com.verizon.ads.videoplayer";
    private static final String pluginName = "VideoPlayer";
    /**
     * This is a separate literal from VideoPlayerBuildConfig.fullVersionName, so changing one does
     * not change the other.
     */
    private static final String pluginVersion = "1.8.0-e730a71";
    private static final String pluginPublisher = "Verizon";
    /**
     * The documentation URI and help URL both reach the base class as null.
     */
    private static final URI pluginDocumentationUri = null;
    private static final URL pluginHelpUrl = null;
    private static final int pluginApiLevel = 1;

    public VideoPlayerPlugin(final Context context) {
        super(context, pluginPackageName, pluginName, pluginVersion, pluginPublisher,
                pluginDocumentationUri, pluginHelpUrl, pluginApiLevel);
    }

    @Override
    public void onPluginEnabled() {
        // The registration is keyed by the literal "video/player-v2", and a new Factory instance is
        // created on each call.
        ComponentRegistry.registerComponent("video/player-v2", new VerizonVideoPlayer.Factory());
    }

    @Override
    public void onPluginDisabled() {
    }

    @Override
    public boolean prepare() {
        // Returns true with no checks, so the plugin always reports itself ready.
        return true;
    }
}
