/*
 * Builds a renamed event from a subclass-chosen name and the original event's args, passed through
 * an arg translator that falls back to a shared identity translator until setTranslator is called.
 */
package app.report.rename

import app.report2.ReportBuilder
import app.game.shell.report.core.event.rename.translator.EventArgTranslator
import app.game.shell.report.core.event.rename.translator.IdentityArgTranslator
import com.evdetia.gameshell.report.ReportEvent

/**
 * base的事件重命名抽象
 */

abstract class BaseEventRenamer: EventRenamer {

    /**
     * Null until setTranslator runs; resolveTranslator then uses the default instead.
     */
    private var eventArgTranslator: EventArgTranslator? = null

    /**
     * 未设置参数转换器时使用默认值
     */
    private fun resolveTranslator(): EventArgTranslator {
        val current = eventArgTranslator
        return current ?: DefaultEventArgTranslator
    }

    override fun rename(reportEvent: ReportEvent): ReportEvent {
        return ReportBuilder.createEvent(nameFor(reportEvent), resolveTranslator().translate(reportEvent.getArgs()))
    }

    fun setTranslator(translator: EventArgTranslator) {
        this.eventArgTranslator = translator
    }

    /**
     * 事件名称生成
     *
     * @param reportEvent 原始事件
     * @return 新名称
     */
    protected abstract fun nameFor(reportEvent: ReportEvent): String

    /**
     * One default translator instance is shared by every renamer that has none of its own.
     */
    companion object {
        /**
         * 参数转换器 默认值
         */
        private val DefaultEventArgTranslator: EventArgTranslator = IdentityArgTranslator()
    }
}
