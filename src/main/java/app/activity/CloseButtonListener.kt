/*
 * Each click launches a new coroutine in the controller's scope that runs CloseButtonCoroutine, so
 * onClick returns at once. Repeated clicks each start their own.
 */
package app.activity

import android.view.View
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController
import kotlinx.coroutines.launch

/**
 * The native close button of an ad screen: a press closes the ad.
 */
class CloseButtonListener(val controller: HyprMXBaseViewController) : View.OnClickListener {
    override fun onClick(view: View) {
        controller.launch { CloseButtonCoroutine(this@CloseButtonListener).run() }
    }
}
