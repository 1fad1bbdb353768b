/*
 * Carries the result listener and UI components needed by the no-offers screen.
 */
package app.activity;

import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity;

import api.data.UiComponents;
import app.presentation.bridge.PresentationHost;

import org.jetbrains.annotations.NotNull;

/**
 * [NoOffersBinding] is a bridge that transports the necessary data for the user interface.
 */
public final class NoOffersBinding {

    @NotNull
    public final PresentationHost activityResultListener;

    @NotNull
    public final UiComponents uiComponents;

    /**
     * The activity argument is accepted but not kept; only the listener and components are stored,
     * in the fields set below.
     */
    public NoOffersBinding(
            @NotNull HyprMXNoOffersActivity activity,
            @NotNull PresentationHost activityResultListener,
            @NotNull UiComponents uiComponents
    ) {

        this.activityResultListener = activityResultListener;
        this.uiComponents = uiComponents;
    }
}
