/*
 * Runs the video player fragment under Robolectric in a FragmentActivity. The factory is installed
 * before setup, the VideoView's shadow is handed a prepared MediaPlayer, and the paused main
 * looper is advanced by fixed amounts so the progress ticks run. The first test follows one
 * playback through countdown, pause, resume, a container click and completion. It then checks the
 * view-state events and that destroying the host cancels the factory's scope. The second test
 * checks that a player back at 0 seeks to the stored position once prepared.
 */
@file:Suppress("DEPRECATION_ERROR") // the fragment factory takes a BroadcastChannel

package com.evdetia.gameshell.adsdk

import android.media.MediaPlayer
import android.os.Looper
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import app.video.DefaultVideoPlayerPresenter
import app.video.VideoPlayerFragment
import app.video.VideoPlayerFragmentFactory
import app.video.VideoPlayerState
import app.video.VideoPlayerView
import app.video.VideoPlayerViewState
import com.evdetia.gameshell.testing.AppTestBase
import com.hyprmx.android.R
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The VAST video in its Fragment (E J21): play, seek, countdown, pause and resume, view-state events. */
class VideoPlayerFragmentTest : AppTestBase() {
    private val url = "https://v.example/ad.mp4"

    /**
     * Advances the main looper's clock by ms and runs what falls due; idle(0) runs only what is
     * already queued.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A host activity that installs the factory before its fragments are made, then adds the player. */
    private fun show(factory: VideoPlayerFragmentFactory): ActivityController<FragmentActivity> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        // Installed before setup(), which runs onCreate, so the fragments the manager creates are
        // built by this factory.
        activity.get().supportFragmentManager.fragmentFactory = factory
        activity.setup()
        val manager = activity.get().supportFragmentManager
        // Made through the factory rather than directly, which is what lets the tests read
        // factory.view and factory.presenter afterwards.
        val fragment = manager.fragmentFactory.instantiate(javaClass.classLoader!!, VideoPlayerFragment::class.java.name)
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle(0)
        return activity
    }

    /** The MediaPlayer the VideoView hands its prepared listener. */
    private fun preparedPlayer(): MediaPlayer {
        // ShadowMediaPlayer must have info registered for a source before it can prepare it: here
        // 10000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10000, 0))
        return MediaPlayer().apply { setDataSource(url); prepare() }
    }

    private fun subscribe(channel: BroadcastChannel<VideoPlayerViewState>): ReceiveChannel<VideoPlayerViewState> =
        channel.openSubscription()

    /**
     * Empties the subscription without waiting; a VideoPaused carries its seek position, e.g.
     * "VideoPaused 4000".
     */
    private fun ReceiveChannel<VideoPlayerViewState>.drain() = generateSequence { tryReceive().getOrNull() }.map { it.javaClass.simpleName + (if (it is VideoPlayerViewState.VideoPaused) " " + it.seekPosition else "") }.toList()

    @Test
    fun theVideoPlaysInItsFragmentAndGoesOnFromWhereAPauseLeftIt() {
        val channel = BroadcastChannel<VideoPlayerViewState>(Channel.BUFFERED)
        // Opened before the fragment exists, since a BroadcastChannel subscription sees only what
        // is sent after it opens; ViewAttached would otherwise be missed.
        val events = subscribe(channel)
        val factory = VideoPlayerFragmentFactory(url, channel, null, null, null, 0x1C)
        val activity = show(factory)

        val state = factory.view as VideoPlayerState
        val video = activity.get().findViewById<VideoView>(R.id.hyprmx_video_view)!!
        val shadow = shadowOf(video)
        assertEquals(url, shadow.videoURIString)
        // Prepared from the start, it starts at once.
        shadow.onPreparedListener.onPrepared(preparedPlayer())
        assertTrue(video.isPlaying)

        val remaining = mutableListOf<Int>()
        state.progressListener = VideoPlayerView.ProgressListener { remaining += it }
        shadow.setDuration(10000)
        video.seekTo(4000)
        idle(600)
        // The shadow VideoView stays at 4000, so each tick reports 10000 − 4000 = 6000, and three
        // ticks fall within 600 ms.
        assertEquals(listOf(6000, 6000, 6000), remaining)

        activity.pause()
        idle(0)
        val presenter = factory.presenter as DefaultVideoPlayerPresenter
        // The pause leaves the view's position, 4000, in the presenter, and no ticks come while
        // paused.
        assertEquals(4000, presenter.seekPosition)
        assertFalse(video.isPlaying)
        val ticks = remaining.size
        idle(600)
        assertEquals(ticks, remaining.size)

        activity.resume()
        assertTrue(video.isPlaying)
        idle(400)
        assertTrue(remaining.size > ticks)

        activity.get().findViewById<android.view.View>(R.id.hyprmx_video_container)!!.performClick()
        shadow.onCompletionListener.onCompletion(null)
        idle(0)
        // Resume adds no event; the others come one per step, in the order the steps ran.
        assertEquals(listOf("ViewAttached", "VideoPaused 4000", "RootLayoutClicked", "VideoCompleted"), events.drain())
        assertFalse(presenter.playbackJob!!.isActive)

        activity.pause().stop().destroy()
        assertFalse(factory.scope.isActive)
    }

    @Test
    fun aPlayerThatLostItsPlaceSeeksBackWhenPreparedAndThenStarts() {
        val factory = VideoPlayerFragmentFactory(url, null, null, null, null, 0x1E)
        val activity = show(factory)
        val video = (factory.view as VideoPlayerState).videoView
        video.seekTo(2500)
        activity.pause()
        idle(0)
        // The player comes back at 0, as a released one does: it seeks to 2500 once prepared.
        video.seekTo(0)
        activity.resume()
        val player = preparedPlayer()
        shadowOf(video).onPreparedListener.onPrepared(player)
        // Completes the seek the fragment asked of the new player, so what the fragment does after
        // the seek has run before the checks.
        shadowOf(player).invokeSeekCompleteListener()
        assertEquals(2500, player.currentPosition)
        assertTrue(player.isPlaying)
    }
}
