/*
 * Declares the callbacks for focus changes, presentation errors, pause and resume.
 */
package app.presentation.bridge;

import org.jetbrains.annotations.NotNull;

public interface PresentationHost {
    void onFocusChanged(boolean focused);
    void onPresentationError(@NotNull String errorMessage);
    void onPause();
    void onResume();
}
