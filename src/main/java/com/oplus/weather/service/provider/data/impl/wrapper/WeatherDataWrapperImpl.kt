/*
 * Supplies the wrapper implementations behind IWeatherDataWrapper. Each is created lazily on first
 * request and reused for the life of this instance. The model and weather wrappers are built with
 * the unit converter from weatherDataUnit, which returns the shared WeatherDataUnitImpl instance.
 */
package com.oplus.weather.service.provider.data.impl.wrapper

import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.provider.data.inner.IWeatherDataWrapper

/**
 * 数据转换类
 */
class WeatherDataWrapperImpl : IWeatherDataWrapper {

    private val iWeatherInfoWrapper: IWeatherDataWrapper.IWeatherInfoWrapper by lazy { WeatherInfoWrapperImpl() }

    private val iWeatherInfoModelWrapper: IWeatherDataWrapper.IWeatherInfoModelWrapper by lazy {
        WeatherInfoModelWrapperImpl(
            weatherDataUnit()
        )
    }

    private val iWeatherWrapper: IWeatherDataWrapper.IWeatherWrapper by lazy { WeatherWrapperImpl(weatherDataUnit()) }

    /**
     * OpWeatherInfoWrapperImpl lazily creates its own WeatherDataWrapperImpl, so it does not share
     * wrapper instances with this object.
     */
    private val iopWeatherInfoWrapper: IWeatherDataWrapper.IOPWeatherInfoWrapper by lazy {
        OpWeatherInfoWrapperImpl()
    }

    override fun weatherInfoWrapper(): IWeatherDataWrapper.IWeatherInfoWrapper {
        return iWeatherInfoWrapper
    }

    override fun weatherInfoModelWrapper(): IWeatherDataWrapper.IWeatherInfoModelWrapper {
        return iWeatherInfoModelWrapper
    }

    override fun weatherWrapper(): IWeatherDataWrapper.IWeatherWrapper {
        return iWeatherWrapper
    }

    override fun weatherDataUnit(): IWeatherDataUnit {
        // Returns the same shared instance on every call, whereas OpWeatherInfoWrapperImpl
        // constructs its own WeatherDataUnitImpl.
        return WeatherDataUnitImpl.instance
    }

    override fun iopWeatherDataWrapper(): IWeatherDataWrapper.IOPWeatherInfoWrapper {
        return iopWeatherInfoWrapper
    }

}
