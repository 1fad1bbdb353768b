/*
 * Receives the action string of a pressed dialog button for handling.
 */
package app.dialog;

import org.jetbrains.annotations.NotNull;

public interface WebViewPresenter {
    void onDialogAction(@NotNull String action);
}
