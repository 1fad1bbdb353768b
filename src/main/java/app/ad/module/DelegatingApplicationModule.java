package app.ad.module;

import app.activity.ActivityUiComponents;
import app.activity.AdSession;
import app.activity.AdTimer;
import app.activity.DefaultPageReadyTimer;
import app.activity.PresentationComponents;
import app.activity.ScriptRunner;
import app.ad.listener.DefaultNetworkMonitor;
import app.ad.listener.LegacyNetworkMonitor;
import app.ad.listener.OmEventListener;
import app.ad.om.OmSessionTag;
import app.analytics.events.AdProgressTracking;
import app.analytics.events.EventController;
import api.data.Ad;
import api.data.RequiredInformation;
import api.data.UiComponents;
import app.cache.preload.CacheController2;
import app.cache.preload.MraidPreloadManager;
import app.cache.preload.PreloadController;
import app.consent.ConsentController2;
import app.initialization.InitializationController2;
import app.initialization.InitializationScope;
import app.media.DefaultInternetConnectionDialog;
import app.media.ImageCacheManager2;
import app.media.InternetConnectionDialog;
import app.media.MraidBridge;
import app.media.PictureStoreContract;
import app.parameters.PlatformData;
import app.parameters.PreloadParameters;
import app.placement.callbacks.PlacementController;
import app.presentation.bridge.PresentationHost;
import app.tracking.TrampolineEvent;
import app.tracking.progress.DefaultTrackerFactory;
import app.tracking.progress.PlaybackTracker;
import app.tracking.progress.TrackerFactory;
import app.tracking.progress.VideoProgressTracker;
import app.webstorage.PreferenceController;
import app.webview.lifecycle.WebViewObserver;

import android.content.Context;
import android.os.Build;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.network.NetworkController;

import g.k2.v.f0;

import kotlinx.coroutines.CoroutineScope;
import h.b.r1;
import kotlinx.coroutines.channels.ReceiveChannel;

import java.util.List;

/**
 * Application module that holds ad-specific dependencies and delegates the shared ones to a wrapped module.
 */
@r1
public final class DelegatingApplicationModule implements ExtendedApplicationModule, ApplicationModule {
    /**
     * This is the source of every shared dependency. Each getter without its own field here
     * forwards to this module, so those getters return its objects, not copies made here.
     */
    public final ApplicationModule applicationModule;
    @j.b.a.d_2
    public final Ad ad;
    @j.b.a.d_2
    public final PresentationHost activityResultListener;
    /**
     * May be null. Unlike the other object arguments, it is stored without an f0.q call.
     */
    @j.b.a.e_2
    public final String placementId;
    public final long expiryTime;
    @j.b.a.d_2
    public final String catalogFrameParams;
    @j.b.a.d_2
    public final TrackerFactory pageTimeRecorder;
    @j.b.a.d_2
    public final ReceiveChannel<TrampolineEvent> trampolineChannel;
    @j.b.a.d_2
    public final AdProgressTracking adProgressTracking;
    /**
     * Fields from here through videoTrackingDelegate each have a default. A defaulted one is built
     * with new in the constructor, so each instance of this class gets its own object rather than
     * a shared one.
     */
    @j.b.a.d_2
    public final ScriptRunner webviewClient;
    @j.b.a.d_2
    public final MraidBridge mraidJSInterface;
    @j.b.a.d_2
    public final AdTimer pageReadyTimer;
    @j.b.a.d_2
    public final InternetConnectionDialog internetConnectionDialog;
    @j.b.a.d_2
    public final OmEventListener networkConnectionMonitor;
    @j.b.a.d_2
    public final PlaybackTracker videoTrackingDelegate;
    /**
     * Builds the ad's web view controller; ViewControllerFactory unless given.
     */
    @j.b.a.d_2
    public final kotlin.jvm.functions.Function4 defaultWebViewFactory;

    /**
     * Getters backed by a field return the per-ad value given to, or defaulted in, the
     * constructor. All others return what the wrapped module returns.
     */
    @j.b.a.d_2
    @Override
    public String getCatalogFrameParams() {
        return catalogFrameParams;
    }

    @j.b.a.d_2
    @Override
    public PreloadController getAdSessionController() {
        return applicationModule.getAdSessionController();
    }

