package app.config;

import com.evdetia.gameshell.workflow.WorkflowType;

// Ordinal lookup table used when switching over WorkflowType.
public final class WorkflowTypeMapping {
    /**
     * Indexed by ordinal. Unassigned entries stay 0, so only Url (1) and Resource (2) get numbers.
     */
    public static final int[] WORKFLOW_TYPE_SWITCH_MAP = new int[WorkflowType.values().length];

    static {
        WORKFLOW_TYPE_SWITCH_MAP[WorkflowType.Url.ordinal()] = 1;
        WORKFLOW_TYPE_SWITCH_MAP[WorkflowType.Resource.ordinal()] = 2;
    }
}
