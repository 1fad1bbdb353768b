/*
 * Exercises small pieces of the embedded ad SDK in isolation under AppTestBase, each test building
 * its own objects and sharing no state with the others. The pieces covered are error mapping, DI
 * factories, viewability fan-out, banner presenter building and keys, change senders, pairs,
 * iterators and the leak watcher. Work that the code posts to the main thread runs only when a
 * test idles the shadow looper, so a test can check what happened before and after that point. The
 * leak test is the only one that depends on real garbage collection and on wall-clock waiting.
 */
package com.evdetia.gameshell

import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.api.errors.ApiErrorMapper
import app.di.ApplicationClassFactory
import app.di.PresenterNameShaperClassFactory
import app.viewability.NativeViewabilityTrackerGroup
import app.viewability.WebViewViewabilityTrackerGroup
import banner.presenter.BannerCsmPresenterBuilder
import banner.strategy.BannerAdTypeStrategy
import com.evdetia.gameshell.testing.AppTestBase
import com.smaato.sdk.banner.ad.BannerAdSize
import com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl
import com.smaato.sdk.banner.csm.SMABannerNetworkEvent
import com.smaato.sdk.core.ad.AdPresenterNameShaper
import com.smaato.sdk.core.ad.BannerAdPresenter
import com.smaato.sdk.core.analytics.NativeViewabilityTracker
import com.smaato.sdk.core.analytics.ViewabilityVerificationResource
import com.smaato.sdk.core.analytics.WebViewViewabilityTracker
import com.smaato.sdk.core.api.ApiConnector
import com.smaato.sdk.core.api.ApiResponseMapper.MappingException
import com.smaato.sdk.core.csm.CsmAdInteractor
import com.smaato.sdk.core.csm.CsmAdObject
import com.smaato.sdk.core.csm.CsmAdResponseParser
import com.smaato.sdk.core.di.DiConstructor
import com.smaato.sdk.core.log.Logger
import com.smaato.sdk.core.network.execution.NetworkLayerException
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator
import com.smaato.sdk.core.util.notifier.ChangeNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.ImmutablePair
import util.change.DelayedChangeSender
import util.change.DistinctChangeSender
import util.change.StandardChangeSender
import util.function.IdentityFunction
import util.function.NullableFunctions
import util.iterator.TransformingIterator
import util.iterator.TransformingListIterator
import util.leak.ReferenceLeakProtection
import java.lang.ref.Reference
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The embedded ad SDK's API, DI, viewability, banner and utility calls. */
class AdSdkUtilsTest : AppTestBase() {

    /**
     * A getter, so every use fetches the shadow of the current main looper instead of holding one
     * from construction; posted work stays queued until idle or idleFor is called on it.
     */
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun apiErrorsMapToTheConnectorErrors() {
        // The map is built over every MappingException type, so an enum entry with no expected
        // error makes the assertEquals fail rather than go untested.
        val mapping = MappingException.Type.values().associateWith { ApiErrorMapper.fromMappingException(MappingException(it, "bad")).errorType }
        assertEquals(mapOf(
            MappingException.Type.NO_AD to ApiConnector.Error.NO_AD,
            MappingException.Type.BAD_REQUEST to ApiConnector.Error.BAD_REQUEST,
            MappingException.Type.UNEXPECTED_RESPONSE to ApiConnector.Error.RESPONSE_MAPPING,
        ), mapping)
        // The network types are covered the same way; IO_ERROR and IO_TOO_MANY_REDIRECTS both
        // collapse to TRANSPORT_IO_ERROR, so the mapping is not one-to-one.
        val network = NetworkLayerException.ErrorType.values().associateWith { ApiErrorMapper.fromNetworkException(NetworkLayerException(it, null)).errorType }
        assertEquals(mapOf(
            NetworkLayerException.ErrorType.CANCELLED to ApiConnector.Error.CANCELLED,
            NetworkLayerException.ErrorType.IO_ERROR to ApiConnector.Error.TRANSPORT_IO_ERROR,
            NetworkLayerException.ErrorType.IO_TOO_MANY_REDIRECTS to ApiConnector.Error.TRANSPORT_IO_ERROR,
            NetworkLayerException.ErrorType.NO_NETWORK_CONNECTION to ApiConnector.Error.TRANSPORT_NO_NETWORK_CONNECTION,
            NetworkLayerException.ErrorType.TIMEOUT to ApiConnector.Error.TRANSPORT_TIMEOUT,
            NetworkLayerException.ErrorType.GENERIC to ApiConnector.Error.TRANSPORT_GENERIC,
        ), network)
        // The mapped error must carry the very exception it came from as its cause; assertSame
        // checks identity, not equality.
        val cause = NetworkLayerException(NetworkLayerException.ErrorType.TIMEOUT, null)
        assertSame(cause, ApiErrorMapper.fromNetworkException(cause).cause)
    }

