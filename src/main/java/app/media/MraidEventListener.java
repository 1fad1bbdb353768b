/*
 * Receives the requests forwarded by MraidBridge, one method per bridge call. The arguments arrive
 * as raw strings for implementations to parse.
 */
package app.media;

import org.jetbrains.annotations.NotNull;

public interface MraidEventListener {
    void onClose();

    void onCreateCalendarEvent(@NotNull String params);

    void onOpen(@NotNull String url);

    void onPlayVideo(@NotNull String url);

    void onSetOrientationProperties(boolean allowOrientationChange, @NotNull String forceOrientation);

    void onStorePicture(@NotNull String uri);

    void onUseCustomClose(boolean useCustomClose);
}
