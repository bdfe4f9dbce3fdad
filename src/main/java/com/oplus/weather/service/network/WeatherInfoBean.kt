/*
 * Models one weather service response, filled by Gson from JSON and made Parcelable so it can
 * cross Android component boundaries.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class WeatherInfoBean constructor(
    @field:SerializedName("weatherSummaryVO")
    val weatherSummaryResult: WeatherSummaryBean? = null,
    val forecastVideoDeepLink: String? = null,
    // 底部文案展示
    val bottomUrl: String? = null,
    val forecastVideoUrl: String? = null,
    // 服务器版本号
    @field:SerializedName("version")
    val version: String? = null,
    // 是否展示广告条
    val adSdkShow: Boolean? = null,
    // 是否展示广告banner展示
    val adBannerShow: Boolean? = null,
    // 推荐位数据
    val operationCardVO: WeatherOperationsCardBean? = null,
    @field:SerializedName("md5Check")
    var md5: String? = null,
): WeatherInfoBaseBean(), Parcelable
