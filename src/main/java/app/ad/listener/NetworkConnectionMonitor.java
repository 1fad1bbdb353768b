/*
 * The listener passed to onSessionStarted is the one to pass to onSessionEnded; neither method
 * accepts null.
 */
package app.ad.listener;

import org.jetbrains.annotations.NotNull;

/**
 * Tells each listener when a network comes or goes, from onSessionStarted until onSessionEnded.
 */
public interface NetworkConnectionMonitor {

    void onSessionStarted(@NotNull NetworkListener listener);

    void onSessionEnded(@NotNull NetworkListener listener);
}
