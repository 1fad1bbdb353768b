package app.presentation.bridge;

/**
 * Host callbacks for focus, error, pause and resume during a presentation.
 */
public interface PresentationHost {
    void onFocusChanged(boolean focused);
    void onPresentationError(@j.b.a.d_2 String errorMessage);
    void onPause();
    void onResume();
}
