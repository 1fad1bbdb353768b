/*
 * Drives a web-traffic header view from a HeaderUiModel. The constructor wires itself into the
 * view and applies the initial styling. reset returns the header to a bare state, and
 * updateCountDown formats a countdown string with the model's format, falling back to the raw
 * value. Colours are parsed from model strings through ScriptRunner.ViewUtils on every call.
 */
package app.ui.header;

import app.activity.ScriptRunner;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.UnknownFormatConversionException;
import org.jetbrains.annotations.NotNull;

public final class WebTrafficHeaderPresenterImpl implements WebTrafficHeaderPresenter {
    public final boolean closeButtonVisible;
    @NotNull
    public final HeaderUiModel headerUIModel;
    @NotNull
    public final NavigationPresenter navigationPresenter;
    @NotNull
    public final WebTrafficHeaderView webTrafficHeaderView;

    public WebTrafficHeaderPresenterImpl(@NotNull HeaderUiModel headerUiModel, @NotNull WebTrafficHeaderView webTrafficHeaderView, boolean closeButtonVisible, @NotNull NavigationPresenter navigationPresenter) {
        Intrinsics.checkParameterIsNotNull(headerUiModel, "headerUIModel");
        Intrinsics.checkParameterIsNotNull(webTrafficHeaderView, "webTrafficHeaderView");
        Intrinsics.checkParameterIsNotNull(navigationPresenter, "navigationPresenter");
        this.headerUIModel = headerUiModel;
        this.webTrafficHeaderView = webTrafficHeaderView;
        this.closeButtonVisible = closeButtonVisible;
        this.navigationPresenter = navigationPresenter;
        // All fields are assigned first, so any callback the view makes through this presenter
        // sees them set.
        this.webTrafficHeaderView.setPresenter(this);
        // The close button is shown at construction only when closeButtonVisible is true;
        // otherwise the view's default applies.
        if (this.closeButtonVisible) {
            this.webTrafficHeaderView.showCloseButton(ScriptRunner.ViewUtils.Companion.parseColor(this.headerUIModel.closeButtonColor));
        }
        this.webTrafficHeaderView.setBackgroundColor(ScriptRunner.ViewUtils.Companion.parseColor(this.headerUIModel.backgroundColor));
        this.webTrafficHeaderView.setMinHeight(this.headerUIModel.minHeight);
    }

    /**
     * Hides the countdown, buttons, page count and spinner, and clears the title. It shows the
     * close button whatever closeButtonVisible was.
     */
    public void reset() {
        this.webTrafficHeaderView.hideCountDown();
        this.webTrafficHeaderView.hideFinishButton();
        this.webTrafficHeaderView.hideNextButton();
        this.webTrafficHeaderView.setTitleText("");
        this.webTrafficHeaderView.hidePageCount();
        this.webTrafficHeaderView.hideProgressSpinner();
        this.webTrafficHeaderView.showCloseButton(ScriptRunner.ViewUtils.Companion.parseColor(this.headerUIModel.closeButtonColor));
    }

    public void updateCountDown(@NotNull String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        // Showing a countdown hides the finish and next buttons and the spinner first, so they
        // never appear beside it.
        this.webTrafficHeaderView.hideFinishButton();
        this.webTrafficHeaderView.hideNextButton();
        this.webTrafficHeaderView.hideProgressSpinner();
        try {
            // For example, with countDownFormat "%s sec" and time "5", the view shows "5 sec". The
            // one-element array becomes the single vararg.
            String format = String.format(this.headerUIModel.countDownFormat, Arrays.copyOf(new Object[]{time}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
            time = format;
        } catch (UnknownFormatConversionException e) {
            HyprMXLog.e("UnknownFormatConversionException formatting time.  Using default time format.");
        }
        this.webTrafficHeaderView.setCountDown(time);
    }
}
