/*
 * Gives web views a shared open and close lifecycle: open and close notify every registered
 * listener before and after, while subclasses do the real work in doOpen and doClose. A failure in
 * that subclass step is logged and reported as false rather than thrown. Passive closes also send
 * a closed event to JavaScript through the event dispatcher.
 */
package app.webview.base

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.ui.webview.CloseMode

/**
 * 基础 Web 视图
 *
 */
abstract class BaseWebView : WebViewApi {
    var webViewIndex = 0
    private val eventDispatcher = WebViewEventDispatcher()
    /**
     * Kept in insertion order; adding the same listener twice notifies it twice, and
     * removeListener drops only one of those entries.
     */
    private val listeners: MutableList<WebViewListener> = mutableListOf()

    /**
     * Only passive closes send the JavaScript closed event; other modes just return the result to
     * the caller.
     */
    private fun reportClose(closeResult: Boolean, closeMode: CloseMode) {
        if (closeMode == CloseMode.Passive) {
            this.eventDispatcher.notifyClosed(closeResult)
        }
    }

    override fun close(mode: CloseMode): Boolean {
        this.broadcast(object : ListenerCallback {
            override fun dispatch(listener: WebViewListener) {
                listener.onClosing(this@BaseWebView)
            }
        })

        var closed = false
        try {
            // If doClose throws, closed stays false and no closed event is sent; if reportClose
            // throws, closed keeps the doClose result. Either way onClosed still runs.
            closed = doClose()
            this.reportClose(closed, mode)
        } catch (e: Exception) {
            Log.e(TAG, "close: ", e)
        }

        this.broadcast(object : ListenerCallback {
            override fun dispatch(listener: WebViewListener) {
                listener.onClosed(this@BaseWebView, closed)
            }
        })

        return closed
    }

    override fun open(options: JSONObject): Boolean {
        broadcast(object : ListenerCallback {
            override fun dispatch(listener: WebViewListener) {
                listener.onOpening(this@BaseWebView, options)
            }
        })

        var opened = false
        try {
            // A throwing doOpen is logged together with its options and counts as not opened, so
            // onOpened receives false.
            opened = doOpen(options)
        } catch (e: Exception) {
            Log.e(TAG, String.format("open: options=>[%s]", options), e)
        }

        broadcast(object : ListenerCallback {
            override fun dispatch(listener: WebViewListener) {
                listener.onOpened(this@BaseWebView, options, opened)
            }
        })

        return opened
    }

    public abstract fun doClose(): Boolean
    public abstract fun doOpen(options: JSONObject?): Boolean

    fun addListener(listener: WebViewListener) {
        listeners.add(listener)
    }

    /**
     * Each listener is isolated: one throwing is logged and the rest still run. It runs over a
     * copy of the list, so a listener may remove itself when told.
     */
    fun broadcast(callback: ListenerCallback) {
        for (listener in listeners.toList()) {
            try {
                callback.dispatch(listener)
            } catch (e: Exception) {
                Log.e(TAG, "broadcastToListeners: ", e)
            }
        }
    }

    fun removeListener(listener: WebViewListener) {
        listeners.remove(listener)
    }

    companion object {
        private val TAG = BaseWebView::class.java.simpleName
    }

    interface ListenerCallback {
        fun dispatch(listener: WebViewListener)
    }
}
