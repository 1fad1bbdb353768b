/*
 * Lets subclasses choose which URL loads in this attachment's WebView get intercepted. After the
 * first PageFinished event it registers one listener for UrlLoading events, and each event for its
 * own WebView gets its callback result from shouldInterceptUrl. That check turns down a null view,
 * an empty URL or the page already shown before it asks shouldHandleUrl.
 */
package com.evdetia.gameshell.activity.attachment

import android.net.Uri
import android.webkit.WebView
import app.attachment.Attachment
import app.event.Event
import com.evdetia.gameshell.utils.EventUtils

abstract class UrlLoadingAttachment : Attachment() {


    protected abstract fun shouldHandleUrl(url: String): Boolean

    private fun shouldInterceptUrl(view: WebView?, url: String): Boolean {
        if (view == null) return false
        if (url.isEmpty()) return false
        // Loading the URL already shown is never intercepted; both sides are parsed as Uri before
        // comparing.
        if (Uri.parse(url) == Uri.parse(view.url)) return false
        return shouldHandleUrl(url)
    }

    /**
     * Set by the first PageFinished so later ones register no duplicate listener.
     */
    private var pageLoaded = false
    private fun listenToUrlLoadingEvent() {
        EventUtils.registerEvent("WebViewClientEvents.UrlLoading") { event: Event ->
            val view = event.getArgument("view") as? WebView
            // Only this screen's own WebView is answered: the bus carries every screen's loads.
            if (view !== webView) return@registerEvent
            val url = event.getArgument("url") as? String ?: ""
            val result = shouldInterceptUrl(view, url)
            event.callback.result = result
        }
    }

    private fun startListeningOnce() {
        if (!pageLoaded) {
            pageLoaded = true
            listenToUrlLoadingEvent()
        }
    }


    override fun handleEvent(args: Event) {
        when (args.name) {
            "WebViewClientEvents.PageFinished" -> {
                startListeningOnce()
                return
            }
        }
    }
}
