package app.scene.mapping

import sdk.center.params.SdkParams

/**
 * An SDK that is initialized per named scene.
 */
interface Sdk {

    val name: String

    /**
     * execute some initialization operation
     */
    fun initialize(scene: String, configs: SdkParams?): Boolean

    /**
     * whether the scene is supported
     */
    fun isSceneEnabled(scene: String): Boolean
}
