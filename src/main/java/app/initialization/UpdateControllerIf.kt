/*
 * Both calls suspend, take the current controller and consent status, and report an UpdateResult.
 * The ObsoleteCoroutinesApi mark carries that opt-in requirement to every user of the interface.
 */
package app.initialization

import app.ad.module.HyprMXController
import com.hyprmx.android.sdk.consent.ConsentStatus
import kotlinx.coroutines.ObsoleteCoroutinesApi

/**
 * Upgrades the SDK's core script, or rolls it back to the SDK's own.
 */
@ObsoleteCoroutinesApi
interface UpdateControllerIf {
    suspend fun updateJavascript(
        url: String,
        currentHyprMXController: HyprMXController,
        consentStatus: ConsentStatus,
        timeout: Long
    ): UpdateResult

    suspend fun sharedJSRollback(hyprMXController: HyprMXController, consentStatus: ConsentStatus): UpdateResult
}
