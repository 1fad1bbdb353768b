package app.activity;

import api.data.UiComponents;
import app.presentation.bridge.PresentationHost;

import org.jetbrains.annotations.NotNull;

/**
 * [ViewBinding] is a bridge that transports the necessary data for the user interface.
 */
public final class ViewBinding implements ActivityUiComponents {

    /**
     * Both fields are final and set once, so a binding always carries the listener and components
     * it was built with.
     */
    @NotNull
    public final PresentationHost activityResultListener;

    @NotNull
    public final UiComponents uiComponents;

    public ViewBinding(
            @NotNull PresentationHost activityResultListener,
            @NotNull UiComponents uiComponents
    ) {

        this.activityResultListener = activityResultListener;
        this.uiComponents = uiComponents;
    }
}
