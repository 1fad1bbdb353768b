/*
 * ApplicationRun and ActivityRun are the two moments at which modules can initialize.
 */
package com.evdetia.gameshell.sdk

/** When the SDK center initializes its modules: at process start, or when the game screen opens. */
enum class InitializeScene {
    ApplicationRun,
    ActivityRun
}
