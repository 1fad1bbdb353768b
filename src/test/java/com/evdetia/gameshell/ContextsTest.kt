/*
 * Robolectric tests of the bridge targets other than "Android" (HttpClient, LocalStorage, Report,
 * WebView, Account, Activities, NetworkGeoLocation), of the report pipeline, and of the secondary
 * web-page activities. The HTTP tests run a real local HttpServer that echoes each request, so the
 * page's answer shows what was actually sent. Page activities are built with Robolectric from the
 * Intent the game screen started, which checks the whole path from bridge action to started
 * activity to loaded WebView. Tests that change global switches (BillingClient, SignInClient.code,
 * AttributionClient.organic) restore them in finally, so later tests see the defaults.
 */
package com.evdetia.gameshell

import account.signin.SignInClient
import android.content.Intent
import android.webkit.WebView
import app.config.GameShellApplication
import app.event.EventBus
import app.event.EventListener
import app.game.core.web.attachment.PlacementImpl
import app.jsbridge2.JsBridge
import app.util.prefs.PreferenceStore
import app.webview.base.BaseWebView
import app.webview.base.WebViewImpl
import app.webview.base.WebViewListener
import com.alibaba.fastjson.JSONObject
import attribution.AttributionClient
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.activity.IndoGameWebViewActivity
import com.evdetia.gameshell.activity.NewAdFlyWebViewActivity
import com.evdetia.gameshell.activity.webview.WebViewActivity
import com.evdetia.gameshell.report.ReportEvent
import com.evdetia.gameshell.sdk.InitializeScene
import com.evdetia.gameshell.sdk.define.location.LocationSdk
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.GameScreen
import com.evdetia.gameshell.utils.EventUtils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import pay.billing.BillingClient
import sdk.center.params.SdkParamsImpl
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** The bridge's other contexts, the report pipeline and the secondary web pages. */
class ContextsTest : AppTestBase() {

    /**
     * Cast to GameShellApplication so the tests can reach its sdkCenter.
     */
    private val app get() = RuntimeEnvironment.getApplication() as GameShellApplication

    private fun answer(id: String, ok: Boolean, text: String) = "window['_abr_'].dispatchResponse('$id', $ok, '$text');"

    /**
     * Uses the last report with that name, so a repeated event shows its latest arguments. If no
     * such report exists, last throws and the test fails.
     */
    private fun args(name: String) = reports.last { it.name == name }.getArgs()

    /**
     * Only the messages logged under the tag, in order, without level or throwable.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    private fun WebView.client() = shadowOf(this).webViewClient

    /**
     * setup drives the activity through create, start and resume to visible, as if it had been
     * launched.
     */
    private fun <T : android.app.Activity> build(type: Class<T>, intent: Intent) =
        Robolectric.buildActivity(type, intent).setup()

    private fun webViewOf(activity: android.app.Activity) = activity.findViewById<WebView>(R.id.web_view)!!

