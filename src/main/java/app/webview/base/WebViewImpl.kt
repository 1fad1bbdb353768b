/*
 * Opens its page by starting a WebViewActivity with the url, this view's index and the jsObjects
 * list. It closes by sending a close event with the index and returns whether some listener
 * handled it.
 */
package app.webview.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.activity.webview.WebViewActivity
import com.evdetia.gameshell.utils.EventUtils

/**
 * A secondary WebView shown in its own WebViewActivity (options: url, jsObjects).
 */
class WebViewImpl(private val context: Context) : BaseWebView() {

    override fun doOpen(options: JSONObject?): Boolean {
        val url = options?.getString("url")
        // A missing options object or url, or an index of 0 or below, rejects the open, so an
        // index of 0 set by WebViewFactory never opens.
        if (url.isNullOrEmpty() || webViewIndex <= 0) {
            Log.e(TAG, "doOpen: invalid url or index! url=>[$url], index=>[$webViewIndex]")
            return false
        }
        val intent = Intent(context, WebViewActivity::class.java)
            .putExtra("url", url)
            .putExtra("index", webViewIndex)
            .putExtra("jsObjects", options.getString("jsObjects") ?: "")
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }

    override fun doClose(): Boolean {
        // The screen showing this index closes itself and answers.
        return EventUtils.sendEvent(
            "WebViewActivityEvents.Close",
            hashMapOf("index" to webViewIndex)
        ).isHandled
    }

    companion object {
        private const val TAG = "WebViewImpl"
    }
}
