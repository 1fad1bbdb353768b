package app.report.filter.rule

import com.evdetia.gameshell.config.report.ReportEvents

// 匹配`EventType`形式过滤规则实现
class ReportEventMatcher(reportEvent: ReportEvents) : EventNameMatcher(reportEvent.name)
