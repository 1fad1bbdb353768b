/*
 * Registers one bus handler that finds the WebView in the announced bridge's configs and calls
 * addJavascriptInterface on that WebView's thread.
 */
package app.jsbridge2

import android.os.Looper
import android.util.Log
import android.webkit.WebView
import com.evdetia.gameshell.utils.EventUtils

/**
 * Answers "AndroidNativeBridgeEvents.AddJavascriptInterface" {name, bridge} (sent by BaseBridge once
 * it has initialized) by adding the bridge to the WebView of its config under that name.
 */
object JsInterfaceInstaller {
    private const val TAG = "JsInterfaceInstaller"

    fun install() {
        EventUtils.registerEvent("AndroidNativeBridgeEvents.AddJavascriptInterface") { event ->
            val name = event.getString("name", "")
            // A missing or wrongly typed bridge, or configs without a WebView, all end as a null
            // webView and are logged below.
            val bridge = event.param("bridge") as? ConfigurableJsBridge
            val webView = bridge?.configs?.getValue("CommonBridgeConfig.WebView") as? WebView
            if (name.isEmpty() || webView == null) {
                Log.e(TAG, "addJavascriptInterface: no bridge or web view! name=>[$name]")
                return@registerEvent
            }
            // A WebView must be used on its own looper, and the main looper is assumed while it
            // has no handler yet. From any other thread the call is posted, so it runs later and
            // the response below does not wait for it.
            if (Looper.myLooper() == webView.handler?.looper ?: Looper.getMainLooper()) {
                webView.addJavascriptInterface(bridge, name)
            } else {
                webView.post { webView.addJavascriptInterface(bridge, name) }
            }
            // Answers true once the interface is added or posted; the error path above sends no
            // response.
            event.listener.respond(true)
        }
    }
}