    @Test
    fun diFactoriesReturnTheInstanceTheyWereGiven() {
        val app = RuntimeEnvironment.getApplication()
        // A fresh, empty DiConstructor is passed, so the factory's result cannot come from
        // anything registered in it.
        assertSame(app, ApplicationClassFactory(app).get(DiConstructor()))
        val shaper = AdPresenterNameShaper()
        assertSame(shaper, PresenterNameShaperClassFactory(shaper).get(DiConstructor()))
    }

    /**
     * Implements both tracker interfaces so the same class can sit in the native and the web
     * groups. Every call appends "<name> <call>" to the shared log, with " off the UI thread"
     * added when it runs anywhere but the main looper, so a group that forwarded on the caller's
     * thread would show up as a mismatch.
     */
    private class RecordingTracker(val name: String, val log: MutableList<String>) : NativeViewabilityTracker, WebViewViewabilityTracker {
        private fun record(call: String) {
            log += "$name $call" + if (Looper.myLooper() == Looper.getMainLooper()) "" else " off the UI thread"
        }
        override fun registerFriendlyObstruction(view: View) = record("obstruction")
        override fun removeFriendlyObstruction(view: View) = record("obstruction removed")
        override fun startTracking() = record("start")
        override fun stopTracking() = record("stop")
        override fun trackImpression() = record("impression")
        override fun trackLoaded() = record("loaded")
        override fun registerAdView(view: View, verificationResources: Map<String, List<ViewabilityVerificationResource>>) = record("native view")
        override fun registerAdView(webView: WebView) = record("web view")
        override fun updateAdView(webView: WebView) = record("web view updated")
    }

    @Test
    fun viewabilityGroupsReachEveryTrackerInOrderOnTheUiThread() {
        val log = mutableListOf<String>()
        val app = RuntimeEnvironment.getApplication()
        val native = NativeViewabilityTrackerGroup(listOf(RecordingTracker("n1", log), RecordingTracker("n2", log)))
        val web = WebViewViewabilityTrackerGroup(listOf(RecordingTracker("w1", log), RecordingTracker("w2", log)))
        val view = View(app)
        val webView = WebView(app)
        // All calls are made from a background thread, and that thread is joined before any
        // assertion, so the groups must hand them over to the main thread themselves.
        Thread {
            native.registerAdView(view, mapOf("vendor" to listOf(ViewabilityVerificationResource())))
            native.registerFriendlyObstruction(view)
            native.startTracking()
            native.trackLoaded()
            native.trackImpression()
            native.removeFriendlyObstruction(view)
            native.stopTracking()
            web.registerAdView(webView)
            web.updateAdView(webView)
        }.apply { start(); join() }
        // An empty log after the join shows that no tracker was called on the calling thread.
        assertEquals(listOf<String>(), log)
        // Running the queued work delivers each call to both members in list order (n1 then n2)
        // before the next call. Since no entry carries the off-thread suffix, every delivery ran
        // on the main looper.
        mainLooper.idle()
        assertEquals(
            listOf("native view", "obstruction", "start", "loaded", "impression", "obstruction removed", "stop")
                .flatMap { listOf("n1 $it", "n2 $it") } + listOf("w1 web view", "w2 web view", "w1 web view updated", "w2 web view updated"),
            log
        )
    }

    /**
     * A minimal network event that only reports the name it was given, which the builder matches
     * against.
     */
    private class NetworkEvent(private val name: String) : SMABannerNetworkEvent {
        override fun getNetworkName() = name
    }

