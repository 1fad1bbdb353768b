/*
 * Constants naming the interstitial web adapter package, its build type and its version values.
 */
package app.web.config;

public final class WebAdapterConfig {

    /**
     * As a constant false, any if (debug) block is left out at compile time.
     */
    public static final boolean debug = false;

    public static final String packageName = "com.verizon.ads.interstitialwebadapter";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.3.0";
    public static final String fullVersion = "1.3.0-2800230";
}
