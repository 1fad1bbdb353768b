/*
 * Builds one ordinal-indexed int table over InitializeScene where ApplicationRun maps to 1,
 * ActivityRun to 2, and any other constant to 0.
 */
package app.scene.mapping;

import com.evdetia.gameshell.sdk.InitializeScene;

// Ordinal lookup table used when switching over InitializeScene.
public final class InitializeSceneMapping {
    public static final int[] INITIALIZE_SCENE_SWITCH_MAP = new int[InitializeScene.values().length];

    static {
        INITIALIZE_SCENE_SWITCH_MAP[InitializeScene.ApplicationRun.ordinal()] = 1;
        INITIALIZE_SCENE_SWITCH_MAP[InitializeScene.ActivityRun.ordinal()] = 2;
    }
}