    @Test
    fun bannerPresenterGetsTheNetworkEventOfItsAdsNetwork() {
        val meta = NetworkEvent("MetaAudience")
        val custom = NetworkEvent("com.example.CustomBannerEvent")
        // The builder gets both events to choose from, and the lambda builds a fresh interactor
        // for each ad object.
        val builder = BannerCsmPresenterBuilder({ CsmAdInteractor(it) }, VisibilityTrackerCreator(), listOf(meta, custom),
            CsmAdResponseParser(), object : Logger {})
        // Builds a presenter for an ad object with a single network and returns the event it
        // picked; the cast assumes the builder always yields BannerCsmAdPresenterImpl.
        fun eventFor(network: CsmAdObject.Network) =
            (builder.buildAdPresenter(CsmAdObject(network)) as BannerCsmAdPresenterImpl).networkEvent
        // A non-custom network is matched by name regardless of case: "metaaudience" finds the
        // event named "MetaAudience".
        assertSame(meta, eventFor(CsmAdObject.Network("metaaudience", null, false)))
        // A custom network (third argument true) is matched by the class name in its second
        // argument, which here equals the custom event's network name.
        assertSame(custom, eventFor(CsmAdObject.Network("Custom", "com.example.CustomBannerEvent", true)))
        // A custom network is not matched by its name, and an unknown network gets no event.
        assertNull(eventFor(CsmAdObject.Network("MetaAudience", "com.example.Other", true)))
    }

    @Test
    fun bannerCacheKeyHoldsPublisherSpaceAndSize() {
        val medium = BannerAdTypeStrategy("pub1", "space1", BannerAdSize.MEDIUM_RECTANGLE_300x250)
        // With a size, params holds the publisher, the space and an int for the size. Without one,
        // as on the next line, it holds only the first two.
        assertEquals(listOf("pub1", "space1", 1), medium.params.toList())
        assertEquals(listOf("pub1", "space1"), BannerAdTypeStrategy("pub1", "space1", null).params.toList())
        assertEquals(BannerAdPresenter::class.java, medium.adPresenterClass)
        val same = BannerAdTypeStrategy("pub1", "space1", BannerAdSize.MEDIUM_RECTANGLE_300x250)
        // Two strategies built from the same arguments must be equal and hash alike, so either one
        // can be used to look up the same key.
        assertEquals(medium, same)
        assertEquals(medium.hashCode(), same.hashCode())
        assertNotEquals(medium, BannerAdTypeStrategy("pub1", "space1", BannerAdSize.BANNER_320x50))
        assertNotEquals(medium, BannerAdTypeStrategy("pub1", "space2", BannerAdSize.MEDIUM_RECTANGLE_300x250))
        // A null size is not equal to any concrete size for the same publisher and space.
        assertNotEquals(medium, BannerAdTypeStrategy("pub1", "space1", null))
    }

    /**
     * Records every delivered value in order, so the tests can compare the whole delivery history.
     */
    private class Listener(val values: MutableList<String> = mutableListOf()) : ChangeNotifier.Listener<String> {
        override fun onNextValue(value: String) { values += value }
    }

    @Test
    fun changeSendersGiveTheCurrentValueThenEachNewOneUntilRemoved() {
        val standard = StandardChangeSender("a")
        val listener = Listener()
        // Adding a listener delivers the current value "a" at once.
        standard.addListener(listener)
        standard.newValue("b")
        // StandardChangeSender delivers a repeated value again, so "b" appears twice. After
        // removal, "c" still updates value but never reaches the listener.
        standard.newValue("b")
        standard.removeListener(listener)
        standard.newValue("c")
        assertEquals(listOf("a", "b", "b"), listener.values)
        assertEquals("c", standard.value)

        val distinct = DistinctChangeSender("a")
        val distinctListener = Listener()
        distinct.addListener(distinctListener)
        // DistinctChangeSender sends only when the value differs from the last one. The first "a"
        // equals the initial value and the second "b" repeats, so both are dropped, while the
        // final "a" differs from "b" and is sent.
        listOf("a", "b", "b", "a").forEach(distinct::newValue)
        assertEquals(listOf("a", "b", "a"), distinctListener.values)
    }

