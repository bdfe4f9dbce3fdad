/*
 * Holds one city or location record that is read from JSON through Gson and passed between Android
 * components as a Parcelable. Most fields are plain strings, place and source data use numeric
 * codes, and coordinates come from the lat and lon keys. The only behaviour is a custom toString
 * for logging.
 */
package com.oplus.weather.service.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.weather.utils.LatLonEncryptionUtils
import kotlinx.android.parcel.Parcelize

/**
 * The serialized names map JSON keys onto these properties, including the key dataSouceType onto
 * dataSourceType. Nullable fields default to null, the type and status codes default to -1,
 * coordinates to 0.0 and order to 0. Because this is a data class, equals and hashCode cover every
 * constructor property, order included, so changing a var changes the bean's hash.
 */
@Keep
@Parcelize
data class CityInfoBean(
    var cityName: String? = null,
    var cityNameEn: String? = null,
    var countryEnName: String? = null,
    var countryID: String? = null,
    var countryName: String? = null,
    var enName: String? = null,
    var locationKey: String? = null,
    var regionEnName: String? = null,
    var regionName: String? = null,
    var secondaryEnName: String? = null,
    var secondaryName: String? = null,
    var tertiaryName: String? = null,
    var tertiaryEnName: String? = null,
    var timezone: String? = null,
    var parentLocationKey: String? = null,
    @SerializedName("dataSouceType")
    val dataSourceType: Int? = -1,
    var language: String? = null,

    val parentSourceKey: String? = null,

    val sourceKey: String? = null,

    var locationKeyUpdate: String? = null,

    @SerializedName("lat")
    var latitude: Double = 0.0,
    @SerializedName("lon")
    var longitude: Double = 0.0,
    var geoHash: String? = null,

    @SerializedName("placeId")
    var placeId: String? = null,
    @SerializedName("placeType")
    var placeType: Int = -1,
    @SerializedName("placeName")
    var placeName: String? = null,
    @SerializedName("placeDetailStatus")
    var placeDetailStatus: Int = -1,
    @SerializedName("locationAccuracyConf")
    var locationAccuracyConfigBean: LocationAccuracyConfigBean? = null,

    var order:Int =0
) : Parcelable {
    // Coordinates are printed encrypted; order is not part of the output.
    override fun toString(): String {
        // This override replaces the generated toString, so a new constructor property will not
        // show up here unless it is added by hand. Latitude and longitude go through
        // LatLonEncryptionUtils.encrypt before they are printed. The nested accuracy config prints
        // through its own toString.
        return "CityInfoBean(cityName=$cityName, cityNameEn=$cityNameEn, countryEnName=$countryEnName" +
                ", countryID=$countryID, countryName=$countryName, enName=$enName, locationKey=" +
                "$locationKey, regionEnName=$regionEnName, regionName=$regionName, secondaryEnName=" +
                "$secondaryEnName, secondaryName=$secondaryName, tertiaryName=$tertiaryName" +
                ", tertiaryEnName=$tertiaryEnName, timezone=$timezone, parentLocationKey=" +
                "$parentLocationKey, dataSourceType=$dataSourceType, language=$language" +
                ", parentSourceKey=$parentSourceKey, sourceKey=$sourceKey, locationKeyUpdate=" +
                "$locationKeyUpdate, latitude=${LatLonEncryptionUtils.encrypt(latitude)}, longitude=" +
                "${LatLonEncryptionUtils.encrypt(longitude)}, geoHash=$geoHash, placeId=" +
                "$placeId, placeType=$placeType, placeName=$placeName, placeDetailStatus=" +
                "$placeDetailStatus, locationAccuracyConfigBean=$locationAccuracyConfigBean)"
    }
}
