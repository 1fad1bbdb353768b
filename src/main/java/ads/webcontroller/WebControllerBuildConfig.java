/*
 * Compile-time constants describing the web controller library build: its package name, release
 * build type, debug flag off, and version identifiers.
 */
package ads.webcontroller;

public final class WebControllerBuildConfig {
    public static final String libraryPackageName = "com.verizon.ads.webcontroller";
    public static final String buildType = "release";
    public static final boolean isDebug = false;
    public static final int versionCode = 1;
    public static final String versionName = "1.5.0";
    public static final String fullVersionName = "1.5.0-0aa251f";
}
