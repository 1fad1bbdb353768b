/*
 * Exposes fixed build metadata as public static constants, with nothing computed, stored per
 * instance or order-dependent.
 */
package app.config;

/**
 * Class to provide build information.
 */
public final class BuildInfo {

    /**
     * As a compile-time constant, its value is inlined into the classes that read it when they
     * compile.
     */
    public static final boolean debug = false;

    public static final String edition = "com.verizon.ads.edition";

    public static final String buildType = "release";

    public static final int versionCode = 1;

    public static final String versionName = "1.13.0";

    public static final String commitHash = "36ad6f8";

    public static final String buildNumber = "1";

    public static final String buildTimestamp = "2021-05-10T15:33:52Z";

}
