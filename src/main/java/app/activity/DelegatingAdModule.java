package app.activity;

import android.content.Context;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.network.NetworkController;

import app.ad.listener.NetworkConnectionMonitor;
import app.ad.module.ApplicationModule;
import app.ad.module.ExtendedApplicationModule;
import app.ad.module.CloseableJSEngine;
import app.ad.module.StorageHelper;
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
import app.media.ImageCacheManagerIf;
import app.media.MraidBridge;
import app.media.PictureStoreContract;
import app.media.InternetConnectionDialog;
import app.parameters.PlatformData;
import app.parameters.PreloadParameters;
import app.placement.callbacks.PlacementController;
import app.presentation.bridge.PresentationHost;
import app.tracking.TrampolineEvent;
import app.tracking.progress.PlaybackTracker;
import app.tracking.progress.TrackerFactory;
import app.webstorage.PreferenceController;
import app.webview.lifecycle.WebViewObserver;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ObsoleteCoroutinesApi;
import kotlinx.coroutines.channels.ReceiveChannel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Delegates all calls to the wrapped view controller module.
 */
@ObsoleteCoroutinesApi
public final class DelegatingAdModule implements AdSession, ExtendedApplicationModule {

    /**
     * Set once in the constructor and read by every overridden method, so a wrapper never switches
     * to a different module.
     */
    @NotNull
    public final ExtendedApplicationModule module;

    /**
     * Public and mutable with no initial value, so it holds null until some caller assigns a
     * controller.
     */
    @Nullable
    public HyprMXBaseViewController viewController;

    /**
     * The module is stored as given, and nothing here checks it for null.
     */
    public DelegatingAdModule(@NotNull ExtendedApplicationModule module) {
        this.module = module;
    }

    @NotNull
    @Override
    public String getCatalogFrameParams() {
        return this.module.getCatalogFrameParams();
    }

    @NotNull
    @Override
    public PreloadController getPreloadController() {
        return this.module.getPreloadController();
    }

    @NotNull
    @Override
    public ConsentControllerIf getConsentController() {
        return this.module.getConsentController();
    }

    @NotNull
    @Override
    public WebViewObserver getPowerSaveModeListener() {
        return this.module.getPowerSaveModeListener();
    }

    @NotNull
    @Override
    public PlacementController getPlacementController() {
        return this.module.getPlacementController();
    }

    @NotNull
    @Override
    public UpdateControllerIf getUpdateController() {
        return this.module.getUpdateController();
    }

    @NotNull
    @Override
    public ScriptRunner getWebviewClient() {
        return this.module.getWebviewClient();
    }

    @NotNull
    @Override
    public ConsentStatus getConsentStatus() {
        return this.module.getConsentStatus();
    }

    @NotNull
    @Override
    public Ad getAd() {
        return this.module.getAd();
    }

    @NotNull
    @Override
    public PictureStoreContract getFileStorage() {
        return this.module.getFileStorage();
    }

    @NotNull
    @Override
    public InitializationControllerIf getInitializationController() {
        return this.module.getInitializationController();
    }

    @NotNull
    @Override
    public MraidPreloadManager getMraidController() {
        return this.module.getMraidController();
    }

    /**
     * Coroutines launched on this scope run in the module's scope, so cancelling that scope stops
     * them too.
     */
    @NotNull
    @Override
    public CoroutineScope getCoroutineScope() {
        return this.module.getCoroutineScope();
    }

    /**
     * The activity state lives only in the module, so two wrappers around one module see the same
     * value.
     */
    @Nullable
    @Override
    public OmSessionTag getActivityState() {
        return this.module.getActivityState();
    }

    @Override
    public void setActivityState(@Nullable OmSessionTag activityState) {
        // A null state passes straight through and clears the module's value.
        this.module.setActivityState(activityState);
    }

    @NotNull
    @Override
    public AdTimer getPageReadyTimer() {
        // The same timer comes back, so cancelling or scheduling through it affects the module's
        // timer.
        return this.module.getPageReadyTimer();
    }

    @NotNull
    @Override
    public ImageCacheManagerIf getImageCacheManager() {
        return this.module.getImageCacheManager();
    }

    @NotNull
    @Override
    public AdProgressTracking getAdProgressTracking() {
        return this.module.getAdProgressTracking();
    }

    @NotNull
    @Override
    public NetworkConnectionMonitor getNetworkConnectionMonitor() {
        return this.module.getNetworkConnectionMonitor();
    }

    @NotNull
    @Override
    public PlaybackTracker getVideoTrackingDelegate() {
        return this.module.getVideoTrackingDelegate();
    }

    @NotNull
    @Override
    public String getDistributorId() {
        return this.module.getDistributorId();
    }

