/*
 * Adapts WebViewController's constructor to a four-argument function type so the object can be
 * passed as a function value.
 */
package app.ad.module

import android.app.Activity
import app.activity.GuardedWebView
import app.activity.ScriptRunner
import app.ui.widget.WebViewController
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController

object ViewControllerFactory :
    kotlin.jvm.functions.Function4<Activity, HyprMXBaseViewController, GuardedWebView,
            ScriptRunner,
            WebViewController> {

    /**
     * Builds a new WebViewController on every call, passing the arguments through in the same
     * order.
     */
    override fun invoke(activity: Activity, baseViewController: HyprMXBaseViewController, webView: GuardedWebView,
                        client: ScriptRunner) =
        WebViewController(activity, baseViewController, webView, client)

}
