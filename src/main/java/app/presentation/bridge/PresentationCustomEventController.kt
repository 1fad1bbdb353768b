/*
 * Each method reports one change of state to the page and returns nothing.
 */
package app.presentation.bridge

/**
 * Tells the ad page how its presentation changes.
 */
interface PresentationCustomEventController {
    fun sendAdClosed()

    fun sendAppPaused()

    fun sendAppResumed()

    fun sendSharingClosed()

    fun sendSharingPresented()
}
