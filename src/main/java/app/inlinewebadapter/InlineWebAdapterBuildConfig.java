package app.inlinewebadapter;

/**
 * This class contains information about the inline web adapter build configuration.
 */
public final class InlineWebAdapterBuildConfig {
    /**
     * A compile-time constant, so code guarded by it is dropped by javac, and its value is copied
     * into each class that reads it, which must be recompiled after a change.
     */
    public static final boolean DEBUG = false;

    /**
     * The package ID of the inline web adapter.
     */
    public static final String PACKAGE_ID = "com.verizon.ads.inlinewebadapter";

    /**
     * The build type of the inline web adapter.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The version code: an integer representing the inline web adapter version that can be used
     * for comparisons.
     */
    public static final int VERSION_CODE = 1;

    /**
     * The version name: the version of the inline web adapter as MAJOR.MINOR.POINT.
     */
    public static final String VERSION_NAME = "1.3.0";

    /**
     * The version full: The version name appended with a build-specific suffix.
     */
    public static final String VERSION_FULL = "1.3.0-3e1f45a";
}
