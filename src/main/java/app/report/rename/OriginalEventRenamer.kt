package app.report.rename

import app.report.filter.rule.StringArgTranslator

/**
 * 按原始事件名交给新的事件重命名器处理
 */

open class OriginalEventRenamer(originalEventName: String, newEventReporter: EventRenamer) : EventRenamerBase(newEventReporter) {
    /**
     * Binds originalEventName into the translator during construction.
     */
    init{
        setTranslator(StringArgTranslator(originalEventName))
    }
}
