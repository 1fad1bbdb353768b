package app.dialog;

/**
 * Receives the action string of a chosen alert dialog button.
 */
public interface WebViewPresenter {
    void showDialog(@j.b.a.d_2 String jsonString);
}
