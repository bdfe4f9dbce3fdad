package com.oplus.weather.locationfeedback.model

import java.io.Serializable

/**
 * 校准位置的信息类
 *
 * @property latitude 纬度
 * @property longitude 经度
 * @property cityName 城市名称
 * @property placeName 位置名称（可选）
 * @property address 地址（可选）
 */
data class CalibratedLocationInfo(
    val latitude: Double,
    val longitude: Double,
    val cityName: String,
    val placeName: String = "",
    val address: String = ""
) : Serializable {
    companion object {
        /**
         * A fixed value keeps stored instances readable across compatible class changes; changing
         * it breaks deserialization of existing data.
         */
        private const val serialVersionUID = 1L
    }
}
