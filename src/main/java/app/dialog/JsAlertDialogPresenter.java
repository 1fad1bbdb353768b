package app.dialog;

import com.hyprmx.android.sdk.mvp.BasePresenter;
import org.jetbrains.annotations.NotNull;

/**
 * Presenter contract for the JavaScript alert dialog: the view reports each pressed button by name.
 */
public interface JsAlertDialogPresenter extends BasePresenter {

    void onButtonClicked(@NotNull String name);
}
