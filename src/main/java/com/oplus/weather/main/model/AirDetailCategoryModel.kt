/*
 * Supplies the label text, AQI value and text colors for one air-quality detail entry. Labels are
 * resolved once at construction from the two resource ids, depending on whether the language is
 * simplified Chinese. The AQI and both colors live in LiveData and are set directly by setAqi and
 * setTextColor(ByPeriod), so callers must be on the main thread.
 */
package com.oplus.weather.main.model

import android.graphics.Color
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.utils.Period
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils

data class AirDetailCategoryModel(
        @StringRes var midResId: Int,
        @StringRes var summaryResId: Int
) {
    val spanIndexOne = 1
    val spanIndexTwo = 2
    val spanIndexThree = 3

    val aqi = MutableLiveData<Int>()
    val bottomTextColor = MutableLiveData<Int>()
    val topAndMiddleTextColor = MutableLiveData<Int>()
    val topViewTypeFace = "sys-sans-en"
    val midViewTypeFace = "sans-serif-regular"

    private val simplifiedChinese = LanguageCodeUtils.isSimplifiedChineseLanguage()
    /**
     * These are resolved only here, so later changes to midResId or summaryResId are not
     * reflected. Outside simplified Chinese, mid shows the summary text and summary stays empty.
     */
    val mid = getString(if (simplifiedChinese) midResId else summaryResId)
    val summary = if (simplifiedChinese) getString(summaryResId) else ""

    fun getContentDescription(): String {
        // aqi is null until setAqi runs, so the number part then depends on how
        // convertNumberToLocal treats null.
        return getString(summaryResId) + StringBuilder().append(" ").append(LocalUtils.convertNumberToLocal(aqi.value?.toString()))
    }

    fun setAqi(value: Int){
        aqi.value = value
    }

    fun setTextColorByPeriod(period: Int) {
        when {
            Period.useNightMode(period) -> {
                setTextColor(Color.WHITE, getTextColor(R.color.color_white_55))
            }
            else -> {
                setTextColor(getTextColor(R.color.C21), getTextColor(R.color.color_black_55))
            }
        }
    }

    fun setTextColor(topAndMiddleTextColor: Int, bottomTextColor: Int) {
        this.topAndMiddleTextColor.value = topAndMiddleTextColor
        this.bottomTextColor.value = bottomTextColor
    }

    private fun getString(@StringRes resId: Int): String{
        return WeatherApplication.getAppContext().getString(resId)
    }

    private fun getTextColor(resId: Int): Int {
        return LocalUtils.getCompatibleColor(WeatherApplication.getAppContext(),resId)
    }
}
