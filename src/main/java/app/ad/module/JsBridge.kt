/*
 * WebViewJSEngine keeps listeners in a set, so adding the same one twice still reports each error
 * once.
 */
package app.ad.module

/**
 * Puts an object into the SDK's script engine under a JavaScript name, and tells listeners of the
 * script errors nothing caught.
 */
interface JsBridge {
    fun addInterface(obj: Any, name: String)

    fun addListener(listener: UncaughtErrorListener)

    fun removeListener(listener: UncaughtErrorListener)
}
