/*
 * createPresenter receives the screen itself. Both the screen and the returned presenter are
 * marked @NotNull, so null is allowed neither way.
 */
package app.activity;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the required-information screen its presenter.
 */
public interface PresentationComponents {
    @NotNull
    RequiredInfoPresenter createPresenter(@NotNull HyprMXRequiredInformationActivity activity);
}
