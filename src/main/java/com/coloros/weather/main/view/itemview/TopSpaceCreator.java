/*
 * Creates a TopSpaceItem whose size is the device's status bar height.
 */
package com.coloros.weather.main.view.itemview;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.utils.DeviceUtils2;

public final class TopSpaceCreator implements ItemCreator {

   @Override
   public Item createItem(WeatherCardData weatherData, Object[] args) {
      return this.create(weatherData, args);
   }

   public TopSpaceItem create(WeatherCardData weatherData, Object[] args) {
      // Card data and arguments are ignored; the height is read from the application context on
      // every call.
      return new TopSpaceItem(DeviceUtils2.getStatusBarHeight(WeatherApplication.getAppContext()));
   }

}
