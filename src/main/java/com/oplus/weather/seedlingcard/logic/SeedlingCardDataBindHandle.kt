/*
 * Builds the data bean for one seedling card from a weather record and sends it to that card.
 * bindAndPushWeatherData gets a card type from the card's service id and picks a bean class for
 * that type. It then writes night mode, city and type fields onto the bean and onto the
 * CardCityBean, and fills the bean's business data from the weather. Last, it hands both objects
 * to pushWeatherDataToCard. That method stores the CardCityBean through the storage manager and
 * then posts the update command for the widget code.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.seedlingcard.bean.ISeedlingBeanFactory
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetAirQuality
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetLiveWeather
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetSunriseSunset
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetTemp
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetUV
import com.oplus.weather.seedlingcard.bean.WeatherSeedlingBeanFactory
import com.oplus.weather.seedlingcard.utils.SeedlingCardDataDelivery
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector

class SeedlingCardDataBindHandle : ISeedlingCardDataBindHandle {

    override suspend fun bindAndPushWeatherData(
        context: Context,
        widgetCode: String,
        weather: AttendFullWeather,
        cardCityBean: CardCityBean,
        allowNetwork: Boolean
    ) {
        val seedlingId = cardCityBean.seedlingCardData?.seedlingCardServiceId ?: ""
        DebugLog.d(
            TAG,
            "bindAndPushWeatherData seedlingCardServiceId $seedlingId"
        )
        val cardSizeType = WeatherSeedlingCardUtils.getSeedlingCardType(seedlingCardServiceId = seedlingId)
        DebugLog.d(
            TAG,
            "bindAndPushWeatherData cardSizeType $cardSizeType"
        )
        // Fixed types 100 to 104 each map to their own bean class; for example, 102 gives
        // SeedlingWidgetAirQuality. Any other type uses the factory only if isDynamicCardType
        // accepts it; otherwise it falls back to a plain BaseSeedlingCardBean.
        val bindBean = when (cardSizeType) {
            100 -> SeedlingWidgetTemp()
            101 -> SeedlingWidgetUV()
            102 -> SeedlingWidgetAirQuality()
            103 -> SeedlingWidgetLiveWeather()
            104 -> SeedlingWidgetSunriseSunset()
            else -> {
                if (WeatherSeedlingCardUtils.isDynamicCardType(cardSizeType)) {
                    // allowNetwork is used only on this dynamic path; the factory gets the
                    // context, the flag and the city bean.
                    ISeedlingBeanFactory.getWeatherSeedlingBeanFactory().create(
                        WeatherSeedlingBeanFactory.Param(context, allowNetwork, cardCityBean)
                    )
                } else {
                    BaseSeedlingCardBean()
                }
            }
        }
        val targetSeedlingData = cardCityBean.seedlingCardData

        // Inside apply, unqualified names set fields on the bean, while cardCityBean fields are
        // written through the outer reference; both get displayCode 0.
        bindBean.apply {
            isNightMode = LocalUtils.isNightMode()
            hasCityInfo = true
            cardCityBean.cityName = weather.attendCity?.cityName
            cardCityBean.cityCode = weather.attendCity?.locationKey
            displayCode = 0

            // 刷新卡片数据时，需要将卡片类型设置到bean中
            this.cardSizeType = cardSizeType

            cardCityBean.cityCode = weather.attendCity?.locationKey
            cardCityBean.cityName = weather.attendCity?.cityName
            cardCityBean.displayCode = 0
        }
        DebugLog.d(
            TAG,
            "bindAndPushWeatherData widgetCode =$widgetCode isLocationCity =${cardCityBean.isLocationCity}  " +
                "weatherDate=${targetSeedlingData?.weatherDate}"
        )
        bindBean.serviceId = seedlingId
        // If seedlingCardData is null, upkVersion is -1L; the same fallback goes to
        // bindBusinessDataByWeather below.
        bindBean.upkVersion = cardCityBean.seedlingCardData?.upkVersion ?: -1L
        // Called after serviceId, upkVersion and cardSizeType are set on the bean, so binding runs
        // with those values in place.
        bindBean.bindBusinessDataByWeather(
            weather,
            seedlingId,
            cardCityBean.seedlingCardData?.upkVersion ?: -1L
        )

        pushWeatherDataToCard(context, cardCityBean, bindBean, widgetCode)
    }

    override fun <M : BaseSeedlingCardBean> pushWeatherDataToCard(
        context: Context,
        cardCityBean: CardCityBean,
        bean: M,
        widgetCode: String
    ) {
        // Set before the log and the post, so the bean sent to the card carries this widget code.
        bean.widgetCode = widgetCode
        DebugLog.d(
            TAG,
            "pushWeatherDataToCard widgetCode $widgetCode bean.displayCode: ${bean.displayCode} cardCityBean.displayCode: ${cardCityBean.displayCode}"
        )
        // A storage manager is built on each call; the city bean is saved before the update
        // command is posted.
        ObjectConstructInjector.constructSeedlingCardCityStorageManager(context)
            .updateCard(widgetCode, cardCityBean)
        SeedlingCardDataDelivery.postUpdateCommand(widgetCode, cardCityBean, bean)
    }

    companion object {
        private const val TAG = "SeedlingCardDataBindHandle"
    }
}
