package app.ad.module

import android.content.Context
import android.os.PowerManager
import android.webkit.WebView
import app.activity.ActivityUiComponents
import app.activity.AdSession
import app.activity.DelegatingAdModule
import app.activity.PresentationComponents
import app.activity.RequiredInfoFactory
import app.activity.ViewBinding
import app.analytics.events.AdProgressTracking
import app.analytics.events.ClientErrorController
import app.analytics.events.DefaultEventController
import app.analytics.events.EventController
import app.analytics.events.ParameterController
import app.analytics.events.ParameterControllerImpl
import app.ad.om.OmSessionTag
import api.data.Ad
import api.data.RequiredInformation
import api.data.UiComponents
import app.cache.preload.CacheController
import app.cache.preload.CacheController2
import app.cache.preload.MraidPreloadManager
import app.cache.preload.PreloadController
import app.consent.ConsentController
import app.consent.ConsentController2
import app.initialization.InitializationController
import app.initialization.InitializationController2
import app.initialization.InitializationScope
import app.initialization.UpdateController
import app.media.ImageCacheManager
import app.media.ImageCacheManagerIf
import app.media.PictureStoreContract
import app.parameters.CacheParameterCollector
import app.parameters.CompositeParameters
import app.parameters.PlatformData
import app.parameters.PreloadParameters
import app.parameters.PreloadedAdsParameterCollector
import app.placement.callbacks.PlacementController
import app.placement.callbacks.PlacementControllerImpl
import app.presentation.bridge.PresentationHost
import app.tracking.TrampolineEvent
import app.webstorage.LocalStorageBridge
import app.webstorage.PreferenceController
import app.webstorage.PreferencesController
import app.webview.lifecycle.WebViewObserver
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.network.HttpNetworkController
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.plus

/**
 * Wires the module's shared collaborators. Kotlin evaluates default arguments left to right, and a
 * default may only refer to parameters declared before it, so reordering this list can break
 * compilation. The defaults share one scope, threadAssert and jsEngine.
 */
