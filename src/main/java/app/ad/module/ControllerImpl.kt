/*
 * Assembles and holds the shared object graph of the ad module. The primary constructor builds
 * each collaborator as a default argument, and because Kotlin evaluates defaults left to right,
 * each later default is wired from earlier ones. As a result, one network controller, platform
 * data, JS engine, error controller, coroutine scope and thread assert are shared across the
 * graph. The getters hand out those same instances for the module's lifetime, while the create
 * methods build a fresh ad session, UI binding or presentation component on each call. The
 * activity state tag is the only field that can change after construction.
 */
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
import app.cache.preload.CacheControllerIf
import app.cache.preload.MraidPreloadManager
import app.cache.preload.PreloadController
import app.consent.ConsentController
import app.consent.ConsentControllerIf
import app.initialization.InitializationController
import app.initialization.InitializationControllerIf
import app.initialization.UpdateControllerIf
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
 * A caller may replace any single collaborator by naming it. An override given for an early
 * parameter such as jsEngine, networkController or scope is then what every later default
 * receives, so one substitute reaches the whole graph without the other parameters being passed.
 */
class ControllerImpl(
    context: Context,
    distributorId: String,
    userId: String,
    scope: CoroutineScope = MainScope() + CoroutineName("HyprMXController"),
    threadAssert: ThreadAssert = DefaultThreadAssert(),
    networkController: NetworkController = HttpNetworkController(context),
    platformData: PlatformData = PlatformData(context, distributorId, userId, threadAssert = threadAssert),
    jsEngine: CloseableJSEngine = engine(context, ::WebView),
    errorCaptureController: ClientErrorControllerIf = ClientErrorController(
        platformData = platformData,
        jsEngine = jsEngine,
        networkController = networkController,
        threadAssert = threadAssert,
        scope = scope
    ).also {
        // The JS engine and the thread assertions report their errors through this controller
        (jsEngine as WebViewJSEngine).clientErrorController = it
        // Because of the cast above, the default error controller requires jsEngine to be a
        // WebViewJSEngine. Passing any other CloseableJSEngine without also passing
        // errorCaptureController throws ClassCastException here.
        threadAssert.setClientErrorController(it)
    },
    powerSaveModeListener: WebViewObserver = DefaultPowerSaveModeListener(
        context,
        context.getSystemService(Context.POWER_SERVICE) as PowerManager,
        scope
    ),
    cacheController: CacheControllerIf = CacheController(errorCaptureController,context,networkController,
        scope = scope, threadAssert = threadAssert),
    preloadedVastData: PreloadParameters = CacheParameterCollector(cacheController),
    initializationController: InitializationControllerIf = InitializationController(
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
    consentController: ConsentControllerIf = ConsentController(jsEngine, consentStatus, scope),
    storageHelper: StorageHelper = DefaultStorageHelper(context),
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
    updateController: UpdateControllerIf =
        UpdateController(networkController, storageHelper, errorCaptureController),
    viewState: OmSessionTag? = null,
    storePictureManager: PictureStoreContract = PictureStoreContract.create(networkController, context)
) : ApplicationModule {

    /** The module a caller starts the SDK with: every collaborator takes its default. */
    constructor(context: Context, distributorId: String, userId: String, consentStatus: ConsentStatus) :
        this(context, distributorId, userId, threadAssert = DefaultThreadAssert(), consentStatus = consentStatus)

    // Constructor parameters are copied into private vals so the getters below return exactly the
    // instances built or supplied at construction.
    private val context: Context = context

    private val distributorIdStore: String = distributorId
    private val userIdStore: String = userId

    // By default this is a MainScope, with the main dispatcher and a supervisor job, named for the
    // controller. The default error, cache, initialization, preference, consent, parameter and
    // preload controllers and the power-save listener are all given this same scope.
    private val coroutineScope: CoroutineScope = scope
    private val threadAssert: ThreadAssert = threadAssert

    private val networkController: NetworkController = networkController
    private val platformData: PlatformData = platformData
    // Unless overridden, this is the WebViewJSEngine from engine(context, ::WebView). The default
    // initialization, preference, consent, local storage, event, placement, parameter and preload
    // controllers all receive it.
    private val jsEngine: CloseableJSEngine = jsEngine
    // Stored from the errorCaptureController parameter. By default it is the same instance the JS
    // engine and thread assert were pointed at during construction.
    private val clientErrorController: ClientErrorControllerIf = errorCaptureController

    private val cacheController: CacheControllerIf = cacheController
    // By default this is a CacheParameterCollector over the cache controller. The same object goes
    // into the placement controller's composite parameters and into the parameter controller.
    private val preloadedVastData: PreloadParameters = preloadedVastData
    private val initializationController: InitializationControllerIf = initializationController
    // The default manager's composite parameters contain only platform data. Its preloaded ads are
    // exposed through the PreloadedAdsParameterCollector that the placement and parameter
    // controllers receive.
    private val mraidController: MraidPreloadManager = mraidController
    private val preferenceController: PreferenceController = preferenceController
    // Kept as given at construction, CONSENT_STATUS_UNKNOWN by default. This field never changes
    // afterwards, even though the same value seeds the default ConsentController.
    private val consentStatus: ConsentStatus = consentStatus
    private val consentController: ConsentControllerIf = consentController
    private val storageHelper: StorageHelper = storageHelper
    private val eventController: EventController = eventController
    private val placementController: PlacementController = placementController
    private val imageCacheManager: ImageCacheManagerIf = imageCacheManager
    private val preloadController: PreloadController = preloadController
    private val powerSaveModeListener: WebViewObserver = powerSaveModeListener
    private val updateController: UpdateControllerIf = updateController
    // Exposed through getFileStorage. By default it is built by PictureStoreContract.create from
    // the network controller and context.
    private val fileStorage: PictureStoreContract = storePictureManager
    // The only var in the module: it is null unless viewState is passed, and it is replaced
    // through setActivityState.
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

    // Return the ids passed to the constructor unchanged; they also seeded the default platform
    // data and event controller.
    override fun getDistributorId(): String = distributorIdStore
    override fun getUserId(): String = userIdStore

    // Each getter returns the stored instance, so every caller and ad session reading from this
    // module shares the same collaborator.
    override fun getContext() = context
    override fun getCoroutineScope() = coroutineScope
    override fun getThreadAssert() = threadAssert
    override fun getNetworkController() = networkController
    override fun getPlatformData() = platformData
    override fun getJsEngine() = jsEngine
    override fun getClientErrorController() = clientErrorController
    override fun getCacheController() = cacheController
    override fun getPreloadedVastData() = preloadedVastData
    override fun getInitializationController() = initializationController
    override fun getMraidController() = mraidController
    override fun getPreferenceController() = preferenceController
    // Returns the status fixed at construction, not a value read from consentController.
    override fun getConsentStatus() = consentStatus
    override fun getImageCacheManager() = imageCacheManager

    override fun getPreloadController() = preloadController

    override fun getConsentController() = consentController
    override fun getPowerSaveModeListener() = powerSaveModeListener

    override fun getPlacementController() = placementController

    override fun getUpdateController() = updateController

    override fun getFileStorage() = fileStorage

    override fun getEventController() = eventController

    override fun getStorageHelper() = storageHelper

    override fun getActivityState() = activityState

    // Overwrites without checks; passing null clears the tag, after which getActivityState returns
    // null.
    override fun setActivityState(activityState: OmSessionTag?) {
        this.activityState = activityState
    }

    // Builds a new ViewBinding per call; nothing is cached on the module.
    override fun createUiComponents(
        activityResultListener: PresentationHost,
        uiComponents: UiComponents
    ): ActivityUiComponents = ViewBinding(activityResultListener, uiComponents)


    // Uses only its arguments, not this module's fields, so a caller can pass image cache,
    // platform data or VAST data instances other than those the getters return. A new
    // RequiredInfoFactory is built per call.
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

    // Holds the default engine factory called by the primary constructor's jsEngine parameter. The
    // WebView is taken from a function, so a subclass or stub can be created instead of ::WebView.
    companion object {
        /** The default engine: a WebView from [webViewFactory] whose console goes to the engine. */
        fun engine(context: Context, webViewFactory: (Context) -> WebView) = WebViewJSEngine(context).also { engine ->
            engine.webview = webViewFactory(engine.context)
            // The settings below turn on JavaScript and DOM storage, which localStorage needs.
            // They also keep scripts loaded from file URLs from reading content of any origin.
            val settings = engine.webview.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowUniversalAccessFromFileURLs = false
            // Replaces the WebView's chrome client, so any client set by webViewFactory is
            // overwritten; the new client holds a reference to the engine.
            engine.webview.webChromeClient = ConsoleLogChromeClient(engine)
        }
    }
}
