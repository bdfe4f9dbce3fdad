/*
 * Maps one row of the attend_city table through Room. Each overridden IAttendCity property is
 * bound to a column named by a companion constant, except serviceCityId, which Room ignores and
 * which lives only in memory. When logging, the class prints only its hash code on builds where
 * AppFeature.isExpVersion holds, and prints encrypted coordinates otherwise. isLatLngChanged
 * checks the stored coordinates against a ServiceAttendCity: it scales the incoming values through
 * CommonSyncWeatherService, rounds both sides to three decimals with handleLatOrLon, and then
 * compares them. The companion also offers a null-tolerant check for a missing location key.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.heytap.weather.utils.LatLonEncryptionUtils
import com.oplus.weather.location.utils.LocationSdkLog
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.sync.CommonSyncWeatherService
import com.oplus.weather.utils.DebugLog
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * _id gets a unique index in addition to being the primary key. location_key and sort get plain,
 * non-unique indices, so several rows may share a location key or a sort value. All index and
 * column names come from the companion constants, so changing a constant changes the schema Room
 * expects.
 */
@Entity(
    tableName = AssociationAttendCity.TABLE_NAME,
    indices = [Index(
        value = [AssociationAttendCity.ID],
        unique = true
    ), Index(
        value = [AssociationAttendCity.LOCATION_KEY],
    ), Index(
        value = [AssociationAttendCity.SORT],
    )]
)
class AssociationAttendCity : IAttendCity() {
    /**
     * With autoGenerate, Room treats the default 0 as unset on insert and assigns a fresh row id.
     * A new object must therefore keep 0 unless it is meant to carry an existing id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    override var id: Int = 0

    @ColumnInfo(name = IS_RESIDENT_CITY)
    override var residentCity: Boolean = false

    @ColumnInfo(name = IS_ATTEND_CITY)
    override var attendCity: Boolean = false

    @ColumnInfo(name = VISIBILITY)
    override var visibility: Boolean = true

    @ColumnInfo(
        name = COUNTRY_CODE
    )
    override var countryCode: String? = null

    @ColumnInfo(
        name = CITY_CODE_VERSION
    )
    override var cityCodeVersion: Int? = null

    @ColumnInfo(
        name = REGION_NAME
    )
    override var regionName: String? = null

    @ColumnInfo(
        name = REGION_NAME_EN
    )
    override var regionEnName: String? = null

    @ColumnInfo(
        name = CITY_NAME
    )
    override var cityName: String? = null

    @ColumnInfo(
        name = COUNTRY_NAME
    )

    override var countryName: String? = null


    @ColumnInfo(
        name = SECONDARY_NAME
    )
    override var secondaryName: String? = null

    @ColumnInfo(
        name = TERTIARY_NAME
    )
    override var tertiaryName: String? = null

    @ColumnInfo(
        name = TERTIARY_NAME_EN
    )
    override var tertiaryEnName: String? = null

    @ColumnInfo(
        name = ALERT_VALID_TIME
    )
    override var alertValidTime: Long = 0

    @ColumnInfo(
        name = ALERT_HOME_DESC
    )
    override var alertHomeDesc: String? = null

    @ColumnInfo(
        name = LIGHT_INFO_EXPIRE_TIME
    )
    /**
     * The property is nullable but defaults to 0, so a freshly built object stores 0, while a row
     * read back may still hold null if null was written.
     */
    override var lightInfoExpireTime: Long? = 0

    @ColumnInfo(name = HAVE_LIFE_AD_DATA)
    override var haveLifeAd: Boolean = false

    @ColumnInfo(name = IS_DESTINATION_CITY)
    override var destinationCity: Int = 0

    @ColumnInfo(name = LOCATION_KEY)
    override var locationKey: String? = null

    @ColumnInfo(name = FORECAST_VIDEO_URL)
    override var forecastVideoUrl: String? = null

    @ColumnInfo(name = FORECAST_VIDEO_DEEP_URL)
    override var forecastVideoDeepUrl: String? = null

    @ColumnInfo(name = AD_LINK)
    override var adLink: String? = null

    @ColumnInfo(name = DAILY_DETAILS_AD_LINK)
    override var dailyDetailAdLink: String? = null

    @ColumnInfo(name = DAILY_AD_LINK)
    override var dailyAdLink: String? = null