    @j.b.a.d_2
    @Override
    public ConsentController2 getAdUnitConfig() {
        return applicationModule.getAdUnitConfig();
    }

    @j.b.a.d_2
    @Override
    public WebViewObserver getAdLoader() {
        return applicationModule.getAdLoader();
    }

    @j.b.a.d_2
    @Override
    public PlacementController getAdDisplayer() {
        return applicationModule.getAdDisplayer();
    }

    @j.b.a.d_2
    @Override
    public InitializationScope getPlayerController() {
        return applicationModule.getPlayerController();
    }

    @j.b.a.d_2
    @Override
    public ScriptRunner getWebviewClient() {
        return webviewClient;
    }

    @j.b.a.d_2
    @Override
    public ConsentStatus getConsentStatus() {
        return applicationModule.getConsentStatus();
    }

    @j.b.a.d_2
    @Override
    public Ad getAd() {
        return ad;
    }

    @j.b.a.d_2
    @Override
    public PictureStoreContract getFileStorage() {
        return applicationModule.getFileStorage();
    }

    @j.b.a.d_2
    @Override
    public InitializationController2 getAdEventTracker() {
        return applicationModule.getAdEventTracker();
    }

    @j.b.a.d_2
    @Override
    public MraidPreloadManager getSessionManager() {
        return applicationModule.getSessionManager();
    }

    @j.b.a.d_2
    @Override
    public CoroutineScope getCoroutineScope() {
        return applicationModule.getCoroutineScope();
    }

    /**
     * May be null. setActivityState writes to the same wrapped module this reads from.
     */
    @j.b.a.e_2
    @Override
    public OmSessionTag getActivityState() {
        return applicationModule.getActivityState();
    }

    /**
     * The applicationModule argument is passed on as given, not replaced with this, so the caller
     * chooses which module the session is built on.
     */
    @j.b.a.d_2
    @Override
    public AdSession createAdSession(@j.b.a.d_2 ApplicationModule applicationModule, @j.b.a.d_2 Ad ad, @j.b.a.d_2 PresentationHost activityResultListener, @j.b.a.e_2 String placementId, long expiryTime, @j.b.a.d_2 String catalogFrameParams, @j.b.a.d_2 ReceiveChannel<? extends TrampolineEvent> trampolineChannel, @j.b.a.d_2 AdProgressTracking adProgressTracking) {
        f0.q(applicationModule, "applicationModule");
        f0.q(ad, "ad");
        f0.q(activityResultListener, "activityResultListener");
        f0.q(catalogFrameParams, "catalogFrameParams");
        f0.q(trampolineChannel, "trampolineChannel");
        f0.q(adProgressTracking, "adProgressTracking");
        return this.applicationModule.createAdSession(applicationModule, ad, activityResultListener, placementId, expiryTime, catalogFrameParams, trampolineChannel, adProgressTracking);
    }

    /**
     * Does nothing beyond the f0.q calls; the wrapped module builds the components.
     */
    @j.b.a.d_2
    @Override
    public ActivityUiComponents createUiComponents(@j.b.a.d_2 PresentationHost activityResultListener, @j.b.a.d_2 UiComponents uiComponents) {
        f0.q(activityResultListener, "activityResultListener");
        f0.q(uiComponents, "uiComponents");
        return this.applicationModule.createUiComponents(activityResultListener, uiComponents);
    }

    @j.b.a.d_2
    @Override
    public PresentationComponents createPresentationComponents(@j.b.a.d_2 PresentationHost activityResultListener, @j.b.a.d_2 ImageCacheManager2 imageCacheManager, @j.b.a.d_2 PlatformData platformData, @j.b.a.d_2 PreloadParameters preloadedVastData, @j.b.a.d_2 UiComponents uiComponents, @j.b.a.d_2 List<? extends RequiredInformation> requiredInformation) {
        f0.q(activityResultListener, "activityResultListener");
        f0.q(imageCacheManager, "imageCacheManager");
        f0.q(platformData, "platformData");
        f0.q(preloadedVastData, "preloadedVastData");
        f0.q(uiComponents, "uiComponents");
        f0.q(requiredInformation, "requiredInformation");
        return this.applicationModule.createPresentationComponents(activityResultListener, imageCacheManager, platformData, preloadedVastData, uiComponents, requiredInformation);
    }

