/*
 * Starts an ActivateReporter, keyed by the activate key read from the scene params, when the scene
 * initialises. Its listener turns each of its two callbacks into one matching ReportEvents entry,
 * sent through ReportBuilder.
 */
package app.install.report

import app.report2.ReportBuilder
import app.report2.activate.ActivateReporter
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import com.evdetia.gameshell.config.report.ReportEvents
import sdk.center.params.SdkParams

/**
 * 按安装天数进行报点
 *
 * 1. 激活次日报活
 * 2. 激活第7天
 */
class InstallDaysModule : SdkModule("InstallDays") {

    /**
     * Each call builds a new config and reporter, so every scene init starts another reporter.
     */
    private fun trackInstall(params: SdkParams?) {
        val config = InstallReportConfig(params)
        val reporter = ActivateReporter(config.getActivateKey())
        reporter.start(ActivateCallback())
    }

    override fun onInitAtScene(params: SdkParams?): SdkResult {
        trackInstall(params)
        return SdkResult.create()
    }

    class ActivateCallback : ActivateReporter.Listener {
        override fun onWeeklyActivate() {
            ReportBuilder.sendEvent(ReportEvents.WeeklyActivate)
        }

        override fun onNextDayActivate() {
            ReportBuilder.sendEvent(ReportEvents.NextDayActivate)
        }
    }
}
