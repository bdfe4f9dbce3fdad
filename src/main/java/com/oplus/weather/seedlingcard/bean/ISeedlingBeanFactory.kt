/*
 * Builds a card bean from a typed parameter. The companion returns a new weather factory or a new
 * null-data factory on each call.
 */
package com.oplus.weather.seedlingcard.bean

import kotlin.jvm.JvmStatic

interface ISeedlingBeanFactory<T: Any> {
    /**
     * 根据输入参数，构建对应的卡片bean
     */
    fun create(param: T): BaseSeedlingCardBean

    companion object {
        @JvmStatic
        fun getWeatherSeedlingBeanFactory(): ISeedlingBeanFactory<WeatherSeedlingBeanFactory.Param> = WeatherSeedlingBeanFactory()

        @JvmStatic
        fun getSeedlingNullBeanFactory(): ISeedlingBeanFactory<String> = NullSeedlingBeanWithServiceIDFactory()
    }
}
