/*
 * Builds the side-panel "today" weather item from a WeatherWrapper's weather model. The single
 * create method copies fields into a new TodaySideWeatherItem: the current temperature, the degree
 * unit and which of two unit slots is shown, the description, a high/low line, the weekday, links,
 * a TalkBack description, an optional air-quality line and a theme text colour. Right-to-left
 * handling runs through several checks of LocalUtils.isRtl and currentLanguageIsArabOrFarsi, so
 * text and unit placement depend on the device locale at call time.
 */
package com.oplus.weather.main.view.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;

import com.oplus.weather.R;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.main.model.WeatherWrapper;
import com.oplus.weather.main.recycler.BindingItemCreator;
import com.oplus.weather.main.skin.ThemeColor;
import com.oplus.weather.utils.AccuDateUtils;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.LocalDateUtils;
import com.oplus.weather.utils.LocalUtils;
import com.oplus.weather.utils.ResourcesUtils;

import kotlin.text.StringsKt;


import kotlin.jvm.internal.Intrinsics;

public final class TodaySideWeatherItemCreator implements BindingItemCreator<TodaySideWeatherItem> {
    @Override
    public TodaySideWeatherItem create(Context context, WeatherWrapper weatherWrapper, Object[] data) {
        String tempPrefix;
        // The wrapper must be non-null (a null one throws here); context and data are not read,
        // and resources come from the application context instead.
        Intrinsics.checkNotNullParameter(weatherWrapper, "ww");
        // The item is created with the city id from the weather model, and every later setter
        // fills in that one instance.
        TodaySideWeatherItem todaySideWeatherItem = new TodaySideWeatherItem(weatherWrapper.getWeatherInfoModel().getMCityId());
        todaySideWeatherItem.setDailyDetailsAdLink(weatherWrapper.getWeatherInfoModel().getMDailyDetailsAdLink());
        // Unicode bidi embedding marks keep the temperature readable in RTL layouts
        String currentTemperature = "";
        if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
            currentTemperature = currentTemperature + "\u202a";
        }
        // Stays 0 unless the RTL branch below changes it, so the regular unit slot only gets a
        // different value for RTL locales that are not Arabic or Farsi.
        int unitVisibility = 0;
        if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
            currentTemperature = currentTemperature + LocalUtils.convertNumberToLocal(weatherWrapper.getWeatherInfoModel().getMNowTemp());
        } else if (LocalUtils.currentLanguageIsArabOrFarsi()) {
            currentTemperature = currentTemperature + "\u202b";
            currentTemperature = currentTemperature + LocalUtils.convertNumberToLocal(weatherWrapper.getWeatherInfoModel().getMNowTemp());
        } else {
            currentTemperature = currentTemperature + LocalUtils.convertNumberToLocal(weatherWrapper.getWeatherInfoModel().getMNowTemp());
        }
        todaySideWeatherItem.setCurrentHourTemperature(currentTemperature);
        Resources resources = WeatherApplication.getAppContext().getResources();
        todaySideWeatherItem.setTemperatureUnit(resources.getString(R.string.degree_only));
        // Three locale cases give two outcomes: LTR, or RTL in Arabic/Farsi, sets the RTL unit to
        // 8 and the regular unit to 0; any other RTL locale sets the RTL unit to 0 and the regular
        // unit to 4.
        if (!LocalUtils.isRtl() || LocalUtils.currentLanguageIsArabOrFarsi()) {
            todaySideWeatherItem.setRtlUnitVisible(8);
        } else {
            todaySideWeatherItem.setRtlUnitVisible(0);
            unitVisibility = 4;
        }
        todaySideWeatherItem.setUnitVisible(unitVisibility);
        if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
            tempPrefix = "\u202a";
        } else {
            tempPrefix = "";
        }
        todaySideWeatherItem.setTodayWeather(weatherWrapper.getWeatherInfoModel().getMNowWeatherDesc());
        // The highest and lowest figures are taken with max/min over day and night temperatures,
        // so swapped inputs still read correctly: maxDayTemp 20 and minNightTemp 25 give a highest
        // of 25 and a lowest of 20. The prefix is joined to each number before formatting, and
        // then the whole string has its digits converted to the locale.
        SpannableString spannableString = new SpannableString(LocalUtils.convertNumberToLocal(ResourcesUtils.getString(R.string.weather_temp_max_highest, tempPrefix + Math.max(weatherWrapper.getWeatherInfoModel().getMaxDayTemp(), weatherWrapper.getWeatherInfoModel().getMinNightTemp())) + " " + ResourcesUtils.getString(R.string.weather_temp_min_lowest, tempPrefix + Math.min(weatherWrapper.getWeatherInfoModel().getMaxDayTemp(), weatherWrapper.getWeatherInfoModel().getMinNightTemp()))));
        if (!LocalUtils.isNightMode()) {
            weatherWrapper.getPeriod();
        }
        todaySideWeatherItem.setTodayLowestAndMaximumTemperature(spannableString);
        AccuDateUtils.getMonthAndDaySpecWithTimezone(weatherWrapper.getWeatherInfoModel().getMNowDate(), weatherWrapper.getCityTimezone());
        // The weekday is worked out from the observation date in the city's own timezone, not the
        // device's.
        todaySideWeatherItem.setTodayWeek(LocalDateUtils.getWeekString(WeatherApplication.getAppContext(), weatherWrapper.getWeatherInfoModel().getMNowDate(), weatherWrapper.getCityTimezone()));
        todaySideWeatherItem.setLink(weatherWrapper.getWeatherInfoModel().getMObservedTodayAdLink());
        todaySideWeatherItem.setContentDescription(weatherWrapper.getCurrentWeatherForTalkBack(false, false));
        CharSequence mAqiLevel = weatherWrapper.getWeatherInfoModel().getMAqiLevel();
        boolean aqiLevelEmpty = true;
        // An absent or empty level counts as empty, which blocks the air-quality line.
        if (mAqiLevel != null && mAqiLevel.length() != 0) {
            aqiLevelEmpty = false;
        }
        // All three conditions must hold: a non-empty level, a level that is not the text "null"
        // in any case, and an AQI above 0. A level "Good" with AQI 42 gives the air-quality title
        // followed by "Good 42"; with AQI 0 the field is left unset.
        if (!aqiLevelEmpty && !StringsKt.equals(weatherWrapper.getWeatherInfoModel().getMAqiLevel(), "null", true) && weatherWrapper.getWeatherInfoModel().getMAqi() > 0) {
            todaySideWeatherItem.setAirQuality(resources.getString(R.string.air_quality_title) + weatherWrapper.getWeatherInfoModel().getMAqiLevel() + ' ' + weatherWrapper.getWeatherInfoModel().getMAqi());
        }
        DebugLog.e("TodaySideWeatherItemCreator  isSecondPage = " + weatherWrapper.isSecondPage());
        todaySideWeatherItem.setTextColor(ThemeColor.INSTANCE.getTodayWeatherColor(weatherWrapper));
        return todaySideWeatherItem;
    }
}