    @ColumnInfo(name = HOURLY_AD_LINK)
    override var hourlyAdLink: String? = null

    @ColumnInfo(name = BOTTOM_URL)
    override var bottomUrl: String? = null

    @ColumnInfo(name = BOTTOM_SOURCE_AD_LINK)
    override var bottomSourceAdLink: String? = null

    /**
     * placeType and placeDetailStatus default to -1, unlike the other Int columns, which default
     * to 0. An object carries -1 here until a caller sets them.
     */
    @ColumnInfo(name = PLACE_TYPE)
    override var placeType: Int = -1

    @ColumnInfo(name = PLACE_DETAIL_STATUS)
    override var placeDetailStatus: Int = -1

    @ColumnInfo(name = PLACE_ID)
    override var placeId: String? = null

    @ColumnInfo(name = PLACE_NAME)
    override var placeName: String? = null
    @Ignore
    override var serviceCityId: Int = -1

    @ColumnInfo(name = IS_LOCATION_CITY)
    override var locationCity: Boolean = false
    @ColumnInfo(name = LATITUDE)
    override var latitude: Double = 0.0
    @ColumnInfo(name = LONGITUDE)
    override var longitude: Double = 0.0
    @ColumnInfo(name = CITY_NAME_EN)
    override var cityNameEn: String? = null
    @ColumnInfo(name = PARENT_LOCATION_KEY)
    override var parentLocationKey: String? = null
    @ColumnInfo(name = SORT)
    override var sort: Int = 0
    @ColumnInfo(name = TIME_ZONE)
    override var timeZone: String? = null
    @ColumnInfo(name = LOCALE)
    override var locale: String? = null
    @ColumnInfo(name = TIMEZONE_ID)
    override var timezoneId: String? = null
    @ColumnInfo(name = GEO_HASH)
    override var geoHash: String? = null
    @ColumnInfo(name = COUNTRY_NAME_EN)
    override var countryEnName: String? = null
    @ColumnInfo(name = SECONDARY_NAME_EN)
    override var secondaryEnName: String? = null
    /**
     * Defaults to true, so rows built without setting it count as manually added.
     */
    @ColumnInfo(name = IS_MANUALLY_ADD)
    override var isManuallyAdd: Boolean = true
    @ColumnInfo(name = VALID)
    override var valid: Int = 0


    /**
     * Builds the log form of the row. The detailed branch prints most columns, plus serviceCityId
     * even though that field is not stored. It leaves out the video URLs, ad links, bottom links
     * and place fields. Latitude and longitude go through LatLonEncryptionUtils.encrypt, so the
     * text shows that output rather than the stored doubles.
     */
    override fun toString(): String {
        // When AppFeature.isExpVersion is true, only hashCode() is printed, so no field value
        // reaches the log text.
        return if (AppFeature.isExpVersion) {
            this.hashCode().toString()
        } else {
            "AssociationAttendCity(id=$id, residentCity=$residentCity, attendCity=$attendCity, " +
                    "visibility=$visibility, locationKey=$locationKey, " +
                    "countryCode=$countryCode, cityCodeVersion=$cityCodeVersion, countryName=$countryName, " +
                    "regionEnName=$regionEnName, regionName=$regionName, tertiaryName=$tertiaryName, " +
                    "tertiaryEnName=$tertiaryEnName, " +
                    " alertValidTime=$alertValidTime, " +
                    "alertHomeDesc=$alertHomeDesc, " +
                    "lightInfoExpireTime=$lightInfoExpireTime, " +
                    "haveLifeAd=$haveLifeAd, destinationCity=$destinationCity, serviceCityId=$serviceCityId, locationCity=$locationCity, " +
                    "latitude=${LatLonEncryptionUtils.encrypt(latitude)}, " +
                    "longitude=${LatLonEncryptionUtils.encrypt(longitude)}, " +
                    "cityName=$cityName, " +
                    "cityNameEn=$cityNameEn, parentLocationKey=$parentLocationKey, sort=$sort, timeZone=$timeZone, " +
                    "locale=$locale, timezoneId=$timezoneId, geoHash=$geoHash, countryEnName=$countryEnName, " +
                    "secondaryEnName=$secondaryEnName, secondaryName=$secondaryName, isManuallyAdd=$isManuallyAdd, " +
                    "valid=$valid)"
        }
    }

