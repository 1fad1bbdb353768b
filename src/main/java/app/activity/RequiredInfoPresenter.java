/*
 * Holds the listener, image cache, platform data, preloaded data, UI components and
 * required-information list for the required information screen.
 */
package app.activity;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

import api.data.RequiredInformation;
import api.data.UiComponents;
import app.media.ImageCacheManagerIf;
import app.parameters.PlatformData;
import app.parameters.PreloadParameters;
import app.presentation.bridge.PresentationHost;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * [RequiredInfoPresenter] holds the data for the required information activity.
 */
public final class RequiredInfoPresenter {

    @NotNull
    public final PresentationHost activityResultListener;
    @NotNull
    public final ImageCacheManagerIf imageCacheManager;
    @NotNull
    public final PlatformData platformData;
    @NotNull
    public final PreloadParameters preloadedVastData;
    @NotNull
    public final UiComponents uiComponents;
    @NotNull
    public final List<RequiredInformation> requiredInformation;

    /**
     * The activity argument is taken but not stored; only the six other values are kept.
     */
    public RequiredInfoPresenter(
            @NotNull HyprMXRequiredInformationActivity activity,
            @NotNull PresentationHost activityResultListener,
            @NotNull ImageCacheManagerIf imageCacheManager,
            @NotNull PlatformData platformData,
            @NotNull PreloadParameters preloadedVastData,
            @NotNull UiComponents uiComponents,
            @NotNull List<? extends RequiredInformation> requiredInformation
    ) {
        super();

        this.activityResultListener = activityResultListener;
        this.imageCacheManager = imageCacheManager;
        this.platformData = platformData;
        this.preloadedVastData = preloadedVastData;
        this.uiComponents = uiComponents;
        // The unchecked cast keeps the same list object the factory passed in, so the presenter
        // and factory share one list and edits through either are visible to both.
        this.requiredInformation = (List<RequiredInformation>) requiredInformation;
    }
}
