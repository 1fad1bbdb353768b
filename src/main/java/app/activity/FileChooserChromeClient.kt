/*
 * The handler's answer is returned as is. True means it will call filePathCallback, with the
 * chosen Uris or with null to cancel; false means it will not.
 */
package app.activity

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Hands a page's file chooser to [handler].
 */
class FileChooserChromeClient(private val handler: FileChooserHandler) : WebChromeClient() {
    interface FileChooserHandler {
        fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>): Boolean
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?
    ): Boolean = handler.onShowFileChooser(filePathCallback)
}
