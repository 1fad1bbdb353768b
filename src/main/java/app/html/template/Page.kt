/*
 * Base for dialog pages: the title resource and asset path are set first, bindView supplies the
 * activity, and buildContent then reads the asset as text. Subclasses override buildContent to
 * transform that text and onShow/onHide to react, while onAgree and onCancel route the user's
 * choice to those hooks.
 */
package app.html.template

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * A page shown in a PrivacyDialog: a title and the text of an asset file.
 */
abstract class Page {

    /** Set by bindView when a dialog shows the page. */
    var activity: FragmentActivity? = null

    /**
     * 0 means no title, and title then yields an empty string.
     */
    private var titleRes: Int = 0
    private var pagePath: String = ""

    /**
     * Resolved on every read, so it follows the bound activity's resources; empty while unbound or
     * when no resource is set.
     */
    val title: CharSequence
        get() = if (titleRes != 0) activity?.getString(titleRes) ?: "" else ""

    fun setTitleRes(resId: Int) {
        titleRes = resId
    }

    /** The page's file under assets/, e.g. "sg/privacy/main.html". */
    fun setPagePath(assetPath: String) {
        pagePath = assetPath
    }

    fun bindView(activity: FragmentActivity, view: View) {
        this.activity = activity
    }

    /** The text of the page's asset file; "" without an activity or a path. */
    protected fun readPage(): String {
        val assets = activity?.assets ?: return ""
        if (pagePath.isEmpty()) {
            return ""
        }
        // Reads the whole file as UTF-8 and closes the stream through use; a missing asset throws
        // IOException to the caller.
        return assets.open(pagePath).bufferedReader().use { it.readText() }
    }

    open fun buildContent(): CharSequence = readPage()

    open fun onShow() {
    }

    open fun onHide() {
    }

    /** The user agreed (Agree or Confirm): the page ends accepted, through onShow. */
    fun onAgree() {
        onShow()
    }

    /** The user declined (Cancel): the page ends not accepted, through onHide. */
    fun onCancel() {
        onHide()
    }
}
