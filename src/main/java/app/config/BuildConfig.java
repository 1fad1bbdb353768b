package app.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.studio.luckyballsort";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR_COMBINATION = "ballSortStudioOvsVi";

  public static final String FLAVOR_APP = "ballSort";

  public static final String FLAVOR_VENDOR = "studio";

  public static final String FLAVOR_REGION = "ovs";

  public static final String FLAVOR_LANG = "vi";

  public static final int VERSION_CODE = 96;

  public static final String VERSION_NAME = "1.20.9";
}
