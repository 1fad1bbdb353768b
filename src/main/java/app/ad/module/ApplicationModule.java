package app.ad.module;

import app.activity.ActivityUiComponents;
import app.activity.AdSession;
import app.activity.PresentationComponents;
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
import app.media.ImageCacheManager2;
import app.media.PictureStoreContract;
import app.parameters.PlatformData;
import app.parameters.PreloadParameters;
import app.placement.callbacks.PlacementController;
import app.presentation.bridge.PresentationHost;
import app.tracking.TrampolineEvent;
import app.webstorage.PreferenceController;
import app.webview.lifecycle.WebViewObserver;

import android.content.Context;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.network.NetworkController;

import kotlinx.coroutines.CoroutineScope;
import h.b.r1;
import kotlinx.coroutines.channels.ReceiveChannel;

import java.util.List;

/**
 * Interface that provides access to the SDK's shared dependencies.
 */
@r1
public interface ApplicationModule {
    /**
     * Gets adSessionController
     *
     * @return PreloadController
     */
    @j.b.a.d_2
    PreloadController getAdSessionController();

    /**
     * Gets adUnitConfig
     *
     * @return ConsentController2
     */
    @j.b.a.d_2
    ConsentController2 getAdUnitConfig();

    /**
     * Gets adLoader
     *
     * @return WebViewObserver
     */
    @j.b.a.d_2
    WebViewObserver getAdLoader();

    /**
     * Gets adDisplayer
     *
     * @return PlacementController
     */
    @j.b.a.d_2
    PlacementController getAdDisplayer();

    /**
     * Gets playerController
     *
     * @return InitializationScope
     */
    @j.b.a.d_2
    InitializationScope getPlayerController();

    /**
     * Gets consentStatus
     *
     * @return ConsentStatus
     */
    @j.b.a.d_2
    ConsentStatus getConsentStatus();

    /**
     * Gets fileStorage
     *
     * @return PictureStoreContract
     */
    @j.b.a.d_2
    PictureStoreContract getFileStorage();

    /**
     * Gets adEventTracker
     *
     * @return InitializationController2
     */
    @j.b.a.d_2
    InitializationController2 getAdEventTracker();

    /**
     * Gets sessionManager
     *
     * @return MraidPreloadManager
     */
    @j.b.a.d_2
    MraidPreloadManager getSessionManager();

    /**
     * Gets coroutineScope
     *
     * @return CoroutineScope
     */
    @j.b.a.d_2
    CoroutineScope getCoroutineScope();

    /**
     * Gets activityState
     *
     * @return OmSessionTag
     */
    @j.b.a.e_2
    OmSessionTag getActivityState();

    /**
     * Sets activityState
     *
     * @param activityState OmSessionTag
     */
    void setActivityState(@j.b.a.e_2 OmSessionTag activityState);

    /**
     * Gets imageCacheManager
     *
     * @return ImageCacheManager2
     */
    @j.b.a.d_2
    ImageCacheManager2 getImageCacheManager();

    /**
     * Gets distributorId
     *
     * @return String
     */
    @j.b.a.d_2
    String getDistributorId();

    /**
     * Gets context
     *
     * @return Context
     */
    @j.b.a.d_2
    Context getContext();

    /**
     * Gets resourceCloser
     *
     * @return ResourceCloser
     */
    @j.b.a.d_2
    ResourceCloser getResourceCloser();

    /**
     * Gets networkController
     *
     * @return NetworkController
     */
    @j.b.a.d_2
    NetworkController getNetworkController();

    /**
     * Gets adConfigs
     *
     * @return StorageHelper
     */
    @j.b.a.d_2
    StorageHelper getAdConfigs();

    /**
     * Gets platformData
     *
     * @return PlatformData
     */
    @j.b.a.d_2
    PlatformData getPlatformData();

    /**
     * Gets clientErrorController
     *
     * @return ClientErrorControllerIf
     */
    @j.b.a.d_2
    ClientErrorControllerIf getClientErrorController();

    /**
     * Gets threadAssert
     *
     * @return ThreadAssert
     */
    @j.b.a.d_2
    ThreadAssert getThreadAssert();

    /**
     * Gets adNavigator
     *
     * @return PreferenceController
     */
    @j.b.a.d_2
    PreferenceController getAdNavigator();

    /**
     * Gets preloadedVastData
     *
     * @return PreloadParameters
     */
    @j.b.a.d_2
    PreloadParameters getPreloadedVastData();

    /**
     * Gets sessionStore
     *
     * @return CacheController2
     */
    @j.b.a.d_2
    CacheController2 getSessionStore();

    /**
     * Gets adOrchestrator
     *
     * @return EventController
     */
    @j.b.a.d_2
    EventController getAdOrchestrator();

    /**
     * Gets userId
     *
     * @return String
     */
    @j.b.a.d_2
    String getUserId();

    /**
     * Creates adSession
     *
     * @param applicationModule ApplicationModule
     * @param ad Ad
     * @param activityResultListener PresentationHost
     * @param placementId String, may be null
     * @param expiryTime long
     * @param catalogFrameParams String
     * @param trampolineChannel ReceiveChannel
     * @param adProgressTracking AdProgressTracking
     * @return AdSession
     */
    @j.b.a.d_2
    AdSession createAdSession(@j.b.a.d_2  ApplicationModule applicationModule, @j.b.a.d_2  Ad ad, @j.b.a.d_2  PresentationHost activityResultListener, @j.b.a.e_2  String placementId, long expiryTime, @j.b.a.d_2  String catalogFrameParams, @j.b.a.d_2  ReceiveChannel<? extends TrampolineEvent> trampolineChannel, @j.b.a.d_2  AdProgressTracking adProgressTracking);

    /**
     * Creates uiComponents
     *
     * @param activityResultListener PresentationHost
     * @param uiComponents UiComponents
     * @return ActivityUiComponents
     */
    @j.b.a.d_2
    ActivityUiComponents createUiComponents(@j.b.a.d_2  PresentationHost activityResultListener, @j.b.a.d_2  UiComponents uiComponents);

    /**
     * Creates presentationComponents
     *
     * @param activityResultListener PresentationHost
     * @param imageCacheManager ImageCacheManager2
     * @param platformData PlatformData
     * @param preloadedVastData PreloadParameters
     * @param uiComponents UiComponents
     * @param requiredInformation List<? extends RequiredInformation>
     * @return PresentationComponents
     */
    @j.b.a.d_2
    PresentationComponents createPresentationComponents(@j.b.a.d_2  PresentationHost activityResultListener, @j.b.a.d_2  ImageCacheManager2 imageCacheManager, @j.b.a.d_2  PlatformData platformData, @j.b.a.d_2  PreloadParameters preloadedVastData, @j.b.a.d_2  UiComponents uiComponents, @j.b.a.d_2  List<? extends RequiredInformation> requiredInformation);
}