    /**
     * Returns true only when this row's longitude and latitude equal the given city's coordinates,
     * with both sides rounded to three decimals. The given coordinates first pass through
     * CommonSyncWeatherService.longitudeLatitudeScale. Any mismatch returns false, and so does an
     * exception thrown outside the four rounding blocks.
     */
    fun isLatLngChanged(attendCity: ServiceAttendCity): Boolean {
        // Stays false if the outer runCatching fails before the comparison is assigned.
        var compareTo = false
        runCatching {
            // The incoming coordinates are narrowed to Float before scaling, so they carry only
            // float precision, not the full double.
            val sourceLatitude = CommonSyncWeatherService.longitudeLatitudeScale(
                attendCity.latitude.toFloat(),
                CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE,
                2
            )

            val sourceLongitude =
                CommonSyncWeatherService.longitudeLatitudeScale(
                    attendCity.longitude.toFloat(),
                    CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE,
                    2
                )
            // The names are crossed: scaledSortLatitude holds the longitude and
            // scaledSortLongitude holds the latitude. The final comparison pairs them back as
            // longitude with longitude and latitude with latitude. Swapping only one side would
            // compare a latitude against a longitude.
            var scaledSortLatitude = sourceLongitude
            var scaledSortLongitude = sourceLatitude
            var cityLongitude = longitude
            var cityLatitude = latitude

            // Each rounding runs in its own runCatching. If one fails, for example because
            // BigDecimal rejects a NaN or infinite double with NumberFormatException, that value
            // stays unrounded and the error is logged. The other three values are still rounded
            // before the comparison.
            kotlin.runCatching {
                scaledSortLatitude = handleLatOrLon(scaledSortLatitude)
            }.exceptionOrNull()?.let {
                LocationSdkLog.e(TAG, "isLatLngChanged latitude toDouble err:${it.message}")
            }

            kotlin.runCatching {
                scaledSortLongitude = handleLatOrLon(scaledSortLongitude)
            }.exceptionOrNull()?.let {
                LocationSdkLog.e(TAG, "isLatLngChanged latitude toDouble err:${it.message}")
            }

            kotlin.runCatching {
                cityLongitude = handleLatOrLon(cityLongitude)
            }.exceptionOrNull()?.let {
                LocationSdkLog.e(TAG, "isLatLngChanged latitude toDouble err:${it.message}")
            }

            kotlin.runCatching {
                cityLatitude = handleLatOrLon(cityLatitude)
            }.exceptionOrNull()?.let {
                DebugLog.e(TAG, "isLatLngChanged latitude toDouble err:${it.message}")
            }
            // Both pairs must match exactly after rounding. For example, a stored longitude of
            // 121.47351 rounds to 121.474, and a scaled value of 121.4736 also rounds to 121.474,
            // so the pair counts as equal.
            compareTo =
                (cityLongitude.compareTo(scaledSortLatitude) == 0
                        && cityLatitude.compareTo(scaledSortLongitude) == 0)
        }.exceptionOrNull()?.let { err ->
            DebugLog.e(TAG, "isLatLngChanged compareTo err:${err.message}")
        }
        return compareTo
    }

    /**
     * Rounds to ACCURACY_MUM_3 decimal places with HALF_UP. BigDecimal(Double) takes the exact
     * binary value of the double, so 12.3456 becomes 12.346 and -1.2344 becomes -1.234. A decimal
     * that only looks like a tie may round either way, because its binary form lies slightly above
     * or below it. NaN or infinite input throws NumberFormatException.
     */
    fun handleLatOrLon(latLon: Double): Double {
        return BigDecimal(latLon).setScale(
            ACCURACY_MUM_3,
            RoundingMode.HALF_UP
        ).toDouble()
    }

