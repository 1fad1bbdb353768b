package app.dialog;

import com.hyprmx.android.sdk.mvp.BasePresenter;

/**
 * Presenter contract for the JavaScript alert dialog; it adds nothing to the base presenter.
 */
public interface JsAlertDialogPresenter extends BasePresenter {

}
