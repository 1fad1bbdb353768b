/*
 * evaluate is a suspend function, so it is called from a coroutine.
 */
package app.ad.module

/**
 * Runs the SDK's scripts.
 */
interface JSEngine {
    suspend fun evaluate(script: String)
}
