/*
 * A single-method interface, so Kotlin and Java callers can pass a lambda.
 */
package app.ad.om;

/**
 * Told the device's media volume, as a fraction of its maximum, each time it changes.
 */
public interface VolumeChangeListener {
    void onVolumeChanged(float volume);
}
