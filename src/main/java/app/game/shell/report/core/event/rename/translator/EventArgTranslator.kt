/*
 * Maps event arguments to new ones; both the input and the output may be null.
 */
package app.game.shell.report.core.event.rename.translator

/**
 * 事件参数转换
 */
interface EventArgTranslator {
    fun translate(args: HashMap<String, Any?>?): HashMap<String, Any?>?
}