    /**
     * Writes straight to the wrapped module. This class keeps no field for it, so getActivityState
     * reads back whatever that module holds. Null is accepted.
     */
    @Override
    public void setActivityState(@j.b.a.e_2 OmSessionTag activityState) {
        applicationModule.setActivityState(activityState);
    }

    @j.b.a.d_2
    @Override
    public AdTimer getPageReadyTimer() {
        return pageReadyTimer;
    }

    @j.b.a.d_2
    @Override
    public ImageCacheManager2 getImageCacheManager() {
        return applicationModule.getImageCacheManager();
    }

    @j.b.a.d_2
    @Override
    public AdProgressTracking getAdProgressTracking() {
        return adProgressTracking;
    }

    @j.b.a.d_2
    @Override
    public OmEventListener getNetworkConnectionMonitor() {
        return networkConnectionMonitor;
    }

    @j.b.a.d_2
    @Override
    public PlaybackTracker getVideoTrackingDelegate() {
        return videoTrackingDelegate;
    }

    @j.b.a.d_2
    @Override
    public String getDistributorId() {
        return applicationModule.getDistributorId();
    }

    @j.b.a.d_2
    @Override
    public Context getContext() {
        return applicationModule.getContext();
    }

    @j.b.a.d_2
    @Override
    public ResourceCloser getResourceCloser() {
        return applicationModule.getResourceCloser();
    }

    @j.b.a.d_2
    @Override
    public NetworkController getNetworkController() {
        return applicationModule.getNetworkController();
    }

    @j.b.a.d_2
    @Override
    public PresentationHost getActivityResultListener() {
        return activityResultListener;
    }

    @j.b.a.d_2
    @Override
    public StorageHelper getAdConfigs() {
        return applicationModule.getAdConfigs();
    }

    @j.b.a.d_2
    @Override
    public MraidBridge getMraidJSInterface() {
        return mraidJSInterface;
    }

    @Override
    public long getExpiryTime() {
        return expiryTime;
    }

    @j.b.a.d_2
    @Override
    public PlatformData getPlatformData() {
        return applicationModule.getPlatformData();
    }

    @j.b.a.d_2
    @Override
    public ReceiveChannel<TrampolineEvent> getTrampolineChannel() {
        return trampolineChannel;
    }

    @j.b.a.d_2
    @Override
    public ClientErrorControllerIf getClientErrorController() {
        return applicationModule.getClientErrorController();
    }

    @j.b.a.d_2
    @Override
    public ThreadAssert getThreadAssert() {
        return applicationModule.getThreadAssert();
    }

    @j.b.a.d_2
    @Override
    public PreferenceController getAdNavigator() {
        return applicationModule.getAdNavigator();
    }

    @j.b.a.d_2
    @Override
    public PreloadParameters getPreloadedVastData() {
        return applicationModule.getPreloadedVastData();
    }

    @j.b.a.d_2
    @Override
    public InternetConnectionDialog getInternetConnectionDialog() {
        return internetConnectionDialog;
    }

    @j.b.a.d_2
    @Override
    public TrackerFactory getPageTimeRecorder() {
        return pageTimeRecorder;
    }

    @j.b.a.d_2
    @Override
    public CacheController2 getSessionStore() {
        return applicationModule.getSessionStore();
    }

    @j.b.a.d_2
    @Override
    public EventController getAdOrchestrator() {
        return applicationModule.getAdOrchestrator();
    }

    @j.b.a.e_2
    @Override
    public String getPlacementId() {
        return placementId;
    }

    @j.b.a.d_2
    @Override
    public String getUserId() {
        return applicationModule.getUserId();
    }

