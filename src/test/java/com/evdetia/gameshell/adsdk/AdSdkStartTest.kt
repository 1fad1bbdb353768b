/*
 * Drives the ad SDK's startup through a shared test host. Each test builds controllers around
 * host.engine and host.sdk, and plays the script's side by calling the objects the engine exposes
 * by name. It then checks what reached the recorded WebView scripts, the host's request log and
 * its client-error list. Work runs on the base class's scope, so results are awaited by polling
 * with waitUntil or by await rather than by sleeping. One test turns all logging on through the
 * script listener, so logging is switched off again after every test.
 */
package com.evdetia.gameshell.adsdk

import android.util.Log
import android.webkit.ConsoleMessage
import app.ad.module.DefaultStorageHelper
import app.ad.module.HyprMXController
import app.ad.module.UncaughtErrorListener
import app.analytics.events.ClientErrorController
import app.initialization.InitializationController
import app.initialization.InitializationControllerIf.InitializationJSListenerIf
import app.initialization.InitializationResult
import app.initialization.UpdateController
import app.initialization.UpdateResult
import com.evdetia.gameshell.testing.AdSdkTestBase
import com.evdetia.gameshell.testing.RecordingWebViewShadow
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The embedded ad SDK's start: its script engine, the script's initialisation handshake, script updates and rollbacks. */
class AdSdkStartTest : AdSdkTestBase() {
    /**
     * A getter rather than a stored value, so each use reads the shadow's current list, whose last
     * entry is the most recently evaluated script.
     */
    private val scripts get() = RecordingWebViewShadow.scripts

    /**
     * Undoes setEnableAllLogs(true) from the initialisation test, so verbose logging does not
     * carry into later tests.
     */
    @After
    fun resetLogging() = HyprMXLog.setAllLoggingEnabled(app, false)

    /**
     * Builds a new InitializationController on each call over the host's engine, platform data and
     * error reporter; the failure test reuses one instance across several handshakes.
     */
    private fun initialization() =
        InitializationController(host.engine, host.sdk.platformData, host.errors, app, scope, DefaultThreadAssert())

    @Test
    fun theEngineRunsScriptsInAWebViewHoldsNamedObjectsAndHearsItsConsole() {
        val engine = host.engine
        // The engine's WebView is expected to have both JavaScript and DOM storage enabled.
        assertTrue(engine.webview.settings.javaScriptEnabled && engine.webview.settings.domStorageEnabled)
        runBlocking { engine.evaluate("var a = 1;") }
        assertEquals("var a = 1;", scripts.last())
        val named = Any()
        // An object added under a name becomes reachable by that name from the script side, which
        // host.js reads back.
        engine.addInterface(named, "named")
        assertSame(named, host.js("named"))

        val uncaught = mutableListOf<String>()
        engine.addListener(object : UncaughtErrorListener {
            override fun onUncaughtError(error: String) {
                uncaught += error
            }
        })
        // Messages are fed straight to the WebView's chrome client, which is the engine's console
        // hook.
        val console = shadowOf(engine.webview).webChromeClient!!
        console.onConsoleMessage(ConsoleMessage("ready", "core.js", 1, ConsoleMessage.MessageLevel.LOG))
        console.onConsoleMessage(ConsoleMessage("Uncaught TypeError: x is undefined", "core.js", 2, ConsoleMessage.MessageLevel.ERROR))
        // Only the ERROR-level message reaches uncaught-error listeners; the LOG-level one does
        // not.
        assertEquals(listOf("Uncaught TypeError: x is undefined"), uncaught)
        // Client errors are reported asynchronously, so the test polls before comparing.
        assertTrue(waitUntil { host.clientErrors().isNotEmpty() })
        assertEquals(listOf("HYPRErrorTypeSDKInternalError: Uncaught TypeError: x is undefined"), host.clientErrors())
        // LOG-level console output is copied to the HyprMX log tag with a "JS console: " prefix.
        assertTrue(ShadowLog.getLogsForTag("HyprMX").any { it.msg == "JS console: ready" })

        engine.close()
        assertTrue(shadowOf(engine.webview).wasDestroyCalled())
    }

