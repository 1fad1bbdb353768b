package app.report2

import com.evdetia.gameshell.report.ReportEvent

/**
 * 代表了一项上报事件的侦听和处理
 */
interface ReportListener {

    /**
     * 处理上报的事件
     */
    fun handle(event: ReportEvent)

}
