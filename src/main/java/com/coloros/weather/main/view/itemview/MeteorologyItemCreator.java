/*
 * Builds meteorology detail items (wind, temperature, visibility, pressure, UV, humidity, sun and
 * tide times, rainfall chance) for a weather card, with one cache per today-weather id. A call
 * reads the key from the first argument, finds or creates the cache for that id, rebuilds it when
 * the stored card data no longer equals the given data, and returns the item for the key. Every
 * rebuild clears and refills the whole map, so all items always come from the same card data.
 */
package com.coloros.weather.main.view.itemview;

import android.content.Context;
import android.util.SparseArray;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.utils.DeviceUtils2;
import com.coloros.weather2.R;

import java.util.HashMap;
import java.util.Objects;

public final class MeteorologyItemCreator implements ItemCreator {

   /**
    * Keyed by today-weather id; entries are never removed, so each id seen keeps its cache.
    */
   private final SparseArray<MeteorologyItemCreator.MeteorologyCache> caches = new SparseArray<>();

   @Override
   public Item createItem(WeatherCardData weatherData, Object[] args) {
      return this.create(weatherData, args);
   }

   /**
    * A missing or non-String key returns null before any cache lookup, so such calls never create
    * a cache. A key outside the eleven stored ones also yields null.
    */
   public MeteorologyItem create(WeatherCardData weatherData, Object[] args) {
      String key = this.extractKey(args);
      if(key == null) {
         return null;
      } else {
         int id = weatherData.getTodayWeather().getId();
         MeteorologyItemCreator.MeteorologyCache cache = this.caches.get(id);
         if(cache != null) {
            if(!Objects.equals(cache.getWeather(), weatherData)) {
               cache.update(weatherData);
            }
         } else {
            cache = new MeteorologyItemCreator.MeteorologyCache();
            cache.update(weatherData);
            this.caches.put(id, cache);
         }

         return cache.getItems().get(key);
      }
   }

   // The first argument, when it is a String, is the key of the wanted item.
   private final String extractKey(Object[] args) {
      boolean empty = true;
      String key = null;
      if(args != null && args.length != 0) {
         empty = false;
      }

      if(!empty) {
         Object first = args[0];
         if(first instanceof String) {
             key = (String)first;
         }
      }

      return key;
   }

    /**
     * Holds the card data the items were built from and the items by key; getItems is only
     * meaningful after update has run.
     */
    public static final class MeteorologyCache {
        public final HashMap<String, MeteorologyItem> getItems() {
            return this.items;
        }

        public final WeatherCardData getWeather() {
            return this.weather;
        }

        /**
         * All eleven keys are stored on every rebuild, whatever their values, so a lookup by any
         * of them always finds an item. The values read through toString require those getters to
         * return non-null.
         */
        public final void update(WeatherCardData weatherData) {
            this.weather = weatherData;
            this.items.clear();
            Context context = WeatherApplication.getAppContext();
            int cardType = weatherData.getCardType();

            int id = weatherData.getTodayWeather().getId();
            // The font and card type are read once per rebuild and shared by every item.
            String font = DeviceUtils2.getFont();

            // Wind force, temperature and UV take their titles from the card data; the other items
            // use fixed string resources as titles.
            String title = weatherData.getWindForce();
            CharSequence value = (CharSequence)weatherData.getWindForceDesc();
            this.items.put("wind_force", new MeteorologyItem(id, title, value, cardType, font));

            title = weatherData.getTemperature();
            value = weatherData.getFeltAirTempShortInfo().toString();
            this.items.put("temperature", new MeteorologyItem(id, title, value, cardType, font));

            title = context.getString(R.string.weather_visibility_no_format);
            value = weatherData.getVisibilityShort().toString();
            this.items.put("visibility", new MeteorologyItem(id, title, value, cardType, font));

            title = context.getString(R.string.weather_pressure_no_format);
            value = weatherData.getAirPressureShort().toString();
            this.items.put("pressure", new MeteorologyItem(id, title, value, cardType, font));

            title = weatherData.getUltravioletRays();
            value = (CharSequence)weatherData.getUltravioletDesc();
            this.items.put("ultraviolet_rays", new MeteorologyItem(id, title, value, cardType, font));

            title = context.getString(R.string.weather_humidity_no_format);
            value = weatherData.getHumidityShortInfo().toString();
            this.items.put("humidity", new MeteorologyItem(id, title, value, cardType, font));

            title = context.getString(R.string.sunrise);
            value = (CharSequence)weatherData.getSunrise();
            this.items.put("sunrise", new MeteorologyItem(id, title, value, cardType, font));

            title = context.getString(R.string.sunset);
            value = (CharSequence)weatherData.getSunset();
            this.items.put("sunset", new MeteorologyItem(id, title, value, cardType, font));

            title = context.getString(R.string.meteorological_info_tide);
            value = (CharSequence)weatherData.getTideRise();
            this.items.put("tiderise", new MeteorologyItem(id, title, value, cardType, font));

            title = context.getString(R.string.meteorological_info_ebb_tide);
            value = (CharSequence)weatherData.getTideFall();
            this.items.put("tidefall", new MeteorologyItem(id, title, value, cardType, font));

            title = context.getString(R.string.meteorological_info_rainfall_probability);
            value = (CharSequence)weatherData.getRainfallProbability();
            this.items.put("rainfall_probability", new MeteorologyItem(id, title, value, cardType, font));
        }

        private WeatherCardData weather;
        private final HashMap<String, MeteorologyItem> items = new HashMap<>();
    }
}
