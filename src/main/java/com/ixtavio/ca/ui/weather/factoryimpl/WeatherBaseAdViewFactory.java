/*
 * Abstract weather ad factory base whose constructor calls WeatherFeedUiAdapter.getInstance() and
 * discards the result, before any subclass constructor code runs.
 */
package com.ixtavio.ca.ui.weather.factoryimpl;

import com.ixtavio.ca.ui.weather.WeatherFeedUiAdapter;
import com.ixtavio.feed.api.AdViewFactory;

public abstract class WeatherBaseAdViewFactory extends AdViewFactory {

    public WeatherBaseAdViewFactory() {
        WeatherFeedUiAdapter.getInstance();
    }

}
