/*
 * Each argument value is turned into text with toString, since the event map holds strings. A
 * report whose getArgs is null is sent with an empty map. The context given at construction is
 * used for every MobclickAgent.onEvent call.
 */
package analytics.umeng

import android.content.Context
import app.report2.ReportListener
import com.evdetia.gameshell.report.ReportEvent
import com.umeng.analytics.MobclickAgent

/**
 * Sends every report to UMeng as a custom event with the report's name and arguments.
 */
class UMengReportListener(private val context: Context) : ReportListener {

    override fun handle(event: ReportEvent) {
        val args = HashMap<String, String>()
        event.getArgs()?.forEach { (key, value) -> args[key] = value.toString() }
        MobclickAgent.onEvent(context, event.name, args)
    }
}
