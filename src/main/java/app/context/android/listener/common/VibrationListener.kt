/*
 * Handles vibrate with a one-shot vibration from the attached activity's Vibrator service. It uses
 * VibrationEffect on API 26 and later, and the older call below that.
 */
package app.context.android.listener.common

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.bridge.action.ActionRequestHandler
import app.bridge.response.AdResult
import com.alibaba.fastjson.JSON

/**
 * Action "vibrate" {duration}: vibrates for duration milliseconds (100 when not given).
 */
class VibrationListener : ActionRequestHandler("vibrate") {
    override fun dispatchAction(parameters: String): AdResult {
        // A missing duration, or no JSON object, gives 100 ms.
        val duration = JSON.parseObject(parameters)?.getLong("duration") ?: 100L
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            ?: return AdResult.fail("no vibrator")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(duration)
        }
        return AdResult.success(true)
    }
}
