/*
 * Builds a WeatherSeedlingBean from a Param. It creates a weather data bind from the context, the
 * network flag and the card's weather date (-1 when absent), then stores that bind and the card's
 * policy name on the bean.
 */
package com.oplus.weather.seedlingcard.bean

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.seedlingcard.bind.SeedlingWeatherBusinessDataBind

class WeatherSeedlingBeanFactory : ISeedlingBeanFactory<WeatherSeedlingBeanFactory.Param> {

    override fun create(param: Param): BaseSeedlingCardBean {
        val bind = SeedlingWeatherBusinessDataBind.create(
            param.context,
            param.allowNetwork,
            param.cardCityBean.seedlingCardData?.weatherDate ?: -1
        );
        return WeatherSeedlingBean().apply {
            policyName = param.cardCityBean.seedlingCardData?.policyName ?: ""
            this.bind = bind
        }
    }

    /**
     * allowNetwork defaults to false when omitted and is passed unchanged to the bind.
     */
    data class Param(
        val context: Context,
        val allowNetwork: Boolean = false,
        val cardCityBean: CardCityBean
    )

}
