package app.media;

import j.b.a.d_2;

/**
 * Receives the MRAID calls forwarded by MraidBridge, with arguments exactly as the web content
 * passed them.
 */
public interface MraidEventListener {
    void onClose();

    void onCreateCalendarEvent(@d_2 String params);

    void onOpen(@d_2 String url);

    void onPlayVideo(@d_2 String url);

    void onSetOrientationProperties(boolean allowOrientationChange, @d_2 String forceOrientation);

    void onStorePicture(@d_2 String uri);

    void onUseCustomClose(boolean useCustomClose);
}
