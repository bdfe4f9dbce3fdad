package com.oplus.weather.cloudconfig.expnotify

import androidx.annotation.Keep

@Keep
data class ObserveNotifyConfigModel(
    val notifyLiveArea: Int, //是否拦截特定区域城市 0 关闭 ，1 打开拦截
    val notifyLiveCountries: Int, //是否拦截特定国家城市 0关闭，1打开
    val notifyLiveModel: Int, //是否拦截当前手机型号 0关闭， 1 打开拦截
    val notifyLiveNotSupportedArea: List<String>, //不支持的区域列表
    val notifyLiveNotSupportedCountries: List<String>, //不支持的国家列表
    val notifyLiveNotSupportedModel: List<String>, //不支持的机型列表
    val notifyLiveBrands: List<String>, //不支持的品牌列表
    val notifyLiveConfig: List<NotifyLiveConfigItem>// 通知配置列表
)
