/*
 * Wraps a shared application module and adds the state of one ad. Every ApplicationModule getter,
 * and each of its three create methods, is forwarded to the wrapped module, the create methods
 * after null checks on their arguments. The ExtendedApplicationModule getters return fields fixed
 * at construction. The full constructor fills chosen arguments with defaults picked by a bit mask,
 * some built from the wrapped module's coroutine scope, context or event controller, and the short
 * constructor sets every such bit. All fields are final, and setActivityState writes through to
 * the wrapped module rather than to this object.
 */
package app.ad.module;

import app.activity.ActivityUiComponents;
import app.activity.AdSession;
import app.activity.AdTimer;
import app.activity.DefaultPageReadyTimer;
import app.activity.PresentationComponents;
import app.activity.ScriptRunner;
import app.ad.listener.DefaultNetworkMonitor;
import app.ad.listener.LegacyNetworkMonitor;
import app.ad.listener.NetworkConnectionMonitor;
import app.ad.om.OmSessionTag;
import app.analytics.events.AdProgressTracking;
import app.analytics.events.EventController;
import api.data.Ad;
import api.data.RequiredInformation;
import api.data.UiComponents;
import app.cache.preload.CacheControllerIf;
import app.cache.preload.MraidPreloadManager;
import app.cache.preload.PreloadController;
import app.consent.ConsentControllerIf;
import app.initialization.InitializationControllerIf;
import app.initialization.UpdateControllerIf;
import app.media.DefaultInternetConnectionDialog;
import app.media.ImageCacheManagerIf;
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

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ObsoleteCoroutinesApi;
import kotlinx.coroutines.channels.ReceiveChannel;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Application module that holds ad-specific dependencies and delegates the shared ones to a wrapped module.
 */
@ObsoleteCoroutinesApi
public final class DelegatingApplicationModule implements ExtendedApplicationModule, ApplicationModule {
    /**
     * The shared module that answers every ApplicationModule getter and create call, so several
     * per-ad wrappers around one instance all read from the same source.
     */
    public final ApplicationModule applicationModule;
    @NotNull
    public final Ad ad;
    @NotNull
    public final PresentationHost activityResultListener;
    /**
     * May be null. Unlike the other object arguments, it is stored without a null check.
     */
    @Nullable
    public final String placementId;
    /**
     * Stored as given and only returned by getExpiryTime; nothing in this class compares it with a
     * clock.
     */
    public final long expiryTime;
    @NotNull
    public final String catalogFrameParams;
    @NotNull
    public final TrackerFactory trackerFactory;
    /**
     * Typed as TrampolineEvent here although the constructor takes a raw ReceiveChannel, so the
     * element type is not checked when the channel is stored.
     */
    @NotNull
    public final ReceiveChannel<TrampolineEvent> trampolineChannel;
    @NotNull
    public final AdProgressTracking adProgressTracking;
    /**
     * Under bit 9 a new ScriptRunner is made per construction, so two modules built with that
     * default never hold the same one.
     */
    @NotNull
    public final ScriptRunner webviewClient;
    /**
     * Like webviewClient, bit 10 gives each construction its own MraidBridge.
     */
    @NotNull
    public final MraidBridge mraidJSInterface;
    /**
     * Under bit 11 the timer is built with the wrapped module's coroutine scope rather than a
     * scope of its own.
     */
    @NotNull
    public final AdTimer pageReadyTimer;
    @NotNull
    public final InternetConnectionDialog internetConnectionDialog;
    /**
     * Under bit 13 this is chosen by the device's API level and built from the wrapped module's
     * context.
     */
    @NotNull
    public final NetworkConnectionMonitor networkConnectionMonitor;
    /**
     * Under bit 14 a new VideoProgressTracker per construction.
     */
    @NotNull
    public final PlaybackTracker videoTrackingDelegate;
    /**
     * Builds the ad's web view controller; ViewControllerFactory unless given.
     */
    @NotNull
    public final kotlin.jvm.functions.Function4 defaultWebViewFactory;

    @NotNull
    @Override
    public String getCatalogFrameParams() {
        // Returned as given; the constructor only checks it for null and does not parse it.
        return catalogFrameParams;
    }

    @NotNull
    @Override
    public PreloadController getPreloadController() {
        // Forwarded on every call rather than cached, so it returns whatever the wrapped module
        // returns at that moment. The same holds for each shared getter below.
        return applicationModule.getPreloadController();
    }

    @NotNull
    @Override
    public ConsentControllerIf getConsentController() {
        return applicationModule.getConsentController();
    }

    @NotNull
    @Override
    public WebViewObserver getPowerSaveModeListener() {
        return applicationModule.getPowerSaveModeListener();
    }

