/*
 * Keeps the application context instead of the one passed in, so a long-lived client does not hold
 * on to an Activity.
 */
package ads.core;

import android.content.Context;

/**
 * The SDK's network client for the app, with its settings.
 */
public class NetworkClient {
    public final Context context;
    public final ClientConfig config;

    public NetworkClient(Context context, ClientConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }
}
