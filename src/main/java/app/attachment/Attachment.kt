/*
 * Base class for screen parts that listen on the event bus. attachTo comes first. It stores the
 * host activity and WebView, registers with EventBus and returns the result of attach, which
 * subclasses override. detach unregisters and drops both references, so the attachment no longer
 * holds the activity.
 */
package app.attachment

import android.app.Activity
import android.view.Window
import android.webkit.WebView
import app.event.Event
import app.event.EventBus
import app.event.EventListener

/**
 * A part of a WebView screen. The host gives it the activity and the WebView, then attaches it;
 * while attached it receives the bus events through [handleEvent].
 */
abstract class Attachment : EventListener {
    var activity: Activity? = null
    var webView: WebView? = null

    /**
     * Derived on every read, so it is null whenever the activity is.
     */
    val window: Window?
        get() = activity?.window

    /**
     * Sets the host, subscribes this attachment to the event bus and runs [attach].
     */
    fun attachTo(activity: Activity, webView: WebView?): Boolean {
        this.activity = activity
        this.webView = webView
        EventBus.register(this)
        // Registration comes before attach runs, so events can already arrive during attach, and
        // the registration stays even when attach returns false.
        return attach()
    }

    /**
     * Stops the events and lets go of the host.
     */
    fun detach() {
        EventBus.instance.unregister(this)
        this.activity = null
        this.webView = null
    }

    open fun attach(): Boolean {
        return true
    }

    /**
     * Ignores every event unless a subclass overrides it.
     */
    override fun handleEvent(args: Event) {
    }
}
