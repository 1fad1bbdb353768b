/*
 * At scene init, checks the context found through ConfigModule and reports success only when no
 * exception is thrown; subclasses can widen the check by overriding checkContext.
 */
package app.webview.context

import android.content.Context
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import com.evdetia.gameshell.exception.InvalidConfigException
import sdk.center.params.ConfigModule
import sdk.center.params.SdkParams

/**
 * SDK module "ContextHandler": checks the context the SDK center was given.
 */
open class ContextHandlerBase : SdkModule("ContextHandler") {

    /**
     * Throws InvalidConfigException when the context cannot reach its application.
     */
    open fun checkContext(context: Context) {
        if (context.applicationContext == null) {
            throw InvalidConfigException("context has no application context")
        }
    }

    override fun onInitAtScene(configs: SdkParams?): SdkResult? {
        // A failed check throws out of this method instead of returning a failed SdkResult.
        checkContext(ConfigModule(configs).context)
        return SdkResult.success()
    }
}
