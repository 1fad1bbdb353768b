package app.dialog;

/**
 * The ad screen's dialog presenter, kept by the page-requested alert dialog.
 */
public interface AdDialogPresenter {
}
