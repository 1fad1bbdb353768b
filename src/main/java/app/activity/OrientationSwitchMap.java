/*
 * Builds a lookup from Orientation ordinals to switch case numbers.
 */
package app.activity;

import api.data.Orientation;

public final class OrientationSwitchMap {

    /* Maps orientation ordinals to switch case indices. */
    public static final int ORIENTATION_SWITCH_MAP[] = new int[Orientation.values().length];

    static {
        // Any constant not set here keeps Java's array default of 0.
        ORIENTATION_SWITCH_MAP[Orientation.PORTRAIT.ordinal()] = 1;
        ORIENTATION_SWITCH_MAP[Orientation.LANDSCAPE.ordinal()] = 2;
        ORIENTATION_SWITCH_MAP[Orientation.ANY.ordinal()] = 3;
    }
}
