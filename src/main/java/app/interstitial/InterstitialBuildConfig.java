package app.interstitial;

/**
 * This class contains information about the interstitial placement build configuration.
 */
public final class InterstitialBuildConfig {
    /**
     * Being a compile-time constant, its value is inlined wherever it is read, so readers keep the
     * old value until recompiled, and branches testing it are removed.
     */
    public static final boolean DEBUG = false;

    /**
     * The package ID of the interstitial placement.
     */
    public static final String PACKAGE_ID = "com.verizon.ads.interstitialplacement";

    /**
     * The build type of the interstitial placement.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The version code: an integer representing the interstitial placement version that can be used
     * for comparisons.
     */
    public static final int VERSION_CODE = 1;

    /**
     * The version name: the version of the interstitial placement as MAJOR.MINOR.POINT.
     */
    public static final String VERSION_NAME = "1.6.0";

    /**
     * The version full: The version name appended with a build-specific suffix.
     */
    public static final String VERSION_FULL = "1.6.0-cb84604";
}
