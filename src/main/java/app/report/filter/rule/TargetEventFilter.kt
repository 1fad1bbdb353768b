/*
 * Matches an event when its type and its action field, joined by a hyphen, equal the configured
 * full name; an event without a JS object never matches.
 */
package app.report.filter.rule

import com.evdetia.gameshell.report.ReportEvent

// 匹配`EventType-CustomEventName`形式过滤规则实现
class TargetEventFilter(private val targetEventFullName: String) : EventFilterBase() {
  override fun matches(reportEvent: ReportEvent): Boolean {
    return keyOf(reportEvent)?.let {
      // This return exits matches directly, so the elvis fallback applies only when keyOf gives
      // null.
      return targetEventFullName == it
    } ?: false
  }
  companion object {
    /**
     * For example, type Login with action guest gives the key Login-guest.
     */
    fun keyOf(reportEvent: ReportEvent): String? =
        reportEvent.asJSObject()?.let { "${reportEvent.getType()}-${it["action"]}" }
  }
}
