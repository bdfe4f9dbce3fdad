/*
 * Builds a LogoItem from the wrapper's bottom URL and bottom ad link, logging the link before use.
 * An empty or null ad link is passed on as null, so the item only ever gets a non-empty link.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.text.TextUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.utils.DebugLog

/**
 * 创建[LogoItem]
 */
class LogoItemCreator : BindingItemCreator<LogoItem> {
    /**
     * Only delegates to the interface's default cleanup, since this creator has no fields of its
     * own to reset.
     */
    override fun cleanup() {
        super.cleanup()
    }

    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): LogoItem? {
        return ww.run {
            val bottomUrlAdLink = weatherInfoModel.mBottomUrlAdLink
            DebugLog.ds(
                "LifeAdItem",
                "LogoItemCreator: cityName=${weatherInfoModel.mCityName}, " +
                    "bottomUrl='$bottomUrlAdLink', " +
                    "isEmpty=${bottomUrlAdLink?.isEmpty()}"
            )
            // The third argument is fixed at 0, while period and isCnCity are read from the
            // wrapper through the run scope.
            LogoItem(
                weatherInfoModel.mBottomUrl,
                if (TextUtils.isEmpty(bottomUrlAdLink)) null else bottomUrlAdLink,
                0,
                period = period,
                isCnCity = isCnCity
            )
        }
    }

}
