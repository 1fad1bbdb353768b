/*
 * Compile-time constants describing the web view library build: its package name, release build
 * type, debug flag off, and version identifiers.
 */
package ads.webview;

public final class WebViewBuildConfig {
    public static final String libraryPackageName = "com.verizon.ads.webview";
    public static final String buildType = "release";
    public static final boolean isDebug = false;
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
    public static final String fullVersionName = "1.11.0-aaa9546";
}
