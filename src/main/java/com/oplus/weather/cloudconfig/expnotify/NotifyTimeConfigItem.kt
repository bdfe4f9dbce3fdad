package com.oplus.weather.cloudconfig.expnotify

import androidx.annotation.Keep

@Keep
data class NotifyTimeConfigItem(
    val notifyName: String, //Notify渠道名称
    val desc: String, //Notify渠道描述
    val notificationSwitch: Int, //Notify渠道开关 0 关闭, 1打开
    val notifyType: String, //Notify来源 预留
    val priority: Int, //Notify预留
    val threshold: Int, //预留
    val excludeArea: List<String>,// 不支持参与该渠道的地区列表
    val excludeCountries: List<String>,// 不支持参与该渠道的国家列表
    val excludeModel: List<String>,// 不支持参与该渠道的机型列表
    val excludeBrands: List<String>// 不支持参与该渠道的品牌列表
)
