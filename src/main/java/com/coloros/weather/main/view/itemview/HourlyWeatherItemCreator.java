/*
 * Builds the hourly forecast card. An ItemListBuilder, given a text theme chosen from night mode
 * and the weather type, turns the card data into HourlyWeatherItems. These are copied into a new
 * TopCardItem, whose own item list is then handed to its adapter.
 */
package com.coloros.weather.main.view.itemview;

import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.main.utils.ItemListBuilder;
import com.coloros.weather.utils.DeviceUtils2;
import com.coloros.weather.utils.TextTheme;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Card for the hourly weather forecast.
 */
public final class HourlyWeatherItemCreator implements ItemCreator {
    @Override
    public Item createItem(WeatherCardData ww, Object[] params) {
        return buildItem(ww, params);
    }

    public TopCardItem buildItem(WeatherCardData ww, Object[] params) {
        int weatherType = ww.getWeatherType();
        ItemListBuilder itemListBuilder = new ItemListBuilder();
        configureBuilder(itemListBuilder, weatherType);

        ArrayList<HourlyWeatherItem> itemList = itemListBuilder.build(ww);
        TopCardItem topCardItem = new TopCardItem(weatherType);
        topCardItem.getItems().addAll((Collection) itemList);
        // The adapter receives the card's list itself, after it has been filled, so it starts with
        // every hourly item.
        topCardItem.getAdapter().setData((List) topCardItem.getItems());
        return topCardItem;
    }

    private void configureBuilder(ItemListBuilder builder, int weatherType) {
        // Night mode takes precedence; otherwise only weather type 259 selects the light theme,
        // and every other type gets the dark theme.
        if (DeviceUtils2.isNightMode()) {
            builder.setTextTheme(TextTheme.LIGHT);
        } else if (weatherType == 259) {
            builder.setTextTheme(TextTheme.LIGHT);
        } else {
            builder.setTextTheme(TextTheme.DARK);
        }
    }
}
