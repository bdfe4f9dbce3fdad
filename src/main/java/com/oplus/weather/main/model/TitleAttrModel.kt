/*
 * Mutable holder of title-bar layout and animation state: divider margin and color, current and
 * next city names with translation and alpha, a shared scale and pivot, and an observable city
 * text color.
 */
package com.oplus.weather.main.model

import androidx.databinding.ObservableInt
import com.oplus.weather.main.skin.ThemeColor

@Suppress("LeakingThis")
class TitleAttrModel(
    var lineViewMargin: Int,
    var parentViewHeight: Int,
    var textTranslationY: Float
) {
    var dividerLineViewBackgroundColor: Int = 0

    var currentCityName: String = ""

    var currentCityTranslationX: Float = 0f

    var currentCityAlpha: Float = 1f

    var nextCityName = ""

    var nextCityTranslationX = 0f

    var nextCityAlpha = 1f

    var cityScaleX = 1f

    var cityScaleY = 1f

    var cityPivotX = 0f

    var cityPivotY = 0f

    var cityTextColor = ObservableInt(ThemeColor.todayWeatherColor)
}
