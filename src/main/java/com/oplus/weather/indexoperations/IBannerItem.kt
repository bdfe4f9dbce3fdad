/*
 * Base type for banner card items: it passes a period value to the binding item and requires each
 * subclass to supply an integer card type, taken from the constants below, and a layout.
 */
package com.oplus.weather.indexoperations

import com.oplus.weather.main.recycler.PeriodBindingItem

abstract class IBannerItem(private val bannerPeriod : Int = 0): PeriodBindingItem(bannerPeriod) {

    companion object {
        const val RAIN_CARD = 1
        const val WARN_CARD = 2
        const val LIFE_ADVICE_CARD = 3
        const val AIR_QUALITY_CARD = 4
        const val MOVABLE_CARD = 5
        const val AD_CARD = 6
        const val SNOW_NOTICE_CARD = 13
        const val THUNDERSTORM_WARN_CARD = 12
        const val TEMP_CHANGE_CARD = 14
        const val SUNDAY_FORECAST_CARD = 15
        const val UV_NOTICE_CARD = 16
        const val OUTINGS_CARD = 17
        const val WEEKEND_WEATHER_CARD = 18
        const val POLLEN_CARD = 19
        const val CLOTH_WEARING_CARD = 20
        const val ALLERGY_CARD = 21
        const val SUNSCREEN_CARD = 22
        const val MAKEUP_CARD = 23
        const val FLU_CARD = 24
        const val DRIVING_RESTRICT_CARD = 25
        const val TYPHOON_CARD = 26
        const val REAL_TIME_NOTIFY_CARD = 999
    }

    /**
     * Holds -1 until a position is assigned.
     */
    var itemPosition = -1

    /**
     * Renamed on the JVM because the property's default getter, getCardType(), would clash with
     * the abstract function of the same signature; Kotlin callers read cardType, which delegates
     * to the subclass.
     */
    @get:JvmName("cardTypeValue")
    val cardType: Int get() = getCardType()

    abstract fun getCardType(): Int

    abstract override fun getLayoutResourceId(): Int
}
