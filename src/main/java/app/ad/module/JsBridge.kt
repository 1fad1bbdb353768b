package app.ad.module

/**
 * Puts an object into the SDK's script engine under a JavaScript name.
 */
interface JsBridge {
    fun addInterface(obj: Any, name: String)
}
