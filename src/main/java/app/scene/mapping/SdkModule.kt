/*
 * Fixes the scene to application run and makes createSceneResult final, so subclasses supply their
 * result only through onInitAtScene, whose configs may be null.
 */
package app.scene.mapping

import com.evdetia.gameshell.sdk.InitializeScene
import sdk.center.params.SdkParams

/**
 * An SDK module initialized when the application starts; [onInitAtScene] is its one init hook.
 */
abstract class SdkModule(name: String) : SceneSdk(name, InitializeScene.ApplicationRun) {

    abstract fun onInitAtScene(configs: SdkParams?): SdkResult?

    final override fun createSceneResult(configs: SdkParams?): SdkResult? = onInitAtScene(configs)
}
