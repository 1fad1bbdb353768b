/*
 * Application class for the DaXiang publisher. At construction it registers an activity-collection
 * reporter and sets up the platform with its SDK-center, JS-bridge and attachment-factory
 * providers. When the base context is attached, it installs MultiDex.
 */
package com.evdetia.gameshell

import android.content.Context
import android.support.multidex.MultiDex
import app.config.GameShellApplication
import app.platform.PlatformBuilder
import app.report.ReporterRegistry
import app.webview.workflow.ActivityCollectionReporter
import com.evdetia.gameshell.platform.PublisherType

class DaxiangApplication : GameShellApplication() {
    /**
     * Runs at construction, before attachBaseContext and onCreate.
     */
    init {
        ReporterRegistry.instance.register(ActivityCollectionReporter())
        configurePlatform(
            PlatformBuilder(PublisherType.DaXiang)
                .setSdkCenterProvider(SdkCenterProvider).setJsBridgeProvider(JsBridgeProvider).setAttachmentFactoryProvider(AttachmentsProvider)
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Comes after super so the base context is already attached.
        MultiDex.install(this)
    }
}
