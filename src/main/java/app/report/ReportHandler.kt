/*
 * Turns bridge requests and bus events into reports. A "report" request has its parameters parsed
 * as JSON into a PageReportEvent, whose report() is then called. A "CashOut.CashOutSuccess" event
 * becomes a ReportEvents.CashOutSuccess report. Other invoke names and event names are passed to
 * the base class.
 */
package app.report

import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.config.report.ReportEvents
import app.bridge.response.AdResult
import app.bridge.response.BaseContext
import app.debug.inspect.AdvertiseRequest
import app.report2.ReportBuilder
import app.event.Event
import app.cashout.event.CashOutEvent

/**
 * 上下文: 上报
 */

class ReportHandler: BaseContext() {

    /**
     * Any exception from parsing or reporting becomes an error result carrying its message, so
     * success(true) means report() finished without throwing.
     */
    private fun reportEvent(request: AdvertiseRequest): AdResult {
        try {
            val event = JSON.parseObject(request.parameters, PageReportEvent::class.java)
            Log.d(tag, "onReportEvent: params=>${request.parameters} event=>$event")
            event.report()
        } catch (ex: Exception) {
            return AdResult.error("report event error. msg=>${ex.message}")
        }
        return AdResult.success(true)
    }

    override fun handleRequest(request: AdvertiseRequest): AdResult {
        return when(request.invokeName) {
            "report" -> reportEvent(request)
            else -> super.handleRequest(request)
        }
    }

    override fun handleEvent(args: Event) {
        when(args.eventName()) {
            "CashOut.CashOutSuccess" -> reportCashOutSuccess(args)
            else -> super.handleEvent(args)
        }
    }

    /**
     * The event is wrapped as a CashOutEvent so that its level and amount can be read into the map
     * sent with the report.
     */
    private fun reportCashOutSuccess(args: Event) {
        val cashOutEvent = CashOutEvent(args)
        ReportBuilder.sendEvent(ReportEvents.CashOutSuccess, hashMapOf(
            "level" to cashOutEvent.level(),
            "amount" to cashOutEvent.amount()
        ))
    }

    companion object {
        private const val tag = "ReportContext"
    }
}
