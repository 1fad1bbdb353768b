package app.ui.header;

import app.activity.ScriptRunner;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import g.k2.v.f0;

import java.util.Arrays;
import java.util.UnknownFormatConversionException;

/**
 * Drives the header view from headerUIModel.
 */
public final class WebTrafficHeaderPresenterImpl implements WebTrafficHeaderPresenter {
    public final boolean closeButtonVisible;
    @j.b.a.d_2
    public final HeaderUiModel headerUIModel;
    @j.b.a.d_2
    public final NavigationPresenter navigationPresenter;
    @j.b.a.d_2
    public final WebTrafficHeaderView webTrafficHeaderView;

    public WebTrafficHeaderPresenterImpl(@j.b.a.d_2 HeaderUiModel headerUiModel, @j.b.a.d_2 WebTrafficHeaderView webTrafficHeaderView, boolean closeButtonVisible, @j.b.a.d_2 NavigationPresenter navigationPresenter) {
        f0.q(headerUiModel, "headerUIModel");
        f0.q(webTrafficHeaderView, "webTrafficHeaderView");
        f0.q(navigationPresenter, "navigationPresenter");
        this.headerUIModel = headerUiModel;
        this.webTrafficHeaderView = webTrafficHeaderView;
        this.closeButtonVisible = closeButtonVisible;
        this.navigationPresenter = navigationPresenter;
        // The view gets its presenter before any display call is made.
        this.webTrafficHeaderView.setPresenter(this);
        // At construction the close button is shown only when closeButtonVisible is true.
        if (this.closeButtonVisible) {
            this.webTrafficHeaderView.showCloseButton(ScriptRunner.ViewUtils.Companion.parseColor(this.headerUIModel.closeButtonColor));
        }
        this.webTrafficHeaderView.setBackgroundColor(ScriptRunner.ViewUtils.Companion.parseColor(this.headerUIModel.backgroundColor));
        this.webTrafficHeaderView.setMinHeight(this.headerUIModel.minHeight);
    }

    /**
     * Hides countdown, buttons, page count and spinner, and empties the title. The close button is
     * then shown with the model's color.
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

    /**
     * Shows a countdown and hides the finish, next and spinner views first.
     */
    public void updateCountDown(@j.b.a.d_2 String time) {
        f0.q(time, "time");
        this.webTrafficHeaderView.hideFinishButton();
        this.webTrafficHeaderView.hideNextButton();
        this.webTrafficHeaderView.hideProgressSpinner();
        try {
            // The format gets time as its only argument, e.g. "%s sec" with "5" gives "5 sec".
            String format = String.format(this.headerUIModel.countDownFormat, Arrays.copyOf(new Object[]{time}, 1));
            f0.h(format, "java.lang.String.format(this, *args)");
            time = format;
        } catch (UnknownFormatConversionException e) {
            HyprMXLog.e("UnknownFormatConversionException formatting time.  Using default time format.");
        }
        this.webTrafficHeaderView.setCountDown(time);
    }
}
