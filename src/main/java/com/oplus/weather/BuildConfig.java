package com.oplus.weather;

import com.oplus.weather.service.network.host.Host;
import com.oplus.weather.service.network.host.HostAppConfig;

/**
 * Build constants of the app.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.coloros.weather2";

  public static final String BUILD_TYPE = "release";

  /** The server addresses the network layer uses. */
  public static final HostAppConfig HostConfig = new Host();
}
