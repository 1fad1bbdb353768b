/*
 * Builds one ordinal-indexed int table over HttpRequestMethods where GET maps to 1, POST to 2, and
 * any other method to the default 0.
 */
package app.http.mapping;

import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods;

// Ordinal lookup table used when switching over HttpRequestMethods.
public final class HttpMethodMapping {
    public static final int[] HTTP_METHOD_SWITCH_MAP = new int[HttpRequestMethods.values().length];

    static {
        HTTP_METHOD_SWITCH_MAP[HttpRequestMethods.GET.ordinal()] = 1;
        HTTP_METHOD_SWITCH_MAP[HttpRequestMethods.POST.ordinal()] = 2;
    }
}
