/*
 * Stores the listener, image cache, platform data, preloaded data, UI components and
 * required-information list, then builds a RequiredInfoPresenter from them for a given activity.
 * The factory keeps references only, so every presenter it creates shares the same objects.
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
 * A [PresentationComponents] interface implementation.
 */
public final class RequiredInfoFactory implements PresentationComponents {

    /**
     * Like the fields below, set once in the constructor and passed as is into each presenter.
     */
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
    /**
     * Typed as a plain element list so it can be handed on without another cast.
     */
    @NotNull
    public final List<RequiredInformation> requiredInformation;

    public RequiredInfoFactory(
            @NotNull PresentationHost activityResultListener,
            @NotNull ImageCacheManagerIf imageCacheManager,
            @NotNull PlatformData platformData,
            @NotNull PreloadParameters preloadedVastData,
            @NotNull UiComponents uiComponents,
            @NotNull List<? extends RequiredInformation> requiredInformation
    ) {

        this.activityResultListener = activityResultListener;
        this.imageCacheManager = imageCacheManager;
        this.platformData = platformData;
        this.preloadedVastData = preloadedVastData;
        this.uiComponents = uiComponents;
        // This unchecked cast keeps the caller's list object itself, so later changes to that list
        // show up here and in every presenter.
        this.requiredInformation = (List<RequiredInformation>) requiredInformation;
    }

    @NotNull
    @Override
    public RequiredInfoPresenter createPresenter(@NotNull HyprMXRequiredInformationActivity activity) {
        // Each call builds a new presenter; the activity goes in as an argument, and the stored
        // references are reused in the same order.
        return new RequiredInfoPresenter(
                activity,
                this.activityResultListener,
                this.imageCacheManager,
                this.platformData,
                this.preloadedVastData,
                this.uiComponents,
                this.requiredInformation);
    }
}
