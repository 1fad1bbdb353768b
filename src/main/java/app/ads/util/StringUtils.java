/*
 * Emptiness test that accepts null: null and "" both count as empty, while " " does not.
 */
package app.ads.util;

public final class StringUtils {

    private StringUtils() {}

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
