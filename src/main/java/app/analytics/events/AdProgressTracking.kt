/*
 * The contract for ad progress reporting, with suspend calls. create is the factory, returning an
 * AdProgressTracker bound to one script engine and to one distributor, user and offer type.
 */
package app.analytics.events

import app.ad.module.CloseableJSEngine
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.AdProgressState

/**
 * Tells the SDK's script how a shown ad progresses and how it was closed.
 */
interface AdProgressTracking {
    suspend fun updateAdClosedAction(adClose: AdClosedAction)

    suspend fun updateAdProgressState(adProgressState: AdProgressState)

    suspend fun startAdProgressTracking(viewingID: String)

    companion object {
        // Callers get the interface type, so they depend only on these three calls.
        fun create(jsEngine: CloseableJSEngine, distributorId: String, userId: String, offerType: String): AdProgressTracking =
            AdProgressTracker(jsEngine, distributorId, userId, offerType)
    }
}