    // Each set bit in i replaces the matching argument with its default value.
    public DelegatingApplicationModule(ApplicationModule applicationModule, Ad ad, PresentationHost activityResultListener, String placementId, long expiryTime, String catalogFrameParams, TrackerFactory pageTimeRecorder, ReceiveChannel trampolineChannel, AdProgressTracking adProgressTracking, ScriptRunner webviewClient, MraidBridge mraidJSInterface, AdTimer pageReadyTimer, InternetConnectionDialog internetConnectionDialog, OmEventListener networkConnectionMonitor, PlaybackTracker videoTrackingDelegate, kotlin.jvm.functions.Function4 defaultWebViewFactory, int i) {
        // Bit n selects argument n, counting from zero. For example, 64 is 1 << 6, the seventh
        // argument, pageTimeRecorder. Passing i = 64 | 512 = 576 defaults both pageTimeRecorder
        // and webviewClient. Only bits 6 and 9 through 15 are read, so the other arguments have no
        // default and must be passed in.
        if ((i & 64) != 0) {
            // The default is built around the wrapped module's EventController, the same one
            // getAdOrchestrator returns.
            pageTimeRecorder = new DefaultTrackerFactory(applicationModule.getAdOrchestrator());
        }
        if ((i & 512) != 0) {
            webviewClient = new ScriptRunner();
        }
        if ((i & 1024) != 0) {
            mraidJSInterface = new MraidBridge();
        }
        if ((i & 2048) != 0) {
            // The timer is given the wrapped module's coroutine scope, not a scope of its own.
            CoroutineScope scope = applicationModule.getCoroutineScope();
            f0.q(scope, "scope");
            pageReadyTimer = new DefaultPageReadyTimer(scope);
        }
        if ((i & 4096) != 0) {
            internetConnectionDialog = new DefaultInternetConnectionDialog();
        }
        if ((i & 8192) != 0) {
            Context context = applicationModule.getContext();
            f0.q(context, "context");
            // The monitor class is chosen once, at construction, from the running device's SDK
            // level. Below 24 it is LegacyNetworkMonitor; 24 and up it is DefaultNetworkMonitor.
            // Both receive the wrapped module's context.
            networkConnectionMonitor = Build.VERSION.SDK_INT < 24 ? new LegacyNetworkMonitor(context) : new DefaultNetworkMonitor(context);
        }
        if ((i & 16384) != 0) {
            videoTrackingDelegate = new VideoProgressTracker();
        }
        if ((i & 32768) != 0) {
            defaultWebViewFactory = ViewControllerFactory.INSTANCE;
        }
        // These calls come after the defaults are filled in. A defaulted argument is therefore
        // passed to f0.q as its built object, not the null the caller left in its place.
        // placementId has no call, and expiryTime is a primitive.
        f0.q(applicationModule, "applicationModule");
        f0.q(ad, "ad");
        f0.q(activityResultListener, "activityResultListener");
        f0.q(catalogFrameParams, "catalogFrameParams");
        f0.q(pageTimeRecorder, "pageTimeRecorder");
        f0.q(trampolineChannel, "trampolineChannel");
        f0.q(adProgressTracking, "adProgressTracking");
        f0.q(webviewClient, "webviewClient");
        f0.q(mraidJSInterface, "mraidJSInterface");
        f0.q(pageReadyTimer, "pageReadyTimer");
        f0.q(internetConnectionDialog, "internetConnectionDialog");
        f0.q(networkConnectionMonitor, "networkConnectionMonitor");
        f0.q(videoTrackingDelegate, "videoTrackingDelegate");
        f0.q(defaultWebViewFactory, "createSdkWebViewWithClosableNavBar");
        this.applicationModule = applicationModule;
        this.ad = ad;
        this.activityResultListener = activityResultListener;
        this.placementId = placementId;
        this.expiryTime = expiryTime;
        this.catalogFrameParams = catalogFrameParams;
        this.pageTimeRecorder = pageTimeRecorder;
        this.trampolineChannel = trampolineChannel;
        this.adProgressTracking = adProgressTracking;
        this.webviewClient = webviewClient;
        this.mraidJSInterface = mraidJSInterface;
        this.pageReadyTimer = pageReadyTimer;
        this.internetConnectionDialog = internetConnectionDialog;
        this.networkConnectionMonitor = networkConnectionMonitor;
        this.videoTrackingDelegate = videoTrackingDelegate;
        this.defaultWebViewFactory = defaultWebViewFactory;
    }

    /**
     * The per-ad values a module is created with; the others take their defaults.
     */
    public DelegatingApplicationModule(ApplicationModule applicationModule, Ad ad, PresentationHost activityResultListener, String placementId, long expiryTime, String catalogFrameParams, ReceiveChannel trampolineChannel, AdProgressTracking adProgressTracking) {
        this(applicationModule, ad, activityResultListener, placementId, expiryTime, catalogFrameParams, null, trampolineChannel, adProgressTracking, null, null, null, null, null, null, null, 65088);
    }
}
