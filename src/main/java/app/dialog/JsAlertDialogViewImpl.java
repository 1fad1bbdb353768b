/*
 * Builds the dialog at call time, with a vertical LinearLayout of buttons set as its custom view.
 * Each button is wired to dismiss the dialog and pass its name to the presenter set beforehand.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The alert dialog the ad page asks for: title, message and one button per name, in order. A press
 * closes the dialog and reports the button's name to the presenter.
 */
public final class JsAlertDialogViewImpl implements JsAlertDialogView {
    private JsAlertDialogPresenter presenter;

    @Override
    public void setPresenter(JsAlertDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void presentAlertDialog(Context context, String title, String message, List<String> buttonNames) {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // Created before the loop so each click handler can capture the dialog to dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(buttons).create();
        for (String name : buttonNames) {
            Button button = new Button(context);
            button.setText(name);
            button.setOnClickListener(view -> {
                dialog.dismiss();
                // The presenter is read when a button is pressed, so the one set last is told. One
                // must be set before any press.
                presenter.onButtonClicked(name);
            });
            buttons.addView(button);
        }
        dialog.show();
    }
}
