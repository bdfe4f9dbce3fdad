package com.oplus.weather.service.service

import com.oplus.weather.service.room.entities.cross.AttendFullWeather

/**
 * 天气预览更新成功时的默认回调, 不做任何处理
 */
internal val previewWeatherInfoSuccessNoopLambda: (AttendFullWeather?) -> Unit = {}
