package com.ixtavio.acs.st.cmn;

public final class BuildConfig {
  public static final Boolean IS_RELEASE = true;
  @Deprecated
  public static final String APPLICATION_ID = "com.ixtavio.acs.st.cmn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.ixtavio.acs.st.cmn";

  public static final int SDK_VER_CODE = 5000000;

  public static final String SDK_VER_NAME = "5.0.0";

  public static final boolean DEBUG = false;
}