    @NotNull
    @Override
    public PlacementController getPlacementController() {
        return applicationModule.getPlacementController();
    }

    @NotNull
    @Override
    public UpdateControllerIf getUpdateController() {
        return applicationModule.getUpdateController();
    }

    @NotNull
    @Override
    public ScriptRunner getWebviewClient() {
        // Held by this wrapper, not the wrapped module, so it is tied to this ad's module alone.
        return webviewClient;
    }

    @NotNull
    @Override
    public ConsentStatus getConsentStatus() {
        return applicationModule.getConsentStatus();
    }

    @NotNull
    @Override
    public Ad getAd() {
        return ad;
    }

    @NotNull
    @Override
    public PictureStoreContract getFileStorage() {
        return applicationModule.getFileStorage();
    }

    @NotNull
    @Override
    public InitializationControllerIf getInitializationController() {
        return applicationModule.getInitializationController();
    }

    @NotNull
    @Override
    public MraidPreloadManager getMraidController() {
        return applicationModule.getMraidController();
    }

    @NotNull
    @Override
    public CoroutineScope getCoroutineScope() {
        return applicationModule.getCoroutineScope();
    }

    @Nullable
    @Override
    public OmSessionTag getActivityState() {
        // Read from the wrapped module, the same place setActivityState writes, so the value is
        // shared with anything else holding that module.
        return applicationModule.getActivityState();
    }

    @NotNull
    @Override
    public AdSession createAdSession(@NotNull ApplicationModule applicationModule, @NotNull Ad ad, @NotNull PresentationHost activityResultListener, @Nullable String placementId, long expiryTime, @NotNull String catalogFrameParams, @NotNull ReceiveChannel<? extends TrampolineEvent> trampolineChannel, @NotNull AdProgressTracking adProgressTracking) {
        // placementId gets no check because it may be null, and expiryTime is a primitive. The
        // other six arguments must be non-null or this throws before the call is forwarded.
        Intrinsics.checkParameterIsNotNull(applicationModule, "applicationModule");
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        Intrinsics.checkParameterIsNotNull(activityResultListener, "activityResultListener");
        Intrinsics.checkParameterIsNotNull(catalogFrameParams, "catalogFrameParams");
        Intrinsics.checkParameterIsNotNull(trampolineChannel, "trampolineChannel");
        Intrinsics.checkParameterIsNotNull(adProgressTracking, "adProgressTracking");
        // The applicationModule argument, not this wrapper's own field, is what gets passed on;
        // the field is only the receiver. To have this wrapper passed to the session, the caller
        // must give it as the argument.
        return this.applicationModule.createAdSession(applicationModule, ad, activityResultListener, placementId, expiryTime, catalogFrameParams, trampolineChannel, adProgressTracking);
    }

    /**
     * Does nothing beyond the null checks; the wrapped module builds the components.
     */
    @NotNull
    @Override
    public ActivityUiComponents createUiComponents(@NotNull PresentationHost activityResultListener, @NotNull UiComponents uiComponents) {
        Intrinsics.checkParameterIsNotNull(activityResultListener, "activityResultListener");
        Intrinsics.checkParameterIsNotNull(uiComponents, "uiComponents");
        return this.applicationModule.createUiComponents(activityResultListener, uiComponents);
    }

    @NotNull
    @Override
    public PresentationComponents createPresentationComponents(@NotNull PresentationHost activityResultListener, @NotNull ImageCacheManagerIf imageCacheManager, @NotNull PlatformData platformData, @NotNull PreloadParameters preloadedVastData, @NotNull UiComponents uiComponents, @NotNull List<? extends RequiredInformation> requiredInformation) {
        // The image cache, platform data and preloaded data come from the caller, not from this
        // module's own getters for them.
        Intrinsics.checkParameterIsNotNull(activityResultListener, "activityResultListener");
        Intrinsics.checkParameterIsNotNull(imageCacheManager, "imageCacheManager");
        Intrinsics.checkParameterIsNotNull(platformData, "platformData");
        Intrinsics.checkParameterIsNotNull(preloadedVastData, "preloadedVastData");
        Intrinsics.checkParameterIsNotNull(uiComponents, "uiComponents");
        Intrinsics.checkParameterIsNotNull(requiredInformation, "requiredInformation");
        return this.applicationModule.createPresentationComponents(activityResultListener, imageCacheManager, platformData, preloadedVastData, uiComponents, requiredInformation);
    }

    @Override
    public void setActivityState(@Nullable OmSessionTag activityState) {
        // Nothing is stored in this object; the tag goes to the wrapped module, which
        // getActivityState also reads.
        applicationModule.setActivityState(activityState);
    }

