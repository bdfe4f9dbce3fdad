/*
 * Ad view factory whose constructor gives DelegatingAdViewFactory a new WeatherCardAdViewFactory2
 * as its delegate, adding no members of its own.
 */
package com.ixtavio.ca.ui.weather.api.factory;

import com.ixtavio.ca.ui.weather.factoryimpl.DelegatingAdViewFactory;
import com.ixtavio.ca.ui.weather.factoryimpl.WeatherCardAdViewFactory2;

/**
 * 天气的物料工厂类
 */
public class WeatherCardAdViewFactory extends DelegatingAdViewFactory {

    public WeatherCardAdViewFactory() {
        super(new WeatherCardAdViewFactory2());
    }

}
