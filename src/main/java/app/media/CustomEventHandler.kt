/*
 * A single suspending call taking the event and its detail as text.
 */
package app.media

/**
 * Sends a DOM custom event into a page.
 */
interface CustomEventHandler {
    suspend fun sendCustomEvent(event: String, detail: String)
}
