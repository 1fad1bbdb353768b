/*
 * Checks each building block of the ad screen on its own, under Robolectric: OM measurement
 * sessions for HTML and native video ads, the page-ready timer, the two network monitors, the
 * volume observer, page-requested alert dialogs, the web-traffic header presenter, and the close
 * and learn-more widgets. Each test builds its part directly against the application or a freshly
 * set-up activity. It drives the part through its public calls or through Robolectric shadows,
 * then compares the results as lists, so that one assertion pins both the values and their order.
 * The tests share no state beyond the application and one partner value.
 */
package com.evdetia.gameshell.adsdk

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import api.data.PresentDialogMessage
import app.activity.DefaultPageReadyTimer
import app.activity.PageReadyTimeoutListener
import app.ad.listener.DefaultNetworkMonitor
import app.ad.listener.LegacyNetworkMonitor
import app.ad.listener.NetworkListener
import app.ad.om.HtmlOmAdSession
import app.ad.om.NativeOmAdSession
import app.ad.om.NoOpVideoOmEvents
import app.ad.om.VolumeChangeListener
import app.ad.om.VolumeChangeObserver
import app.dialog.AdDialogPresenter
import app.dialog.JsAlertDialogPresenterImpl
import app.dialog.JsAlertDialogViewImpl
import app.dialog.WebViewPresenter
import app.parameters.vast.VastAd
import app.ui.header.HeaderUiModel
import app.ui.header.NavigationPresenter
import app.ui.header.WebTrafficHeaderPresenterImpl
import app.ui.header.WebTrafficHeaderView
import app.ui.widget.CloseButtonView
import app.ui.widget.LearnMoreButton
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.recorder
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.R
import com.iab.omid.library.adsession.AdSessionContextType
import com.iab.omid.library.adsession.CreativeType
import com.iab.omid.library.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.adsession.ImpressionType
import com.iab.omid.library.adsession.Owner
import com.iab.omid.library.adsession.Partner
import com.iab.omid.library.adsession.media.Position
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetwork
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The embedded ad SDK's ad-screen parts: OM sessions, page-ready timer, network and volume monitors, dialog, header, widgets. */
class AdScreenPartsTest : AppTestBase() {
    /**
     * A getter, so the application is read each time it is used, not captured once when the class
     * is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The partner handed to every OM session here; the HTML test checks that the session context
     * carries this same instance.
     */
    private val partner = Partner("partner", "1.0")

    @Test
    fun htmlAdSessionMeasuresTheWebViewWithJavascriptOwners() {
        val webView = WebView(app)
        // The second argument is the session data as a JSON string: javaScriptEnabled chooses the
        // media-events owner, and customReferenceData is copied into the session context.
        val session = HtmlOmAdSession(partner, """{"javaScriptEnabled":true,"customReferenceData":"ref-1"}""")
        session.registerAdView(webView)
        // The OM session exists only after registerAdView; the `!!` fails the test if registering
        // produced none.
        val om = session.adSession!!
        assertEquals(listOf(AdSessionContextType.HTML, webView, partner, "ref-1"), om.context.let { listOf(it.type, it.webView, it.partner, it.customReferenceData) })
        assertEquals(listOf(Owner.JAVASCRIPT, Owner.JAVASCRIPT), listOf(om.configuration.impressionOwner, om.configuration.mediaEventsOwner))
        // Registering the view also starts the session, so no separate start call is needed.
        assertTrue(om.started)
        // An HTML session hands out no-op video events, because media events belong to the page's
        // JavaScript owner rather than to native code.
        assertTrue(session.createVideoEvents(30f, 1f) is NoOpVideoOmEvents)
        val close = View(app)
        session.addFriendlyObstruction(close, FriendlyObstructionPurpose.CLOSE_AD, "close button")
        // Each obstruction is kept with its view, purpose and detailed reason exactly as passed.
        assertEquals(listOf(close, FriendlyObstructionPurpose.CLOSE_AD, "close button"), om.friendlyObstructions.single().let { listOf(it.view, it.purpose, it.detailedReason) })
        session.stopSession()
        assertTrue(om.finished)

        // Without javaScriptEnabled nobody owns the media events; bad session data and a missing partner make no session.
        val plain = HtmlOmAdSession(partner, "{}").apply { registerAdView(WebView(app)) }
        assertEquals(Owner.NONE, plain.adSession!!.configuration.mediaEventsOwner)
        val bad = HtmlOmAdSession(partner, "not json")
        // The constructor accepts text that is not JSON; parsing happens in registerAdView, which
        // throws JSONException and leaves adSession null.
        assertThrows(JSONException::class.java) { bad.registerAdView(WebView(app)) }
        assertNull(bad.adSession)
    }

