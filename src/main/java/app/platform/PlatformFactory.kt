/*
 * Keeps factories for SDK centers, JS bridges and attachment providers in three maps keyed by
 * PublisherType name, and builds instances for the currently selected publisher type. Callers
 * register factories per type and pick a type with setPublisherType, and each create method then
 * looks up the factory stored under that type's name. A missing factory or a null result gives
 * null and a log entry. Until setPublisherType is called, lookups use the name of
 * PublisherType.Unknown.
 */
package app.platform

import android.util.Log
import app.attachment.BridgeAttachmentRegistry
import app.attachment.generator.AttachmentFactoryProvider
import app.jsbridge2.ConfigurableJsBridge
import app.jsbridge2.JsBridge
import app.bridge.config.BridgeConfig
import sdk.center.SdkCenter
import com.evdetia.gameshell.platform.PublisherType

/**
 * 这里是各大功能生产类的管理中心
 */
class PlatformFactory : PlatformProvider {

    /**
     * Implementations may return null, which the create methods treat as a failed build and log.
     */
    interface Factory<T> {
        fun create(): T?
    }

    companion object {

        private const val TAG = "PlatformFactory"

        /**
         * Each call builds a new BridgeAttachmentRegistry instance.
         */
        private val DEFAULT_ATTACHMENTS_BUILDER = object : Factory<AttachmentFactoryProvider> {
            override fun create(): AttachmentFactoryProvider? {
                return BridgeAttachmentRegistry()
            }
        }
    }

    /**
     * Read by every create method at call time, so changing it affects only later calls.
     */
    private var publisherType = PublisherType.Unknown
    //用来管理 SDK 中心的生成策略
    private val sdkCenters = HashMap<String, Factory<SdkCenter>>()
    //用来管理 bridge 的生成策略
    private val bridges = HashMap<String, Factory<JsBridge>>()
    //用来管理 attachments 工厂的生成策略
    private val attachmentsFactories = HashMap<String, Factory<AttachmentFactoryProvider>>()

    override fun getPublisherType(): PublisherType {
        return publisherType
    }

    override fun createSdkCenter(): SdkCenter? {
        try {
            val sdkCenterFactory = sdkCenters[publisherType.name]
            if (sdkCenterFactory == null) {
                Log.e(
                    TAG,
                    "createSdkCenter: no target platform sdk center type! platform=>[${publisherType.name}]"
                )
                return null
            }

            // The return inside the run block leaves createSdkCenter itself with null after
            // logging, instead of yielding a value to the elvis expression.
            return sdkCenterFactory.create() ?: run {
                Log.e(
                    TAG,
                    "createSdkCenter: create new sdk center fail! platform=>[${publisherType.name}]"
                )
                return null
            }
        } catch (e: Exception) {
            // Exceptions thrown by the looked-up factory are logged here and fall through to the
            // final null return.
            Log.e(
                TAG,
                "createSdkCenter: create new sdk center error! platform=>[${publisherType.name}]",
                e
            )
        }
        return null
    }

    /**
     * Unlike the other two create methods, this one has no try/catch, so an exception from the
     * factory reaches the caller. It also does not fall back to DEFAULT_ATTACHMENTS_BUILDER when
     * no factory is registered.
     */
    override fun createAttachmentsFactory(): AttachmentFactoryProvider? {
        val attachmentFactory = attachmentsFactories[publisherType.name]
        if (attachmentFactory == null) {
            Log.w(
                TAG,
                "createAttachmentsFactory: invalid attachments factory builder instance, platform=>[${publisherType.name}]"
            )
            return null
        }

        return attachmentFactory.create()
    }

    override fun createBridge(bridgeConfigs: BridgeConfig): JsBridge? {
        try {
            val factory = bridges[publisherType.name]
            if (factory == null) {
                Log.e(
                    TAG,
                    "createBridge: no target platform bridge type! platform=>[${publisherType.name}]"
                )
                return null
            }

            val bridge = factory.create() ?: run {
                Log.e(
                    TAG,
                    "createBridge: create bridge instance fail! platform=>[${publisherType.name}]"
                )
                return null
            }

            // Only bridges implementing ConfigurableJsBridge receive bridgeConfigs. Other bridges
            // are returned without them.
            if (bridge is ConfigurableJsBridge) {
                bridge.configs = bridgeConfigs
            }
            return bridge

        } catch (e: Exception) {
            Log.e(
                TAG,
                "createBridge: create bridge instance error! platform=>[${publisherType.name}]",
                e
            )
        }
        return null
    }

    fun registerAttachmentsFactory(
        publisherType: PublisherType,
        attachmentsFactory: Factory<AttachmentFactoryProvider>
    ) {
        // Registering again for the same type replaces the earlier factory, because the map key is
        // the type's name.
        this.attachmentsFactories[publisherType.name] = attachmentsFactory
    }

    fun registerBridge(publisherType: PublisherType, bridge: Factory<JsBridge>) {
        this.bridges[publisherType.name] = bridge
    }

    fun registerSdkCenter(publisherType: PublisherType, sdkCenter: Factory<SdkCenter>) {
        this.sdkCenters[publisherType.name] = sdkCenter
    }

    fun getAttachmentsFactoryBuilder(publisherType: PublisherType): Factory<AttachmentFactoryProvider> {
        // Falls back to the default builder, so this getter never returns null, unlike the bridge
        // and SDK center getters.
        return this.attachmentsFactories[publisherType.name] ?: DEFAULT_ATTACHMENTS_BUILDER
    }

    fun getBridgeBuilder(publisherType: PublisherType): Factory<JsBridge>? {
        return this.bridges[publisherType.name]
    }

    fun getSdkCenterBuilder(publisherType: PublisherType): Factory<SdkCenter>? {
        return this.sdkCenters[publisherType.name]
    }

    fun setPublisherType(publisher: PublisherType) {
        this.publisherType = publisher
    }
}
