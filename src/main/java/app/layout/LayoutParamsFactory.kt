/*
 * Builds fixed-size layout params from the current display metrics.
 */
package app.layout

import android.content.Context
import android.view.ViewGroup

/**
 * Layout parameters of the video player's root.
 */
class LayoutParamsFactory {
    companion object {
        /** The whole screen, as it is now (it changes with the orientation). */
        fun createLayoutParams(context: Context): ViewGroup.LayoutParams {
            // The pixel sizes are read once, so after a rotation new params must be built.
            val metrics = context.resources.displayMetrics
            return ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels)
        }
    }
}
