/*
 * Each content change becomes a fresh read of the music stream volume, and the listener is called
 * only when that level differs from the last one seen. The starting level and the maximum come
 * either from the arguments or from the audio manager, chosen by the mask.
 */
package app.ad.om;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reports the music stream's volume changes to the listener as a fraction of maxVolume.
 */
public final class VolumeChangeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final VolumeChangeListener volumeChangeListener;
    public final int maxVolume;
    public int currentVolume;

    public VolumeChangeObserver(Handler handler, AudioManager audioManager, VolumeChangeListener volumeChangeListener, int currentVolume, int maxVolume, int defaultsMask) {
        super(handler);
        int initialVolume;
        // Flags in the mask select the stream's own current and maximum volume instead of the passed values
        initialVolume = (defaultsMask & 8) != 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : currentVolume;
        maxVolume = (defaultsMask & 16) != 0 ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : maxVolume;
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        Intrinsics.checkParameterIsNotNull(audioManager, "audioManager");
        Intrinsics.checkParameterIsNotNull(volumeChangeListener, "volumeChangeListener");
        this.audioManager = audioManager;
        this.volumeChangeListener = volumeChangeListener;
        this.currentVolume = initialVolume;
        this.maxVolume = maxVolume;
    }

    @Override
    public void onChange(boolean selfChange) {
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Notifications that leave the level unchanged are dropped. currentVolume is updated
        // before the callback, so a repeat notification during it sees the new value.
        if (streamVolume != currentVolume) {
            currentVolume = streamVolume;
            // Float division: level 10 with maxVolume 15 reports about 0.667.
            volumeChangeListener.onVolumeChanged(((float) currentVolume) / maxVolume);
        }
    }
}
