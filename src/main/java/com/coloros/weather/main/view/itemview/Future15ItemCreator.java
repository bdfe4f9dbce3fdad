/*
 * Builds the bottom card holding the 15-day forecast info and the weather type, or returns null
 * when FeatureConfig disables that card.
 */
package com.coloros.weather.main.view.itemview;

import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.utils.FeatureConfig;

/**
 * Creates the Future-15 card.
 */
public final class Future15ItemCreator implements ItemCreator {

    @Override
    public Item createItem(WeatherCardData ww, Object[] params) {
        return buildItem(ww, params);
    }

    public BottomCardItem buildItem(WeatherCardData ww, Object[] params) {
        // Callers must treat null as no card, because createItem passes it through unchanged.
        if (FeatureConfig.Companion.isFuture15Disabled()) {
            return null;
        }
        return new BottomCardItem(ww.getWeatherInfo().getFuture15Info(), ww.getWeatherType());
    }
}
