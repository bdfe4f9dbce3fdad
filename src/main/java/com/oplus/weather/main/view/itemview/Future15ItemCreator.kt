/*
 * Builds the fifteen-day item from the wrapper's ad link, period and city id, then sets its column
 * through BindingItemHelper. When AppFeatureUtils.noOutLinkFeature is set it returns null, so no
 * item is produced.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.utils.AppFeatureUtils

class Future15ItemCreator : BindingItemCreator<Future15Item> {
    override fun create(context: Context?, ww: WeatherWrapper, vararg args: Any?): Future15Item? {
        if (AppFeatureUtils.noOutLinkFeature) {
            return null
        }
        return Future15Item(
            ww.weatherInfoModel.mFutureFifteenAdLink,
            ww.period,
            ww.weatherInfoModel.mCityId
        ).also {
            BindingItemHelper.setColumn(it, context, ww)
        }
    }
}
