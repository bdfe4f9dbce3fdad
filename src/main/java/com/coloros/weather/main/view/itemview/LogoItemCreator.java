/*
 * Builds a LogoItem from today's logo title and URL, translating the title on devices not flagged
 * as overseas.
 */
package com.coloros.weather.main.view.itemview;

import android.text.TextUtils;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.utils.DeviceUtils2;

public final class LogoItemCreator implements ItemCreator {

   @Override
   public Item createItem(WeatherCardData weatherData, Object[] args) {
      return this.create(weatherData, args);
   }

   public LogoItem create(WeatherCardData weatherData, Object[] args) {
      String logoTitle = weatherData.getTodayWeather().getLogoTitle();
      String title = null;
      // A null or empty title stays null; otherwise the raw title is kept when
      // DeviceUtils2.isOverseas is set and replaced by the translated one when it is not.
      if(!TextUtils.isEmpty((CharSequence)logoTitle)) {
         title = logoTitle;
         if(!DeviceUtils2.isOverseas) {
            title = DeviceUtils2.translate(WeatherApplication.getAppContext(), logoTitle);
         }
      }

      String logoUrl = weatherData.getTodayWeather().getLogoUrl();
      // The URL is passed on as given, even when null, and the third argument is always 0.
      return new LogoItem(logoUrl, title, 0, weatherData.getCardType());
   }
}
