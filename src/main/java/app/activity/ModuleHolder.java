package app.activity;

import org.jetbrains.annotations.Nullable;

/**
 * Holds static references to the current modules.
 */
public final class ModuleHolder implements ModuleCleaner {

    /**
     * Each holder is static and nullable, so readers must handle null before a module is set and
     * after clearModules.
     */
    @Nullable
    public static AdSession viewControllerState;

    @Nullable
    public static PresentationComponents requiredInfoState;

    @Nullable
    public static ActivityUiComponents platformState;

    public static final ModuleHolder INSTANCE = new ModuleHolder();

    /**
     * Resets all three holders together so no module outlives the others.
     */
    public void clearModules() {
        viewControllerState = null;
        requiredInfoState = null;
        platformState = null;
    }
}
