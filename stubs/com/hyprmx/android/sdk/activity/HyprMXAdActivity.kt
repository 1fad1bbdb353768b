// Stand-in for the HyprMX SDK's ad screen (the SDK is not on Maven Central): a plain activity that takes the shown ad's session from ModuleHolder, builds the controller for its kind of offer and the parts the project's classes build for it, and finishes when the ad closes.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.os.Bundle
import app.activity.AdSession
import app.activity.DelegatingAdModule
import app.activity.GuardedWebView
import app.activity.ModuleHolder
import app.activity.subscribeToTrampolines
import app.ad.module.ViewControllerFactory
import app.cache.preload.CacheController
import app.ui.widget.WebViewController
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

open class HyprMXAdActivity : Activity() {
    lateinit var session: AdSession
    lateinit var viewController: HyprMXBaseViewController

    /** The ad's web view with its bridge and closable browser; an MRAID ad shows its preloaded page instead. */
    var webViewController: WebViewController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = ModuleHolder.adSession ?: return finish()
        val offer = intent.getStringExtra(OFFER)
        viewController = when (offer) {
            VAST -> HyprMXVastViewController(this, runBlocking { session.cacheController.getAdCache(session.ad.id) },
                session.cacheController as CacheController, session.clientErrorController)
            WEB_TRAFFIC -> HyprMXWebTrafficViewController(this, session.trampolineChannel).apply { launch { subscribeToTrampolines() } }
            MRAID -> HyprMXMraidViewController(this).also { session.mraidJSInterface.setMraidEventListener(it) }
            else -> HyprMXBaseFullScreenWebViewController(this)
        }
        (session as DelegatingAdModule).viewController = viewController
        setContentView(if (offer == MRAID) session.mraidController.findPreloadedWebView(session.placementId!!.toLong())!!.webView
            else GuardedWebView(this, session.ad.userAgent).also { webViewController = ViewControllerFactory(this, viewController, it, session.webviewClient) })
    }

    override fun onDestroy() {
        viewController.cancel()
        super.onDestroy()
    }

    companion object {
        /** The intent extra naming the kind of offer shown: [VAST], [WEB], [WEB_TRAFFIC] or [MRAID]. */
        const val OFFER = "offer"
        const val VAST = "vast"
        const val WEB = "web"
        const val WEB_TRAFFIC = "web_traffic"
        const val MRAID = "mraid"
    }
}
