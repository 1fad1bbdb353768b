/*
 * View side of the alert dialog, showing a title, message and named buttons.
 */
package app.dialog;

import android.content.Context;

import app.mvp.BaseView;

import java.util.List;

public interface JsAlertDialogView extends BaseView<JsAlertDialogPresenter> {

    void presentAlertDialog(Context context, String title, String message, List<String> buttonNames);
}