    @Test
    fun theScriptsInitialisationGivesThePlacementsAndItsSettingsTakeEffect() {
        // Served by the host's file service so that initializeOMSDK below can download it.
        host.services.file("omsdk.js", "var omid = {};".toByteArray())
        val init = initialization()
        // initialize suspends until the script answers, so it runs in async while the test answers
        // in the script's place.
        val result = scope.async { init.initialize(host.sdk, host.sdk.platformData) }
        assertTrue(waitUntil { scripts.any { "new InitializationController" in it } })
        val script = scripts.single { "new InitializationController" in it }
        // The controller script is built with the local service's host and port, and the platform
        // data carries the distributor id.
        assertTrue(script, "new InitializationController(\"127.0.0.1:${host.services.port()}\")" in script)
        assertTrue(script, "\"distributorid\":\"dist1\"" in script)

        val listener = host.js<InitializationJSListenerIf>("HYPRInitListener")
        listener.setCompletionEndpoint(host.url("/v2/offer_completion/complete"))
        listener.setDurationUpdateEndpoint(host.url("/v2/viewings"))
        // An invalid endpoint is not fatal; it only produces the client error checked at the end.
        listener.setSharingEndpoint("not a url")
        listener.setEnableAllLogs(true)
        listener.initializeOMSDK(host.url("/files/omsdk.js"), "partner1", "1.3")
        // The success callback carries the placements JSON and the script version, 7 here, which
        // lands in platformData.mobileJSVersion.
        listener.initializationSuccessWithPlacements("""[{"name":"rewarded","type":"rewarded"}]""", 7)
        assertTrue(waitUntil { result.isCompleted })
        assertEquals("""[{"name":"rewarded","type":"rewarded"}]""", (result.getCompleted() as InitializationResult.Success).placementJSON)
        assertEquals(7, host.sdk.platformData.mobileJSVersion)

        val om = host.sdk.openMeasurementController
        // The OM SDK script is fetched in the background, so its text appears only after the
        // download.
        assertTrue(waitUntil { om.omSdkJs != null })
        assertEquals(listOf("var omid = {};", "partner1", "1.3"), listOf(om.omSdkJs, om.omPartnerName, om.omApiVersion))
        await { host.sdk.eventController.sendOfferCompletionRequest("user1", "reward1", "token1", "v1") }
        host.sdk.eventController.sendDurationUpdateTracking("token1", "v1", "12")
        // Both requests use the endpoints set above under the /hyprmx prefix: duration updates as
        // PUT with the viewing id appended, completion as POST.
        assertTrue(waitUntil { "PUT /hyprmx/v2/viewings/v1" in host.requests() })
        assertTrue("POST /hyprmx/v2/offer_completion/complete" in host.requests())
        assertTrue(waitUntil { host.clientErrors().isNotEmpty() })
        assertEquals(listOf("HYPRErrorInvalidEndpoint: Invalid Endpoint: not a url"), host.clientErrors())
        // With all logs enabled by the script, even verbose messages reach the log.
        HyprMXLog.v("verbose")
        assertTrue(ShadowLog.getLogsForTag("HyprMX").any { it.type == Log.VERBOSE && it.msg == "verbose" })
    }

    @Test
    fun theInitialisationFailsUpdatesOrRollsBackAsTheScriptSays() {
        val init = initialization()
        val listener = host.js<InitializationJSListenerIf>("HYPRInitListener")
        // Starts one initialize call and waits until it has evaluated a new script, so the
        // listener is bound. It then plays the script's reply and returns the result.
        fun outcome(script: () -> Unit): InitializationResult {
            val started = scripts.size
            val result = scope.async { init.initialize(host.sdk, host.sdk.platformData) }
            assertTrue(waitUntil { scripts.size > started })
            script()
            assertTrue(waitUntil { result.isCompleted })
            return result.getCompleted()
        }
        assertTrue(outcome { listener.initializationFailed("no placements") } is InitializationResult.Failed)
        // A callback after the handshake has already completed is ignored and reported as an
        // internal error.
        listener.initializationFailed("again")
        assertTrue(waitUntil { host.clientErrors().isNotEmpty() })
        assertEquals(listOf("HYPRErrorTypeSDKInternalError: Initialization received complete already. Ignoring Failed"), host.clientErrors())

        // A failure message of "HTTP 406 Not Acceptable" yields RollbackJavascript rather than
        // Failed.
        assertSame(InitializationResult.RollbackJavascript.INSTANCE, outcome { listener.initializationFailed("HTTP 406 Not Acceptable") })
        // The result carries the new script's URL and the timeout, 30 here; the version argument 2
        // is not among the values checked.
        val update = outcome { listener.updateJavascript(host.url("/files/core-2.js"), 2, 30) } as InitializationResult.UpdateJavascript
        assertEquals(listOf(host.url("/files/core-2.js"), 30), listOf(update.coreJSURL, update.timeout))
        val console = shadowOf(host.engine.webview).webChromeClient!!
        // An uncaught script error during the handshake also ends it as Failed.
        assertTrue(outcome {
            console.onConsoleMessage(ConsoleMessage("Uncaught SyntaxError", "core.js", 1, ConsoleMessage.MessageLevel.ERROR))
        } is InitializationResult.Failed)
    }

