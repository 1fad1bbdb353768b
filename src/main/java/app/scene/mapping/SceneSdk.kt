/*
 * Ties an SDK to a single InitializeScene. For that scene, createResult uses createSceneResult and
 * treats null as success. Scene availability is gated by isReady. setInitResult lets a subclass
 * report its outcome later through saveResult.
 */
package app.scene.mapping

import sdk.center.params.SdkParams
import com.evdetia.gameshell.sdk.InitializeScene

abstract class SceneSdk(sdkName: String, private val initScene: InitializeScene) : CommonSdk(sdkName) {

    abstract fun createSceneResult(configs: SdkParams?): SdkResult?

    final override fun createResult(scene: InitializeScene, configs: SdkParams?): SdkResult? {
        return if(scene == initScene) createSceneResult(configs) ?: SdkResult.success() else super.createResult(scene, configs);
    }

    protected open fun isReady(): Boolean {
        return true;
    }

    final override fun isSceneAvailable(scene: String): Boolean {
        return super.isSceneAvailable(scene)
                && if(InitializeScene.valueOf(scene) == initScene) isReady() else true;
    }

    fun setInitResult(isSuccess: Boolean, message: String =""){
        saveResult(initScene.name, SdkResult.of(isSuccess, message));
    }
}