    @Test
    fun nativeVideoSessionSendsLoadImpressionAndPlayerEvents() {
        // Duration and SkipOffset are in milliseconds: a SkipOffset of 5000 appears later as a
        // skip offset of 5f, that is 5000 / 1000.
        val vast = VastAd.parseString("""{"Ad":{"Linear":{"Duration":30000,"SkipOffset":5000},"AdVerifications":[{"vendor":"vendor-1",
            "JavaScriptResource":[{"apiFramework":"omid","value":"https://verification.test/omid.js"}],"VerificationParameters":"p=1"}]}}""")!!
        val view = View(app)
        // The arguments are the partner, the OM script content, the parsed VAST ad, the custom
        // reference data and a thread assert; the script content and reference data reappear in
        // the session context.
        val session = NativeOmAdSession(partner, "omid-js", vast, "ref-2", DefaultThreadAssert())
        session.registerAdView(view)
        val om = session.adSession!!
        // A native video session uses the VIDEO creative type, begin-to-render impressions, and
        // native owners for both impressions and media events.
        assertEquals(listOf(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE),
            om.configuration.let { listOf(it.creativeType, it.impressionType, it.impressionOwner, it.mediaEventsOwner) })
        assertEquals(listOf(AdSessionContextType.NATIVE, "omid-js", "ref-2"), om.context.let { listOf(it.type, it.omidJsScriptContent, it.customReferenceData) })
        // The single AdVerifications entry becomes one verification resource, carrying its vendor,
        // its omid JavaScriptResource URL and its VerificationParameters.
        val script = om.context.verificationScriptResources.single()
        assertEquals(listOf("vendor-1", "https://verification.test/omid.js", "p=1"), listOf(script.vendorKey, script.resourceUrl.toString(), script.verificationParameters))
        assertSame(view, om.adView)
        // Registering records "loaded" and then "impression" straight away, before any player
        // event is sent.
        assertEquals(listOf("loaded", "impression"), om.events)
        // The loaded properties come from the VAST Linear block: skippable, skip offset 5f from
        // 5000 ms, autoplay, and a standalone position.
        assertEquals(listOf(true, 5f, true, Position.STANDALONE), session.videoEvents!!.loadedProperties.let { listOf(it.skippable, it.skipOffset, it.autoPlay, it.position) })

        // The two numbers reappear only in the start event, formatted as "30.0 0.5".
        val events = session.createVideoEvents(30f, 0.5f)
        events.notifyStart()
        events.notifyFirstQuartile()
        events.notifyMidpoint()
        events.notifyPause()
        events.notifyResume()
        // A user interaction is always reported as a CLICK.
        events.notifyUserInteraction()
        events.notifyThirdQuartile()
        events.notifySkipped()
        events.notifyComplete()
        // Each notify call appends exactly one event in call order, after the two events recorded
        // at registration.
        assertEquals(listOf("loaded", "impression", "start 30.0 0.5", "firstQuartile", "midpoint", "pause", "resume",
            "adUserInteraction CLICK", "thirdQuartile", "skipped", "complete"), om.events)

        // Another session taking the view takes it off this one; after stop, events are dropped (logged).
        NativeOmAdSession(partner, "omid-js", vast, "ref-3", DefaultThreadAssert()).registerAdView(view)
        assertNull(om.adView)
        session.stopSession()
        events.notifyMidpoint()
        // The count stays at 11 because the midpoint sent after stopSession is not recorded.
        assertEquals(11, om.events.size)
    }

    @Test
    fun pageReadyTimerFiresOnceAfterTheDelayUnlessCancelled() {
        // The test owns this scope and cancels it at the end, so no timer coroutine outlives the
        // test.
        val scope = CoroutineScope(SupervisorJob())
        val fired = CountDownLatch(1)
        val count = java.util.concurrent.atomic.AtomicInteger()
        val timer = DefaultPageReadyTimer(scope)
        timer.scheduleAt(50, PageReadyTimeoutListener { count.incrementAndGet(); fired.countDown() })
        assertTrue(fired.await(5, TimeUnit.SECONDS))
        // Waiting past the delay gives a second firing time to happen; the count of 1 shows it
        // fires once.
        Thread.sleep(100)
        assertEquals(1, count.get())

        // Cancelled: neither the pending timer nor a later one fires.
        timer.scheduleAt(100, PageReadyTimeoutListener { count.incrementAndGet() })
        timer.cancel()
        timer.scheduleAt(10, PageReadyTimeoutListener { count.incrementAndGet() })
        // This sleep is longer than both delays, so any listener that was going to fire would have
        // done so by now.
        Thread.sleep(300)
        assertEquals(1, count.get())
        scope.cancel()
    }