    @Test
    fun anUpdatedScriptReplacesTheControllerAndARollbackReturnsToTheSdksOwn() {
        host.services.file("core-2.js", "/* core 2 */".toByteArray())
        // The errors outlive the controllers an update replaces.
        val errors = ClientErrorController(host.sdk.platformData, host.engine, host.sdk.networkController, DefaultThreadAssert(), scope)
        val updates = UpdateController(host.sdk.networkController, DefaultStorageHelper(app), errors)
        val old = host.sdk
        // A successful update builds a new controller on the same options and runs the downloaded
        // script in it. It also destroys the old engine's WebView and saves the script to the
        // shared file.
        val updated = await { updates.updateJavascript(host.url("/files/core-2.js"), old, ConsentStatus.CONSENT_GIVEN, 5) }
        val current = (updated as UpdateResult.Success).hyprMXController
        assertTrue(current !== old && current.dependencies.options === old.dependencies.options)
        assertEquals("/* core 2 */", scripts.last())
        assertTrue(shadowOf(old.jsEngine.webview).wasDestroyCalled())
        assertEquals("/* core 2 */", DefaultStorageHelper.sharedJsFile(app).readText())

        // Rolling back deletes the shared file, runs the SDK's built-in script again and destroys
        // the updated engine's WebView.
        val rolledBack = (await { updates.sharedJSRollback(current, ConsentStatus.CONSENT_GIVEN) } as UpdateResult.Success).hyprMXController
        assertEquals("/* core 1 */", scripts.last())
        assertFalse(DefaultStorageHelper.sharedJsFile(app).exists())
        assertTrue(shadowOf(current.jsEngine.webview).wasDestroyCalled())
        // Rolling back a controller that already runs the built-in script fails and reports an
        // internal error.
        assertSame(UpdateResult.Failure.INSTANCE, await { updates.sharedJSRollback(rolledBack, ConsentStatus.CONSENT_GIVEN) })
        assertTrue(waitUntil { host.clientErrors().isNotEmpty() })
        assertEquals(listOf("HYPRErrorTypeSDKInternalError: Rollback requested against base SDK"), host.clientErrors())
    }

    @Test
    fun aMissingSlowOrEmptyScriptLeavesTheControllerInPlace() {
        // file returns the service, so the two registrations chain.
        host.services.file("core-2.js", "/* core 2 */".toByteArray()).file("empty.js", ByteArray(0))
        val updates = UpdateController(host.sdk.networkController, DefaultStorageHelper(app), host.errors)
        fun update(path: String, timeout: Long) =
            await { updates.updateJavascript(host.url(path), host.sdk, ConsentStatus.CONSENT_GIVEN, timeout) }
        // A path the file service does not serve gives plain Failure.
        assertSame(UpdateResult.Failure.INSTANCE, update("/files/missing.js", 5))
        val started = System.currentTimeMillis()
        // With a timeout of 1 against a 3000 ms server delay, the call gives FailureWithTimeout;
        // the check below shows it returns in under 2500 ms instead of waiting out the download.
        assertSame(UpdateResult.FailureWithTimeout.INSTANCE, update("/files/core-2.js?delay=3000", 1))
        assertTrue(System.currentTimeMillis() - started < 2500)
        // An empty script counts as a failure too.
        assertSame(UpdateResult.Failure.INSTANCE, update("/files/empty.js", 5))
        // None of the failed updates touches the current engine or writes the shared file.
        assertFalse(shadowOf(host.engine.webview).wasDestroyCalled())
        assertFalse(DefaultStorageHelper.sharedJsFile(app).exists())

        // A standalone controller whose OM SDK download fails keeps omSdkJs null.
        val om = HyprMXController(app, { android.webkit.WebView(it) }, host.sdk.dependencies.options, ConsentStatus.CONSENT_GIVEN)
        await { om.initializeOMSDK(host.url("/files/omsdk-missing.js"), "partner1", "1.3") }
        assertNull(om.openMeasurementController.omSdkJs)
    }
}
