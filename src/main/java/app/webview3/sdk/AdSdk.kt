/*
 * Brings up AppLovin, with MAX as the mediation provider, when the scene initializes its modules.
 */
package app.webview3.sdk

import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import com.applovin.sdk.AppLovinSdk
import sdk.center.params.SdkParams

/**
 * The ad SDK module "AppLovin": starts the AppLovin MAX SDK when the application runs. The scene's
 * success, and with it "CommonSdkEvents.SdkInitialized" {sdkName: "AppLovin"}, is recorded once the
 * SDK is started (MAX takes ad requests before its init callback); the callback records it again.
 */
class AdSdk : SdkModule("AppLovin") {
    override fun onInitAtScene(configs: SdkParams?): SdkResult? {
        val sdk = AppLovinSdk.getInstance(getContext())
        sdk.setMediationProvider("max")
        // No result is returned here; setInitResult(true) runs only when initializeSdk calls back.
        sdk.initializeSdk { setInitResult(true) }
        return null
    }
}
