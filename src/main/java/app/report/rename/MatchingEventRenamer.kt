/*
 * Gates a delegate renamer behind a matcher set after construction: until setMatcher is called
 * every event gives null, and a matching event gets whatever the delegate returns, null included.
 */
package app.report.rename

import app.report.filter.rule.EventMatcher
import com.evdetia.gameshell.report.ReportEvent

/**
 * 匹配的事件交给 delegate 重命名, 其余返回空
 */
open class MatchingEventRenamer(private val delegate: EventRenamer) : EventRenamer {

    private var matcher: EventMatcher? = null

    fun setMatcher(matcher: EventMatcher) {
        this.matcher = matcher
    }

    override fun rename(reportEvent: ReportEvent): ReportEvent? {
        if (matcher?.accepts(reportEvent) != true) return null
        return delegate.rename(reportEvent)
    }
}