    @NotNull
    @Override
    public Context getContext() {
        return this.module.getContext();
    }

    @NotNull
    @Override
    public String getUserId() {
        return this.module.getUserId();
    }

    /**
     * May be null, and the module's null is returned as is.
     */
    @Nullable
    @Override
    public String getPlacementId() {
        return this.module.getPlacementId();
    }

    @NotNull
    @Override
    public CloseableJSEngine getJsEngine() {
        return this.module.getJsEngine();
    }

    @NotNull
    @Override
    public NetworkController getNetworkController() {
        return this.module.getNetworkController();
    }

    @NotNull
    @Override
    public PresentationHost getActivityResultListener() {
        return this.module.getActivityResultListener();
    }

    @NotNull
    @Override
    public StorageHelper getStorageHelper() {
        return this.module.getStorageHelper();
    }

    @NotNull
    @Override
    public MraidBridge getMraidJSInterface() {
        return this.module.getMraidJSInterface();
    }

    /**
     * The module's long is returned with no unit change or check.
     */
    @Override
    public long getExpiryTime() {
        return this.module.getExpiryTime();
    }

    @NotNull
    @Override
    public PlatformData getPlatformData() {
        return this.module.getPlatformData();
    }

    /**
     * The same channel object is returned, so each event received here is taken from the module's
     * channel and is not seen by another receiver.
     */
    @NotNull
    @Override
    public ReceiveChannel<TrampolineEvent> getTrampolineChannel() {
        return this.module.getTrampolineChannel();
    }

    @NotNull
    @Override
    public ClientErrorControllerIf getClientErrorController() {
        return this.module.getClientErrorController();
    }

    /**
     * Thread checks run against the module's assert, so any thread rule the module enforces
     * applies to calls made through this wrapper.
     */
    @NotNull
    @Override
    public ThreadAssert getThreadAssert() {
        return this.module.getThreadAssert();
    }

    @NotNull
    @Override
    public PreferenceController getPreferenceController() {
        return this.module.getPreferenceController();
    }

    @NotNull
    @Override
    public PreloadParameters getPreloadedVastData() {
        return this.module.getPreloadedVastData();
    }

    @NotNull
    @Override
    public InternetConnectionDialog getInternetConnectionDialog() {
        return this.module.getInternetConnectionDialog();
    }

    @NotNull
    @Override
    public TrackerFactory getTrackerFactory() {
        return this.module.getTrackerFactory();
    }

    @NotNull
    @Override
    public CacheControllerIf getCacheController() {
        return this.module.getCacheController();
    }

    /**
     * Both arguments reach the module in the same order, and its UI components object is returned
     * without being wrapped.
     */
    @NotNull
    @Override
    public ActivityUiComponents createUiComponents(
            @NotNull PresentationHost activityResultListener, @NotNull UiComponents uiComponents) {

        return this.module.createUiComponents(activityResultListener, uiComponents);
    }

    /**
     * The six arguments are passed in the order received, and the requiredInformation list keeps
     * its wildcard element type on the way through.
     */
    @NotNull
    @Override
    public PresentationComponents createPresentationComponents(
            @NotNull PresentationHost activityResultListener,
            @NotNull ImageCacheManagerIf imageCacheManager,
            @NotNull PlatformData platformData,
            @NotNull PreloadParameters preloadedVastData,
            @NotNull UiComponents uiComponents,
            @NotNull List<? extends RequiredInformation> requiredInformation) {

        // The module's presentation components come back as is, so this wrapper holds no reference
        // to them.
        return this.module.createPresentationComponents(
                activityResultListener,
                imageCacheManager,
                platformData,
                preloadedVastData,
                uiComponents,
                requiredInformation);
    }

    @NotNull
    @Override
    public EventController getEventController() {
        return this.module.getEventController();
    }

    /**
     * The new session is whatever the module creates; it is not wrapped in another
     * DelegatingAdModule, so later calls on it skip this wrapper.
     */
    @NotNull
    @Override
    public AdSession createAdSession(
            @NotNull ApplicationModule applicationModule,
            @NotNull Ad ad,
            @NotNull PresentationHost activityResultListener,
            @Nullable String placementName,
            long expiryTime,
            @NotNull String catalogFrameParams,
            @NotNull ReceiveChannel<? extends TrampolineEvent> trampolineChannel,
            @NotNull AdProgressTracking adProgressTracking) {

        // The application module passed in is forwarded, not this wrapper, so the session gets
        // exactly the module the caller chose.
        return this.module.createAdSession(
                applicationModule,
                ad,
                activityResultListener,
                placementName,
                expiryTime,
                catalogFrameParams,
                trampolineChannel,
                adProgressTracking);
    }
}
