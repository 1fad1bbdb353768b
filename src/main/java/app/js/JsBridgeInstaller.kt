/*
 * Delegates to JsInterfaceInstaller.install, which must run before any bridge is announced on the
 * bus.
 */
package app.js

import android.app.Application
import app.jsbridge2.JsInterfaceInstaller

/** Readies the app for JS bridges: bridges announced on the bus get added to their WebView. */
object JsBridgeInstaller {
    fun install(app: Application) {
        JsInterfaceInstaller.install()
    }
}
