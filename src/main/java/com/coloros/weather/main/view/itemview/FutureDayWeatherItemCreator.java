/*
 * Builds one future-day forecast row per call, picked by the index in params, from a per-city
 * cache of rows. The cache is keyed by city id. A DayWeatherCache is created on the first request
 * for a city and rebuilt whenever the WeatherCardData passed in is not equal to the one it was
 * built from. Rebuilding turns each DailyWeather into a FutureDayWeatherItem with day name, date,
 * icons, weather code and a formatted high/low temperature string.
 */
package com.coloros.weather.main.view.itemview;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.SparseArray;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.main.model.DailyWeather;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.utils.DeviceUtils2;
import com.coloros.weather.utils.Logger;
import com.coloros.weather2.R;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Create {@link FutureDayWeatherItem} for the index-th day.
 */
public final class FutureDayWeatherItemCreator implements ItemCreator {
    private static final String TAG = "WeatherUiConfigUtils";
    /**
     * Maps city id to cached rows; nothing here removes entries, so each city seen keeps its cache
     * for as long as this creator lives.
     */
    private final SparseArray<DayWeatherCache> dayCache = new SparseArray<>();

    @Override
    public Item createItem(WeatherCardData ww, Object[] params) {
        return buildItem(ww, params);
    }

    public FutureDayWeatherItem buildItem(WeatherCardData ww, Object[] params) {
        Logger.debug(TAG, Intrinsics.stringPlus("params = ", (Object) (params == null ? null : Arrays.toString(params))));

        // A missing, empty or non-Integer first param selects index 0.
        int index = parseIndex(params);
        int cityId = ww.getWeatherInfo().getCityId();

        DayWeatherCache dayWeatherCache = dayCache.get(cityId);

        if (dayWeatherCache == null) {
            // new city
            dayWeatherCache = new DayWeatherCache();
            dayWeatherCache.update(ww);

            dayCache.put(cityId, dayWeatherCache);
        } else if (!Intrinsics.areEqual(dayWeatherCache.getWeatherData(), ww)) {
            // new forecast data
            dayWeatherCache.update(ww);
        }

        // Rows are stored under each day's getDayIndex value, not under list position, so an index
        // with no matching day yields null.
        return dayWeatherCache.getItems().get(index);
    }

    private int parseIndex(Object[] params) {
        int index = 0;

        if (params != null && !(params.length == 0)) {
            Object index_o = params[0];

            if (index_o instanceof Integer) {
                index = (int) index_o;
            }
        }
        return index;
    }

    public static final class DayWeatherCache {

        private final SparseArray<FutureDayWeatherItem> itemsByIndex = new SparseArray<>();
        /**
         * Translucent separator colours, black and white at 30 % alpha, used for the slash in rows
         * other than yesterday.
         */
        private final int shadowColor = Color.argb(0.3F, 0f, 0.0f, 0.0f);
        private final int highlightColor = Color.argb(0.3F, 1f, 1f, 1f);
        private WeatherCardData weatherData;

        public final SparseArray<FutureDayWeatherItem> getItems() {
            return itemsByIndex;
        }

        public final WeatherCardData getWeatherData() {
            return weatherData;
        }

        /**
         * Replaces all rows from ww. The old rows are cleared first, so when the daily list is
         * null the cache ends up empty.
         */
        public final synchronized void update(WeatherCardData ww) {
            weatherData = ww;

            Resources res = WeatherApplication.getAppContext().getResources();

            String temperatureUnit;
            // The unit suffix comes from the Fahrenheit or the Centigrade string, depending on
            // isCentigrade.
            if (!ww.isCentigrade()) {
                temperatureUnit = res.getString(R.string.fsignal);
            } else {
                temperatureUnit = res.getString(R.string.centigrade);
            }
            itemsByIndex.clear();

            String yesterdayStr = WeatherApplication.getAppContext().getString(R.string.yesterday);

            List<DailyWeather> dayList = ww.getDailyWeathers();
            if (dayList != null) {
                int index = 0;
                for (Object next : dayList) {
                    int i = index + 1;
                    DailyWeather it = (DailyWeather) next;
                    FutureDayWeatherItem futureDay = new FutureDayWeatherItem(ww.getWeatherInfo().getCityId(), index, it.getDayIndex(), null, null, 0, 0, null, null, null, 0, null, null, 0.0F, 16376, null);
                    futureDay.setDayName(it.getDayName(false, ww.getTimeZone()));
                    futureDay.setDate(it.getDateText(ww.getTimeZone(), true));
                    boolean shouldUseWhiteTextColor = false;

                    // White text applies in night mode or when the weather type is 259, the same
                    // condition HourlyWeatherItemCreator uses for its light text theme.
                    if (!DeviceUtils2.isNightMode() && ww.getWeatherType() != 259 ) {
                        shouldUseWhiteTextColor = false;
                    } else {
                        shouldUseWhiteTextColor = true;
                    }
                    int textColor2;
                    // A row whose day name equals the localized yesterday string is dimmed to 0.3
                    // text alpha and gets an opaque white or black separator. Every other row is
                    // fully opaque and gets a translucent separator.
                    if (Intrinsics.areEqual((Object) yesterdayStr, (Object) futureDay.getDayName())) {
                        futureDay.setTextAlpha(0.3F);
                        if (shouldUseWhiteTextColor) {
                            textColor2 = -1;
                        } else {
                            textColor2 = -16777216;
                        }
                    } else {
                        futureDay.setTextAlpha(1.0F);
                        if (shouldUseWhiteTextColor) {
                            textColor2 = highlightColor;
                        } else {
                            textColor2 = shadowColor;
                        }
                    }
                    futureDay.setDayWeatherIcon(it.getWeatherIcon(false));
                    futureDay.setNightWeatherIcon(it.getWeatherIcon(true));
                    futureDay.setWeatherCode(it.getWeatherCode());
                    int maxTemp = it.getHighTemperature();
                    int minTemp = it.getLowTemperature();
                    // High and low are ordered with max and min, so swapped source values still
                    // print the larger first; for example, high 12 and low 18 give "18 / 12".
                    String maxText = String.valueOf(Math.max(maxTemp, minTemp));
                    String minText = String.valueOf(Math.min(maxTemp, minTemp));
                    futureDay.setWeatherDesc(it.getWeatherDesc());
                    futureDay.setMaxTemperature(maxText);
                    futureDay.setMinTemperature(minText);
                    // U+200E, the left-to-right mark, sits between the low value and the unit
                    // before locale formatting, and colorizeSeparator then tints the "/" with the
                    // chosen colour.
                    futureDay.setTemperatureText(DeviceUtils2.colorizeSeparator(
                            DeviceUtils2.formatForLocale(maxText + " / " + minText + "\u200e" + temperatureUnit), "/", textColor2));
                    futureDay.setWeatherType(ww.getWeatherType());

                    // A row with a repeated day index overwrites the earlier row stored under it.
                    itemsByIndex.put(it.getDayIndex(), futureDay);
                    index = i;
                }
            }
        }
    }
}
