/*
 * Contract for one context client: attach to a bridge and config, say whether it can serve an
 * advertise request, and handle that request into an AdResult.
 */
package app.bridge.response

import android.content.pm.PackageManager
import app.bridge.config.BridgeConfig
import app.debug.inspect.AdvertiseRequest
import app.jsbridge2.JsBridge
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

interface ContextClient {

    fun attach(bridge: JsBridge, config: BridgeConfig): Boolean

    fun canHandle(request: AdvertiseRequest): Boolean

    /**
     * Handling may throw package lookup, Google Play services, or I/O exceptions, which the caller
     * must catch.
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    fun handle(request: AdvertiseRequest): AdResult

}
