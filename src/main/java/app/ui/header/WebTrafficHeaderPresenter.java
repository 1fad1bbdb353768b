/*
 * Lets callers reset the header and push new countdown text.
 */
package app.ui.header;

/**
 * Drives the web-traffic header bar.
 */
public interface WebTrafficHeaderPresenter {
    void reset();

    void updateCountDown(String time);
}
