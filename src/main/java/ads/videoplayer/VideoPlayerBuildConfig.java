/*
 * Compile-time constants describing the video player library build: its package name, release
 * build type, debug flag off, and version identifiers.
 */
package ads.videoplayer;

public final class VideoPlayerBuildConfig {
    public static final String libraryPackageName = "com.verizon.ads.videoplayer";
    public static final String buildType = "release";
    public static final boolean isDebug = false;
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
    public static final String fullVersionName = "1.8.0-e730a71";
}
