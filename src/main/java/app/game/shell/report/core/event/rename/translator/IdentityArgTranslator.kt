/*
 * Hands back the same map instance, so later changes to it also change the caller's arguments.
 */
package app.game.shell.report.core.event.rename.translator

/**
 * 参数原样返回
 */
class IdentityArgTranslator : EventArgTranslator {
    override fun translate(args: HashMap<String, Any?>?): HashMap<String, Any?>? = args
}
