package ads.uriexperience;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.verizon.ads.uriexperience";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.5.0";
  public static final String FULL_VERSION_NAME = "2.5.0-a88c1f1";
}
