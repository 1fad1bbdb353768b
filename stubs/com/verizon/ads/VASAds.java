// Stand-in for the ad SDK's entry class (the SDK is not on Maven Central): the plug-in registry and the ad-request listener type.
package com.verizon.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VASAds {
    private static final Map<String, Plugin> plugins = new LinkedHashMap<>();

    private VASAds() {}

    /** The result of an ad request: prepare() when a session is prepared, onAdReceived() with the session or the error. */
    public interface AdRequestListener {
        void prepare(AdSession adSession);

        void onAdReceived(AdSession adSession, ErrorInfo errorInfo, boolean complete);
    }

    /** Prepares the plug-in and, when it is ready and its id is new, keeps it and enables it. */
    public static synchronized boolean registerPlugin(Plugin plugin) {
        if (plugin == null || plugins.containsKey(plugin.getId()) || !plugin.prepare()) {
            return false;
        }
        plugins.put(plugin.getId(), plugin);
        plugin.onPluginEnabled();
        return true;
    }

    public static synchronized Plugin getPlugin(String id) {
        return plugins.get(id);
    }
}
