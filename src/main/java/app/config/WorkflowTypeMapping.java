package app.config;

import com.evdetia.gameshell.workflow.WorkflowType;

// Ordinal lookup table used when switching over WorkflowType.
public final class WorkflowTypeMapping {
    /**
     * Indexed by ordinal. Unassigned entries stay 0, so only Url (1) and Resource (2) get numbers.
     */
    public static final int[] $SwitchMap$com$evdetia$gameshell$workflow$WorkflowType = new int[WorkflowType.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$workflow$WorkflowType[WorkflowType.Url.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$workflow$WorkflowType[WorkflowType.Resource.ordinal()] = 2;
    }
}
