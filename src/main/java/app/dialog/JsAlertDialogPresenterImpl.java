package app.dialog;

import api.data.PresentDialogMessage;

import android.content.Context;

import g.k2.v.f0;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows a page-requested alert dialog and maps each pressed button name back to its action.
 */
public final class JsAlertDialogPresenterImpl implements JsAlertDialogPresenter {
    @j.b.a.d_2
    public final JsAlertDialogView jsAlertDialogView;
    @j.b.a.d_2
    public final WebViewPresenter webViewPresenter;
    @j.b.a.d_2
    public final AdDialogPresenter adDialogPresenter;
    public final Map<String, String> buttonValues;

    public JsAlertDialogPresenterImpl(@j.b.a.d_2 JsAlertDialogView jsAlertDialogView,
                                      @j.b.a.d_2 WebViewPresenter webViewPresenter,
                                      @j.b.a.d_2 AdDialogPresenter adDialogPresenter) {
        f0.q(jsAlertDialogView, "jsAlertDialogView");
        f0.q(webViewPresenter, "webViewPresenter");
        f0.q(adDialogPresenter, "adDialogPresenter");
        this.jsAlertDialogView = jsAlertDialogView;
        this.webViewPresenter = webViewPresenter;
        this.adDialogPresenter = adDialogPresenter;
        // Insertion order keeps buttons in the order the message lists them; a repeated name keeps
        // its first position but takes the last action.
        this.buttonValues = new LinkedHashMap();
        // Registers with the view so it can report button presses back here.
        this.jsAlertDialogView.setPresenter(this);
    }

    public void presentAlertDialog(@j.b.a.d_2 Context context, @j.b.a.d_2 PresentDialogMessage presentDialog) {
        f0.q(context, "context");
        f0.q(presentDialog, "presentDialog");
        String message = presentDialog.message;
        // Nothing is shown unless there is a message and at least one button.
        if (message != null) {
            List<PresentDialogMessage.DialogButton> dialogButtons = presentDialog.buttons;
            if (dialogButtons != null && !dialogButtons.isEmpty()) {
                // Each dialog shows and answers only its own buttons.
                this.buttonValues.clear();
                for (PresentDialogMessage.DialogButton button : presentDialog.buttons) {
                    String buttonTitle = button.name;
                    // Buttons without a name are dropped; a named button may still carry a null
                    // action.
                    if (buttonTitle != null) {
                        this.buttonValues.put(buttonTitle, button.action);
                    }
                }
                JsAlertDialogView view = this.jsAlertDialogView;
                String title = presentDialog.title;
                String dialogMessage = presentDialog.message;
                Set<String> buttonNames = this.buttonValues.keySet();
                List<String> buttons = new ArrayList<>(buttonNames);
                view.presentAlertDialog(context, title, dialogMessage, buttons);
            }
        }
    }

    @Override
    public void onButtonClicked(@j.b.a.d_2 String name) {
        f0.q(name, "name");
        String action = this.buttonValues.get(name);
        // A name with no action, or an empty one, is ignored.
        if (action != null && action.length() > 0) {
            this.webViewPresenter.showDialog(action);
        }
    }
}
