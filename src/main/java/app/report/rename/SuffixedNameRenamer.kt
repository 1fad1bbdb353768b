/*
 * Names an event as the base name, an underscore, then a suffix generated from its args; base
 * "pay" with suffix "ok" gives "pay_ok".
 */
package app.report.rename

import app.game.shell.report.core.event.rename.suffix.SuffixNameGenerator
import com.evdetia.gameshell.report.ReportEvent

/**
 * 增加后缀的事件重命名
 */
class SuffixedNameRenamer(private val eventNameBase: String, private val suffixNameGenerator: SuffixNameGenerator) : BaseEventRenamer() {

    override fun nameFor(reportEvent: ReportEvent): String {
        return eventNameBase + "_" + suffixNameGenerator.generate(reportEvent.getArgs())
    }
}
