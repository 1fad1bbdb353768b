/*
 * Replaces ShadowWebView for every test through AppTestBase's @Config and adds each script to the
 * shared list before the usual shadow handles it. The list is static, so it spans all WebViews,
 * and only AppTestBase clears it, after each test.
 */
package com.evdetia.gameshell.testing

import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps every script the app runs in a WebView, in order (ShadowWebView keeps only the last). */
@Implements(WebView::class)
class RecordingWebViewShadow : ShadowWebView() {
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts.add(script)
        super.evaluateJavascript(script, callback)
    }

    companion object {
        val scripts = CopyOnWriteArrayList<String>()
    }
}
