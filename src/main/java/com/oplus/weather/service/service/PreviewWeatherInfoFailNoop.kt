package com.oplus.weather.service.service

import com.oplus.weather.service.network.base.NetworkResponse

/**
 * 天气预览更新失败时的默认回调, 不做任何处理
 */
internal val previewWeatherInfoFailNoopLambda: (NetworkResponse<*>) -> Unit = {}
