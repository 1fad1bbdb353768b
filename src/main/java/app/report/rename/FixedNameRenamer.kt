/*
 * Gives every event the same name; its args still pass through the base translator.
 */
package app.report.rename

import com.evdetia.gameshell.report.ReportEvent

/**
 * 固定名称重命名
 */

class FixedNameRenamer(private val newEventName: String) : BaseEventRenamer() {

    override fun nameFor(reportEvent: ReportEvent): String {
        return newEventName
    }
}
