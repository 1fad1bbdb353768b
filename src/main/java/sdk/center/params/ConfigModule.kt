/*
 * Wraps a possibly null SdkParams and reads well-known keys from it. With null params, every read
 * finds nothing and context throws.
 */
package sdk.center.params

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.evdetia.gameshell.exception.InvalidConfigException

/**
 * Typed reads of the SDK center params ("Common.*") and of the settings a module needs, which come
 * from the params or else from the app's manifest meta-data ("Common.MetaData").
 */
open class ConfigModule(private val params: SdkParams?) {

    /**
     * Throws instead of returning null, so a caller reading context must be ready for
     * InvalidConfigException.
     */
    val context: Context
        @Throws(InvalidConfigException::class)
        get() = params?.getParam("Common.Context") as? Context
            ?: throw InvalidConfigException("no context in sdk params (Common.Context)")

    val activity: Activity? get() = params?.getParam("Common.Activity") as? Activity

    private val metaData: Bundle? get() = params?.getParam("Common.MetaData") as? Bundle

    /**
     * A setting as text; "" when neither the params nor the meta-data hold it.
     */
    fun getParam(name: String): String =
        (params?.getParam(name) ?: metaData?.get(name))?.toString() ?: ""
}
