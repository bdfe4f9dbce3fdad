/*
 * Variable keys that Android data binding uses to set a layout's variables by id.
 */
package com.oplus.weather;

/**
 * Data-binding variable ids. _all is 0, and the rest follow alphabetical order of the variable
 * names.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Adding a variable shifts every later id. For example, a new one named banner would take 2 and
   * move buttonVm to 3.
   */
  public static final int adapter = 1;

  public static final int buttonVm = 2;

  public static final int hotspotBanner = 3;

  public static final int item = 4;

  public static final int itemFutureDayWeather = 5;

  public static final int itemHourlyWeather = 6;

  public static final int model = 7;

  public static final int rainSettingModel = 8;

  public static final int tagItem = 9;

  public static final int todayItem = 10;

  public static final int todayWeatherItem = 11;

  public static final int viewModel = 12;

  public static final int virtualLocateCityItem = 13;

  public static final int vm = 14;

  public static final int weatherTitleBarModel = 15;
}