    @NotNull
    @Override
    public AdTimer getPageReadyTimer() {
        // Either the caller's timer or, under bit 11, one built on the wrapped module's scope at
        // construction.
        return pageReadyTimer;
    }

    @NotNull
    @Override
    public ImageCacheManagerIf getImageCacheManager() {
        return applicationModule.getImageCacheManager();
    }

    @NotNull
    @Override
    public AdProgressTracking getAdProgressTracking() {
        return adProgressTracking;
    }

    @NotNull
    @Override
    public NetworkConnectionMonitor getNetworkConnectionMonitor() {
        // Built once at construction; the API-level choice under bit 13 is not revisited on later
        // calls.
        return networkConnectionMonitor;
    }

    @NotNull
    @Override
    public PlaybackTracker getVideoTrackingDelegate() {
        return videoTrackingDelegate;
    }

    @NotNull
    @Override
    public String getDistributorId() {
        return applicationModule.getDistributorId();
    }

    @NotNull
    @Override
    public Context getContext() {
        // The same call feeds the bit 13 network monitor at construction.
        return applicationModule.getContext();
    }

    @NotNull
    @Override
    public CloseableJSEngine getJsEngine() {
        return applicationModule.getJsEngine();
    }

    @NotNull
    @Override
    public NetworkController getNetworkController() {
        return applicationModule.getNetworkController();
    }

    @NotNull
    @Override
    public PresentationHost getActivityResultListener() {
        return activityResultListener;
    }

    @NotNull
    @Override
    public StorageHelper getStorageHelper() {
        return applicationModule.getStorageHelper();
    }

    @NotNull
    @Override
    public MraidBridge getMraidJSInterface() {
        return mraidJSInterface;
    }

    @Override
    public long getExpiryTime() {
        // Bit 4 is never read, so this is always the caller's own value; there is no default for
        // it.
        return expiryTime;
    }

    @NotNull
    @Override
    public PlatformData getPlatformData() {
        return applicationModule.getPlatformData();
    }

    @NotNull
    @Override
    public ReceiveChannel<TrampolineEvent> getTrampolineChannel() {
        // Returns the channel itself, so anything received through it here is an element no other
        // holder of the channel will get.
        return trampolineChannel;
    }

    @NotNull
    @Override
    public ClientErrorControllerIf getClientErrorController() {
        return applicationModule.getClientErrorController();
    }

    @NotNull
    @Override
    public ThreadAssert getThreadAssert() {
        return applicationModule.getThreadAssert();
    }

    @NotNull
    @Override
    public PreferenceController getPreferenceController() {
        return applicationModule.getPreferenceController();
    }

    @NotNull
    @Override
    public PreloadParameters getPreloadedVastData() {
        return applicationModule.getPreloadedVastData();
    }

    @NotNull
    @Override
    public InternetConnectionDialog getInternetConnectionDialog() {
        return internetConnectionDialog;
    }

    @NotNull
    @Override
    public TrackerFactory getTrackerFactory() {
        // Under bit 6 this factory was built from the wrapped module's EventController at
        // construction.
        return trackerFactory;
    }

    @NotNull
    @Override
    public CacheControllerIf getCacheController() {
        return applicationModule.getCacheController();
    }

    @NotNull
    @Override
    public EventController getEventController() {
        // The bit 6 default tracker factory was built from this same call on the wrapped module
        // during construction.
        return applicationModule.getEventController();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        // May return null, because the constructor stores placementId without a check.
        return placementId;
    }

