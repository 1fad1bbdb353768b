/*
 * Callbacks for the header's close, finish and next actions.
 */
package app.ui.header;

public interface NavigationPresenter {
    void onClose();

    void onFinish();

    void onNext();
}
