/*
 * Creates a bean with displayCode 1, so it shows the null page and packs no business data. Ids
 * failing isSeedlingWidget get a WeatherSeedlingBean instead.
 */
package com.oplus.weather.seedlingcard.bean

import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils

class NullSeedlingBeanWithServiceIDFactory : ISeedlingBeanFactory<String> {
    override fun create(param: String): BaseSeedlingCardBean {
        return if (WeatherSeedlingCardUtils.isSeedlingWidget(param)) {
            BaseSeedlingCardBean()
        } else {
            //兜底逻辑
            WeatherSeedlingBean()
        }.apply {
            // displayCode 1: no data
            displayCode = 1
        }
    }
}