    @Test
    fun delayedChangeSenderSendsOnlyTheLastValueAfterTheDelay() {
        // Sends through a handler on the main looper after a 500 ms delay, so nothing is delivered
        // until the test idles the looper.
        val delayed = DelayedChangeSender("a", Handler(Looper.getMainLooper()), 500)
        val listener = Listener()
        delayed.addListener(listener)
        delayed.newValue("b")
        mainLooper.idleFor(Duration.ofMillis(200))
        // "b" went in at 0 ms, and "c" at 200 ms restarts the delay. At 699 ms nothing has been
        // sent and value is still "a", and at 700 ms only "c" goes out. value changes only when a
        // send happens.
        delayed.newValue("c")
        mainLooper.idleFor(Duration.ofMillis(499))
        assertEquals(listOf("a"), listener.values)
        assertEquals("a", delayed.value)
        mainLooper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("a", "c"), listener.values)
        assertEquals("c", delayed.value)
    }

    @Test
    fun pairsAndIdentityFunctions() {
        val pair = ImmutablePair("id", 3)
        // Pairs compare by their components, so a separately built pair with the same contents is
        // equal and hashes alike.
        assertEquals(ImmutablePair("id", 3), pair)
        assertEquals(ImmutablePair("id", 3).hashCode(), pair.hashCode())
        assertNotEquals(ImmutablePair("id", 4), pair)
        // Equality ignores the declared type arguments: two all-null pairs are equal. The next
        // line pins their hash to a fixed value.
        assertEquals(ImmutablePair<String, Int>(null, null), ImmutablePair<Any, Any>(null, null))
        assertEquals(-721379959, ImmutablePair<Any, Any>(null, null).hashCode())
        assertEquals("Pair{first=id, second=3}", pair.toString())
        // Both identity functions return the very instance they are given, and the nullable one
        // passes null through.
        assertSame(pair, IdentityFunction.INSTANCE.apply(pair))
        assertSame(pair, NullableFunctions.identity<Any>().apply(pair))
        assertNull(NullableFunctions.identity<Any>().apply(null))
    }

    @Test
    fun transformingIteratorsAreAMappedViewOfTheirBackingIterator() {
        val numbers = mutableListOf(1, 2, 3)
        // The subclass supplies only transform; iteration and removal go to numbers' own iterator.
        val iterator = object : TransformingIterator<Int, String>(numbers.iterator()) {
            override fun transform(element: Int) = "#$element"
        }
        assertEquals("#1", iterator.next())
        // remove acts on the backing iterator, so the element 1 leaves numbers itself, not just
        // the mapped view.
        iterator.remove()
        assertEquals(listOf("#2", "#3"), iterator.asSequence().toList())
        assertEquals(listOf(2, 3), numbers)

        val list = object : TransformingListIterator<Int, String>(numbers.listIterator()) {
            override fun transform(element: Int) = "#$element"
        }
        // After one next, nextIndex is 1. previous then returns the same "#2" and leaves the
        // cursor at the start, so previousIndex is -1.
        assertEquals("#2", list.next())
        assertEquals(1, list.nextIndex())
        assertEquals("#2", list.previous())
        assertEquals(-1, list.previousIndex())
        // set and add throw UnsupportedOperationException, since a mapped string cannot be turned
        // back into an Int, and numbers is left unchanged.
        assertTrue(runCatching { list.set("#9") }.exceptionOrNull() is UnsupportedOperationException)
        assertTrue(runCatching { list.add("#9") }.exceptionOrNull() is UnsupportedOperationException)
        assertEquals(listOf(2, 3), numbers)
    }

    /** Watches a new object that nothing else holds. */
    private fun watchGarbage(protection: ReferenceLeakProtection, runs: AtomicInteger, latch: CountDownLatch) {
        // The array is created inline and kept by nothing in the test, so once this method returns
        // only the watcher can still refer to it. Its destructor counts the run and releases the
        // latch.
        protection.listenToObject(ByteArray(1024)) { runs.incrementAndGet(); latch.countDown() }
    }

    @Test
    fun leakWatchRunsTheDestructorOnceAfterTheObjectIsGone() {
        val protection = ReferenceLeakProtection()
        val runs = AtomicInteger()
        val latch = CountDownLatch(1)
        val kept = Any()
        // kept stays reachable, and its destructor adds 100. If it ever ran wrongly, runs could no
        // longer equal 1.
        protection.listenToObject(kept) { runs.addAndGet(100) }
        watchGarbage(protection, runs, latch)
        val deadline = System.currentTimeMillis() + 10000
        // Asks for garbage collection repeatedly and waits up to 100 ms each time, until the
        // destructor releases the latch or 10 s pass.
        while (latch.count > 0 && System.currentTimeMillis() < deadline) {
            System.gc()
            latch.await(100, TimeUnit.MILLISECONDS)
        }
        // The extra pause gives a second run of the destructor time to appear, so a count of
        // exactly 1 shows it ran once.
        Thread.sleep(300)
        assertEquals(1, runs.get())
        // Keeps kept reachable up to this point, so the runtime cannot collect it early and run
        // its destructor.
        Reference.reachabilityFence(kept)
    }
}
