package com.oplus.weather.service.room.entities

import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.sync.CommonSyncWeatherService
import com.oplus.weather.utils.DebugLog

/**
 * This entity is used to sync attend-city and locate-city with the weather service,
 * and converts between the service city data and [AttendCity].
 */
class AttendServiceCity {
    /**
     * identify
     */
    var id = 0

    /**
     * identify of the attend city
     */
    var cityId = 0

    /**
     * cityname display in other app
     */
    var cityName: String? = null
    var cityNameEn: String? = null
    var cityNameTw: String? = null

    /**
     * City code, mapped to the location key of [AttendCity].
     */
    var cityCode: String? = null

    /**
     * the city position in the list.
     * <p>
     * a locate city with a negative sort is not visible.
     */
    var sort = 0

    var groupId = 0

    /**
     * if location city, ident=[AttendServiceCity.FLAG_LOCALE_CITY] or "locate", otherwise "attend"
     */
    var location: String? = null

    /**
     * if current, ident=1
     */
    var current = 0

    var isUpdated = 0

    var keyExpired: Long = 0

    var valid = 0

    var remark: String? = null

    /**
     * The province where the city is located.
     */
    var provinceCn: String? = null

    /**
     * The City Prefecture.
     */
    var prefectureCn: String? = null

    /**
     * City latitude, scaled by 1000.
     */
    var latitude: Long = 0

    /**
     * City longitude, scaled by 1000.
     */
    var longitude: Long = 0

    /**
     * The English name of the province where the city is located.
     */
    var provinceEn: String? = null

    /**
     * The English name of the Counrty where the city is located.
     */
    var countryEn: String? = null

    /**
     * City timezone ID
     */
    var timezoneName: String? = null

    /**
     * The locale of the city.
     */
    var locale: String? = null

    /**
     * City code version.
     */
    var isNewCityCode = 0

    /**
     * City time zone
     */
    var timeZone: String? = null

    /**
     * Full address of the city.
     */
    var fullAddress: String? = null

    /**
     * The GeoHash code to which the city belongs.
     */
    var geoHash: String? = null

    /**
     * 1 if the city was added manually, otherwise 0.
     */
    var isManuallyAdd = 0

    /**
     * City code of the parent city.
     */
    var parentCityCode: String? = null

    var updateTime: Long = 0

