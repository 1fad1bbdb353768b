/*
 * Boots the program under Robolectric through the manifest's Application and launcher activity,
 * then runs the main looper until the web view has loaded a URL, allowing at most 15 s.
 */
package com.evdetia.gameshell

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import app.config.GameShellApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Starts the program as the Android host would: the Application the manifest names, then the
 * manifest's launcher activity, and lets the main looper run. With -Dapp.log=true it prints the
 * app's log (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun startsTheProgram() {
        val printLog = System.getProperty("app.log") == "true"
        // With the property set, logs gathered so far are printed first, and later entries stream
        // straight to standard output.
        if (printLog) {
            ShadowLog.getLogs().forEach { println(format(it)) }
            ShadowLog.stream = System.out
        }
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is DaxiangApplication)
        assertTrue(GameShellApplication.Instance === app)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Without a launcher intent, no activity is started and the test passes after the
        // application checks.
        if (launch != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<out Activity>
            val controller = Robolectric.buildActivity(type, launch).setup()
            val webView = controller.get().findViewById<WebView>(R.id.web_view)
            // The workflow hands work to background threads and back to the main looper.
            val deadline = System.currentTimeMillis() + 15000
            while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
                // Runs queued main-thread work and then sleeps briefly, so background threads get
                // time to post their results back.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertTrue(!controller.get().isFinishing)
            assertNotNull(shadowOf(webView).lastLoadedUrl)
        }
    }

    private fun format(item: ShadowLog.LogItem): String {
        // Android log priorities run from 2 (VERBOSE) to 7 (ASSERT), so type minus 2 indexes these
        // letters; any other value prints '?'.
        val level = "VDIWEA".getOrElse(item.type - 2) { '?' }
        return "$level/${item.tag}: ${item.msg}" + (item.throwable?.let { "\n$it" } ?: "")
    }
}
