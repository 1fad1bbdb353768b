/*
 * Shows an alert dialog built from a dialog message and sends the pressed button's action back to
 * the web view presenter. presentAlertDialog fills a name-to-action map and gives the view the
 * title, message and button names. onButtonClicked reads the same map. Clicks are therefore
 * answered against the most recent dialog that was presented. The constructor registers this
 * object with the view, so clicks can reach it.
 */
package app.dialog;

import api.data.PresentDialogMessage;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jetbrains.annotations.NotNull;

public final class JsAlertDialogPresenterImpl implements JsAlertDialogPresenter {
    @NotNull
    public final JsAlertDialogView jsAlertDialogView;
    @NotNull
    public final WebViewPresenter webViewPresenter;
    @NotNull
    public final AdDialogPresenter adDialogPresenter;
    /**
     * Button name to action. Insertion order is kept, so buttons appear in message order. For a
     * duplicate name, the later action wins but the first position is kept.
     */
    public final Map<String, String> buttonValues;

    public JsAlertDialogPresenterImpl(@NotNull JsAlertDialogView jsAlertDialogView,
                                      @NotNull WebViewPresenter webViewPresenter,
                                      @NotNull AdDialogPresenter adDialogPresenter) {
        Intrinsics.checkParameterIsNotNull(jsAlertDialogView, "jsAlertDialogView");
        Intrinsics.checkParameterIsNotNull(webViewPresenter, "webViewPresenter");
        Intrinsics.checkParameterIsNotNull(adDialogPresenter, "adDialogPresenter");
        this.jsAlertDialogView = jsAlertDialogView;
        this.webViewPresenter = webViewPresenter;
        this.adDialogPresenter = adDialogPresenter;
        this.buttonValues = new LinkedHashMap();
        // Registering here wires the view to this presenter before any dialog can be shown.
        this.jsAlertDialogView.setPresenter(this);
    }

    public void presentAlertDialog(@NotNull Context context, @NotNull PresentDialogMessage presentDialog) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(presentDialog, "presentDialog");
        String message = presentDialog.message;
        // With no message, nothing is shown and the previous button map stays in place.
        if (message != null) {
            List<PresentDialogMessage.DialogButton> dialogButtons = presentDialog.buttons;
            // A null or empty button list also shows nothing and keeps the old map.
            if (dialogButtons != null && !dialogButtons.isEmpty()) {
                // Each dialog shows and answers only its own buttons.
                this.buttonValues.clear();
                for (PresentDialogMessage.DialogButton button : presentDialog.buttons) {
                    String buttonTitle = button.name;
                    // Buttons without a name are dropped. A null action is still stored, and a
                    // click on that button does nothing.
                    if (buttonTitle != null) {
                        this.buttonValues.put(buttonTitle, button.action);
                    }
                }
                JsAlertDialogView view = this.jsAlertDialogView;
                String title = presentDialog.title;
                String dialogMessage = presentDialog.message;
                Set<String> buttonNames = this.buttonValues.keySet();
                // The name list is copied from the map keys in insertion order. For example,
                // OK→"a" and Cancel→null gives the list [OK, Cancel].
                List<String> buttons = new ArrayList<>(buttonNames);
                view.presentAlertDialog(context, title, dialogMessage, buttons);
            }
        }
    }

    @Override
    public void onButtonClicked(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        String action = this.buttonValues.get(name);
        // An unknown name, a null action or an empty action all make the press a no-op.
        if (action != null && action.length() > 0) {
            this.webViewPresenter.onDialogAction(action);
        }
    }
}
