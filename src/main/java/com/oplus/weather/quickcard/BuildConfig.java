package com.oplus.weather.quickcard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.oplus.weather.quickcard";

  public static final String BUILD_TYPE = "release";

  public static final boolean IS_APP_MODULE = true;
}
