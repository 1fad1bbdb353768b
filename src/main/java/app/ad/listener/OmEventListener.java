package app.ad.listener;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for when a measurement session starts and when it ends.
 */
public interface OmEventListener {

    void onSessionStarted(@NotNull NetworkListener omAdSession);

    void onSessionEnded(@NotNull NetworkListener omAdSession);
}
