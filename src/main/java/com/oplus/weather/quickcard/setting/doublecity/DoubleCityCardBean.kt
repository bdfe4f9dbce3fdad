/*
 * Combines two small weather card beans into one double-city card, marking itself as size type 6
 * and both children as type 0 whenever it is built.
 */
package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.quickcard.bean.BaseCardBean
import com.oplus.weather.quickcard.bean.WeatherSmallCardBean

/**
 * 双城卡的DataBean
 * @param cityOneData 左边的小卡数据 Bean
 * @param cityTwoData 右边的小卡数据 Bean
 */
data class DoubleCityCardBean(
    var cityOneData: WeatherSmallCardBean = WeatherSmallCardBean(),
    var cityTwoData: WeatherSmallCardBean = WeatherSmallCardBean(),
    var isCityOneLocationCity: Boolean = false,
    var isCityTwoLocationCity: Boolean = false
) : BaseCardBean() {

    init {
        // 双城卡自身为类型 6，两个子卡为类型 0
        cardSizeType = 6
        // These assignments change the passed-in child beans themselves, so a bean shared
        // elsewhere also becomes type 0.
        cityOneData.cardSizeType = 0
        cityTwoData.cardSizeType = 0
    }

    companion object {

        const val TAG = "DoubleCityCardBean"

        /**
         * 创建一个Bean
         */
        fun create(cityOne: WeatherSmallCardBean,
                   cityTwo: WeatherSmallCardBean,
                   isCityOneLocation: Boolean = false,
                   isCityTwoLocation: Boolean = false,): DoubleCityCardBean {

            // 大小卡的类型
            cityOne.cardSizeType = 0
            // Each location flag is written onto its child bean and also passed into the parent's
            // own fields, so both places agree.
            cityOne.isLocationCity = isCityOneLocation
            cityTwo.cardSizeType = 0
            cityTwo.isLocationCity = isCityTwoLocation

            return DoubleCityCardBean(cityOne, cityTwo, isCityOneLocation, isCityTwoLocation)
        }
    }
}
