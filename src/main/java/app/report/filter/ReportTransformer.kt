/*
 * Lets a filter rewrite an event before reporting; the signature permits a null result.
 */
package app.report.filter

import com.evdetia.gameshell.report.ReportEvent

interface ReportTransformer {
    // 上报事件转换，不需要返回null
    fun transform(reportEvent: ReportEvent): ReportEvent?
}
