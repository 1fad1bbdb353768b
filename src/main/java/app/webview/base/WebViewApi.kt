/*
 * open takes the page's JSON options and close takes a CloseMode; both report success as a
 * boolean.
 */
package app.webview.base

import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.ui.webview.CloseMode

/**
 * A secondary WebView that the page can open and close.
 */
interface WebViewApi {
    fun open(options: JSONObject): Boolean
    fun close(mode: CloseMode): Boolean
}
