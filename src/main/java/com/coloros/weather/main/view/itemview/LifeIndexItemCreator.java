/*
 * Builds life-index items for a weather card and keeps one cache of them per today-weather id in a
 * SparseArray. A call reads the wanted key from the first argument, finds or creates the cache for
 * that id, rebuilds the cache when its stored card data no longer equals the given data, and
 * returns the item for the key. A rebuild clears the item map and refills it from the card's index
 * list, so items from an earlier data set never linger.
 */
package com.coloros.weather.main.view.itemview;

import android.util.SparseArray;

import com.coloros.weather.ad.model.IndexVO;
import com.coloros.weather.ad.model.IndexVOs;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class LifeIndexItemCreator implements ItemCreator {

   /**
    * Keyed by today-weather id; entries are added but never removed, so every id seen keeps its
    * cache for the lifetime of this creator.
    */
   private final SparseArray<LifeIndexItemCreator.IndexCache> caches = new SparseArray<>();
   public static final LifeIndexItemCreator.Companion Companion = new LifeIndexItemCreator.Companion();

   @Override
   public Item createItem(WeatherCardData weatherData, Object[] args) {
      return this.create(weatherData, args);
   }

   /**
    * Returns null when the key is absent, is not a String, or names an index missing from the
    * current data, since no null key is ever stored. Example: args {"cold"} for id 7 reuses cache
    * 7 and rebuilds it only if Objects.equals finds the stored data different from weatherData.
    */
   public LifeIndexItem create(WeatherCardData weatherData, Object[] args) {
      String key = this.extractKey(args);
      int id = weatherData.getTodayWeather().getId();
      LifeIndexItemCreator.IndexCache cache = this.caches.get(id);
      if(cache != null) {
         if(!Objects.equals(cache.getWeather(), weatherData)) {
            cache.update(weatherData);
         }
      } else {
         // A new cache is filled before it is stored, so any cache in the array already holds
         // items built from some card data.
         cache = new LifeIndexItemCreator.IndexCache();
         cache.update(weatherData);
         this.caches.put(id, cache);
      }

      return cache.getItems().get(key);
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

    /**
     * Pairs the card data the items were built from with the items by key; the map is only
     * meaningful after update has run.
     */
    public static final class IndexCache {

        private WeatherCardData weather;
        private HashMap<String, LifeIndexItem> items = new HashMap<>();

        public final WeatherCardData getWeather() {
            return this.weather;
        }

        public final HashMap<String, LifeIndexItem> getItems() {
            return this.items;
        }

        /**
         * Replaces the stored data before rebuilding, so the next equality check in create
         * compares against this data. A null index container or list leaves the map empty.
         */
        public final void update(WeatherCardData weatherData) {
            this.weather = weatherData;
            this.items.clear();
            int id = weatherData.getTodayWeather().getId();
            IndexVOs indexVOs = weatherData.getIndexVOs();
            List<IndexVO> list;
            if(indexVOs == null) {
                list = null;
            } else {
                list = indexVOs.getIndexVOs();
            }

            int cardType = weatherData.getCardType();
            if(list != null) {
                for(IndexVO vo : list) {
                    // Null entries and entries without a name are skipped rather than failing the
                    // whole rebuild.
                    if(vo == null) {
                        continue;
                    }
                    String name = vo.getName();
                    if(name == null) {
                        continue;
                    }

                    // Maps the index name sent with the data to the item key
                    switch(name) {
                        case "\u4ea4\u901a\u6307\u6570":
                            this.getItems().put("traffic", new LifeIndexItem(id, "traffic", vo.getName(), vo.getAdUrl(), vo.getInfo(), vo.getIcon(), vo.getGrayIcon(), cardType));
                            break;
                        case "\u5316\u5986\u6307\u6570":
                            this.getItems().put("make_up", new LifeIndexItem(id, "make_up", vo.getName(), vo.getAdUrl(), vo.getInfo(), vo.getIcon(), vo.getGrayIcon(), cardType));
                            break;
                        case "\u611f\u5192\u6307\u6570":
                            this.getItems().put("cold", new LifeIndexItem(id, "cold", vo.getName(), vo.getAdUrl(), vo.getInfo(), vo.getIcon(), vo.getGrayIcon(), cardType));
                            break;
                        case "\u65c5\u6e38\u6307\u6570":
                            this.getItems().put("tourism", new LifeIndexItem(id, "tourism", vo.getName(), vo.getAdUrl(), vo.getInfo(), vo.getIcon(), vo.getGrayIcon(), cardType));
                            break;
                        case "\u6d17\u8f66\u6307\u6570":
                            this.getItems().put("car_wash", new LifeIndexItem(id, "car_wash", vo.getName(), vo.getAdUrl(), vo.getInfo(), vo.getIcon(), vo.getGrayIcon(), cardType));
                            break;
                        case "\u7a7f\u8863\u6307\u6570":
                            this.getItems().put("dressing", new LifeIndexItem(id, "dressing", vo.getName(), vo.getAdUrl(), vo.getInfo(), vo.getIcon(), vo.getGrayIcon(), cardType));
                            break;
                        case "\u8fd0\u52a8\u6307\u6570":
                            this.getItems().put("sport", new LifeIndexItem(id, "sport", vo.getName(), vo.getAdUrl(), vo.getInfo(), vo.getIcon(), vo.getGrayIcon(), cardType));
                            break;
                        case "\u9632\u6652\u6307\u6570":
                            this.getItems().put("sun_protection", new LifeIndexItem(id, "sun_protection", vo.getName(), vo.getAdUrl(), vo.getInfo(), vo.getIcon(), vo.getGrayIcon(), cardType));
                            break;
                        // Names outside the eight recognised ones produce no item. If two entries
                        // carry the same name, the later one replaces the earlier under the same
                        // key.
                        default:
                            break;
                    }
                }
            }
        }
    }
}
