/*
 * Collects the answers and collection parameters for one event behind a lock. Every reader works
 * on a copied list, so answers added later never change a list already returned.
 */
package app.event

import app.webview.workflow.CollectionParam

/** What the listeners of one dispatched [Event] answered. */
class EventResult(val event: Event) {
    private val responses = ArrayList<Event.Response>()
    private val collectionParams = ArrayList<CollectionParam>()

    @Synchronized
    internal fun addResponse(response: Event.Response) {
        responses.add(response)
    }

    @Synchronized
    fun responses(): List<Event.Response> = ArrayList(responses)

    /**
     * isHandled and isSuccess below mean just this: any answer at all, even a null one.
     */
    fun hasResponse(): Boolean = responses().isNotEmpty()

    /** Throws NoSuchElementException when nobody answered; check [hasResponse] first. */
    fun firstResponse(): Event.Response = responses().first()

    /**
     * Each call copies the list, so every one of these getters costs a copy.
     */
    fun lastResponse(): Event.Response? = responses().lastOrNull()

    val isHandled: Boolean get() = hasResponse()
    val isSuccess: Boolean get() = hasResponse()

    /** The first answer's data, or null. */
    val data: Any? get() = responses().firstOrNull()?.data()
    fun value(): Any? = data

    /** The first answer's data, or [def] when nobody answered. */
    fun resultOr(def: Any?): Any? = if (hasResponse()) firstResponse().data() else def
    fun orDefault(def: Any?): Any? = resultOr(def)

    @Synchronized
    fun addCollectionParam(collectionParam: CollectionParam) {
        collectionParams.add(collectionParam)
    }

    @Synchronized
    fun collectionParams(): List<CollectionParam> = ArrayList(collectionParams)
}
