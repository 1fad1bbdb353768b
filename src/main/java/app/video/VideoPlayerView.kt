/*
 * Exposes the VideoView plus a settable listener for the remaining milliseconds; as a fun
 * interface, ProgressListener accepts a lambda.
 */
package app.video

import android.widget.VideoView

/**
 * The video player's view: its VideoView and who hears the time left.
 */
interface VideoPlayerView {
    var progressListener: ProgressListener?

    val videoView: VideoView

    fun interface ProgressListener {
        /** The time left to play, in ms. */
        fun onProgress(remainingMs: Int)
    }
}
