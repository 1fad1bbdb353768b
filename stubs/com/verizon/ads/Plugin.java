// Stand-in for the ad SDK's plug-in base (the SDK is not on Maven Central): keeps the plug-in's description; VASAds.registerPlugin prepares and enables it.
package com.verizon.ads;

import android.content.Context;

import java.net.URI;
import java.net.URL;

public abstract class Plugin {
    private final String id;
    private final String name;
    private final String version;
    private final String author;

    public Plugin(Context context, String id, String name, String version, String author, URI infoUri, URL infoUrl, int minApiLevel) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getAuthor() {
        return author;
    }

    /** Called when the plug-in is disabled. */
    protected abstract void onPluginDisabled();

    /** Called when the plug-in is enabled. */
    protected abstract void onPluginEnabled();

    /** Prepares the plug-in; false keeps it out of the registry. */
    protected abstract boolean prepare();
}
