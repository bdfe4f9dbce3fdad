/*
 * Holds a static module id; loading the class runs initAppModuleId once.
 */
package com.oplus.nearx.track.internal.utils;

public abstract class AppModuleIdHelper {
  public static long sAppModuleId;

  static {
    initAppModuleId();
  }

  public static void initAppModuleId() {
  }
}
