package com.oplus.weather.service.network

import androidx.annotation.IntDef

/**
 * 使用 IntDef 约束
 */
@Retention(AnnotationRetention.RUNTIME)
@IntDef(CityIDMappingBean.VERSION_CHINA_WEATHER_NETWORK, CityIDMappingBean.VERSION_HUA_FENG, CityIDMappingBean.VERSION_MO_JI)
annotation class CityIDVersion
