/*
 * Produces a new, empty BaseWeatherCardEntity typed for BaseViewHolder and WeatherBaseCardBean.
 * Each call constructs a separate instance.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.base.BaseViewHolder
import com.oplus.weather.quickcard.base.BaseWeatherCardEntity
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean

internal object WeatherCardEntityFactory : () -> BaseWeatherCardEntity<BaseViewHolder, WeatherBaseCardBean> {
    override fun invoke(): BaseWeatherCardEntity<BaseViewHolder, WeatherBaseCardBean> {
        return BaseWeatherCardEntity()
    }
}
