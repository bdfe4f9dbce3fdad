/*
 * Pairs a city ID with its weather-service version, which Gson reads from the keys locationKey and
 * version. The companion constants are the values CityIDVersion allows.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class CityIDMappingBean(
    @SerializedName("version") @CityIDVersion val versionCode: Int?,
    @SerializedName("locationKey") val cityID: String?
) : Parcelable {
    companion object {

        /**
         * 天气数据接口
         */
        const val VERSION_CHINA_WEATHER_NETWORK = 0

        const val VERSION_HUA_FENG = 1

        const val VERSION_MO_JI = 2

        /**
         * 获取当前天气接口所支持的天气服务版本号
         */

        fun getCurrentVersion(): Int {
            // Fixed at 2, so every call gives the same version.
            return VERSION_MO_JI
        }
    }
}
