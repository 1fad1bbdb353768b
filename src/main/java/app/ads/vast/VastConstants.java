/*
 * Fixed build metadata for the VAST controller: API version, a false debug flag, package name,
 * release build type, and version code and name.
 */
package app.ads.vast;

public final class VastConstants {

    public static final String API_VERSION = "1.0";

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.verizon.ads.vastcontroller";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;

    /**
     * Same string as the plugin version passed by VastPlugin.
     */
    public static final String VERSION_NAME = "1.9.1-1d05a84";

}
