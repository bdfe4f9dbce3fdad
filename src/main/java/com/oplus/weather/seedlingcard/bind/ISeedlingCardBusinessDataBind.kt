/*
 * Contract for seedling card binds: one suspend call that fills a card bean from a city's full
 * weather record.
 */
package com.oplus.weather.seedlingcard.bind

import com.oplus.weather.seedlingcard.bean.BaseSeedlingCardBean
import com.oplus.weather.service.room.entities.cross.AttendFullWeather

interface ISeedlingCardBusinessDataBind<T: BaseSeedlingCardBean> {
    /**
     * 绑定天气数据，根据自己屏幕的缓存数据业务类型，定制业务绑定点。
     */
    suspend fun onBind(weather: AttendFullWeather, data: T, upkVersion: Long)
}
