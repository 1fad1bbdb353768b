/*
 * Carries a name and string-keyed arguments, plus one EventResult created with the event. Each
 * answer given through the Responder is appended to that result, which EventBus.dispatch returns,
 * so the sender reads what every listener replied. The typed getters cast and fall back to a
 * default instead of converting.
 */
package app.event

/**
 * A bus event: a name and its arguments. Listeners answer through [responder] (also reachable as
 * [response], [listener] and [callback]); the answers come back to the sender in the
 * [EventResult] of [EventBus.dispatch].
 */
open class Event(val name: String, args: Map<*, Any?> = emptyMap<String, Any?>()) {
    /**
     * Keys go through toString, so a key 1 becomes "1", and keys that print alike keep the later
     * value.
     */
    val params: HashMap<String, Any?> = HashMap<String, Any?>().also { map ->
        args.forEach { (k, v) -> map[k.toString()] = v }
    }

    /** The result that [EventBus.dispatch] hands back to the sender. */
    val result: EventResult = EventResult(this)

    val responder: Responder = Responder()
    val response: Responder get() = responder
    val listener: Responder get() = responder
    val callback: Responder get() = responder

    val eventName: String get() = name
    fun eventName(): String = name

    operator fun get(key: String): Any? = params[key]
    fun getArg(key: String): Any? = params[key]
    fun getArgument(key: String): Any? = params[key]
    fun param(key: String): Any? = params[key]

    fun getString(key: String): String? = params[key] as? String
    fun getString(key: String, def: String): String = params[key] as? String ?: def
    fun getBoolean(key: String, def: Boolean = false): Boolean = params[key] as? Boolean ?: def
    /**
     * Any Number is truncated, so 2.9 gives 2; the text "5" is not a Number and gives def.
     */
    fun getInt(key: String, def: Int = 0): Int = (params[key] as? Number)?.toInt() ?: def

    override fun toString(): String = "Event($name, $params)"

    /** One listener's answer to the event. */
    class Response(private val value: Any?) {
        fun data(): Any? = value
    }

    inner class Responder {
        fun reply(value: Any?) {
            this@Event.result.addResponse(Response(value))
        }

        fun respond(value: Any?) = reply(value)

        /** The last answer given; setting it adds an answer. */
        var result: Any?
            get() = this@Event.result.lastResponse()?.data()
            set(value) = reply(value)
    }
}
