/*
 * Base for listeners on the Android context. onAttach stores the context, and subclasses reach the
 * activity, stored preferences and a ready not-supported result through it. Before onAttach, both
 * getContext and activity give null.
 */
package app.bridge.base

import android.app.Activity
import app.bridge.response.AdResult
import app.context.android.AndroidContext
import app.util.prefs.PreferenceStore

/**
 * Base of the listeners appended to the "Android" context: keeps the context it is attached to.
 */
abstract class BaseBridgeHandler : AndroidContext.ContextListener {

    private var androidContext: AndroidContext? = null

    override fun onAttach(context: AndroidContext) {
        this.androidContext = context
    }

    protected fun getContext(): AndroidContext? = androidContext

    /** The Activity of the context's bridge config. */
    protected val activity: Activity?
        get() = androidContext?.activityRef

    /** The value stored under [key] in the app's preferences, "" when there is none. */
    protected fun getStoredValue(key: String): String {
        // An empty string also comes back when the stored value is itself empty, so callers can't
        // tell the two apart.
        return PreferenceStore.getString(key, "")
    }

    /** An error result, so the next listener may take the request. */
    protected fun notSupported(): AdResult {
        // Code -1, so AdResult.isError treats it as not handled.
        return AdResult.error("not supported")
    }
}
