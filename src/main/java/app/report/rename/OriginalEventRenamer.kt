package app.report.rename

import app.report.filter.rule.EventNameMatcher

/**
 * 按原始事件名交给新的事件重命名器处理
 */

open class OriginalEventRenamer(originalEventName: String, newEventRenamer: EventRenamer) : MatchingEventRenamer(newEventRenamer) {
    /**
     * Binds originalEventName into the matcher during construction.
     */
    init{
        setMatcher(EventNameMatcher(originalEventName))
    }
}
