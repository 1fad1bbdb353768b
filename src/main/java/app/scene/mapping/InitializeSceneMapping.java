package app.scene.mapping;

import com.evdetia.gameshell.sdk.InitializeScene;

// Ordinal lookup table used when switching over InitializeScene.
public final class InitializeSceneMapping {
    /**
     * ApplicationRun is 1 and ActivityRun is 2. Any other scene reads 0.
     */
    public static final int[] $SwitchMap$com$evdetia$gameshell$sdk$InitializeScene = new int[InitializeScene.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$sdk$InitializeScene[InitializeScene.ApplicationRun.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$sdk$InitializeScene[InitializeScene.ActivityRun.ordinal()] = 2;
    }
}
