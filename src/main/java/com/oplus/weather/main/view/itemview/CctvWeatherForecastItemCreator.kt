/*
 * Builds the forecast video card for a weather entry, or returns null when the device or browser
 * cannot show it or no usable link exists. The device and browser checks run first. The two links
 * are then checked against the browser version comparison. Only after that is the item created
 * with both links, the period, the city id and the location key, placed in the grid and given
 * color options.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.text.TextUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.Constants
import com.oplus.weather.utils.LocalUtils

class CctvWeatherForecastItemCreator : BindingItemCreator<CctvWeatherForecastItem> {
    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): CctvWeatherForecastItem? {
        // Tablets and either of the two LocalUtils browser checks suppress the card before any
        // link is read.
        if (AppFeatureUtils.isTabletDevice() || LocalUtils.androidSAndBrowserVersionLow730(context) || !LocalUtils.isBrowserSupportJump(
                context
            )
        ) {
            return null
        }
        // This result matters only when a deep link is present without a url.
        val compareBrowserType = LocalUtils.compareBrowserVersionAndGetType(
            context, Constants.BROWSER_VERSION_CODE_CCTV_WEATHER.toLong()
        )
        val deepLink = ww.weatherInfoModel.mForecastVideoDeepLink
        val url = ww.weatherInfoModel.mForecastVideoUrl
        // 仅有深链且浏览器版本比较结果为0时不展示
        if ((TextUtils.isEmpty(deepLink) && TextUtils.isEmpty(url))
            || (TextUtils.isEmpty(url) && !TextUtils.isEmpty(deepLink) && compareBrowserType == 0)
        ) {
            return null
        }
        val item = CctvWeatherForecastItem(
            ww.weatherInfoModel.mForecastVideoDeepLink,
            ww.weatherInfoModel.mForecastVideoUrl,
            ww.period,
            ww.weatherInfoModel.mCityId,
            ww.locationKey ?: ""
        )
        BindingItemHelper.setRow(item, context, ww)
        BindingItemHelper.setColumn(item, context, ww)
        item.options = IDynamicColorOptions.createColorOptions(ww)
        return item
    }

}
