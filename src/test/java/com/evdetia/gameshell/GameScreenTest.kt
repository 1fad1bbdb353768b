package com.evdetia.gameshell

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.builtin.BuiltinVersionStore
import app.config.GameShellApplication
import app.main.core.web.JsWebChromeClient
import app.main.core.web.JsWebViewClient
import com.evdetia.gameshell.activity.GameShellActivity
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.GameScreen
import com.evdetia.gameshell.testing.RecordingWebViewShadow
import com.evdetia.gameshell.utils.zip.UnzipReport
import com.evdetia.gameshell.workflow.AbstractWorkflow
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.utils.zip.UnzipManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.LocalServices
import java.io.ByteArrayOutputStream
import java.io.File
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

/** The game screen: launcher activity, attachments, workflows, and the game page loads. */
class GameScreenTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication() as GameShellApplication
    /**
     * Set only by startServices; null when a test runs without servers.
     */
    private var services: LocalServices? = null

    @After
    fun stopServices() {
        services?.stop()
    }

    /** The replacement servers (stubs/server) at the manifest's 127.0.0.1:18080: upgrade to 1.0.1, cloud switch always on. */
    private fun startServices() {
        services = LocalServices(18080, "1.0.1", 100).start()
    }

    /**
     * Only showSelectLang varies between tests: 1 when the cloud switch answered on, 0 otherwise.
     * For example, gameUrl(entry, 0) ends in "&showSelectLang=0&activities=1".
     */
    private fun gameUrl(page: String, showSelectLang: Int) =
        "$page?platform=android&publisher=DaXiang&game=luckyballsort&showSelectLang=$showSelectLang&activities=1"

    /**
     * Read on each call, so after an upgrade it points at the new version's index.html.
     */
    private fun entry() = BuiltinVersionStore.PackagePaths.getEntryUrl()

    /**
     * Non-null asserted, so a report sent without arguments fails at the lookup.
     */
    private fun args(name: String) = reports.last { it.name == name }.getArgs()!!

    @Test
    fun theLauncherScreenRunsTheStartChainAndLoadsTheBuiltinPackage() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(GameShellActivity::class.java.name, launcher.component!!.className)

        // No servers: the package is unpacked from the assets, the upgrade fails, the cloud switch is off.
        val screen = GameScreen.launch()
        // The upgrade runs in the background, so the test polls until its failure report arrives.
        assertTrue(waitUntil { "h5_up_fail" in reportNames() })
        // The entry is under builtin/1.0.0 and its path is an existing file, so the package really
        // was unpacked.
        assertTrue(entry(), entry().endsWith("/builtin/1.0.0/index.html") && File(Uri.parse(entry()).path!!).isFile)
        assertEquals(gameUrl(entry(), 0), screen.loadedUrl)
        assertEquals("1.0.0", args("h5_init_success")["version"])
        assertEquals(
            listOf("ac_init_sdk", "ac_main", "wf_start", "wf_wv_setting_init", "wf_wcc_init", "wf_wvc_init", "wf_si_init",
                "h5_init_success", "wf_wv_jm_init", "wf_finish"),
            reportNames().filter { it.startsWith("ac_") || it.startsWith("wf_") || it.startsWith("h5_init") }
        )
        assertTrue(reports.filter { it.name.startsWith("wf_") && it.name.endsWith("_init") }.all { it.getArgs()!!["ret"] == true })
        assertTrue(shadowOf(screen.webView).webViewClient is JsWebViewClient)
        assertTrue(shadowOf(screen.webView).webChromeClient is JsWebChromeClient)
        assertTrue(screen.webView.settings.javaScriptEnabled)
        assertNotNull(shadowOf(screen.webView).getJavascriptInterface("_ab_"))
    }

    @Test
    fun aCurrentPackageIsKeptAndTheServersUpgradeItAndSwitchTheLanguageChoiceOn() {
        GameScreen.launch().controller.pause().stop().destroy()
        assertTrue(waitUntil { "h5_up_fail" in reportNames() })
        reports.clear()

        // The upgrade runs beside the start, so this page is the current package or already the new one.
        startServices()
        val screen = GameScreen.launch()
        // Only the tail is checked, because the package part is either the old or the new version
        // (see the comment above).
        assertTrue(screen.loadedUrl!!.endsWith("&showSelectLang=1&activities=1"))
        assertTrue(waitUntil { "h5_up_success" in reportNames() })
        // No h5_init report means the package already unpacked was kept rather than unpacked
        // again.
        assertFalse(reportNames().any { it.startsWith("h5_init") })
        assertEquals("1.0.1", args("h5_up_success")["version"])
        screen.controller.pause().stop().destroy()

        // The next start loads the upgraded package.
        assertEquals(gameUrl(entry(), 1), GameScreen.launch().loadedUrl)
        assertTrue(entry(), entry().endsWith("/builtin/1.0.1/index.html"))
    }

    /** A host that takes the connection and never answers: the 3 s limit gives up and the page loads. */
    @Test
    fun aCloudConfigThatNeverAnswersDoesNotStopThePage() {
        // A listening socket with a backlog of 50 accepts connections but never reads or answers.
        // use closes it once the page has loaded.
        ServerSocket(18080, 50, InetAddress.getByName("127.0.0.1")).use {
            val screen = GameScreen.launch()
            assertEquals(gameUrl(entry(), 0), screen.loadedUrl)
        }
        assertTrue(waitUntil { "h5_up_fail" in reportNames() })
    }

    /** A cloud answer that is not JSON stores nothing and gives showSelectLang=0, as after any failed fetch. */
    @Test
    fun aCloudConfigThatIsNotJsonLeavesTheLanguageChoiceOff() {
        // Only /cloud/ paths are served, with the 8 bytes of "not json". Any other path gets the
        // HttpServer's 404.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0).apply {
            createContext("/cloud/") { ex -> ex.sendResponseHeaders(200, 8); ex.responseBody.use { it.write("not json".toByteArray()) } }
            start()
        }
        try {
            val screen = GameScreen.launch()
            assertEquals(gameUrl(entry(), 0), screen.loadedUrl)
        } finally {
            server.stop(0)
        }
    }

    /** The assets can't be swapped per test, so the unpack fails at its destination (a file where the package folder goes). */
    @Test
    fun aPackageThatCannotBeUnpackedReportsH5InitFail() {
        // A plain file named builtin stands where the package folder would be created.
        File(app.filesDir, "builtin").writeText("not a directory")
        GameScreen.launch(timeoutMs = 0)
        assertTrue(waitUntil { "h5_init_fail" in reportNames() })
        // The reason is compared as a string because the argument may hold a non-String value.
        assertEquals("UnzipFailed", args("h5_init_fail")["reason"].toString())
    }

    @Test
    fun theUrlWorkflowLoadsTheConfiguredAddress() {
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        metaData.putString("workflowType", "Url")
        val screen = GameScreen.launch()
        assertEquals(gameUrl("http://127.0.0.1:18080/game/index.html", 0), screen.loadedUrl)
        assertFalse(reportNames().any { it.startsWith("h5_") })
    }

    @Suppress("DEPRECATION")
    @Test
    fun afterTheFirstPageOtherSchemesOpenWithAnIntent() {
        val screen = GameScreen.launch()
        val view = screen.webView
        val client = shadowOf(view).webViewClient
        val market = "market://details?id=com.example.game"
        // Before the first page finishes, the client takes no link, not even a store link.
        assertFalse(client.shouldOverrideUrlLoading(view, market))

        client.onPageFinished(view, screen.loadedUrl)
        // Finishing the first page reports ac_page_loaded with its url.
        assertEquals(screen.loadedUrl, args("ac_page_loaded")["url"])
        // After the first page, a non-web scheme is taken and opened with an ACTION_VIEW intent
        // for the same url.
        assertTrue(client.shouldOverrideUrlLoading(view, market))
        val intent = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(market, intent.dataString)
        // Web pages and the page already shown stay in the game WebView.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1:18080/game/other.html"))
        assertFalse(client.shouldOverrideUrlLoading(view, screen.loadedUrl))
        assertNull(shadowOf(screen.activity).nextStartedActivity)
    }

    @Test
    fun theAttachmentsSetTheScreenModeAndInitializeTheSdkWithTheActivity() {
        val activity = GameScreen.launch().activity
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        val hidden = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        // Masking with hidden checks only these three flags, so other flags set on the decor view
        // do not matter.
        assertEquals(hidden, activity.window.decorView.systemUiVisibility and hidden)
        assertEquals(
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
            activity.window.attributes.layoutInDisplayCutoutMode
        )
        assertEquals(true, args("ac_init_sdk")["success"])
        assertSame(activity, app.sdkCenter.getParams()!!.getParam("Common.Activity"))
    }

    @Test
    fun theScreenRunsPostedWorkOnTheUiThreadAndScriptsInTheGameWebView() {
        val activity = GameScreen.launch().activity
        val ranOn = AtomicReference<Thread>()
        thread {
            activity.postUiThreadWork { ranOn.set(Thread.currentThread()) }
            activity.evaluateJavascript("window.onHostReady()")
        }.join()
        assertTrue(waitUntil { ranOn.get() != null && "window.onHostReady()" in RecordingWebViewShadow.scripts })
        assertSame(Looper.getMainLooper().thread, ranOn.get())
    }

    @Test
    fun unzipEmptiesTheDirectoryAndSkipsEntriesThatLeaveIt() {
        // stale.txt is left in the folder so the check shows that the unzip empties it first.
        val dir = File(app.filesDir, "pkg").apply { mkdirs(); resolve("stale.txt").writeText("old") }
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            for (name in listOf("index.html", "../outside.txt", "js/../../escape.txt", "js/game.js")) {
                out.putNextEntry(ZipEntry(name))
                out.write(name.toByteArray())
                out.closeEntry()
            }
        }
        assertTrue(UnzipManager().unzipPackage(zip.toByteArray().inputStream(), dir, UnzipReport()))
        assertEquals(
            setOf("index.html", "js/game.js"),
            dir.walk().filter { it.isFile }.map { it.relativeTo(dir).path }.toSet()
        )
        assertFalse(File(app.filesDir, "outside.txt").exists() || File(app.filesDir, "escape.txt").exists())

        // An entry that cannot be written (its folder is a file of the package) fails the unzip.
        val broken = ByteArrayOutputStream()
        ZipOutputStream(broken).use { out ->
            for (name in listOf("js", "js/game.js")) {
                out.putNextEntry(ZipEntry(name))
                out.write(name.toByteArray())
                out.closeEntry()
            }
        }
        val report = UnzipReport()
        assertFalse(UnzipManager().unzipPackage(broken.toByteArray().inputStream(), dir, report))
        // The report stays at Started when an entry fails.
        assertEquals(UnzipReport.State.Started, report.state)
    }

    @Test
    fun aWorkflowStepThatThrowsIsLoggedAndEndsTheChain() {
        val ran = mutableListOf<String>()
        val workflow = object : AbstractWorkflow() {
            override fun attachActivity(activity: GameShellActivity) {}
        }
        workflow.addAction(object : AbstractWorkflow.Action {
            override fun execute(input: JSONObject, next: (JSONObject) -> Unit) {
                ran += "first"
                throw IllegalStateException("broken step")
            }
        })
        workflow.addAction(object : AbstractWorkflow.Action {
            override fun execute(input: JSONObject, next: (JSONObject) -> Unit) {
                ran += "second"
            }
        })
        workflow.execute(JSONObject())
        // Runs any work the workflow posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first"), ran)
        assertTrue(ShadowLog.getLogsForTag("WebViewWorkflow").any { it.throwable?.message == "broken step" })
    }
}
