// Stand-in for the HyprMX SDK's base ad-screen controller (the SDK is not on Maven Central): it records, in order, what the project's code asks of it, and ends its screen when the ad closes.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import app.jsbridge.JsBridge
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.webview.CloseableWebViewContract
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The ad page's calls (as the ad view's JS interface hands them on) and the closable browser's reports are recorded too. */
open class HyprMXBaseViewController(val activity: Activity, scope: CoroutineScope = MainScope()) :
    CoroutineScope by scope, JsBridge, CloseableWebViewContract.ParentPresenter {

    /** What was asked of this controller, as "name args". */
    val calls: MutableList<String> = CopyOnWriteArrayList()

    protected fun record(call: String) {
        calls += call
    }

    /** Records the close and ends the screen. */
    protected fun finishWith(call: String) {
        record(call)
        activity.finish()
    }

    open suspend fun closeAd(action: AdClosedAction) = finishWith("closeAd $action")

    override fun adDidComplete() = record("adDidComplete")
    override fun abort(jsonString: String) = record("abort $jsonString")
    override fun closeAd() = finishWith("closeAd")
    override fun pageReady() = record("pageReady")
    override fun setClosable(closable: Boolean) = record("setClosable $closable")
    override fun startWebtraffic(jsonString: String) = record("startWebtraffic $jsonString")
    override fun presentDialog(presentDialogJsonString: String) = record("presentDialog $presentDialogJsonString")
    override fun setTrampoline(trampolineUrl: String) = record("setTrampoline $trampolineUrl")
    override fun setRecoveryPostParameters(recoveryPostParametersJsonString: String) =
        record("setRecoveryPostParameters $recoveryPostParametersJsonString")
    override fun payoutComplete() = record("payoutComplete")
    override fun startOMSession(jsonString: String) = record("startOMSession $jsonString")
    override fun endOMSession() = record("endOMSession")

    override fun onWebViewHidden() = record("onWebViewHidden")
    override fun onWebViewShown() = record("onWebViewShown")
}
