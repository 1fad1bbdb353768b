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
import app.cache.preload.CacheControllerIf;
import app.cache.preload.MraidPreloadManager;
import app.cache.preload.PreloadController;
import app.consent.ConsentControllerIf;
import app.initialization.InitializationControllerIf;
import app.initialization.UpdateControllerIf;
import app.media.ImageCacheManagerIf;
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
import kotlinx.coroutines.ObsoleteCoroutinesApi;
import kotlinx.coroutines.channels.ReceiveChannel;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface that provides access to the SDK's shared dependencies.
 */
@ObsoleteCoroutinesApi
public interface ApplicationModule {
    /**
     * Gets preloadController
     *
     * @return PreloadController
     */
    @NotNull
    PreloadController getPreloadController();

    /**
     * Gets consentController
     *
     * @return ConsentControllerIf
     */
    @NotNull
    ConsentControllerIf getConsentController();

    /**
     * Gets powerSaveModeListener
     *
     * @return WebViewObserver
     */
    @NotNull
    WebViewObserver getPowerSaveModeListener();

    /**
     * Gets placementController
     *
     * @return PlacementController
     */
    @NotNull
    PlacementController getPlacementController();

    /**
     * Gets updateController
     *
     * @return UpdateControllerIf
     */
    @NotNull
    UpdateControllerIf getUpdateController();

    /**
     * Gets consentStatus
     *
     * @return ConsentStatus
     */
    @NotNull
    ConsentStatus getConsentStatus();

    /**
     * Gets fileStorage
     *
     * @return PictureStoreContract
     */
    @NotNull
    PictureStoreContract getFileStorage();

    /**
     * Gets initializationController
     *
     * @return InitializationControllerIf
     */
    @NotNull
    InitializationControllerIf getInitializationController();

    /**
     * Gets mraidController
     *
     * @return MraidPreloadManager
     */
    @NotNull
    MraidPreloadManager getMraidController();

    /**
     * Gets coroutineScope
     *
     * @return CoroutineScope
     */
    @NotNull
    CoroutineScope getCoroutineScope();

    /**
     * Gets activityState
     *
     * @return OmSessionTag
     */
    @Nullable
    OmSessionTag getActivityState();

    /**
     * Sets activityState
     *
     * @param activityState OmSessionTag
     */
    void setActivityState(@Nullable OmSessionTag activityState);

    /**
     * Gets imageCacheManager
     *
     * @return ImageCacheManagerIf
     */
    @NotNull
    ImageCacheManagerIf getImageCacheManager();

    /**
     * Gets distributorId
     *
     * @return String
     */
    @NotNull
    String getDistributorId();

    /**
     * Gets context
     *
     * @return Context
     */
    @NotNull
    Context getContext();

    /**
     * Gets jsEngine
     *
     * @return CloseableJSEngine
     */
    @NotNull
    CloseableJSEngine getJsEngine();

    /**
     * Gets networkController
     *
     * @return NetworkController
     */
    @NotNull
    NetworkController getNetworkController();

    /**
     * Gets storageHelper
     *
     * @return StorageHelper
     */
    @NotNull
    StorageHelper getStorageHelper();

    /**
     * Gets platformData
     *
     * @return PlatformData
     */
    @NotNull
    PlatformData getPlatformData();

    /**
     * Gets clientErrorController
     *
     * @return ClientErrorControllerIf
     */
    @NotNull
    ClientErrorControllerIf getClientErrorController();

    /**
     * Gets threadAssert
     *
     * @return ThreadAssert
     */
    @NotNull
    ThreadAssert getThreadAssert();

    /**
     * Gets preferenceController
     *
     * @return PreferenceController
     */
    @NotNull
    PreferenceController getPreferenceController();

    /**
     * Gets preloadedVastData
     *
     * @return PreloadParameters
     */
    @NotNull
    PreloadParameters getPreloadedVastData();

    /**
     * Gets cacheController
     *
     * @return CacheControllerIf
     */
    @NotNull
    CacheControllerIf getCacheController();

    /**
     * Gets eventController
     *
     * @return EventController
     */
    @NotNull
    EventController getEventController();

    /**
     * Gets userId
     *
     * @return String
     */
    @NotNull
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
    @NotNull
    AdSession createAdSession(@NotNull  ApplicationModule applicationModule, @NotNull  Ad ad, @NotNull  PresentationHost activityResultListener, @Nullable  String placementId, long expiryTime, @NotNull  String catalogFrameParams, @NotNull  ReceiveChannel<? extends TrampolineEvent> trampolineChannel, @NotNull  AdProgressTracking adProgressTracking);

    /**
     * Creates uiComponents
     *
     * @param activityResultListener PresentationHost
     * @param uiComponents UiComponents
     * @return ActivityUiComponents
     */
    @NotNull
    ActivityUiComponents createUiComponents(@NotNull  PresentationHost activityResultListener, @NotNull  UiComponents uiComponents);

    /**
     * Creates presentationComponents
     *
     * @param activityResultListener PresentationHost
     * @param imageCacheManager ImageCacheManagerIf
     * @param platformData PlatformData
     * @param preloadedVastData PreloadParameters
     * @param uiComponents UiComponents
     * @param requiredInformation List<? extends RequiredInformation>
     * @return PresentationComponents
     */
    @NotNull
    PresentationComponents createPresentationComponents(@NotNull  PresentationHost activityResultListener, @NotNull  ImageCacheManagerIf imageCacheManager, @NotNull  PlatformData platformData, @NotNull  PreloadParameters preloadedVastData, @NotNull  UiComponents uiComponents, @NotNull  List<? extends RequiredInformation> requiredInformation);
}
