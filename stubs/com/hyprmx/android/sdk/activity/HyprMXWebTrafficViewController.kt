// Stand-in for the HyprMX SDK's web-traffic ad controller (the SDK is not on Maven Central): it holds the ad's trampoline channel and records what it is handed.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import app.tracking.TrampolineEvent
import com.hyprmx.android.sdk.analytics.AdClosedAction
import kotlinx.coroutines.channels.ReceiveChannel

open class HyprMXWebTrafficViewController(activity: Activity, val trampolineChannel: ReceiveChannel<TrampolineEvent>) :
    HyprMXBaseViewController(activity) {
    var closePending = false
    val trampolines: MutableList<TrampolineEvent> = mutableListOf()

    fun handleTrampoline(event: TrampolineEvent) {
        trampolines += event
    }

    override suspend fun closeAd(action: AdClosedAction) = finishWith("closeAd $action closePending=$closePending")
}
