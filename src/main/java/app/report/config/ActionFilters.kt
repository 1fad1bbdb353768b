/*
 * Wraps an action whitelist in an ActionFilter named "action", passing -1 through unchanged.
 */
package app.report.config

import app.report.filter.rule.ActionFilter
import app.report.filter2.ActionWhiteListCondition

class ActionFilters {
    class ActionWhiteListFilter(actionWhiteList: List<Int>) : ActionFilter(
        "action",
        -1,
        ActionWhiteListCondition(actionWhiteList)
    )
}
