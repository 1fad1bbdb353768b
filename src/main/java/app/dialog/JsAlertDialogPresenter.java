package app.dialog;

import com.hyprmx.android.sdk.mvp.BasePresenter;

/**
 * Presenter contract for the JavaScript alert dialog: the view reports each pressed button by name.
 */
public interface JsAlertDialogPresenter extends BasePresenter {

    void onButtonClicked(@j.b.a.d_2 String name);
}
