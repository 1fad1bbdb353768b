// Stand-in for the HyprMX SDK's full-screen web-ad controller (the SDK is not on Maven Central): it keeps the page state the project's code sets and records the rest.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.assert_.ThreadAssert

open class HyprMXBaseFullScreenWebViewController(activity: Activity) : HyprMXBaseViewController(activity) {
    fun interface PageLoadListener {
        fun onPageLoaded(url: String, isError: Boolean)
    }

    val threadAssert: ThreadAssert = DefaultThreadAssert()
    var pageLoading = true
    var pageLoadFailed = false

    @JvmField
    var pageLoadListener: PageLoadListener? = null

    /** The page's file chooser; the callback is kept so a test can answer it. */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    fun openFileChooser(filePathCallback: ValueCallback<Array<Uri>>): Boolean {
        fileChooserCallback = filePathCallback
        return true
    }

    /** Only the first finished page is handled. */
    fun shouldHandlePageFinished(): Boolean = calls.none { it == "handlePageFinished" }

    fun handlePageFinished() = record("handlePageFinished")
}
