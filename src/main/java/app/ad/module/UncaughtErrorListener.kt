/*
 * error is the whole console line, starting with "Uncaught", as WebViewJSEngine passes it.
 */
package app.ad.module

/**
 * Told of a script error in the engine that no script caught.
 */
interface UncaughtErrorListener {
    fun onUncaughtError(error: String)
}
