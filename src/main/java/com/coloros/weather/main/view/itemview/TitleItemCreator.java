/*
 * Builds a section title item for the key given as the first argument, or returns null when that
 * section should have no title.
 */
package com.coloros.weather.main.view.itemview;

import android.content.Context;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.action.ActionUtils;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather2.R;

public final class TitleItemCreator implements ItemCreator {
   public static final TitleItemCreator.Companion Companion = new TitleItemCreator.Companion();

   @Override
   public Item createItem(WeatherCardData weatherData, Object[] args) {
      return this.create(weatherData, args);
   }

   public TitleItem create(WeatherCardData weatherData, Object[] args) {
      String key = this.extractKey(args);
      Context context = WeatherApplication.getAppContext();
      String title = null;
      // The meteorology title appears only when the stored "meteorology_sort" preference is a
      // non-empty string; null or empty leaves the title null.
      if("meteorology".equals(key)) {
         CharSequence sort = (CharSequence)ActionUtils.getPreference("meteorology_sort", (String)null);
         boolean noSort;
         if(sort != null && sort.length() != 0) {
            noSort = false;
         } else {
            noSort = true;
         }

         if(noSort) {
            title = null;
         } else {
            title = context.getString(R.string.meteorological_info);
         }
      } else if("life".equals(key)) {
         if(weatherData.getIndexVOs() == null) {
            title = null;
         } else {
            title = "\u751f\u6d3b\u5efa\u8bae";
         }
      }

      // Any other key, including null, reaches here with a null title and returns null.
      if(title != null && title.length() != 0) {
         return new TitleItem(title, key, weatherData.getCardType());
      } else {
         return null;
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


   public static final class Companion {
      private Companion() {
      }
   }

}
