/*
 * Construction builds everything at once: first the ControllerImpl module with its engine, then
 * the controllers taken from or built on that module. They therefore share its coroutine scope,
 * network controller and engine. loadJavascript chooses and runs the core script, the endpoint
 * setters and initializeOMSDK pass the script's settings on, and destroy ends the scope and the
 * engine.
 */
package app.ad.module

import android.content.Context
import android.webkit.WebView
import app.ad.om.DefaultOpenMeasurementController
import app.analytics.events.EventController
import app.initialization.InitializationDelegator
import app.parameters.PlatformData
import app.presentation.bridge.DefaultPresentationController
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.network.NetworkController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * The SDK's root: its script engine, which runs the SDK's core script, the controllers the
 * script's initialisation hands its settings to (the event endpoints, the OM SDK) and the one that
 * shows placements' ads. An update of the core script builds a new controller from the same
 * [dependencies] and [replace]s this one with it.
 */
class HyprMXController(
    appContext: Context,
    webViewFactory: (Context) -> WebView,
    options: Options,
    val consentStatus: ConsentStatus
) : InitializationDelegator {

    /** What the library's caller starts the SDK with; [coreJS] is the SDK's own core script. */
    class Options(val distributorId: String, val userId: String, val coreJS: String)

    class Dependencies(val appContext: Context, val webViewFactory: (Context) -> WebView, val options: Options)

    /**
     * Sealed, so a when over LoadSuccess and LoadFailure needs no else; LoadFailure carries a
     * readable reason.
     */
    sealed class LoadResult {
        object LoadSuccess : LoadResult()
        class LoadFailure(val error: String) : LoadResult()
    }

    val dependencies = Dependencies(appContext, webViewFactory, options)

    /**
     * The SDK's shared objects, built as [ControllerImpl] builds them; the engine's WebView comes
     * from [webViewFactory].
     */
    val applicationModule: ApplicationModule = ControllerImpl(
        appContext, options.distributorId, options.userId,
        jsEngine = ControllerImpl.engine(appContext, webViewFactory),
        consentStatus = consentStatus
    )
    private val scope = applicationModule.coroutineScope
    val networkController: NetworkController = applicationModule.networkController
    val platformData: PlatformData = applicationModule.platformData

    /**
     * The cast throws ClassCastException unless the module's engine is a WebViewJSEngine.
     */
    val jsEngine = applicationModule.jsEngine as WebViewJSEngine
    val clientErrorController: ClientErrorControllerIf = applicationModule.clientErrorController
    val eventController: EventController = applicationModule.eventController
    val openMeasurementController = DefaultOpenMeasurementController(networkController)
    val presentationController = DefaultPresentationController(applicationModule)

    /**
     * Runs [coreJS] in the engine and keeps it as the shared script that later starts load; with
     * null, the shared script if one is kept, else the SDK's own.
     */
    suspend fun loadJavascript(coreJS: String?): LoadResult {
        val sharedJs = DefaultStorageHelper.sharedJsFile(dependencies.appContext)
        // The script is chosen in this order: coreJS when given; else the stored shared file, read
        // on the IO dispatcher, if it is a file; else options.coreJS. So a null load after
        // loadJavascript(x) runs x again, and after shouldDeleteSharedJS it runs the SDK's own
        // script.
        val script = coreJS ?: withContext(Dispatchers.IO) { sharedJs.takeIf { it.isFile }?.readText() }
            ?: dependencies.options.coreJS
        // A blank script is neither run nor stored, so it never replaces the kept one.
        if (script.isBlank()) return LoadResult.LoadFailure("The core script is empty")
        jsEngine.evaluate(script)
        // Only a passed-in script is written, after evaluate has handed it to the WebView. The
        // SDK's own script and a re-read shared one are not written here.
        if (coreJS != null) withContext(Dispatchers.IO) { sharedJs.writeText(coreJS) }
        return LoadResult.LoadSuccess
    }

    suspend fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String) =
        openMeasurementController.initializeOMSDK(omSdkUrl, omPartnerName, omApiVersion)

    fun setCompletionEndpoint(completionEndpoint: String) = eventController.setCompletionEndpoint(completionEndpoint)

    fun setDurationUpdateEndpoint(durationUpdateEndpoint: String) =
        eventController.setDurationUpdateEndpoint(durationUpdateEndpoint)

    fun setSharingEndpoint(sharingEndpoint: String) = eventController.setSharingEndpoint(sharingEndpoint)

    /** Stops this controller's work and destroys its engine. */
    fun destroy() {
        // The scope is cancelled before close destroys the engine's WebView, so this controller's
        // coroutines are told to stop first.
        scope.cancel()
        jsEngine.close()
    }

    companion object {
        /** [newController] takes over: the one it replaces is destroyed. */
        fun replace(newController: HyprMXController, oldController: HyprMXController) {
            // Afterwards oldController's scope is cancelled and its engine's WebView destroyed.
            oldController.destroy()
        }
    }
}
