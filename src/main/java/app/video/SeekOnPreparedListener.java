/*
 * Seeks the media player to a stored position once it is prepared, then starts playback. A zero
 * position starts the video view at once. Any other position defers the start to a seek-complete
 * listener, which starts the player after the seek lands.
 */
package app.video;

import android.media.MediaPlayer;
import android.os.Build;
import android.widget.VideoView;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;

public final class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int seekPosition;
    public final VideoPlayerState videoPlayerState;

    /**
     * Registered only for a nonzero seek position. It logs the view's position and the player's
     * position, then starts the player passed to the callback.
     */
    public static final class ResumeOnSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
        final MediaPlayer mediaPlayer;
        final SeekOnPreparedListener listener;

        ResumeOnSeekCompleteListener(SeekOnPreparedListener seekOnPreparedListener, MediaPlayer mediaPlayer) {
            this.listener = seekOnPreparedListener;
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public final void onSeekComplete(MediaPlayer innerMediaPlayer) {
            StringBuilder sb = new StringBuilder("Seek completed.  Resuming video from ");
            VideoView videoView = VideoPlayerState.getVideoView(this.listener.videoPlayerState);
            sb.append(videoView.getCurrentPosition());
            sb.append(". ");
            MediaPlayer mediaPlayer = this.mediaPlayer;
            Intrinsics.checkExpressionValueIsNotNull(mediaPlayer, "mediaPlayer");
            sb.append(mediaPlayer.getCurrentPosition());
            HyprMXLog.d(sb.toString());
            innerMediaPlayer.start();
        }
    }

    public SeekOnPreparedListener(VideoPlayerState videoPlayerState, int seekPosition) {
        this.videoPlayerState = videoPlayerState;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        HyprMXLog.d("Video view has prepared.");
        // Unregisters itself first, so a later preparation of the same view does not seek again.
        VideoPlayerState.getVideoView(this.videoPlayerState).setOnPreparedListener(null);
        // The mode-taking seekTo overload exists only from API 26. Earlier versions seek through
        // the VideoView with its default mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // seek mode 3 goes to the closest frame
            mediaPlayer.seekTo(this.seekPosition, MediaPlayer.SEEK_CLOSEST);
        } else {
            VideoPlayerState.getVideoView(this.videoPlayerState).seekTo(this.seekPosition);
        }
        // Zero still goes through the seek above, but it starts immediately and registers no
        // seek-complete listener.
        if (this.seekPosition == 0) {
            HyprMXLog.d("Starting video from beginning.");
            VideoPlayerState.getVideoView(this.videoPlayerState).start();
            return;
        }
        // For any other position nothing starts here. Playback waits until the seek finishes.
        mediaPlayer.setOnSeekCompleteListener(new ResumeOnSeekCompleteListener(this, mediaPlayer));
    }
}
