/*
 * Decides whether a CCTV forecast card is built for a weather card, and returns null to leave it
 * out. It returns null when DeviceUtils2 reports overseas or the feature disabled, or when both
 * the CCTV issue time and the request are empty. It also returns null when only the issue time is
 * present and the browser version check yields 0; otherwise the item carries both strings and the
 * weather type.
 */
package com.coloros.weather.main.view.itemview;

import android.content.Context;

import com.coloros.weather.WeatherApplication;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.utils.ConfigConstants;
import com.coloros.weather.utils.DeviceUtils2;

public final class CctvWeatherForecastItemCreator implements ItemCreator {
    @Override
    public Item createItem(WeatherCardData ww, Object[] params) {
        return buildItem(ww, params);
    }

    public CctvWeatherForecastItem buildItem(WeatherCardData ww, Object[] params) {
        Context context = WeatherApplication.getAppContext();
        if (DeviceUtils2.isOverseas() || DeviceUtils2.isFeatureDisabled(context)) {
            return null;
        }
        Long browserVersionCode = ConfigConstants.BROWSER_VERSION_CODE_CCTV_WEATHER;
        int version = DeviceUtils2.checkBrowserVersion(context, browserVersionCode.longValue());
        String issueTime = ww.getWeatherInfo().getCctvIssueTime();
        String req = ww.getWeatherInfo().getCctvRequest();
        // Example: with the issue time set, the request empty and version 0, the result is null;
        // the same data with a non-empty request gives an item whatever the version.
        if ((issueTime == null || issueTime.length() == 0) && (req == null || req.length() == 0)) {
            return null;
        }
        // Only the issue time is present: the item needs a supported browser version.
        if ((req == null || req.length() == 0) && !(issueTime == null || issueTime.length() == 0) && version == 0) {
            return null;
        }
        return new CctvWeatherForecastItem(ww.getWeatherInfo().getCctvIssueTime(), ww.getWeatherInfo().getCctvRequest(), ww.getWeatherType());
    }
}
