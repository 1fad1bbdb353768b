/*
 * Exposes a JavaScript bridge named adflyGameViewAPI to the page in this activity's WebView, so
 * page script can report load success, load failure or a close request. Close closes the activity,
 * and failure shows a long toast before closing it, both through MainScope; success is only
 * logged.
 */
package com.evdetia.gameshell.activity

import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import app.game.core.web.attachment.PlacementImpl
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NewAdFlyWebViewActivity : NewWebViewActivity() {

    companion object {
        private const val TAG = "NewXiaobuWebView"
    }


    override fun onInitializeWebView(webView: WebView) {
        super.onInitializeWebView(webView)
        webView.addJavascriptInterface(
            PlacementImpl(object : PlacementImpl.PlacementDelegator{

                override fun onPageLoadSuccess() {
                    Log.d(TAG, "pageLoadSuccess: ")
                }

                override fun onCloseWebView() {
                    Log.d(TAG, "closeWebView: ")
                    // Launched on MainScope so finish runs on the main thread whichever thread
                    // calls the delegate.
                    MainScope().launch { finishActivity() }
                }

                override fun onPageLoadFail() {
                    Log.d(TAG, "pageLoadFail: ")
                    MainScope().launch { showAdLoadFailure() }
                }


            }),
            "adflyGameViewAPI"
        )
    }

    private fun finishActivity() {
        finish()
    }

    private fun showAdLoadFailure() {
        Toast.makeText(this, "Show Advertise Page Fail!", Toast.LENGTH_LONG).show()
        finish()
    }
}
