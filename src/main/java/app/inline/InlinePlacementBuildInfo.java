/*
 * Exposes the inline placement module's fixed build metadata as static constants; the plugin
 * declares the same package name and version string separately.
 */
package app.inline;

/**
 * Class to provide build information.
 */
public final class InlinePlacementBuildInfo {

    public static final boolean debug = false;
    public static final String packageName = "com.verizon.ads.inlineplacement";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.6.0";
    public static final String commitHash = "1.6.0-447bb68";

}
