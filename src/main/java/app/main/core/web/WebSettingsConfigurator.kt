/*
 * Applies one fixed set of WebView settings and reports success.
 */
package app.main.core.web

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings

/**
 * The WebView settings a game page needs: scripts, storage, and file access for the game package
 * unpacked into the app's files.
 */
object WebSettingsConfigurator {

    @SuppressLint("SetJavaScriptEnabled")
    @Suppress("DEPRECATION", "UNUSED_PARAMETER")
    fun configure(settings: WebSettings, context: Context): Boolean {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        // The package's pages load their own files with XMLHttpRequest.
        settings.allowFileAccessFromFileURLs = true
        // Lets media start playing without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
        // Together with loadWithOverviewMode, honours the page's viewport tag and fits wide pages
        // to the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        return true
    }
}
