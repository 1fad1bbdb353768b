/*
 * Build constants of the native placement plugin: a release build with debugging off, its version
 * name and code, and the full version string the plugin registers with.
 */
package app.nativeplacement;

public final class NativePlacementConfig {

    public static final boolean debug = false;

    /**
     * packageName and fullVersion repeat NativePlacementPlugin's pluginId and pluginVersion as
     * separate literals.
     */
    public static final String packageName = "com.verizon.ads.quanelix";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.11.0";
    public static final String fullVersion = "1.11.0-2afb772";
}
