/*
 * Handles a MediaPlayer playback error for a VAST ad by stopping video tracking, clearing the
 * cached media in the background, reporting a client error, stopping playback and then closing the
 * ad with an unknown close action.
 */
package app.activity

import android.media.MediaPlayer
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.utility.HyprMXLog
import app.media.ClientErrorType
import kotlinx.coroutines.launch

internal class VastPlayerErrorListener(private val vastViewController: HyprMXVastViewController) : MediaPlayer.OnErrorListener {
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        HyprMXLog.e("There was an error trying to play the video.")
        vastViewController.videoTracker.stop()

        // Runs in a coroutine on the controller's scope so that the suspending cache cleanup does
        // not block this callback.
        vastViewController.launch {
            vastViewController.cacheController.deleteCachedFile(vastViewController.ad.mediaAssetURL!!)
            vastViewController.cacheController.removeCacheEntry(vastViewController.ad.mediaAssetURL!!)
        }

        vastViewController.clientErrorController.sendClientError(
            ClientErrorType.HYPRErrorTypeVastPlayerError,
            ("There was an error trying to play the video for ad id: ${vastViewController.adId}"),
            3
        )
        vastViewController.stopVideoPlayback()

        vastViewController.launch {
            vastViewController.closing = true
            vastViewController.closeAd(AdClosedAction.UNKNOWN)
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call its
        // OnCompletionListener.
        return true
    }
}
