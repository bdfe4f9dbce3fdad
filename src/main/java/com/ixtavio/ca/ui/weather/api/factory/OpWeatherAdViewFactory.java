/*
 * Ad view factory whose constructor gives DelegatingAdViewFactory a new WeatherItemAdViewFactory
 * as its delegate, adding no members of its own.
 */
package com.ixtavio.ca.ui.weather.api.factory;

import com.ixtavio.ca.ui.weather.factoryimpl.DelegatingAdViewFactory;
import com.ixtavio.ca.ui.weather.factoryimpl.WeatherItemAdViewFactory;

/**
 * 天气的物料工厂类
 */
public class OpWeatherAdViewFactory extends DelegatingAdViewFactory {

    public OpWeatherAdViewFactory() {
        super(new WeatherItemAdViewFactory());
    }

}
