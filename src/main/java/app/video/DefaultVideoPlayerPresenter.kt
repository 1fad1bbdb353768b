/*
 * Reads the view's state events in a coroutine on the given scope. Attaching sets the video URI, a
 * pause stores its position in seekPosition, and completion or a playback error cancels
 * playbackJob. ResumeBlock is the suspend block that calls the presenter's runCountdown.
 */
package app.video

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * Plays [url] in the view once it is attached, keeps where a pause left it, and stops the
 * countdown when the video ends or fails.
 */
class DefaultVideoPlayerPresenter(
    @JvmField val view: VideoPlayerView,
    private val url: String,
    private val events: ReceiveChannel<VideoPlayerViewState>,
    scope: CoroutineScope
) : VideoPlayerPresenter, CoroutineScope by scope {

    @JvmField
    var seekPosition: Int = 0

    /** The countdown, running while the video plays. */
    @JvmField
    var playbackJob: Job? = null

    init {
        // The loop ends only when the channel is closed or the scope is cancelled.
        launch {
            for (event in events) {
                when (event) {
                    is VideoPlayerViewState.ViewAttached -> view.videoView.setVideoURI(Uri.parse(url))
                    is VideoPlayerViewState.VideoPaused -> seekPosition = event.seekPosition
                    is VideoPlayerViewState.VideoCompleted, is VideoPlayerViewState.VideoPlaybackError -> pause()
                    else -> {}
                }
            }
        }
    }

    fun pause() {
        // Cancels only the countdown job; the video itself isn't paused here.
        playbackJob?.cancel()
    }
}

/**
 * The block VideoPlayerFragment launches when playback restarts: the countdown.
 */
internal class ResumeBlock(
    private val presenter: DefaultVideoPlayerPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = presenter.runCountdown(scope)
}