    @Test
    fun networkMonitorsRegisterOnceTellEveryListenerAndUnregisterWithTheLast() {
        // The shadow connectivity manager exposes the registered network callbacks, so the test
        // can inspect them and call them directly.
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Both implementations are held to the same contract in turn, each with fresh listeners.
        for (monitor in listOf(DefaultNetworkMonitor(app), LegacyNetworkMonitor(app))) {
            val calls = CopyOnWriteArrayList<String>()
            val first = NetworkListener { calls += "first $it" }
            val second = NetworkListener { calls += "second $it" }
            monitor.onSessionStarted(first)
            monitor.onSessionStarted(second)
            // The set holds only the monitor itself: it is the system callback, and two sessions
            // register it just once.
            assertEquals(setOf(monitor), connectivity.networkCallbacks)
            val network = ShadowNetwork.newInstance(7)
            // Invoking the shadow's callbacks directly stands in for the system reporting a
            // network coming up and going down.
            connectivity.networkCallbacks.forEach { it.onAvailable(network) }
            connectivity.networkCallbacks.forEach { it.onLost(network) } // no network
            // Comparing as a set leaves the order between listeners open; the size check that
            // follows rules out duplicate calls.
            assertEquals(setOf("first true", "second true", "first false", "second false"), calls.toSet())
            assertEquals(4, calls.size)
            monitor.onSessionEnded(first)
            // Ending the first session keeps the registration, because the second listener still
            // needs it.
            assertEquals(1, connectivity.networkCallbacks.size)
            monitor.onSessionEnded(second)
            // Removing the last listener is what unregisters the callback.
            assertTrue(connectivity.networkCallbacks.isEmpty())
        }
    }

    @Test
    fun volumeObserverReportsTheFractionOnlyWhenTheLevelChanges() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volumes = mutableListOf<Float>()
        // The observer posts to the main looper's handler; the trailing numbers are passed as they
        // stand.
        val observer = VolumeChangeObserver(Handler(Looper.getMainLooper()), audio, VolumeChangeListener { volumes += it }, 0, 0, 24)
        app.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
        // Sends a settings change and idles the main looper, so the observer's handler has run
        // before the next line.
        val notify = {
            app.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A change notice while the level is still 3 reports nothing.
        notify()
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        notify()
        // A second notice at the same level 7 is dropped, so only one value is recorded.
        notify()
        // The value is the level divided by the stream maximum; with a maximum of 15, for example,
        // 7 / 15 gives about 0.467.
        assertEquals(listOf(7f / max), volumes)
    }

    @Test
    fun pageRequestedDialogShowsNamedButtonsAndSendsThePressedAction() {
        // The dialog needs a real, set-up activity to be shown from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val actions = mutableListOf<String>()
        // Actions sent to the page are collected by the WebViewPresenter lambda; the empty
        // AdDialogPresenter keeps its interface defaults.
        val presenter = JsAlertDialogPresenterImpl(JsAlertDialogViewImpl(), WebViewPresenter { actions += it }, object : AdDialogPresenter {})
        // The third button has no action, which the clicks below rely on.
        val message = PresentDialogMessage.fromJson("""{"title":"Leave?","message":"Your reward is not saved.",
            "buttons":[{"name":"Stay","action":"stay()"},{"name":"Leave","action":"leave()"},{"name":"Later"}]}""")!!
        presenter.presentAlertDialog(activity, message)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("Leave?", "Your reward is not saved."), listOf(shadowOf(dialog).title.toString(), shadowOf(dialog).message.toString()))
        // The buttons are the children of the dialog's custom LinearLayout, in the same order as
        // the JSON array.
        val buttons = (shadowOf(dialog).view as LinearLayout).let { row -> List(row.childCount) { row.getChildAt(it) as Button } }
        assertEquals(listOf("Stay", "Leave", "Later"), buttons.map { it.text.toString() })
        // Clicking "Leave" sends "leave()"; clicking "Later", which has no action, sends nothing,
        // and the dialog ends up dismissed.
        buttons[1].performClick()
        buttons[2].performClick()
        assertEquals(listOf("leave()"), actions)
        assertTrue(!dialog.isShowing)

