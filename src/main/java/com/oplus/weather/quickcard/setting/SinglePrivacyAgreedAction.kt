/*
 * The steps in invoke run in a fixed order: the database cache is emptied, then observers are
 * notified with a new WeatherEvent, and the supplied loadData runs last, after the cache has been
 * cleared.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils

/**
 * RPK 天气卡：同意单项隐私后清除缓存、通知更新并重新加载数据
 */
internal class SinglePrivacyAgreedAction(
    private val loadData: () -> Unit
) : () -> Unit {
    override fun invoke() {
        WeatherDatabaseHelper.getInstance().clearCache()
        WeatherUpdateDataNotifyUtils.notifyObservers(
            1,
            WeatherEvent(),
            false
        )
        loadData()
    }
}