    companion object {
        private const val TAG = "AttendServiceCity"
        const val TABLE_NAME = "attent_city"

        /**
         * Identifier
         */
        const val ID = "_id"

        /**
         * The unique ID of the city that has been paid attention to.
         */
        const val CITY_ID = "city_id"

        /**
         * The city name displayed by the weather application.
         */
        const val CITY_NAME = "city_name"

        /**
         * The English city name.
         */
        const val CITY_NAME_EN = "city_name_en"

        /**
         * Traditional name of city
         */
        const val CITY_NAME_TW = "city_name_tw"

        /**
         * City code
         */
        const val CITY_CODE = "city_code"

        /**
         * Order of cities
         *
         * For the location city, the value may be -1, and the city is then not visible.
         */
        const val SORT = "sort"

        const val IS_UPDATED = "is_updated"

        /**
         * City code version
         */
        const val IS_NEW_CITY_CODE = "is_new_city_code"

        const val KEY_EXPIRED = "key_expired"

        const val VALID = "valid"

        const val REMARK = "remark"

        /**
         * City time zone
         */
        const val TIME_ZONE = "time_zone"

        const val GROUP_ID = "group_id"

        /**
         * The province where the city is located.
         */
        const val PROVINCE_CN = "province_cn"

        /**
         * The City Prefecture.
         */
        const val PREFECTURE_CN = "prefecture_cn"

        /**
         * City latitude, scaled by 1000.
         */
        const val LATITUDE = "latitude"

        /**
         * City longitude, scaled by 1000.
         */
        const val LONGITUDE = "longitude"

        /**
         * The English name of the province where the city is located.
         */
        const val PROVINCE_EN = "province_en"

        /**
         * The English name of the counrty where the city is located.
         */
        const val COUNTRY_EN = "country_en"

        /**
         * City timezone ID
         */
        const val TIMEZONE_NAME = "timezone_name"

        /**
         * The locale of the city.
         */
        const val LOCALE = "locale"

        /**
         * The GeoHash code to which the city belongs.
         */
        const val GEO_HASH = "geo_hash"

        /**
         * Full address of the city.
         */
        const val FULL_ADDRESS = "full_address"

        /**
         * City code of the parent city.
         */
        const val PARENT_CITY_CODE = "parent_city_code"

        /**
         * 1 if the city was added manually, otherwise 0.
         */
        const val IS_MANUALLY_ADD = "is_manually_add"

        /**
         * flag the table data is locale city in this APP
         */
        const val FLAG_LOCALE_CITY = "1"

        /**
         * Marks the city as locate city or attend city.
         */
        const val LOCATION = "location"

        /**
         * 1 if the city is the locate city.
         */
        const val CURRENT = "current"

        const val UPDATE_TIME = "update_time"

        @JvmStatic
        fun createAttendContentValues(bean: AttendServiceCity): ContentValues {
            // Only these columns are put. id, groupId, isUpdated, keyExpired, valid, remark,
            // fullAddress, geoHash and updateTime are not included.
            val values = ContentValues()
            values.put(CITY_ID, bean.cityId)
            values.put(CITY_NAME, bean.cityName)
            values.put(CITY_NAME_EN, bean.cityNameEn)
            values.put(CITY_NAME_TW, bean.cityNameTw)
            values.put(CITY_CODE, bean.cityCode)
            values.put(SORT, bean.sort)
            values.put(LOCATION, bean.location)
            values.put(TIME_ZONE, bean.timeZone)
            values.put(PROVINCE_CN, bean.provinceCn)
            values.put(PREFECTURE_CN, bean.prefectureCn)
            values.put(LATITUDE, bean.latitude)
            values.put(LONGITUDE, bean.longitude)
            values.put(PROVINCE_EN, bean.provinceEn)
            values.put(COUNTRY_EN, bean.countryEn)
            values.put(TIMEZONE_NAME, bean.timezoneName)
            values.put(LOCALE, bean.locale)
            values.put(IS_NEW_CITY_CODE, bean.isNewCityCode)
            values.put(PARENT_CITY_CODE, bean.parentCityCode)
            values.put(CURRENT, bean.current)
            values.put(IS_MANUALLY_ADD, bean.isManuallyAdd)
            return values
        }

        @JvmStatic
        fun parseContentValues(values: ContentValues): AttendServiceCity {
            val serviceCity = AttendServiceCity()
            try {
                serviceCity.cityName = values.getAsString(CITY_NAME)
                serviceCity.cityCode = values.getAsString(CITY_CODE)
                // getAsInteger returns null when sort is absent, and the sort then keeps its
                // default value.
                serviceCity.sort = values.getAsInteger(SORT) ?: serviceCity.sort
                serviceCity.location = values.getAsString(LOCATION)
                // A missing latitude or longitude is stored as 0 instead of throwing.
                serviceCity.latitude = values.getAsLong(LATITUDE) ?: 0
                serviceCity.longitude = values.getAsLong(LONGITUDE) ?: 0
                serviceCity.timeZone = values.getAsString(TIME_ZONE)
                serviceCity.locale = values.getAsString(LOCALE)
            } catch (exception: Exception) {
                DebugLog.e(TAG, "parseContentValues error ", exception)
            }
            return serviceCity
        }

        @JvmStatic
        private fun parseBundle(bundle: Bundle): AttendServiceCity {
            val serviceCity = AttendServiceCity()
            try {
                serviceCity.cityName = bundle.getString(CITY_NAME)
                serviceCity.cityCode = bundle.getString(CITY_CODE)
                // A missing sort defaults to -1, so a locate city sent without a sort arrives
                // hidden in changeDataToAttendCity.
                serviceCity.sort = bundle.getInt(SORT, -1)
                serviceCity.location = bundle.getString(LOCATION)
                // A missing latitude or longitude reads as 0 and cannot be told apart from a real
                // 0.
                serviceCity.latitude = bundle.getLong(LATITUDE)
                serviceCity.longitude = bundle.getLong(LONGITUDE)
                serviceCity.timeZone = bundle.getString(TIME_ZONE)
                serviceCity.locale = bundle.getString(LOCALE)
                // A missing current or isManuallyAdd reads as 0, which means not current and not
                // manually added.
                serviceCity.current = bundle.getInt(CURRENT)
                serviceCity.isManuallyAdd = bundle.getInt(IS_MANUALLY_ADD)
            } catch (exception: Exception) {
                DebugLog.e(TAG, "parseContentValues error ", exception)
            }
            return serviceCity
        }

        @JvmStatic
        fun parseBundleExtrasList(extras: Bundle): List<AttendCity> {
            // The list is read from the "sync_from_service_bundle_extras" key of the extras.
            val bundleList = getParcelableArrayList(extras)
            // An empty list is only logged. Parsing continues and the result is an empty list.
            if (bundleList.isEmpty()
            ) {
                DebugLog.e(TAG, "parseBundleExtrasList bundleList is empty.")
            }
            val ret: MutableList<AttendCity> = ArrayList()
            bundleList.forEach {
                ret.add(changeDataToAttendCity(parseBundle(it)))
            }
            // keep only cities that have a location key
            val notValid: MutableList<AttendCity> = ArrayList()
            // A city whose locationKey is null or empty is dropped. This includes a locate city
            // blanked by the privacy check.
            ret.forEach {
                if (it.locationKey?.isNotEmpty() == true) {
                    notValid.add(it)
                }
            }
            return notValid
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        private fun getParcelableArrayList(bundle: Bundle): List<Bundle> {
            val result: ArrayList<Bundle>
            try {
                // From API 33 the typed overload is used, and the untyped one is deprecated there.
                // Both return an empty list when the key is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    DebugLog.d(TAG, "getParcelableArrayList api is  33,execute new api.")
                    result = bundle.getParcelableArrayList(
                        "sync_from_service_bundle_extras",
                        Bundle::class.java
                    ) ?: ArrayList()
                } else {
                    DebugLog.d(TAG, "getParcelableArrayList low 33,execute old api.")
                    result = bundle.getParcelableArrayList("sync_from_service_bundle_extras")
                        ?: ArrayList()
                }
            } catch (e: ClassCastException) {
                DebugLog.e(TAG, "getParcelableArrayList ClassCastException err,", e)
                return ArrayList()
            }
            return result
        }

        @JvmStatic
        fun changeDataToAttendCity(serviceCity: AttendServiceCity): AttendCity {
            val city = AttendCity()
            city.cityName = serviceCity.cityName
            city.locationKey = serviceCity.cityCode
            city.sort = serviceCity.sort
            // The stored values are scaled by 1000 per the field comments, so 39904 stands for
            // 39.904. If conversion fails, the AttendCity keeps its own latitude and longitude.
            try {
                city.latitude = CommonSyncWeatherService.longitudeLatitudeScale(serviceCity.latitude.toFloat(), 1000.0f, 2)
                city.longitude = CommonSyncWeatherService.longitudeLatitudeScale(serviceCity.longitude.toFloat(), 1000.0f, 2)
            } catch (exception: Exception) {
                DebugLog.e(TAG, "changeDataToAttendCity number convert error ", exception)
            }
            city.timeZone = serviceCity.timeZone
            city.locale = serviceCity.locale
            city.attendCity = true
            city.visibility = true
            // Only the value 1 counts as manually added.
            city.isManuallyAdd = serviceCity.isManuallyAdd == 1
            // Both the flag "1" and "locate" mark a locate city. changeDataToAttendServiceCity
            // only ever writes "locate".
            if (FLAG_LOCALE_CITY == serviceCity.location || "locate" == serviceCity.location) {
                city.locationCity = true
            }
            // Only locate cities can be hidden. An attend city stays visible whatever its sort.
            if (city.locationCity && city.sort < 0) {
                city.visibility = false
            }
            // This runs after the visibility check, so visibility is unchanged. The blanked
            // locationKey makes parseBundleExtrasList drop this locate city, and sort -1 hides it
            // if it is written back.
            if (!PrivacyStatement.isSinglePrivacyAgreed && city.locationCity) {
                DebugLog.d(TAG, "parseCursorCity not agreed single privacy skip lct city.")
                city.locationKey = ""
                city.sort = -1
            }
            return city
        }

        @JvmStatic
        fun changeDataToAttendServiceCity(city: AttendCity): AttendServiceCity {
            val serviceCity = AttendServiceCity()
            // Both id and cityId take the AttendCity id.
            serviceCity.id = city.id
            serviceCity.cityId = city.id
            serviceCity.cityName = city.cityName
            serviceCity.cityNameEn = city.cityNameEn
            serviceCity.cityNameTw = city.cityName
            serviceCity.cityCode = city.locationKey
            serviceCity.sort = city.sort
            // A hidden locate city is written with sort -1, so reading it back through
            // changeDataToAttendCity hides it again.
            if (city.locationCity && !city.visibility) {
                serviceCity.sort = -1
            }
            if (city.locationCity) {
                serviceCity.current = 1
            } else {
                serviceCity.current = 0
            }
            if (city.isManuallyAdd) {
                serviceCity.isManuallyAdd = 1
            } else {
                serviceCity.isManuallyAdd = 0
            }
            serviceCity.location = if (city.locationCity) "locate" else "attend"
            serviceCity.timeZone = city.timeZone
            serviceCity.provinceCn = city.regionName
            serviceCity.prefectureCn = city.regionName
            // This reverses the scaling for storage. The result is truncated to a Long, so any
            // precision finer than the scale is lost.
            serviceCity.latitude = CommonSyncWeatherService.longitudeLatitudeScale(city.latitude.toFloat(), 1000.0f, 1).toLong()
            serviceCity.longitude = CommonSyncWeatherService.longitudeLatitudeScale(city.longitude.toFloat(), 1000.0f, 1).toLong()
            serviceCity.provinceEn = city.regionEnName
            serviceCity.countryEn = city.countryEnName
            serviceCity.timezoneName = city.timezoneId
            serviceCity.locale = city.locale
            // A null code version is written as 0.
            serviceCity.isNewCityCode = city.cityCodeVersion ?: 0
            serviceCity.parentCityCode = city.parentLocationKey
            return serviceCity
        }
    }

    override fun toString(): String {
        return "AttendCity{" +
                "_id=" + id +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", sort='" + sort + '\'' +
                ", location='" + location + '\'' +
                '}'
    }
}
