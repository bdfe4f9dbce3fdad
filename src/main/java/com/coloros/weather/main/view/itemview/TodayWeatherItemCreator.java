/*
 * Builds the TodayWeatherItem for a weather card: description, icon, temperature unit, layout
 * direction, background, a colored high/low range, date and time text, weather name and humidity
 * level. It creates the item with the id, then fills the remaining fields through setters in
 * order, reading the unit back from the item when building the range.
 */
package com.coloros.weather.main.view.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.utils.DateUtils;
import com.coloros.weather.utils.DeviceUtils2;
import com.coloros.weather.utils.TimeUtils;
import com.coloros.weather2.R;

public final class TodayWeatherItemCreator implements ItemCreator {

   /**
    * Both tints are 30% alpha: white for dark mode or card type 259, black otherwise.
    */
   private final int lightTint = Color.argb(0.3F, 1.0F, 1.0F, 1.0F);
   private final int darkTint = Color.argb(0.3F, 0.0F, 0.0F, 0.0F);

   @Override
   public Item createItem(WeatherCardData weatherData, Object[] args) {
      return this.create(weatherData, args);
   }

   public TodayWeatherItem create(WeatherCardData weatherData, Object[] args) {
      // Only the id comes from the card data at construction; every other field is set by the
      // setters below.
      TodayWeatherItem item = new TodayWeatherItem(weatherData.getTodayWeather().getId(), null, null, null, null, null, 0, 0, null, null, null, 2046, null);
      item.setWeatherDesc(weatherData.getTodayWeather().getWeatherDesc());
      item.setIcon(DeviceUtils2.getWeatherIcon(weatherData.getTodayWeather().getIconCode()));
      Resources resources = WeatherApplication.getAppContext().getResources();
      String unit;
      if (weatherData.isCelsius()) {
         unit = resources.getString(R.string.centigrade);
      } else {
         unit = resources.getString(R.string.fsignal);
      }
      // The unit must be set before the range is built, since high and low read it back through
      // getUnit.
      item.setUnit(unit);

      int direction;
      if(DeviceUtils2.isRtlLayout()) {
         // RTL layouts get direction 4, all others 0.
         direction = 4;
      } else {
         direction = 0;
      }

      item.setDirection(direction);
      item.setBackgroundRes(weatherData.getTodayWeather().getBackgroundRes());
      // Max and min are swapped if reversed. Example: maxTemp -2 and minTemp 5 with unit U give
      // high "5U" and low "-2U".
      String high = "" + Math.max(weatherData.getTodayWeather().getMaxTemp(), weatherData.getTodayWeather().getMinTemp()) + item.getUnit();
      String low = "" + Math.min(weatherData.getTodayWeather().getMaxTemp(), weatherData.getTodayWeather().getMinTemp()) + item.getUnit();
      // A fixed mark character follows each value, and the whole string is then wrapped by
      // DeviceUtils2.wrapBidi.
      String range = DeviceUtils2.wrapBidi(high + "\u200e / " + low + "\u200e");
      boolean lightSeparator;
      if(!DeviceUtils2.isDarkMode() && weatherData.getCardType() != 259) {
         lightSeparator = false;
      } else {
         lightSeparator = true;
      }

      int separatorColor;
      if(lightSeparator) {
         separatorColor = this.lightTint;
      } else {
         separatorColor = this.darkTint;
      }

      // Only the "/" separator is tinted; the temperature values keep their default color.
      item.setTemperatureRange(DeviceUtils2.colorSeparator(range, "/", separatorColor));
      // getDate must not return null, since it is unboxed for both the date and the time text,
      // which share the 24-hour setting.
      Long date = weatherData.getTodayWeather().getDate();
      String dateText = DateUtils.formatDate(date.longValue(), weatherData.is24HourFormat());
      Context context = WeatherApplication.getAppContext();
      Long time = weatherData.getTodayWeather().getDate();
      String timeText = TimeUtils.formatTime(context, time.longValue(), weatherData.is24HourFormat());
      item.setDate(dateText + " " + timeText);
      item.setWeatherName(weatherData.getTodayWeather().getWeatherName());
      item.setHumidityLevel(weatherData.getHumidityLevel());
      item.setCardType(weatherData.getCardType());
      return item;
   }
}
