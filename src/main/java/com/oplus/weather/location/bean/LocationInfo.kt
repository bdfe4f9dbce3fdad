/*
 * Holds one location fix of latitude, longitude, accuracy and time. Its toString passes both
 * coordinates through LatLonEncryptionUtils.encrypt instead of printing them as given, and equals
 * and hashCode cover all four fields.
 */
package com.oplus.weather.location.bean

import com.oplus.weather.location.utils.LatLonEncryptionUtils

/**
 * 封装定位信息的数据类
 *
 */
data class LocationInfo(
    val latitude: Double,// 纬度
    val longitude: Double,// 经度
    val accuracy: Float,// 准确度
    val time: Long
) {
    override fun toString(): String {
        return "LocationInfo(latitude=${LatLonEncryptionUtils.encrypt(latitude)}, longitude=${LatLonEncryptionUtils.encrypt(
            longitude)}, accuracy=$accuracy, time=$time)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInfo) return false

        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (accuracy.compareTo(other.accuracy) != 0) return false
        if (time != other.time) return false

        return true
    }

    /**
     * Combines all four fields with factor 31, the same fields equals checks, so equal fixes hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }
}
