/*
 * Drives the game screen from the page's side of the bridge. launch starts GameShellActivity from
 * the launcher intent and runs the looper until the WebView has loaded a URL. send calls the
 * bridge and parses its answer at once, while post calls it and then waits for the script carrying
 * the answer. Answers and events are found among the scripts RecordingWebViewShadow keeps, which
 * AppTestBase clears after each test, so scripts from earlier in the same test match too.
 */
package com.evdetia.gameshell.testing

import android.os.Looper
import android.webkit.WebView
import app.jsbridge2.JsBridge
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.R
import com.evdetia.gameshell.activity.GameShellActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The game screen as the launcher intent starts it, with the page side of the bridge: requests go
 * to the `_ab_` object the app added to the game WebView, exactly as page script sends them, and
 * answers and events are read from the scripts the app runs in that WebView.
 */
class GameScreen private constructor(val controller: ActivityController<GameShellActivity>) {
    val activity: GameShellActivity get() = controller.get()
    val webView: WebView get() = activity.findViewById<WebView>(R.id.web_view)!!
    val loadedUrl: String? get() = shadowOf(webView).lastLoadedUrl
    val bridge: JsBridge
        get() = shadowOf(webView).getJavascriptInterface("_ab_") as? JsBridge
            ?: throw AssertionError("no _ab_ in the game WebView")

    /**
     * One counter serves both kinds of request: a send then a post use ids s0 and p1.
     */
    private var nextId = 0

    /** `_ab_.sendRequest`: the AdResult JSON the page gets at once. */
    fun send(target: String, invokeName: String, parameters: Any? = null): JSONObject =
        JSON.parseObject(bridge.sendRequest(request(target, invokeName, parameters, "s${nextId++}")))

    /** `_ab_.postRequest`, then waits for `_abr_.dispatchResponse` of that request; its script. */
    fun post(target: String, invokeName: String, parameters: Any? = null, timeoutMs: Long = 10000): String? {
        val id = "p${nextId++}"
        bridge.postRequest(request(target, invokeName, parameters, id))
        // The quote and comma keep request p1 from matching the response to p10.
        return waitForScript(timeoutMs) { it.contains(".dispatchResponse('$id',") }
    }

    /** The first script run in the page, from now on or already, that [match]es. */
    fun waitForScript(timeoutMs: Long = 10000, match: (String) -> Boolean): String? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Checked before idling, so a script that already ran is found at once; firstOrNull
            // gives the earliest match.
            RecordingWebViewShadow.scripts.firstOrNull(match)?.let { return it }
            if (System.currentTimeMillis() > deadline) return null
            idle(50)
            Thread.sleep(10)
        }
    }

    fun events(target: String): List<String> =
        RecordingWebViewShadow.scripts.filter { it.contains(".onEvent('$target',") }

    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    companion object {
        /** Starts the launcher activity and waits until the game page is loaded. */
        fun launch(timeoutMs: Long = 15000): GameScreen {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            val screen = GameScreen(Robolectric.buildActivity(GameShellActivity::class.java, intent).setup())
            val deadline = System.currentTimeMillis() + timeoutMs
            // The screen is returned even when the deadline passes, with loadedUrl still null.
            while (screen.loadedUrl == null && System.currentTimeMillis() < deadline) {
                screen.idle(50)
                Thread.sleep(10)
            }
            return screen
        }

        /**
         * A String is taken as JSON already and sent as is, null becomes "{}", and anything else
         * is serialized. Either way, the parameters travel as a JSON string inside the request.
         */
        fun request(target: String, invokeName: String, parameters: Any?, requestId: String): String =
            JSON.toJSONString(
                mapOf(
                    "target" to target,
                    "invokeName" to invokeName,
                    "parameters" to (parameters as? String ?: JSON.toJSONString(parameters ?: emptyMap<String, Any>())),
                    "requestId" to requestId
                )
            )
    }
}