class ControllerImpl(
    context: Context,
    distributorId: String,
    userId: String,
    scope: CoroutineScope = MainScope() + CoroutineName("HyprMXController"),
    threadAssert: ThreadAssert = DefaultThreadAssert(),
    networkController: NetworkController = HttpNetworkController(context),
    platformData: PlatformData = PlatformData(context, distributorId, userId, threadAssert = threadAssert),
    jsEngine: ResourceCloser = engine(context, ::WebView),
    errorCaptureController: ClientErrorControllerIf = ClientErrorController(
        platformData = platformData,
        jsEngine = jsEngine,
        networkController = networkController,
        threadAssert = threadAssert,
        scope = scope
    ).also {
        // The JS engine and the thread assertions report their errors through this controller
        (jsEngine as WebViewResourceCloser).clientErrorController = it
        // Because of the cast above, the default error controller requires jsEngine to be a
        // WebViewResourceCloser. Passing any other ResourceCloser without also passing
        // errorCaptureController throws ClassCastException here.
        threadAssert.setClientErrorController(it)
    },
    powerSaveModeListener: WebViewObserver = DefaultPowerSaveModeListener(
        context,
        context.getSystemService(Context.POWER_SERVICE) as PowerManager,
        scope
    ),
    cacheController: CacheController2 = CacheController(errorCaptureController,context,networkController,
        scope = scope, threadAssert = threadAssert),
    preloadedVastData: PreloadParameters = CacheParameterCollector(cacheController),
    initializationController: InitializationController2 = InitializationController(
        jsEngine,
        platformData,
        errorCaptureController,
        context,
        scope,
        threadAssert
    ),
    mraidController: MraidPreloadManager = MraidPreloadManager(
        context,
        LinkedHashSet(),
        CompositeParameters(
            *arrayOf<ParameterCollectorIf>(
                platformData
            )
        ),
        errorCaptureController,
        powerSaveModeListener,
        threadAssert,
        0
    ),
    preferenceController: PreferenceController =
        PreferencesController(context, jsEngine, scope, threadAssert),
    consentStatus: ConsentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN,
    consentController: ConsentController2 = ConsentController(jsEngine, consentStatus, scope),
    storageHelper: StorageHelper = DiskDeleteIf(context),
    localStorageController: LocalStorageBridge = LocalStorageBridge(context, jsEngine),
    preloadedMraidData: PreloadedAdsParameterCollector = PreloadedAdsParameterCollector(
        mraidController
    ),
    eventController: EventController = DefaultEventController(
        jsEngine,
        distributorId,
        userId,
        platformData,
        errorCaptureController,
        networkController,
        threadAssert
    ),
    placementController: PlacementController = PlacementControllerImpl(
        jsEngine,
        CompositeParameters(
            *arrayOf<ParameterCollectorIf>(
                platformData, preloadedVastData, preloadedMraidData
            )
        )
    ),
    parameterController: ParameterController = ParameterControllerImpl(
        jsEngine,
        platformData,
        preloadedVastData,
        preloadedMraidData,
        preloadedVastData,
        powerSaveModeListener,
        scope
    ),
    imageCacheManager: ImageCacheManagerIf =
        ImageCacheManager(context, networkController),
    preloadController: PreloadController = PreloadController(
        jsEngine,
        errorCaptureController,
        cacheController,
        mraidController,
        imageCacheManager,
        context,
        coroutineScope = scope
    ),
    updateController: InitializationScope =
        UpdateController(networkController, storageHelper, errorCaptureController),
    viewState: OmSessionTag? = null,
    storePictureManager: PictureStoreContract = PictureStoreContract.create(networkController, context)
) : ApplicationModule {

    /** The module a caller starts the SDK with: every collaborator takes its default. */
    constructor(context: Context, distributorId: String, userId: String, consentStatus: ConsentStatus) :
        this(context, distributorId, userId, threadAssert = DefaultThreadAssert(), consentStatus = consentStatus)

    // Holds the context given to the constructor, which is the same one every default received.
    private val context: Context = context

    // Kept private and exposed only through the read-only distributorId and userId getters, so
    // both stay fixed for the module's lifetime.
    private val distributorIdStore: String = distributorId
    private val userIdStore: String = userId

    private val coroutineScope: CoroutineScope = scope
    private val threadAssert: ThreadAssert = threadAssert

    private val networkController: NetworkController = networkController
    private val platformData: PlatformData = platformData
    // The engine is exposed under the name resourceCloser.
    private val resourceCloser: ResourceCloser = jsEngine
    private val clientErrorController: ClientErrorControllerIf = errorCaptureController

    private val sessionStore: CacheController2 = cacheController
    private val preloadedVastData: PreloadParameters = preloadedVastData
    // The exposed names differ from the parameter names. For example, adEventTracker holds
    // initializationController and adNavigator holds preferenceController.
    private val adEventTracker: InitializationController2 = initializationController
    private val sessionManager: MraidPreloadManager = mraidController
    private val adNavigator: PreferenceController = preferenceController
    private val consentStatus: ConsentStatus = consentStatus
    private val adUnitConfig: ConsentController2 = consentController
    private val adConfigs: StorageHelper = storageHelper
    private val adOrchestrator: EventController = eventController
    private val adDisplayer: PlacementController = placementController
    private val imageCacheManager: ImageCacheManagerIf = imageCacheManager
    private val adSessionController: PreloadController = preloadController
    private val adLoader: WebViewObserver = powerSaveModeListener
    private val playerController: InitializationScope = updateController
    private val fileStorage: PictureStoreContract = storePictureManager
    // This is the only mutable field. It starts as viewState, which is null by default, and
    // changes only through setActivityState.
    private var activityState: OmSessionTag? = viewState

    // Each call builds a new AdSession around a new DelegatingApplicationModule, with the
    // caller's progress tracking.
    @Suppress("LongParameterList")
    override fun createAdSession(
        applicationModule: ApplicationModule,
        ad: Ad,
        activityResultListener: PresentationHost,
        placementId: String?,
        expiryTime: Long,
        catalogFrameParams: String,
        trampolineChannel: ReceiveChannel<TrampolineEvent>,
        adProgressTracking: AdProgressTracking
    ): AdSession =
        DelegatingAdModule(DelegatingApplicationModule(
            applicationModule,
            ad,
            activityResultListener,
            placementId,
            expiryTime,
            catalogFrameParams,
            trampolineChannel,
            adProgressTracking
        ))

    // These getters read the stored values, so the results never change after construction.
    override fun getDistributorId(): String = distributorIdStore
    override fun getUserId(): String = userIdStore

    override fun getContext() = context
    override fun getCoroutineScope() = coroutineScope
    override fun getThreadAssert() = threadAssert
    override fun getNetworkController() = networkController
    override fun getPlatformData() = platformData
    override fun getResourceCloser() = resourceCloser
    override fun getClientErrorController() = clientErrorController
    override fun getSessionStore() = sessionStore
    override fun getPreloadedVastData() = preloadedVastData
    override fun getAdEventTracker() = adEventTracker
    override fun getSessionManager() = sessionManager
    override fun getAdNavigator() = adNavigator
    override fun getConsentStatus() = consentStatus
    override fun getImageCacheManager() = imageCacheManager

    override fun getAdSessionController() = adSessionController

    override fun getAdUnitConfig() = adUnitConfig
    override fun getAdLoader() = adLoader

    override fun getAdDisplayer() = adDisplayer

    override fun getPlayerController() = playerController

    override fun getFileStorage() = fileStorage

    override fun getAdOrchestrator() = adOrchestrator

    override fun getAdConfigs() = adConfigs

    override fun getActivityState() = activityState

    // Accepts null, which clears the stored state.
    override fun setActivityState(activityState: OmSessionTag?) {
        this.activityState = activityState
    }

    // Each call returns a new ViewBinding, so no binding is shared between callers.
    override fun createUiComponents(
        activityResultListener: PresentationHost,
        uiComponents: UiComponents
    ): ActivityUiComponents = ViewBinding(activityResultListener, uiComponents)


    // Builds from the arguments only, not from this module's own imageCacheManager, platformData
    // or preloadedVastData. Each call returns a new factory.
    override fun createPresentationComponents(
        activityResultListener: PresentationHost,
        imageCacheManager: ImageCacheManagerIf,
        platformData: PlatformData,
        preloadedVastData: PreloadParameters,
        uiComponents: UiComponents,
        requiredInformation: List<RequiredInformation>
    ): PresentationComponents =
        RequiredInfoFactory(
            activityResultListener,
            imageCacheManager,
            platformData,
            preloadedVastData,
            uiComponents,
            requiredInformation
        )

    companion object {
        /** The default engine: a WebView from [webViewFactory] whose console goes to the engine. */
        fun engine(context: Context, webViewFactory: (Context) -> WebView) = WebViewResourceCloser(context).also { engine ->
            engine.webview = webViewFactory(engine.context)
            /**
             * These settings are applied once, when the default engine is built. JavaScript has to run
             * for the engine to be of any use.
             */
            val settings = engine.webview.settings
            settings.javaScriptEnabled = true
            /**
             * DOM storage lets scripts in the engine use localStorage and sessionStorage.
             */
            settings.domStorageEnabled = true
            /**
             * Pages loaded from file URLs get no universal cross-origin access.
             */
            settings.allowUniversalAccessFromFileURLs = false
            engine.webview.webChromeClient = ConsoleLogChromeClient(engine)
        }
    }
}
