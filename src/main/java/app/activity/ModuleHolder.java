/*
 * Keeps the current session, presentation components and UI components in static fields that any
 * code can read or clear.
 */
package app.activity;

import org.jetbrains.annotations.Nullable;

/**
 * Holds static references to the current modules.
 */
public final class ModuleHolder implements ModuleCleaner {

    @Nullable
    public static AdSession adSession;

    @Nullable
    public static PresentationComponents presentationComponents;

    @Nullable
    public static ActivityUiComponents uiComponents;

    public static final ModuleHolder INSTANCE = new ModuleHolder();

    /**
     * Resets all three references to null together.
     */
    public void clearModules() {
        adSession = null;
        presentationComponents = null;
        uiComponents = null;
    }
}
