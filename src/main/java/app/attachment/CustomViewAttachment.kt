/*
 * Shows one full-screen custom view at a time over the activity's content root. A show event adds
 * the event's view, sized to fill its parent, and stores its callback. A show that arrives while a
 * view is already up is refused. A hide event takes the stored view off its parent, clears both
 * fields and tells the stored callback that the view is hidden.
 */
package app.attachment

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.event.Event

/**
 * Shows the page's full-screen view (for example a video) over the screen's content while the
 * WebChromeClient asks for it.
 */
class CustomViewAttachment : Attachment() {
    /**
     * Non-null while a custom view is attached; showCustomView checks it to refuse a second view.
     */
    private var customView: View? = null
    /**
     * The shown view's callback, told when the view is taken down; null when the event carried
     * none.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override fun handleEvent(args: Event) {
        when (args.name) {
            "WebChromeClientEvents.ShowCustomView" -> showCustomView(args)
            "WebChromeClientEvents.HideCustomView" -> hideCustomView()
        }
    }

    private fun showCustomView(args: Event) {
        // A show event without a View is dropped, and its callback is never told.
        val view = args.getArgument("view") as? View ?: return
        val callback = args.getArgument("callback") as? WebChromeClient.CustomViewCallback
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The new view is not added, and its callback hears at once that it is hidden.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        content.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun hideCustomView() {
        // A hide with nothing shown does nothing, so repeated hide events change nothing.
        val view = customView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        customView = null
        // The view is removed and the field cleared before the callback runs.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
