/*
 * Holds the coordinates and locale strings from one locating result, each optional and null by
 * default, with equals and hashCode covering all four fields.
 */
package com.oplus.weather.location.bean

/**
 * [OriginalLocationCity]: 定位结果以及映射（原始）结果。(全是此次定位中的数据)
 * @param longitude   经度
 * @param latitude    纬度
 * @param cityLocale  映射信息（原始）
 * @param currentLocale 定位地区
 */
data class OriginalLocationCity(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val cityLocale: String? = null,
    val currentLocale: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OriginalLocationCity) return false
        // Because these are nullable Double, != goes through equals rather than IEEE comparison,
        // which matches the boxed hashCode below.
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (cityLocale != other.cityLocale) return false
        if (currentLocale != other.currentLocale) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so an instance with every field null hashes to 0.
        var result = latitude?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (cityLocale?.hashCode() ?: 0)
        result = 31 * result + (currentLocale?.hashCode() ?: 0)
        return result
    }
}
