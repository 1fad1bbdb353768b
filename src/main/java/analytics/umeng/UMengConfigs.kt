/*
 * Each property reads its value anew through ConfigModule.getParam on every access. Flags accept
 * only "true" or "false" written exactly so; any other text, "TRUE" included, gives the default.
 * Unless set, autoMode is therefore on and logging off. appKey and channel throw
 * InvalidConfigException rather than return an empty value.
 */
package analytics.umeng

import com.evdetia.gameshell.exception.InvalidConfigException
import sdk.center.params.ConfigModule
import sdk.center.params.SdkParams

/**
 * UMeng settings, read from the manifest meta-data: "umeng.appKey", "umeng.channel",
 * "umeng.logEnabled", "umeng.autoMode" (automatic page collection) and "umeng.reportEnabled".
 */
class UMengConfigs(params: SdkParams?) : ConfigModule(params) {

    val isLogEnabled: Boolean get() = getFlag("umeng.logEnabled", false)

    val appKey: String
        @Throws(InvalidConfigException::class)
        get() = getParam("umeng.appKey").ifEmpty { throw InvalidConfigException("no umeng app key (umeng.appKey)") }

    val channel: String
        @Throws(InvalidConfigException::class)
        get() = getParam("umeng.channel").ifEmpty { throw InvalidConfigException("no umeng channel (umeng.channel)") }

    val isAutoMode: Boolean get() = getFlag("umeng.autoMode", true)

    fun isReportEnabled(default: Boolean): Boolean = getFlag("umeng.reportEnabled", default)

    private fun getFlag(name: String, default: Boolean): Boolean = getParam(name).toBooleanStrictOrNull() ?: default
}
