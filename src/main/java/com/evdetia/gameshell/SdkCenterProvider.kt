/*
 * Supplies GameSdkCenter as the platform's SDK center implementation through the provider
 * interface of PlatformConfig.
 */
package com.evdetia.gameshell

import app.platform.PlatformConfig
import sdk.center.GameSdkCenter
import sdk.center.SdkCenter

object SdkCenterProvider : PlatformConfig.Provider<SdkCenter> {
    /**
     * Every call builds a new GameSdkCenter; never returns null.
     */
    override fun create(): SdkCenter? = GameSdkCenter()
}
