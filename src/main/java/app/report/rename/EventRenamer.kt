package app.report.rename

import com.evdetia.gameshell.report.ReportEvent

/**
 * 事件重命名
 */
interface EventRenamer {
    /**
     * 对事件进行重命名
     *
     * @param reportEvent 原始事件
     * @return 新事件，可能为空
     */
    fun rename(reportEvent: ReportEvent): ReportEvent?
}
