/*
 * Reads one setting from the SDK parameters through ConfigModule.getParam.
 */
package app.install.report

import sdk.center.params.ConfigModule
import sdk.center.params.SdkParams

/**
 * Install-day report settings: the activate key ("install.activateKey", else "Activate") under
 * which the sent reports are remembered.
 */
class InstallReportConfig(params: SdkParams?) : ConfigModule(params) {

    /**
     * Only an empty value falls back to "Activate"; whitespace is kept as it is.
     */
    fun getActivateKey(): String = getParam("install.activateKey").ifEmpty { "Activate" }
}
