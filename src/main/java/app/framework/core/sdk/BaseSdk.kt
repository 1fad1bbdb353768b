/*
 * A SceneSdk bound to the activity-run scene, whose scene result is whatever initAdvertise
 * returns.
 */
package app.framework.core.sdk

import app.scene.mapping.SceneSdk
import app.scene.mapping.SdkResult
import com.evdetia.gameshell.sdk.InitializeScene
import sdk.center.params.SdkParams

/**
 * An SDK module initialized once the activity runs (the params then hold "Common.Activity");
 * [initAdvertise] is its one init hook.
 */
abstract class BaseSdk(name: String) : SceneSdk(name, InitializeScene.ActivityRun) {

    abstract fun initAdvertise(configs: SdkParams?): SdkResult

    /**
     * Final, so subclasses cannot bypass initAdvertise; its non-null result is handed back as the
     * nullable scene result.
     */
    final override fun createSceneResult(configs: SdkParams?): SdkResult? = initAdvertise(configs)
}
