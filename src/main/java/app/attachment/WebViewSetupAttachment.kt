/*
 * Sets up the activity's WebView in four steps, each driven by its own workflow event: settings,
 * chrome client, WebView client and the JavaScript bridge. The first three fetch the activity and
 * WebView through getWebViewHolder and silently skip when either is missing. Only the bridge step
 * answers its listener. initialize sends the four events to itself in a fixed order, configuring
 * the settings before any client or bridge is installed.
 */
package app.attachment

import android.app.Activity
import android.util.Log
import android.webkit.WebView
import app.jsbridge2.JsBridge
import app.event.Event
import app.main.core.web.JsWebChromeClient
import app.main.core.web.JsWebViewClient
import app.main.core.web.WebSettingsConfigurator

/**
 * Open so a subclass can supply a bridge through createScriptInterface; the other steps are
 * private and fixed.
 */
open class WebViewSetupAttachment : Attachment() {
    /**
     * Unknown event names are ignored.
     */
    override fun handleEvent(args: Event) {
        when (args.name) {
            "WorkflowEvents.InitWebViewClient"->this.setWebViewClient()
            "WorkflowEvents.InitWebChromeClient"->this.setChromeClient()
            "WorkflowEvents.InitScriptInterface"->this.initScriptInterface(args)
            "WorkflowEvents.InitWebSettings"->this.configureSettings()
            else -> {}
        }
    }

    /**
     * Runs the four setup steps without a workflow, for screens that have none.
     */
    fun initialize() {
        // Each event is built from its name alone. The bridge step still calls respond on that
        // event's listener.
        listOf(
            "WorkflowEvents.InitWebSettings",
            "WorkflowEvents.InitWebChromeClient",
            "WorkflowEvents.InitWebViewClient",
            "WorkflowEvents.InitScriptInterface"
        ).forEach { this.handleEvent(Event(it)) }
    }

    private fun setWebViewClient() {
        this.getWebViewHolder()?.also {
            // A new client is made on every call, replacing whatever client the WebView had.
            it.webView.webViewClient = JsWebViewClient()
        }
    }

    /**
     * Subclasses supply the bridge. This base returns null, so the script interface step responds
     * false.
     */
    open fun createScriptInterface(): JsBridge? {
        return null
    }

    private fun initScriptInterface(args: Event) {
        // Called on every InitScriptInterface event, so each event gets a bridge of its own from
        // the override.
        val scriptInterface = this.createScriptInterface()
        // Every path responds exactly once. It responds true only when a bridge exists and
        // initializes, and a failed initialize responds false without logging.
        if (scriptInterface != null) {
            val initResult = scriptInterface.initialize()
            if (initResult) {
                args.listener.respond(true)
                return
            }
        }
        else {
            Log.e("WebViewWorkflow","initScriptInterface: init script interface failed!")
        }

        args.listener.respond(false)
    }

    private fun setChromeClient() {
        this.getWebViewHolder()?.also {
            // Like the WebView client, a fresh chrome client replaces any earlier one.
            it.webView.webChromeClient = JsWebChromeClient()
        }
    }

    private fun configureSettings() {
        this.getWebViewHolder()?.also {
            val webSettings = it.webView.settings
            // The configurator gets the activity along with the settings.
            WebSettingsConfigurator.configure(webSettings, it.activity)
        }
    }

    /**
     * Returns null when either the activity or the web view is absent, which turns each setup step
     * into a no-op.
     */
    fun getWebViewHolder(): ActivityWebView? {
        val activity = this.activity ?: return null
        val webView = this.webView ?: return null
        // A new holder on every call, so it always reflects the attachment's current activity and
        // WebView.
        return ActivityWebView(activity, webView)
    }

    /**
     * Pairs the two non-null values so that a setup step need not check them again.
     */
    class ActivityWebView(val activity:Activity, val webView:WebView)
}
