/*
 * Builds the game screen from its layout, then asks the platform registry for an attachments
 * factory. Each attachment is attached to the WebView in the order the factory creates it.
 * Attachments reach the screen through the UiThreadPoster and JavascriptBridge roles, and both hop
 * onto the UI thread. onDestroy detaches everything, unbinds the permission requester and drops
 * the WebView reference.
 */
package com.evdetia.gameshell.activity

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import app.attachment.Attachment
import app.config.GameShellApplication
import app.permission.PermissionRequester
import com.evdetia.gameshell.R
import com.evdetia.gameshell.utils.ui.UiThreadPoster
import com.evdetia.gameshell.utils.ui.UiThreadWork
import com.evdetia.gameshell.bridge.js.JavascriptBridge

/**
 * The game screen: a full-screen WebView with the banner and splash containers over it. The
 * platform's attachments set it up; the last of them runs the startup workflow that loads the
 * game.
 */
class GameShellActivity : BaseActivity(), UiThreadPoster, JavascriptBridge {

    companion object {
        private const val TAG = "GameShellActivity"
    }

    private var webView: WebView? = null
    private val attachments = ArrayList<Attachment>()

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_game_shell)
        // Without the WebView nothing can be attached, so the screen closes instead of running
        // half set up.
        val webView = findViewById<WebView>(R.id.web_view) ?: run {
            Log.e(TAG, "onCreateActivity: no web view in the layout!")
            finish()
            return
        }
        this.webView = webView
        attachAll(webView)
    }

    private fun attachAll(webView: WebView) {
        val factory = GameShellApplication.Instance.getPlatformRegistry().createAttachmentsFactory()
        if (factory == null) {
            Log.e(TAG, "attachAll: no attachments for this platform!")
            return
        }
        // Null entries are skipped; an attachment is kept even when attachTo fails, so onDestroy
        // still detaches it.
        for (attachment in factory.createAll().filterNotNull()) {
            attachments.add(attachment)
            if (!attachment.attachTo(this, webView)) {
                Log.w(TAG, "attachAll: attach failed! attachment=>[${attachment.javaClass.simpleName}]")
            }
        }
    }

    override fun postUiThreadWork(uiThreadWork: UiThreadWork) {
        runOnUiThread { uiThreadWork.run() }
    }

    override fun evaluateJavascript(javascriptContext: String) {
        // After onDestroy the reference is null, and the script is dropped without an error.
        runOnUiThread { webView?.evaluateJavascript(javascriptContext, null) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so that permission requests made through PermissionRequester receive their
        // result.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        attachments.forEach { it.detach() }
        attachments.clear()
        PermissionRequester.unbindActivity(this)
        webView = null
        super.onDestroy()
    }
}
