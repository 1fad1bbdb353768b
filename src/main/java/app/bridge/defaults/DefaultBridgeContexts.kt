/*
 * Sets up the standard bridge handlers. On construction it registers nine handlers with the router
 * it extends, one for each JavascriptContexts key, covering HTTP, storage, Android, events,
 * reporting, input, web view, geolocation and account binding.
 */
package app.bridge.defaults

import app.bridge.binding.BindRequestHandler
import app.bridge.response.ResponseRouter
import app.context.android.DefaultAndroidContext
import app.bridge.storage.DefaultLocalStorageBridge
import com.evdetia.gameshell.bridge.context.JavascriptContexts
import app.jsbridge2.context.events.BridgeEventsContext
import app.bridge.http.HttpClientContext
import app.jsbridge2.context.geolocation.NetworkGeoLocationContext
import app.jsbridge2.context.input.UserInputContext
import app.report.ReportHandler
import app.webview2.WebViewHandler

/**
 * Open so a subclass can add registrations. Its init block runs after this one, because a
 * superclass initializer always runs first.
 */
open class DefaultBridgeContexts: ResponseRouter() {

    /**
     * Registration happens in the initializer, so every handler is in place before the constructor
     * returns.
     */
    init {
        register(JavascriptContexts.HttpClient, HttpClientContext())
        register(JavascriptContexts.LocalStorage, DefaultLocalStorageBridge())
        register(JavascriptContexts.Android, DefaultAndroidContext())
        register(JavascriptContexts.BridgeEvents, BridgeEventsContext())
        register(JavascriptContexts.Report, ReportHandler())
        register(JavascriptContexts.UserInput, UserInputContext())
        register(JavascriptContexts.WebView, WebViewHandler())
        register(JavascriptContexts.NetworkGeoLocation, NetworkGeoLocationContext())
        register(JavascriptContexts.Account, BindRequestHandler())
    }

}
