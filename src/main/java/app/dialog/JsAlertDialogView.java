package app.dialog;

import app.mvp.BaseView;

/**
 * View half of the JavaScript alert dialog, bound to its presenter type.
 */
public interface JsAlertDialogView extends BaseView<JsAlertDialogPresenter> {

}
