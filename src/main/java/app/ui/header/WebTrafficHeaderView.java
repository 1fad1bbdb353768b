/*
 * Declares the operations a presenter uses to drive the web-traffic header. These cover showing
 * and hiding each control, setting text and colours, and page-count display.
 */
package app.ui.header;

import app.mvp.BaseView;
import org.jetbrains.annotations.NotNull;

public interface WebTrafficHeaderView extends BaseView<WebTrafficHeaderPresenter> {
    void disableCloseButton();

    void enableCloseButton();

    void hideCountDown();

    void hideFinishButton();

    void hideNextButton();

    void hidePageCount();

    void hideProgressSpinner();

    void setBackgroundColor(int color);

    void setCountDown(@NotNull String countDown);

    void setMinHeight(int minHeight);

    void setPageCount(int page, int count);

    void setPageCountState(int page, int state);

    void setTitleText(@NotNull String title);

    void showCloseButton(int color);

    /**
     * Colours are ints, and minWidth and minHeight size the button; showNextButton takes the same
     * arguments.
     */
    void showFinishButton(@NotNull String text, int textColor, int backgroundColor, int minWidth, int minHeight);

    void showNextButton(@NotNull String text, int textColor, int backgroundColor, int minWidth, int minHeight);

    /**
     * The overload below takes an explicit spinner colour; this one leaves the colour to the view.
     */
    void showProgressSpinner();

    void showProgressSpinner(int color);
}