        // Bad dialog JSON gives no message, and a message without buttons shows nothing.
        assertNull(PresentDialogMessage.fromJson("{title: "))
        // After the reset, getLatestAlertDialog returns null unless a new dialog is actually
        // shown.
        ShadowAlertDialog.reset()
        presenter.presentAlertDialog(activity, PresentDialogMessage.fromJson("""{"message":"m"}""")!!)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun aPagesSecondDialogShowsAndAnswersOnlyItsOwnButtons() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val actions = mutableListOf<String>()
        val presenter = JsAlertDialogPresenterImpl(JsAlertDialogViewImpl(), WebViewPresenter { actions += it }, object : AdDialogPresenter {})
        presenter.presentAlertDialog(activity, PresentDialogMessage.fromJson("""{"message":"Leave?",
            "buttons":[{"name":"Keep","action":"keep()"},{"name":"Quit","action":"quit()"}]}""")!!)
        // The second message becomes the latest dialog, with only its own single button.
        presenter.presentAlertDialog(activity, PresentDialogMessage.fromJson("""{"message":"Sure?","buttons":[{"name":"Yes","action":"yes()"}]}""")!!)
        val row = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as LinearLayout
        assertEquals(listOf("Yes"), List(row.childCount) { (row.getChildAt(it) as Button).text.toString() })
        // Pressing "Quit" by name belongs to the earlier dialog and is ignored; only the current
        // dialog's "yes()" reaches the page.
        presenter.onButtonClicked("Quit")
        row.getChildAt(0).performClick()
        assertEquals(listOf("yes()"), actions)
    }

    @Test
    fun webTrafficHeaderTakesTheModelsColoursHeightAndCountdownFormat() {
        val calls = mutableListOf<String>()
        val model = HeaderUiModel.fromJson(JSONObject("""{"background_color":"#336699","close_button_color":"#FF0000","min_height":48,"count_down_format":"%s sec"}"""))
        // The recorders log every call on the header view and on the navigation presenter into
        // calls, as method name and arguments, in one shared order.
        val header = WebTrafficHeaderPresenterImpl(model, recorder<WebTrafficHeaderView>(calls), true, recorder<NavigationPresenter>(calls))
        // Construction sets the presenter, shows the close button, then applies the background and
        // minimum height; "#FF0000" becomes the opaque ARGB int 0xFFFF0000.
        assertEquals(listOf("setPresenter $header", "showCloseButton ${0xFFFF0000.toInt()}", "setBackgroundColor ${0xFF336699.toInt()}", "setMinHeight 48"), calls)
        calls.clear()
        // Updating the countdown first hides the finish button, the next button and the spinner,
        // then fills "%s sec" with "5" to give "5 sec".
        header.updateCountDown("5")
        // Reset hides the countdown and the controls, sets an empty title, hides the page count
        // and shows the close button again.
        header.reset()
        assertEquals(listOf("hideFinishButton", "hideNextButton", "hideProgressSpinner", "setCountDown 5 sec",
            "hideCountDown", "hideFinishButton", "hideNextButton", "setTitleText ", "hidePageCount", "hideProgressSpinner",
            "showCloseButton ${0xFFFF0000.toInt()}"), calls)

        // No close button unless asked for; a format the server got wrong shows the plain time.
        calls.clear()
        // Here the close button is not requested and "%q" cannot be formatted, so construction
        // skips showCloseButton and the countdown shows "9" as given.
        val plain = WebTrafficHeaderPresenterImpl(HeaderUiModel("#000000", "#FFFFFF", 60, "%q"), recorder<WebTrafficHeaderView>(calls), false, recorder<NavigationPresenter>(calls))
        plain.updateCountDown("9")
        assertEquals(listOf("setPresenter $plain", "setBackgroundColor ${0xFF000000.toInt()}", "setMinHeight 60",
            "hideFinishButton", "hideNextButton", "hideProgressSpinner", "setCountDown 9"), calls)
    }

    @Test
    fun closeAndLearnMoreWidgetsShowTheirArtAndLabel() {
        val close = CloseButtonView(app, true, 0)
        assertEquals(R.id.hyprmx_video_controller_close_button, close.id)
        // The close art is 48 wide, with 8 of padding on every side.
        assertEquals(48, close.drawable.intrinsicWidth)
        assertEquals(listOf(8, 8, 8, 8), listOf(close.paddingLeft, close.paddingTop, close.paddingRight, close.paddingBottom))
        // The background is a translucent GradientDrawable with an alpha of 180 out of 255.
        assertEquals(180, (close.background as GradientDrawable).alpha)
        // With 2 as the last argument the view has no background at all.
        assertNull(CloseButtonView(app, true, 2).background)

        val learnMore = LearnMoreButton(app, DefaultThreadAssert())
        // The learn-more button starts invisible and not clickable.
        assertEquals(listOf(R.id.hyprmx_learn_more_button, View.INVISIBLE, false), listOf(learnMore.id, learnMore.visibility, learnMore.isClickable))
        // Its label is the first child, a TextView with a background of its own.
        assertEquals("Learn more", (learnMore.getChildAt(0) as TextView).text.toString())
        assertNotNull((learnMore.getChildAt(0) as TextView).background)
    }
}
