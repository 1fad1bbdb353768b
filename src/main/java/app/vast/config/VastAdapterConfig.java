/*
 * Constants naming the interstitial VAST adapter package, its build type and its version values.
 */
package app.vast.config;

public final class VastAdapterConfig {

    /**
     * As a constant false, any if (debug) block is left out at compile time.
     */
    public static final boolean debug = false;

    public static final String packageName = "com.verizon.ads.interstitialvastadapter";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.4.0";
    public static final String fullVersion = "1.4.0-b517eab";
}
