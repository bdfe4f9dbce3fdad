/*
 * Holds one city's rain flag, warning flag, code, name and two mutable lists of NoticeChildItem,
 * comparing and hashing by all six properties.
 */
package com.oplus.weather.adloop.data

data class NoticeChildBaseBean(
        var isRain: Boolean = false,
        var isHaveWarning: Boolean = false,
        var currentCityCode: String = "",
        var cityName: String = "",
        var notices: MutableList<NoticeChildItem> = ArrayList(),
        var warns: MutableList<NoticeChildItem> = ArrayList()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NoticeChildBaseBean
        if (isRain != other.isRain) return false
        if (isHaveWarning != other.isHaveWarning) return false
        if (currentCityCode != other.currentCityCode) return false
        if (cityName != other.cityName) return false
        // Lists compare element by element in order, so the same items in a different order are
        // unequal.
        if (notices != other.notices) return false
        return warns == other.warns
    }

    /**
     * Folds the six properties with multiplier 31 in equals order, so equal beans hash alike;
     * changing any field or list afterwards changes the hash.
     */
    override fun hashCode(): Int {
        var result = isRain.hashCode()
        result = 31 * result + isHaveWarning.hashCode()
        result = 31 * result + currentCityCode.hashCode()
        result = 31 * result + cityName.hashCode()
        result = 31 * result + notices.hashCode()
        result = 31 * result + warns.hashCode()
        return result
    }
}
