/*
 * Implementations must accept a null map and still return a non-null suffix.
 */
package app.game.shell.report.core.event.rename.suffix

/**
 * 由事件参数生成名称后缀
 */
interface SuffixNameGenerator {
    fun generate(args: HashMap<String, Any?>?): String
}
