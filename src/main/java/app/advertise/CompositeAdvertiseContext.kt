package app.advertise

import android.util.Log
import app.jsbridge2.JsBridge
import app.bridge.config.BridgeConfig
import app.ad.pending.meta.AdvertiseSettings

// Advertise context that delegates to a list of child advertise contexts.
open class CompositeAdvertiseContext : AdvertiseContext() {
    private val advertiseContexts = mutableListOf<AdvertiseContext>()

    fun addAdvertiseContext(advertiseContext: AdvertiseContext) {
        this.advertiseContexts.add(advertiseContext)
    }

    override fun initialize(bridge: JsBridge, config: BridgeConfig): Boolean {
        if (super.initialize(bridge, config)) {
            // A failing child context is only logged; the composite still counts as initialized.
            initializeAll(bridge, config)
            return true
        }
        return false
    }

    private fun initializeAll(bridge: JsBridge, config: BridgeConfig): Boolean {
        // Every child is initialized, even after one returns false.
        val result = this.advertiseContexts.map { it.initialize(bridge, config) }.all { it }
        if (!result) {
            Log.e("BaseResponseClient", "initializeAllAdvertiseContexts: init all advertise context fail!")
        }
        return result
    }

    override fun settings(): AdvertiseSettings? {
        return null
    }

    override fun findClient(typeName: String): AdvertiseClient? {
        // The first child context that knows the type wins.
        var client: AdvertiseClient? = null
        for (advertiseContext in advertiseContexts) {
            client = advertiseContext.findClient(typeName)
            if (client != null) {
                break
            }
        }
        if (client != null) {
            return client
        }
        // Falls back to the base lookup only when no child returns a client for the type.
        return super.findClient(typeName)
    }
}
