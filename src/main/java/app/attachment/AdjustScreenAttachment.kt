/*
 * Puts the attached activity into a portrait, full-screen, immersive layout. attach calls
 * setFullScreen and returns true in every case, even when nothing was changed. setFullScreen acts
 * only when getScreenContext finds both an activity and a window, which it bundles in a
 * WindowContext. If either is missing, a warning is logged and the step is skipped.
 */
package app.attachment

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

class AdjustScreenAttachment : Attachment() {
    override fun attach(): Boolean {
        this.setFullScreen()

        return true
    }

    private fun setFullScreen() {
        this.getScreenContext()?.also {
            it.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            val decorView = it.window.decorView
            // Cutout mode exists only from API 28 (P). The edited attributes are assigned back to
            // the window so that the new mode takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = it.window.attributes.apply {
                    layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                it.window.attributes = layoutParams
            }

            // These flags hide the status and navigation bars and lay content out behind them.
            // IMMERSIVE keeps the bars hidden until the user swipes, and LAYOUT_STABLE keeps the
            // insets constant as the bars toggle.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    private fun getScreenContext(): WindowContext? {
        val activityInstance = this.activity
        activityInstance ?: run {
            Log.w(TAG, "getScreenContext: invalid activity instance!")
            return null
        }

        val window = this.window
        window ?: run {
            Log.w(TAG, "getScreenContext: invalid window instance!")
            return null
        }

        return WindowContext(window, activityInstance)
    }

    companion object {
        private val TAG = AdjustScreenAttachment::class.java.simpleName
    }

    class WindowContext(val window:Window, val activity:Activity)
}
