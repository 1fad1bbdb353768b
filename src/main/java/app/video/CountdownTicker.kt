/*
 * Until the scope is cancelled, reports the video's remaining time to the view's progress listener
 * every 200 ms.
 */
package app.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun DefaultVideoPlayerPresenter.runCountdown(scope: CoroutineScope) {
    while (scope.isActive) {
        // Throws ClassCastException if the presenter's view is not a VideoPlayerView.
        val state = view as VideoPlayerView
        val progressListener = state.progressListener
        // With a null listener this tick reports nothing, but the loop keeps going. Example:
        // duration 30000 minus position 12000 reports 18000.
        progressListener?.onProgress(
            state.videoView.duration - state.videoView.currentPosition
        )
        delay(200L)
    }
}
