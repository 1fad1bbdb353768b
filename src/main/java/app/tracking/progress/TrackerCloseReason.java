/*
 * Each constant carries its own lowercase string, so the reported text doesn't depend on the
 * constant's name.
 */
package app.tracking.progress;

/**
 * Why a tracked page load ended, as reported in the time-spent event's "reason".
 */
public enum TrackerCloseReason {
    LOADED("loaded"),
    CLOSED("closed"),
    ERROR("error");

    public final String value;

    TrackerCloseReason(String value) {
        this.value = value;
    }
}