    @NotNull
    @Override
    public String getUserId() {
        return applicationModule.getUserId();
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public DelegatingApplicationModule(ApplicationModule applicationModule, Ad ad, PresentationHost activityResultListener, String placementId, long expiryTime, String catalogFrameParams, TrackerFactory trackerFactory, ReceiveChannel trampolineChannel, AdProgressTracking adProgressTracking, ScriptRunner webviewClient, MraidBridge mraidJSInterface, AdTimer pageReadyTimer, InternetConnectionDialog internetConnectionDialog, NetworkConnectionMonitor networkConnectionMonitor, PlaybackTracker videoTrackingDelegate, kotlin.jvm.functions.Function4 defaultWebViewFactory, int defaultsMask) {
        // Bit n selects argument n, counting from zero. For example, 64 is 1 << 6, the seventh
        // argument, trackerFactory. Passing defaultsMask = 64 | 512 = 576 defaults both trackerFactory
        // and webviewClient. Only bits 6 and 9 through 15 are read, so the other arguments have no
        // default and must be passed in.
        if ((defaultsMask & 64) != 0) {
            // The default is built around the wrapped module's EventController, the same one
            // getEventController returns.
            trackerFactory = new DefaultTrackerFactory(applicationModule.getEventController());
        }
        // 512 is 1 << 9, so the ScriptRunner is made only when bit 9 is set, else the caller's
        // webviewClient is kept.
        if ((defaultsMask & 512) != 0) {
            webviewClient = new ScriptRunner();
        }
        // 1024 is 1 << 10, argument ten, mraidJSInterface.
        if ((defaultsMask & 1024) != 0) {
            mraidJSInterface = new MraidBridge();
        }
        // 2048 is 1 << 11, pageReadyTimer.
        if ((defaultsMask & 2048) != 0) {
            // This reads the wrapped module before it is null-checked below, so a null
            // applicationModule throws here when bit 11 is set; a null scope throws on the next
            // line before any timer is made.
            CoroutineScope scope = applicationModule.getCoroutineScope();
            Intrinsics.checkParameterIsNotNull(scope, "scope");
            pageReadyTimer = new DefaultPageReadyTimer(scope);
        }
        // 4096 is 1 << 12, internetConnectionDialog.
        if ((defaultsMask & 4096) != 0) {
            internetConnectionDialog = new DefaultInternetConnectionDialog();
        }
        // 8192 is 1 << 13, networkConnectionMonitor.
        if ((defaultsMask & 8192) != 0) {
            Context context = applicationModule.getContext();
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Build.VERSION_CODES.N is API 24. A device on API 23 gets a LegacyNetworkMonitor, and
            // one on API 24 or higher gets a DefaultNetworkMonitor, both built from the same
            // context.
            networkConnectionMonitor = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? new LegacyNetworkMonitor(context) : new DefaultNetworkMonitor(context);
        }
        // 16384 is 1 << 14, videoTrackingDelegate.
        if ((defaultsMask & 16384) != 0) {
            videoTrackingDelegate = new VideoProgressTracker();
        }
        // 32768 is 1 << 15, the factory function.
        if ((defaultsMask & 32768) != 0) {
            // Unlike the other defaults, this is one shared INSTANCE, so every module built with
            // bit 15 holds the same factory object.
            defaultWebViewFactory = ViewControllerFactory.INSTANCE;
        }
        // These calls come after the defaults are filled in. A defaulted argument is therefore
        // passed to the null check as its built object, not the null the caller left in its place.
        // placementId has no call, and expiryTime is a primitive.
        Intrinsics.checkParameterIsNotNull(applicationModule, "applicationModule");
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        Intrinsics.checkParameterIsNotNull(activityResultListener, "activityResultListener");
        Intrinsics.checkParameterIsNotNull(catalogFrameParams, "catalogFrameParams");
        // With bit 6 clear, a null trackerFactory from the caller fails here.
        Intrinsics.checkParameterIsNotNull(trackerFactory, "trackerFactory");
        Intrinsics.checkParameterIsNotNull(trampolineChannel, "trampolineChannel");
        Intrinsics.checkParameterIsNotNull(adProgressTracking, "adProgressTracking");
        Intrinsics.checkParameterIsNotNull(webviewClient, "webviewClient");
        Intrinsics.checkParameterIsNotNull(mraidJSInterface, "mraidJSInterface");
        Intrinsics.checkParameterIsNotNull(pageReadyTimer, "pageReadyTimer");
        Intrinsics.checkParameterIsNotNull(internetConnectionDialog, "internetConnectionDialog");
        Intrinsics.checkParameterIsNotNull(networkConnectionMonitor, "networkConnectionMonitor");
        Intrinsics.checkParameterIsNotNull(videoTrackingDelegate, "videoTrackingDelegate");
        // A null here is reported under the name createSdkWebViewWithClosableNavBar, not
        // defaultWebViewFactory.
        Intrinsics.checkParameterIsNotNull(defaultWebViewFactory, "createSdkWebViewWithClosableNavBar");
        // Fields are assigned only after every check passes; a failed check throws out of the
        // constructor before any field is set.
        this.applicationModule = applicationModule;
        this.ad = ad;
        this.activityResultListener = activityResultListener;
        // Stored as given, null included; getPlacementId returns it unchanged.
        this.placementId = placementId;
        this.expiryTime = expiryTime;
        this.catalogFrameParams = catalogFrameParams;
        this.trackerFactory = trackerFactory;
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
        // 65088 is 64 + 512 + 1024 + 2048 + 4096 + 8192 + 16384 + 32768, bits 6 and 9 through 15.
        // Those are exactly the positions where the eight nulls are passed, so every null is
        // replaced by its default before the checks run.
        this(applicationModule, ad, activityResultListener, placementId, expiryTime, catalogFrameParams, null, trampolineChannel, adProgressTracking, null, null, null, null, null, null, null, 65088);
    }
}
