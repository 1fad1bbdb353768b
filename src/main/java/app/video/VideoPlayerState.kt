/*
 * Binds the player layout's views and turns their callbacks into VideoPlayerViewState events on
 * viewStateChannel, which a presenter reads. bindView must run before pauseVideo or any use of
 * videoView, because that property is lateinit.
 */
package app.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.VideoView
import com.hyprmx.android.R
import kotlinx.coroutines.channels.SendChannel

/**
 * The video player's views, bound from the hyprmx_video_player layout. What happens to them is
 * sent as VideoPlayerViewState events on [viewStateChannel].
 */
class VideoPlayerState(private val viewStateChannel: SendChannel<VideoPlayerViewState>) : VideoPlayerView {
    lateinit var context: Context

    override lateinit var videoView: VideoView

    @JvmField
    var container: ViewGroup? = null

    @JvmField
    var rootLayout: RelativeLayout? = null

    override var progressListener: VideoPlayerView.ProgressListener? = null

    fun bindView(view: View) {
        context = view.context
        rootLayout = view as RelativeLayout
        container = view.findViewById<ViewGroup>(R.id.hyprmx_video_container)
        // The !! makes a layout without this view fail here instead of later.
        videoView = view.findViewById<VideoView>(R.id.hyprmx_video_view)!!
        videoView.setOnCompletionListener { send(VideoPlayerViewState.VideoCompleted.INSTANCE) }
        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls the completion listener.
        videoView.setOnErrorListener { _, _, _ ->
            send(VideoPlayerViewState.VideoPlaybackError.INSTANCE)
            true
        }
        container?.setOnClickListener { send(VideoPlayerViewState.RootLayoutClicked.INSTANCE) }
        // Sent last, after the listeners are in place, so completion and errors are covered once
        // the URI is set on this event.
        send(VideoPlayerViewState.ViewAttached.INSTANCE)
    }

    /** Pauses and reports where, so playback can go on from there. */
    fun pauseVideo() {
        val position = videoView.currentPosition
        videoView.pause()
        send(VideoPlayerViewState.VideoPaused(position))
    }

    private fun send(state: VideoPlayerViewState) {
        // trySend doesn't suspend, and its result is ignored, so an event is dropped when the
        // channel is full or closed.
        viewStateChannel.trySend(state)
    }

    companion object {
        @JvmStatic
        fun getVideoView(state: VideoPlayerState): VideoView = state.videoView
    }
}
