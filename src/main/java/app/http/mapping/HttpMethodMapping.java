package app.http.mapping;

import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods;

// Ordinal lookup table used when switching over HttpRequestMethods.
public final class HttpMethodMapping {
    /**
     * GET maps to 1 and POST to 2. Any other method reads 0.
     */
    public static final int[] $SwitchMap$com$evdetia$gameshell$sdk$define$http$HttpRequestMethods = new int[HttpRequestMethods.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$sdk$define$http$HttpRequestMethods[HttpRequestMethods.GET.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$sdk$define$http$HttpRequestMethods[HttpRequestMethods.POST.ordinal()] = 2;
    }
}
