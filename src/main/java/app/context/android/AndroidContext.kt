/*
 * Routes advertise requests from the base context to pluggable listeners. Both postRequest and
 * sendRequest first try an overridable hook, then the registered listeners in the order they were
 * added, and finally fall back to the superclass. A hook or listener result only counts when it is
 * not an error. Listeners arrive in three ways: a subclass's registerListeners during initialize,
 * the InitializeListeners query that follows it, and the AppendSendListener event handled in
 * handleEvent. All three end in appendListener, which files each listener into a send list or a
 * post list, and every post listener gets the same responder.
 */
package app.context.android

import android.util.Log
import app.bridge.response.AdResult
import app.bridge.response.BaseContext
import app.debug.inspect.AdvertiseRequest
import app.event.Event
import com.evdetia.gameshell.utils.EventUtils

abstract class AndroidContext : BaseContext() {

    companion object {
        private const val TAG = "AndroidContext"

        /**
         * Sends the listener out as an event rather than calling appendListener directly, so a
         * caller needs no reference to a context. Any context whose handleEvent receives
         * AndroidContextEvents.AppendSendListener picks it up.
         */
        fun postAppendListener(newListener: ContextListener) {
            val params = hashMapOf<String, Any?>("listener" to newListener)
            EventUtils.sendEvent("AndroidContextEvents.AppendSendListener", params)
        }

    }

    /**
     * Insertion order is dispatch order for both lists. Nothing in this class ever removes an
     * entry.
     */
    private val sendRequestListeners = ArrayList<SendRequestListener>()
    private val postRequestListeners = ArrayList<PostRequestListener>()
    /**
     * A single responder is shared by every post listener. It forwards each callback unchanged to
     * this context's onResponseError or onResponseSuccess and returns their result.
     */
    private val responder = object : ResponseListener {

        override fun responseError(request: AdvertiseRequest, response: String?): Boolean {
            return onResponseError(request, response)
        }

        override fun responseSuccess(request: AdvertiseRequest, response: String?): Boolean {
            return onResponseSuccess(request, response)
        }
    }

    /**
     * The default error result makes postRequest fall through to the listeners. An override
     * short-circuits by returning a non-error result whose data is a Boolean.
     */
    protected open fun handlePreRequest(request: AdvertiseRequest): AdResult {
        return AdResult.error("not implemented")
    }

    /**
     * Like handlePreRequest, but for sendRequest, which returns a non-error result from here as it
     * stands.
     */
    protected override fun handleSendRequest(request: AdvertiseRequest): AdResult {
        return AdResult.error("not implemented")
    }

    // Returns the first result that is not an error, iterating over a snapshot of the listeners
    private fun dispatchSendRequest(request: AdvertiseRequest): AdResult {
        sendRequestListeners.toList().forEach { listener ->
            val result = listener.handleRequest(request)
            if (!AdResult.isError(result)) {
                return result
            }
        }
        return AdResult.error("no listener to handle request => [${request}]")
    }

    // The first listener that accepts the request handles it
    private fun dispatchPostRequest(request: AdvertiseRequest): AdResult {
        postRequestListeners.forEach { listener ->
            if (listener.canHandle(request)) {
                // The listener's Boolean is wrapped as a success even when it is false. So a
                // claiming listener that answers false ends postRequest with false, and
                // super.postRequest is never reached.
                return AdResult.success(listener.handleRequest(request))
            }

        }
        return AdResult.error("no listener can handle this request=>[${request.invokeName}]")
    }

    override fun postRequest(request: AdvertiseRequest): Boolean {

        val preRequestRet: AdResult = handlePreRequest(request)
        if (!AdResult.isError(preRequestRet)) {
            // The unchecked cast throws if the success data is not a Boolean.
            return preRequestRet.data as Boolean
        }

        val result = dispatchPostRequest(request)
        if (!AdResult.isError(result)) {
            return result.data as Boolean

        }
        // This is reached only when the hook returned an error and no post listener's canHandle
        // accepted the request.
        return super.postRequest(request)


    }

    override fun sendRequest(request: AdvertiseRequest): AdResult {

        val preRequestRet: AdResult = handleSendRequest(request)
        if (!AdResult.isError(preRequestRet)) {
            return preRequestRet
        }

        val result = dispatchSendRequest(request)
        if (!AdResult.isError(result)) {
            return result
        }
        // This is reached when the hook and every send listener returned errors, which includes
        // the case of an empty send list.
        return super.sendRequest(request)
    }


    private fun notifyInitializeListeners() {
        // Each response gathered by this query carries one candidate listener in its data.
        val result =
            EventUtils.queryEvent("AndroidContextEvents.InitializeListeners")

        result.responses().map { it.data() }.forEach { it ->
            if (it is ContextListener) {
                appendListener(it)
            } else {
                // Entries that are not ContextListener are logged and skipped, and the rest are
                // still appended.
                Log.w(TAG, "notifyToInitializeListeners: invalid listener instance! listener=>[${it}]")
            }
        }

    }


    fun appendListener(listener: ContextListener?) {
        if (listener == null) {
            Log.w(TAG, "appendListener: invalid append listener request! listener=[${listener}]")
            return
        }
        // onAttach runs before the type check, so a listener implementing neither sub-interface is
        // attached but never stored. One implementing both goes only to the send list and never
        // gets setResponder.
        listener.onAttach(this)
        when (listener) {
            is SendRequestListener -> {
                sendRequestListeners.add(listener)
            }

            is PostRequestListener -> {
                listener.setResponder(this.responder)
                postRequestListeners.add(listener)
            }
        }
    }

    protected abstract fun registerListeners()

    override fun handleEvent(args: Event) {
        when (args.eventName()) {
            "AndroidContextEvents.AppendSendListener" -> {
                // A null parameter still goes through the nullable cast, and appendListener then
                // logs it and drops it.
                val listener = args.param("listener") as ContextListener?
                this.appendListener(listener)
            }

            else -> super.handleEvent(args)
        }
    }

    /**
     * registerListeners runs before the query, so built-in listeners sit ahead of queried ones in
     * both lists and win ties. Neither step runs when super.initialize returns false.
     */
    override fun initialize(): Boolean {
        if (super.initialize()) {
            registerListeners()
            notifyInitializeListeners()
            return true
        }
        return false
    }

    interface ContextListener {
        fun onAttach(context: AndroidContext)
    }

    interface SendRequestListener : ContextListener {
        fun handleRequest(request: AdvertiseRequest): AdResult

    }

    interface PostRequestListener : ContextListener {
        fun setResponder(responder: ResponseListener)
        fun handleRequest(request: AdvertiseRequest): Boolean
        fun canHandle(request: AdvertiseRequest): Boolean
    }

    /**
     * Both callbacks default the response to null, so a post listener can report an outcome
     * without a body.
     */
    interface ResponseListener {
        fun responseSuccess(request: AdvertiseRequest, response: String? = null): Boolean
        fun responseError(request: AdvertiseRequest, response: String? = null): Boolean
    }
}