    /** Answers "<method> <query> <X-Token> <body>"; /fail with 500, /hang not before [release]. */
    private fun startServer(release: CountDownLatch) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A cached pool, so a /hang request blocked on the latch does not hold up the other
        // requests served at the same time.
        executor = Executors.newCachedThreadPool()
        createContext("/") { ex ->
            if (ex.requestURI.path == "/hang") release.await()
            // Echoes the method, query, X-Token header and body. A missing query or header is
            // printed as "null", as the POST case expects ("POST null null ...").
            val text = "${ex.requestMethod} ${ex.requestURI.query} ${ex.requestHeaders.getFirst("X-Token")} " +
                ex.requestBody.readBytes().decodeToString()
            val bytes = (if (ex.requestURI.path == "/fail") "broken" else text).toByteArray()
            // The length is the exact byte count, and /fail gets status 500 with the body
            // "broken".
            ex.sendResponseHeaders(if (ex.requestURI.path == "/fail") 500 else 200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @Test
    fun httpGetAndPostAnswerThePageWithTheBodyAndAreInspected() {
        // A latch already at zero, so a /hang request would not wait. Port 0 lets the OS pick a
        // free port, which is read back on the next line.
        val server = startServer(CountDownLatch(0))
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            val screen = GameScreen.launch()
            val get = mapOf("url" to "$base/login", "params" to """{"user":"ann"}""", "headers" to mapOf("X-Token" to "t1"))
            // GET turns the params JSON into the query user=ann, sends the X-Token header and has
            // an empty body, which leaves the trailing space.
            assertEquals(answer("p0", true, "GET user=ann t1 "), screen.post("HttpClient", "GET", get))
            val post = mapOf("url" to "$base/track", "params" to """{"__logs__":"x"}""")
            // POST sends the params JSON as the body, with no query and no header.
            assertEquals(answer("p1", true, """POST null null {\"__logs__\":\"x\"}"""), screen.post("HttpClient", "POST", post))
            val inspected = logs("UrlInspector")
            assertTrue(inspected.any { it.contains("url=[$base/login], code=[200]") })
            // The login's token, parameters and answer stay out of the log.
            assertTrue(inspected.none { "t1" in it || "ann" in it })
            // The track request is logged in a second format that pulls out the "__logs__" value
            // (x).
            assertTrue(inspected.any { it.contains("url=>[$base/track], logs=>[x], code=>[200]") })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun httpFailuresAndTimeoutsAnswerThePageWithTheFailureText() {
        // A latch of one keeps the /hang request blocked until the test counts down.
        val release = CountDownLatch(1)
        val server = startServer(release)
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            val screen = GameScreen.launch()
            // Posted straight through the bridge with its own id "hang", so the first screen.post
            // after it still gets p0.
            screen.bridge.postRequest(GameScreen.request("HttpClient", "GET", mapOf("url" to "$base/hang"), "hang"))
            // A 500 answers the page with failure and the response body as the text, and the
            // inspector still logs the code.
            assertEquals(answer("p0", false, "broken"), screen.post("HttpClient", "GET", mapOf("url" to "$base/fail")))
            assertTrue(logs("UrlInspector").any { it.contains("url=[$base/fail]") && it.contains("code=[500]") })
            // okhttp words its read timeout "timeout" or "Read timed out", whichever of its timers fires first.
            val hung = screen.waitForScript(15000) { it.contains("('hang',") }
            assertTrue(hung, hung in listOf(answer("hang", false, "timeout"), answer("hang", false, "Read timed out")))
            // The handler is released before the server stops, so the next POST finds no listener
            // and is refused at connect.
            release.countDown()
            server.stop(0)
            val refused = screen.post("HttpClient", "POST", mapOf("url" to "$base/x"))!!
            assertTrue(refused, refused.startsWith("window['_abr_'].dispatchResponse('p1', false, 'Failed to connect to"))
            // A request that is not an HTTP request is not taken.
            assertFalse(screen.bridge.postRequest(GameScreen.request("HttpClient", "GET", "[1]", "bad")))
        } finally {
            // Counting down again does no harm when the latch is already at zero, and if an
            // assertion failed earlier it frees the blocked handler thread so the server can stop.
            release.countDown()
            server.stop(0)
        }
    }

    @Test
    fun localStorageSavesLoadsAndDeletes() {
        val screen = GameScreen.launch()
        fun storage(invokeName: String, params: Map<String, Any>) = screen.send("LocalStorage", invokeName, params)
        assertEquals("""{"code":0,"data":true,"message":""}""", storage("save", mapOf("key" to "best", "value" to "42")).toJSONString())
        assertEquals("42", storage("load", mapOf("key" to "best"))["data"])
        assertEquals(true, storage("delete", mapOf("key" to "best"))["data"])
        // An unknown key loads as null; a save without a value fails.
        assertEquals("""{"code":0,"message":""}""", storage("load", mapOf("key" to "best")).toJSONString())
        assertEquals(1, storage("save", mapOf("key" to "best"))["code"])
    }

    @Test
    fun thePagesReportsReachTheListenersUnderTheRulesNames() {
        val screen = GameScreen.launch()
        reports.clear()
        assertEquals(true, screen.send("Report", "report", mapOf("name" to "level_up", "args" to mapOf("level" to 3)))["data"])
        val event = reports.single()
        assertEquals(ReportEvent.SourceFrom.JavaScript, event.sourceFrom)
        assertEquals("level_up" to mapOf("level" to 3), event.name to event.getArgs())
        // The rules rename the events they know.
        screen.send("Report", "report", mapOf("name" to "LoginSuccess"))
        assertEquals(listOf("level_up", "login_success"), reportNames())
        // A body that is not JSON is refused with code -1.
        assertEquals(-1, screen.send("Report", "report", "not json")["code"])
    }

    @Test
    fun aCashOutIsReportedAsCashoutSuccess() {
        GameScreen.launch()
        EventUtils.sendEvent("CashOut.CashOutSuccess", hashMapOf("level" to 5, "amount" to "1.50"))
        assertEquals(mapOf("level" to 5, "amount" to "1.50"), args("cashout_success"))
        assertFalse(reportNames().contains("CashOutSuccess"))
    }

    @Suppress("DEPRECATION")
    @Test
    fun webViewOpenShowsTheIndexedPageWhoseEndReachesTheGamePage() {
        // open with index 1 answers true and starts WebViewActivity with the url, index and
        // jsObjects as extras. The built page loads the url and exposes a PlacementImpl named from
        // jsObjects ("adfly" gives "adflyGameViewAPI").
        val screen = GameScreen.launch()
        val url = "http://127.0.0.1:18080/ad.html"
        val open = mapOf("index" to 1, "options" to mapOf("url" to url, "jsObjects" to "adfly"))
        assertEquals(true, screen.send("WebView", "open", open)["data"])
        val intent = shadowOf(screen.activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(url, 1, "adfly"), listOf(intent.getStringExtra("url"), intent.getIntExtra("index", 0), intent.getStringExtra("jsObjects")))

        val page = build(WebViewActivity::class.java, intent)
        val view = webViewOf(page.get())
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertTrue(shadowOf(view).getJavascriptInterface("adflyGameViewAPI") is PlacementImpl)
        // A store link goes to the store, and the page closes when it shows again.
        val market = "market://details?id=com.example.game"
        assertTrue(view.client().shouldOverrideUrlLoading(view, market))
        assertEquals(market, shadowOf(page.get()).nextStartedActivity.dataString)
        // The store link was opened, so showing the page again finishes it.
        page.pause().resume()
        assertTrue(page.get().isFinishing)
        page.pause().stop().destroy()
        // When the page is destroyed, the game page gets an AndroidWebView "closed" event with
        // result true.
        assertEquals(listOf("window['_abr_'].onEvent('AndroidWebView', 'closed', '{\\\"result\\\":true}');"), screen.events("AndroidWebView"))
    }

    @Test
    fun aWebViewListenerMayRemoveItselfWhileTheOthersAreTold() {
        val screen = GameScreen.launch()
        val webView = WebViewImpl(screen.activity).apply { webViewIndex = 1 }
        val told = mutableListOf<String>()
        for (name in listOf("first", "second")) {
            webView.addListener(object : WebViewListener {
                override fun onOpening(webView: BaseWebView, options: JSONObject) {}
                override fun onOpened(webView: BaseWebView, options: JSONObject, opened: Boolean) {
                    told += name
                    webView.removeListener(this)
                }
                override fun onClosing(webView: BaseWebView) {}
                override fun onClosed(webView: BaseWebView, closed: Boolean) {}
            })
        }
        // Index 1 is set on the view before open, and open answers true.
        assertTrue(webView.open(JSONObject(mapOf<String, Any>("url" to "http://127.0.0.1:18080/1"))))
        assertEquals(listOf("first", "second"), told)
    }

    @Suppress("DEPRECATION")
    @Test
    fun thePageClosesItsWebViewByIndexAndBlankLoadsAndBadIndexesClose() {
        // Pages 2 and 3 are opened and built. close with index 2 finishes only page 2, and an
        // about:blank load in page 3 closes that page.
        val screen = GameScreen.launch()
        fun open(index: Int) = screen.send("WebView", "open", mapOf("index" to index, "options" to mapOf("url" to "http://127.0.0.1:18080/$index")))
        open(2)
        val second = build(WebViewActivity::class.java, shadowOf(screen.activity).nextStartedActivity)
        open(3)
        val third = build(WebViewActivity::class.java, shadowOf(screen.activity).nextStartedActivity)
        assertEquals(true, screen.send("WebView", "close", mapOf("index" to 2))["data"])
        assertTrue(second.get().isFinishing)
        assertFalse(third.get().isFinishing)
        val view = webViewOf(third.get())
        assertTrue(view.client().shouldOverrideUrlLoading(view, "about:blank"))
        assertTrue(third.get().isFinishing)

        // Open with index 0 and close with index 4 (no page holds it) both fail with the index in
        // the message, and the failed open starts no activity.
        assertEquals("open webView fail! index=>[0]", open(0)["message"])
        assertEquals("close webView fail! index=>[4]", screen.send("WebView", "close", mapOf("index" to 4))["message"])
        assertNull(shadowOf(screen.activity).nextStartedActivity)
        val noIndex = Intent(app, WebViewActivity::class.java).putExtra("url", "http://127.0.0.1:18080/")
        // A page started without an index extra finishes at once.
        assertTrue(build(WebViewActivity::class.java, noIndex).get().isFinishing)
    }

    @Suppress("DEPRECATION")
    @Test
    fun aPaymentLinkOpensThePaymentPageWithTheBridgeWhichClosesOnABlankPage() {
        // The game page must finish its first load first; before that, shouldOverrideUrlLoading
        // does not take links (see the market case in GameScreenTest). After it, a payment link on
        // port 8081 opens IndoGameWebViewActivity with that url.
        val screen = GameScreen.launch()
        val game = screen.webView
        game.client().onPageFinished(game, screen.loadedUrl)
        val pay = "http://127.0.0.1:8081/pay?order=7"
        assertTrue(game.client().shouldOverrideUrlLoading(game, pay))
        val intent = shadowOf(screen.activity).nextStartedActivity
        assertEquals(IndoGameWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals(pay, intent.getStringExtra("url"))

        val page = build(IndoGameWebViewActivity::class.java, intent)
        val view = webViewOf(page.get())
        assertEquals(pay, shadowOf(view).lastLoadedUrl)
        // The payment page carries its own "_ab_" bridge, and LocalStorage answers through it just
        // as on the game page.
        val bridge = shadowOf(view).getJavascriptInterface("_ab_") as JsBridge
        val save = JSON.parseObject(bridge.sendRequest(GameScreen.request("LocalStorage", "save", mapOf("key" to "k", "value" to "v"), "i0")))
        assertEquals(true, save["data"])
        // Its links stay in it, and a blank page closes it (and nothing else).
        view.client().onPageFinished(view, pay)
        assertFalse(view.client().shouldOverrideUrlLoading(view, "http://127.0.0.1:8081/pay/next"))
        assertFalse(page.get().isFinishing)
        assertTrue(view.client().shouldOverrideUrlLoading(view, "about:blank"))
        assertTrue(page.get().isFinishing)
        assertNull(shadowOf(screen.activity).nextStartedActivity)
    }

    @Test
    fun theAdFlyPageClosesWhenItsPageAsksOrFails() {
        val url = "http://127.0.0.1:18080/adfly.html"
        fun adFly() = build(NewAdFlyWebViewActivity::class.java, Intent(app, NewAdFlyWebViewActivity::class.java).putExtra("url", url))
        val page = adFly()
        val view = webViewOf(page.get())
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        val api = shadowOf(view).getJavascriptInterface("adflyGameViewAPI") as PlacementImpl
        api.pageLoadSuccess()
        assertFalse(page.get().isFinishing)
        api.closeWebView()
        assertTrue(waitUntil { page.get().isFinishing })

        val failing = adFly()
        (shadowOf(webViewOf(failing.get())).getJavascriptInterface("adflyGameViewAPI") as PlacementImpl).pageLoadFail()
        assertTrue(waitUntil { failing.get().isFinishing })
        assertEquals("Show Advertise Page Fail!", ShadowToast.getTextOfLatestToast())
        // Without a url there is nothing to show.
        assertTrue(build(NewAdFlyWebViewActivity::class.java, Intent(app, NewAdFlyWebViewActivity::class.java)).get().isFinishing)
    }

    @Test
    fun startPaymentAnswersUnpaidUnlessTheBillingServicePays() {
        val screen = GameScreen.launch()
        assertEquals(answer("p0", true, "unpaid"), screen.post("Android", "startPayment", mapOf("sku" to "gems")))
        BillingClient.answerPaidForTest(true)
        try {
            assertEquals(answer("p1", true, "success"), screen.post("Android", "startPayment", mapOf("sku" to "gems")))
        } finally {
            BillingClient.answerPaidForTest(false)
        }
    }

    @Test
    fun theRequestInspectorPairsAnAsyncRequestWithItsResponse() {
        val screen = GameScreen.launch()
        val response = screen.post("Android", "startPayment", mapOf("sku" to "gems"))
        val inspected = logs("RequestInspect")
        assertTrue(inspected.any { it.startsWith("inspect: [p0], request=[") })
        assertTrue(inspected.any { it.startsWith("inspect response : [p0]") && it.endsWith("response=[$response]") })
    }

    @Test
    fun bindSignsInAndReportsTheOutcome() {
        val screen = GameScreen.launch()
        val error = "sign-in unavailable for channel wx"
        assertEquals(answer("p0", false, error), screen.post("Account", "bind", mapOf("channel" to "wx")))
        assertEquals(mapOf("channel" to "wx", "error" to error), args("acc_bind_fail"))
        assertFalse(reportNames().contains("acc_bind_success"))
        SignInClient.code = "c0de"
        try {
            assertEquals(answer("p1", true, "c0de"), screen.post("Account", "bind", mapOf("channel" to "wx")))
            assertEquals(mapOf("channel" to "wx", "code" to "c0de"), args("acc_bind_success"))
        } finally {
            SignInClient.code = null
        }
        assertEquals(answer("p2", false, "invalid channel! params=\\u003E[{}]"), screen.post("Account", "bind"))
    }

    @Test
    fun activitiesSwitchIsOnForNonOrganicInstalls() {
        val screen = GameScreen.launch()
        assertEquals(false, screen.send("Activities", "isSwitchOn")["data"])
        AttributionClient.organic = false
        try {
            assertEquals(true, screen.send("Activities", "isSwitchOn")["data"])
        } finally {
            AttributionClient.organic = true
        }
    }

    @Test
    fun networkGeoLocationAnswersTheLocationTheModuleHolds() {
        // The next start finds the location that an earlier lookup cached.
        PreferenceStore.putString("Location.locationCache", "ID")
        // The application's own Location module is taken off the bus, so only the LocationSdk
        // initialized on the next line is set up, for the ApplicationRun scene, from the cached
        // value.
        EventBus.instance.unregister(app.sdkCenter.getSdk("Location") as EventListener)
        assertTrue(LocationSdk().initialize(InitializeScene.ApplicationRun.name, SdkParamsImpl()))
        val screen = GameScreen.launch()
        assertEquals("""{"code":0,"data":"ID","message":""}""", screen.send("NetworkGeoLocation", "getLocation").toJSONString())
    }
}