    companion object {
        const val TABLE_NAME: String = "attend_city"

        const val ID: String = "_id"

        const val IS_RESIDENT_CITY: String = "is_resident_city"

        const val IS_ATTEND_CITY: String = "is_attend_city"

        const val VISIBILITY: String = "visibility"

        const val COUNTRY_CODE: String = "country_code"

        const val CITY_CODE_VERSION: String = "city_code_version"

        const val REGION_NAME: String = "region_name"

        const val REGION_NAME_EN: String = "region_name_en"

        const val CITY_NAME: String = "city_name"

        const val COUNTRY_NAME: String = "country_name"

        @Deprecated("After association version, it only from the WeatherService")
        const val SECONDARY_NAME: String = "secondary_name"

        const val TERTIARY_NAME: String = "tertiary_name"

        const val TERTIARY_NAME_EN: String = "tertiary_name_en"

        const val ALERT_VALID_TIME: String = "alert_valid_time"

        @Deprecated("After association version, it only from the WeatherService")
        const val IS_LOCATION_CITY: String = "is_location_city"

        @Deprecated("After association version, it only from the WeatherService")
        const val SECONDARY_NAME_EN: String = "secondary_name_en"

        const val LOCATION_KEY: String = "location_key"

        @Deprecated("After association version, it only from the WeatherService")
        const val LATITUDE: String = "latitude"

        @Deprecated("After association version, it only from the WeatherService")
        const val LONGITUDE: String = "longitude"

        @Deprecated("After association version, it only from the WeatherService")
        const val CITY_NAME_EN: String = "city_name_en"

        @Deprecated("After association version, it only from the WeatherService")
        const val PARENT_LOCATION_KEY: String = "parent_location_key"

        @Deprecated("After association version, it only from the WeatherService")
        const val SORT: String = "sort"

        @Deprecated("After association version, it only from the WeatherService")
        const val TIME_ZONE: String = "time_zone"

        @Deprecated("After association version, it only from the WeatherService")
        const val LOCALE: String = "locale"

        @Deprecated("After association version, it only from the WeatherService")
        const val TIMEZONE_ID: String = "timezone_id"

        @Deprecated("After association version, it only from the WeatherService")
        const val GEO_HASH: String = "geo_hash"

        @Deprecated("After association version, it only from the WeatherService")
        const val COUNTRY_NAME_EN: String = "country_name_en"

        @Deprecated("After association version, it only from the WeatherService")
        const val VALID: String = "valid"

        @Deprecated("After association version, it only from the WeatherService")
        const val IS_MANUALLY_ADD: String = "is_manually_add"

        const val ALERT_HOME_DESC: String = "alert_home_desc"

        const val LIGHT_INFO_EXPIRE_TIME: String = "light_info_expire_time"

        const val HAVE_LIFE_AD_DATA: String = "have_life_ad_data"

        const val IS_DESTINATION_CITY: String = "is_destination_city"

        const val FORECAST_VIDEO_URL: String = "forecast_video_url"

        /**
         * Column names are stored exactly as written, so the mixed styles
         * (forecast_video_deeplink, adLink, daily_details_adLink, placeType) are the real SQL
         * names. Renaming a value changes the column Room looks for, while renaming a Kotlin
         * constant does not.
         */
        const val FORECAST_VIDEO_DEEP_URL: String = "forecast_video_deeplink"

        const val AD_LINK: String = "adLink"

        const val DAILY_DETAILS_AD_LINK: String = "daily_details_adLink"

        const val DAILY_AD_LINK: String = "daily_ad_link"

        const val HOURLY_AD_LINK: String = "hourly_adLink"

        const val BOTTOM_URL: String = "bottom_url"

        const val BOTTOM_SOURCE_AD_LINK: String = "bottom_source_ad_link"

        /**
         * The sort field itself defaults to 0, the same value as DEFAULT_LOCATION_CITY_SORT.
         */
        const val DEFAULT_LOCATION_CITY_SORT: Int = 0

        const val DEFAULT_CITY_SORT: Int = 1

        /**
         * Can be called on a null reference. It returns true when the city is null, or when its
         * locationKey is null, empty or whitespace only; for example, a key of a single space
         * yields true.
         */
        @JvmStatic
        fun AssociationAttendCity?.isLocationKeyInvalid(): Boolean {
            return this?.locationKey.isNullOrEmpty() || this?.locationKey.isNullOrBlank()
        }

        const val PLACE_TYPE: String = "placeType"

        const val PLACE_DETAIL_STATUS: String = "placeDetailStatus"

        const val PLACE_ID: String = "placeId"

        const val PLACE_NAME: String = "placeName"

        private const val TAG = "AssociationAttendCity"

        /**
         * The number of decimal places handleLatOrLon keeps, and therefore the precision at which
         * isLatLngChanged treats two coordinates as equal.
         */
        private const val ACCURACY_MUM_3 = 3
    }
}
