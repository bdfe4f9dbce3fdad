/*
 * Wraps one WarnInfo as a list item for the item_warn_weather layout. It builds the guidance text
 * once, in init, and picks a level icon each time one is requested.
 */
package com.oplus.weather.main.view.itemview

import android.graphics.drawable.Drawable

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.service.provider.model.WarnInfo
import com.oplus.weather.utils.DebugLog

class WarnWeatherItem(val warnInfo: WarnInfo) : BindingItem {

    var defenseGuideInformation: String? = null

    init {
        // 防御建议
        val mDefenseGuideInformation = warnInfo.mDefenseGuideInformation
        // Null or empty guidance gives null rather than a bare label. Otherwise the fixed label is
        // prefixed and each comma becomes four spaces, so "a,b" turns into "a    b".
        defenseGuideInformation =
            if (mDefenseGuideInformation.isNullOrEmpty()) {
                null
            } else {
                "防御建议：" + mDefenseGuideInformation.replace(",", "    ")
            }
        DebugLog.d(
            "WarnWeatherItem",
            "defenseGuideInformation = $defenseGuideInformation" + " , $mDefenseGuideInformation"
        )
    }

    fun getWarnDrawableLeft(): Drawable? {
        // The white icon is the default, so a null level or any string outside "1" to "5" also
        // shows white.
        var drawableId: Int = R.drawable.ic_warn_white
        val mLevelString: String? = warnInfo.mLevelString
        if (mLevelString != null) {
            when (mLevelString) {
                "5" -> {
                    drawableId = R.drawable.ic_warn_white
                }

                "4" -> {
                    drawableId = R.drawable.ic_warn_blue
                }

                "3" -> {
                    drawableId = R.drawable.ic_warn_yellow
                }

                "2" -> {
                    drawableId = R.drawable.ic_warn_orange
                }

                "1" -> {
                    drawableId = R.drawable.ic_warn_red
                }
            }
        }
        // The drawable is loaded through the application context, so each call creates it afresh
        // from the chosen resource id.
        return WeatherApplication.getAppContext().getDrawable(drawableId)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_warn_weather
    }
}
