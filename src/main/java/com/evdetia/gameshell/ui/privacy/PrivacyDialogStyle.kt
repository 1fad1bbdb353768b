/*
 * Chooses which buttons the privacy dialog shows.
 */
package com.evdetia.gameshell.ui.privacy

/** AgreeCancel shows the Agree and Cancel buttons, Confirm the one Confirm button. */
enum class PrivacyDialogStyle {
    AgreeCancel,
    Confirm
}
