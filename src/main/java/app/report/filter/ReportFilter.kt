package app.report.filter

import com.evdetia.gameshell.report.ReportEvent

// 事件过滤细则
interface ReportFilter : ReportTransformer {

  // 是否允许事件上报
  fun accepts(reportEvent: ReportEvent): Boolean
}
