/*
 * Forwards presentation-state changes to a WebView as "hyprAdPresentationChanged" custom events,
 * each with a state string as detail. Each fire-and-forget method launches on the main dispatcher
 * and delegates to one WebViewCustomEventHandler.
 */
package app.presentation.bridge

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebView
import app.media.CustomEventHandler
import app.media.WebViewCustomEventHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@TargetApi(Build.VERSION_CODES.KITKAT)
class DefaultWebViewCustomEventController(
    webView: WebView,
    scope: CoroutineScope
) : PresentationCustomEventController, CoroutineScope, CustomEventHandler {

    /**
     * Keeps the given scope's Job and adds a name, so coroutines launched here are children of
     * that scope and end when it is cancelled.
     */
    override val coroutineContext: CoroutineContext =
        scope.coroutineContext + CoroutineName("DefaultWebViewPresentationCustomEventController")
    private val webViewMessenger =
        WebViewCustomEventHandler(webView)

    /**
     * Suspends in the caller's own context, with no switch to the main dispatcher.
     */
    override suspend fun sendCustomEvent(event: String, detail: String) =
        webViewMessenger.sendCustomEvent(event, detail)

    override fun sendAdClosed() {
        // WebView must be used on the UI thread, and this method returns before the event is sent.
        launch(Dispatchers.Main) {
            webViewMessenger.sendCustomEvent(
                "hyprAdPresentationChanged",
                "ad_closed"
            )
        }
    }

    override fun sendAppPaused() {
        launch(Dispatchers.Main) {
            webViewMessenger.sendCustomEvent(
                "hyprAdPresentationChanged",
                "app_paused"
            )
        }
    }

    override fun sendAppResumed() {
        launch(Dispatchers.Main) {
            webViewMessenger.sendCustomEvent(
                "hyprAdPresentationChanged",
                "app_resumed"
            )
        }
    }

    override fun sendSharingClosed() {
        launch(Dispatchers.Main) {
            webViewMessenger.sendCustomEvent(
                "hyprAdPresentationChanged",
                "sharing_closed"
            )
        }
    }

    /**
     * Only the detail string differs between these methods.
     */
    override fun sendSharingPresented() {
        launch(Dispatchers.Main) {
            webViewMessenger.sendCustomEvent(
                "hyprAdPresentationChanged",
                "sharing_presented"
            )
        }
    }
}
