package app.quanelix;

public final class QuaneLixConfig {

    public static final boolean debug = false;

    /**
     * packageName and fullVersion repeat QuaneLixPlugin's pluginId and pluginVersion as
     * separate literals.
     */
    public static final String packageName = "com.verizon.ads.quanelix";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.11.0";
    public static final String fullVersion = "1.11.0-2afb772";
}
