/*
 * Mirrors one city row of the weather service's city table and converts it between that table's
 * Cursor and ContentValues form and the app's AssociationAttendCity entity. toContentValues writes
 * a row and restore reads one. convertContentValuesToEntity rebuilds an object from values already
 * built. The two extension functions copy fields in each direction between this class and
 * AssociationAttendCity. The location field carries the locate or attend flag as "1"/"locate" or
 * "0"/"attend". VersionCompatibleUtils checks on the app context decide whether the geo hash and
 * the place columns are written or read at all.
 */
package com.oplus.weather.service.room.entities

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import com.oplus.weather.WeatherApplication
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.sync.CommonSyncWeatherService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.VersionCompatibleUtils

class ServiceAttendCity {
    //_ID
    var id: Int = 0

    //服务侧的cityId
    var cityId: Int = 0

    /**
     * Only written to or read from the service when the service supports geo hashes, and restore
     * never reads it for a resident city, so it can stay null after a successful restore.
     */
    var geoHash: String? = null

    //城市名称
    var cityName: String? = null

    //英文城市名
    var cityNameEn: String? = null

    //中文繁体城市名
    var cityNameTw: String? = null

    //对应关注城市的locationKey
    var cityCode: String? = null

    //最后一次修改时间戳
    var updateTime: Long = 0

    /**
     * Set to 1 for a location city and 0 otherwise by copyFromAssociationCity; restore and
     * convertContentValuesToEntity never read it.
     */
    var current: Int = 0

    /**
     * A negative value marks a location city that is hidden; assignInitialField only shows a
     * location city when sort is at least 0.
     */
    var sort: Int = 0

    var isUpdated: Int = 0

    /**
     * "1" or STR_LOCATE_CITY means a location city; "0" or STR_ATTEND_CITY means an attended city;
     * defaults to the attend form "0".
     */
    var location: String? = "0"

    var timeZone: String? = null

    var remark: String? = null

    //城市是否可被用户访问
    var valid: Int = 0

    /*FullAddress*/
    var fullAddress: String? = null

    var isManuallyAdd = 0

    var provinceCn: String? = null

    var prefectureCn: String? = null

    var keyExpired: Long = 0

    /**
     * Stored as a scaled whole number; conversion to and from the app's value goes through
     * CommonSyncWeatherService.longitudeLatitudeScale with SERVICE_LONGITUDE_LATITUDE_SCALE.
     */
    var latitude: Long = 0

    var longitude: Long = 0

    var groupId: Int = 0

    var provinceEn: String? = null

    var countryEn: String? = null

    var timezoneName: String? = null

    var locale: String? = null

    var isNewCityCode = 0

    var parentCityCode:String? = null

    var placeId: String? = null
    /**
     * The -1 defaults of placeType and placeDetailStatus remain after restore when the service
     * lacks grid point support, because those columns are then skipped.
     */
    var placeType: Int = -1
    var placeName: String? = null
    var placeDetailStatus: Int = -1

    /**
     * Accepts both flag forms, so a row written with "1" and one written with "locate" are both
     * treated as a location city.
     */
    fun isLocationCity() = location == "1" || location == STR_LOCATE_CITY

    override fun toString(): String {
        // In the export build only the hash code is returned, so no field value appears in the
        // output.
        return if (!AppFeature.isExpVersion) {
            "ServiceAttendCity(id=$id, cityId=$cityId, geoHash=$geoHash, cityName=$cityName, cityNameEn=$cityNameEn, " +
                    "cityNameTw=$cityNameTw, cityCode=$cityCode, updateTime=$updateTime, current=$current, sort=$sort, " +
                    "isUpdated=$isUpdated, location=$location, timeZone=$timeZone, remark=$remark, valid=$valid, " +
                    "fullAddress=$fullAddress, isManuallyAdd=$isManuallyAdd, provinceCn=$provinceCn, " +
                    "prefectureCn=$prefectureCn, keyExpired=$keyExpired, latitude=$latitude, longitude=$longitude, " +
                    "groupId=$groupId, provinceEn=$provinceEn, countryEn=$countryEn, timezoneName=$timezoneName, " +
                    "locale=$locale, isNewCityCode=$isNewCityCode, parentCityCode=$parentCityCode, placeId=$placeId" +
                    " , placeName=$placeName , placeType=$placeType" +
                    " , placeDetailStatus=$placeDetailStatus)"
        } else {
            hashCode().toString()
        }
    }

    /**
     * updateTime, isUpdated, remark, fullAddress, keyExpired and groupId are never put, so those
     * columns are left to the service. isUpdate only changes how the location flag is encoded.
     */
    fun toContentValues(isUpdate: Boolean = false): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(ID, id)
        contentValues.put(CITY_CODE, cityCode)
        contentValues.put(CITY_NAME, cityName)
        contentValues.put(CITY_NAME_EN, cityNameEn)
        contentValues.put(PARENT_CITY_CODE, parentCityCode)
        contentValues.put(SORT, sort)
        // Example: isUpdate is true, the service accepts locate or attend with id, and location is
        // "1", so "locate" is written; "0" becomes "attend"; any other value, such as "locate"
        // itself, passes through unchanged.
        val locationValue = if (isUpdate && VersionCompatibleUtils.isWeatherServiceOnlyLocateOrAttendWithId(WeatherApplication.getAppContext())) {
            //定位城市
            if (location == "1") {
                STR_LOCATE_CITY
                //关注城市
            } else if (location == "0") {
                STR_ATTEND_CITY
            } else {
                location
            }
        } else {
            location
        }
        contentValues.put(LOCATION, locationValue)
        contentValues.put(TIME_ZONE, timeZone)
        contentValues.put(LOCALE, locale)
        contentValues.put(TIMEZONE_NAME, timezoneName)
        // Leaving the key out rather than putting null keeps the values free of a column this
        // service version does not have.
        if (!VersionCompatibleUtils.isWeatherServiceNoGeoHash(WeatherApplication.getAppContext())) {
            contentValues.put(GEO_HASH, geoHash)
        }
        contentValues.put(LATITUDE, latitude)
        contentValues.put(LONGITUDE, longitude)
        contentValues.put(COUNTRY_EN, countryEn)
        contentValues.put(PROVINCE_EN, provinceEn)
        contentValues.put(PROVINCE_CN, provinceCn)
        contentValues.put(IS_MANUALLY_ADD, isManuallyAdd)

        // The four place columns are only put when the service supports grid points, matching the
        // same check in restore.
        if (VersionCompatibleUtils.isWeatherServiceSupportGridPoint(WeatherApplication.getAppContext())) {
            contentValues.put(PLACE_ID, placeId)
            contentValues.put(PLACE_TYPE, placeType)
            contentValues.put(PLACE_NAME, placeName)
            contentValues.put(PLACE_DETAIL_STATUS, placeDetailStatus)
        }

        contentValues.put(CITY_ID, cityId)
        contentValues.put(CURRENT, current)
        contentValues.put(CITY_NAME_TW, cityNameTw)
        contentValues.put(PREFECTURE_CN, prefectureCn)
        contentValues.put(IS_NEW_CITY_CODE, isNewCityCode)
        contentValues.put(VALID, valid)
        return contentValues
    }

    /**
     * Returns false and logs when any read throws. Fields assigned before the failing read keep
     * their new values, and later fields keep their previous ones. cityId, cityNameTw and current
     * are not read from the cursor.
     */
    @SuppressLint("Range")
    fun restore(cursor: Cursor, isResidentCity: Boolean = false): Boolean = runCatching {
        this.id = cursor.getInt(cursor.getColumnIndex(ID))
        this.cityCode = cursor.getString(cursor.getColumnIndex(CITY_CODE))
        this.cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME))
        this.cityNameEn = cursor.getString(cursor.getColumnIndex(CITY_NAME_EN))
        this.parentCityCode = cursor.getString(cursor.getColumnIndex(PARENT_CITY_CODE))
        this.sort = cursor.getInt(cursor.getColumnIndex(SORT))
        this.location = cursor.getString(cursor.getColumnIndex(LOCATION))
        this.timeZone = cursor.getString(cursor.getColumnIndex(TIME_ZONE))
        this.locale = cursor.getString(cursor.getColumnIndex(LOCALE))
        this.timezoneName = cursor.getString(cursor.getColumnIndex(TIMEZONE_NAME))

        //只有服务的常驻城市数据不拉取geoHash，关注城市均需要拉取
        if (!isResidentCity && !VersionCompatibleUtils.isWeatherServiceNoGeoHash(WeatherApplication.getAppContext())) {
            this.geoHash = cursor.getString(cursor.getColumnIndex(GEO_HASH))
        }
        this.latitude = cursor.getLong(cursor.getColumnIndex(LATITUDE))
        this.longitude = cursor.getLong(cursor.getColumnIndex(LONGITUDE))
        this.countryEn = cursor.getString(cursor.getColumnIndex(COUNTRY_EN))
        this.provinceCn = cursor.getString(cursor.getColumnIndex(PROVINCE_CN))
        this.provinceEn = cursor.getString(cursor.getColumnIndex(PROVINCE_EN))
        this.isManuallyAdd = cursor.getInt(cursor.getColumnIndex(IS_MANUALLY_ADD))
        this.valid = cursor.getInt(cursor.getColumnIndex(VALID))
        this.prefectureCn = cursor.getString(cursor.getColumnIndex(PREFECTURE_CN))
        this.isNewCityCode = cursor.getInt(cursor.getColumnIndex(IS_NEW_CITY_CODE))

        if (VersionCompatibleUtils.isWeatherServiceSupportGridPoint(WeatherApplication.getAppContext())) {
            this.placeId = cursor.getString(cursor.getColumnIndex(PLACE_ID))
            this.placeType = cursor.getInt(cursor.getColumnIndex(PLACE_TYPE))
            this.placeName = cursor.getString(cursor.getColumnIndex(PLACE_NAME))
            this.placeDetailStatus = cursor.getInt(cursor.getColumnIndex(PLACE_DETAIL_STATUS))
        }

    }.onFailure { throwable ->
        DebugLog.e(TAG, "Restore service attend city error by ${throwable.message}")
    }.isSuccess


    /**
     * Column names of the service table plus the two location flag strings, shared by the write,
     * read and conversion methods.
     */
    companion object {
        const val TAG = "ServiceAttendCity"

        //服务的长表字段
        //id
        const val ID = "_id"

        //服务的定位城市字段
        const val STR_LOCATE_CITY = "locate"

        //服务的关注城市字段
        const val STR_ATTEND_CITY = "attend"

        const val CITY_ID = "city_id"
        const val CITY_CODE = "city_code"
        const val CITY_NAME = "city_name"
        const val CITY_NAME_EN = "city_name_en"
        const val CITY_NAME_TW = "city_name_tw"

        const val GEO_HASH = "geo_hash"
        const val UPDATE_TIME = "update_time"
        const val CURRENT = "current"
        const val SORT = "sort"
        const val IS_UPDATED = "is_updated"
        const val LOCATION = "location"
        const val TIME_ZONE = "time_zone"

        const val REMARK = "remark"

        //1：可见
        const val VALID = "valid"
        const val FULL_ADDRESS = "full_address"

        //是否手动添加
        const val IS_MANUALLY_ADD = "is_manually_add"
        const val PROVINCE_CN = "province_cn"
        const val PREFECTURE_CN = "prefecture_cn"
        const val KEY_EXPIRED = "key_expired"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val GROUP_ID = "group_id"
        const val PROVINCE_EN = "province_en"
        const val COUNTRY_EN = "country_en"
        const val TIMEZONE_NAME = "timezone_name"
        const val LOCALE = "locale"

        //1：是新的city code
        const val IS_NEW_CITY_CODE = "is_new_city_code"

        //父节点城市code
        const val PARENT_CITY_CODE = "parent_city_code"

        const val PLACE_ID = "placeId"
        const val PLACE_TYPE = "placeType"
        const val PLACE_NAME = "placeName"
        const val PLACE_DETAIL_STATUS = "placeDetailStatus"

        /**
         * 复制粘贴关注信息，进行关注城市Dao映射
         */
        @JvmStatic
        fun AssociationAttendCity.assignInitialField(serviceAttendCity: ServiceAttendCity) {
            // Copies a service row into an app entity, always marking it as an attended city and
            // never as a resident city.
            this.locationKey = serviceAttendCity.cityCode
            this.residentCity = false
            this.attendCity = true
            // Example: a row with location "locate" and sort -1 yields visibility false whatever
            // the privacy state. With sort 0 it is visible only if the single privacy statement is
            // agreed. A row whose location is neither "1" nor "locate" is always visible.
            this.visibility = !serviceAttendCity.isLocationCity() || (serviceAttendCity.sort >= 0 && PrivacyStatement.isSinglePrivacyAgreed)
            //服务定位字段为"1"或"locate"时为定位城市
            this.locationCity = serviceAttendCity.location == STR_LOCATE_CITY || serviceAttendCity.location == "1"
            // The third argument is 2 here and 1 in copyFromAssociationCity, so the two directions
            // use different modes of the same scale function.
            this.latitude = CommonSyncWeatherService.longitudeLatitudeScale(serviceAttendCity.latitude.toFloat(), CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE, 2)
            this.longitude = CommonSyncWeatherService.longitudeLatitudeScale(serviceAttendCity.longitude.toFloat(), CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE, 2)
            this.cityName = serviceAttendCity.cityName
            this.cityNameEn = serviceAttendCity.cityNameEn
            this.locationKey = serviceAttendCity.cityCode
            this.parentLocationKey = serviceAttendCity.parentCityCode
            this.sort = serviceAttendCity.sort
            this.timeZone = serviceAttendCity.timeZone
            this.locale = serviceAttendCity.locale
            this.timezoneId = serviceAttendCity.timezoneName
            this.geoHash = serviceAttendCity.geoHash
            this.cityCodeVersion = serviceAttendCity.isNewCityCode
            this.countryEnName = serviceAttendCity.countryEn
            this.secondaryEnName = serviceAttendCity.provinceEn
            this.secondaryName = serviceAttendCity.provinceCn
            this.tertiaryName = serviceAttendCity.prefectureCn
            // Only the exact value 1 maps to true; 0 or any other number maps to false.
            this.isManuallyAdd = serviceAttendCity.isManuallyAdd == 1
            this.valid = serviceAttendCity.valid
            //关注城市的网格点信息
            this.placeId = serviceAttendCity.placeId
            this.placeType = serviceAttendCity.placeType
            this.placeName = serviceAttendCity.placeName
            this.placeDetailStatus = serviceAttendCity.placeDetailStatus
        }

        /**
         * 从AssociationAttendCity复制城市信息
         */
        @JvmStatic
        fun ServiceAttendCity.copyFromAssociationCity(city: AssociationAttendCity) {
            // Copies an app entity into a service row. location is written in the numeric form
            // "1"/"0", which toContentValues may later turn into "locate"/"attend".
            this.cityId = city.id
            this.location = if (city.locationCity) {
                "1"
            } else {
                "0"
            }
            this.current = if (city.locationCity) {
                1
            } else {
                0
            }
            // toLong drops any fractional part of the scaled result.
            this.latitude = CommonSyncWeatherService.longitudeLatitudeScale(city.latitude.toFloat(), CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE, 1).toLong()
            this.longitude = CommonSyncWeatherService.longitudeLatitudeScale(city.longitude.toFloat(), CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE, 1).toLong()
            this.cityName = city.cityName
            this.cityNameEn = city.cityNameEn
            //繁体城市名取城市名
            this.cityNameTw = city.cityName
            this.cityCode = city.locationKey
            //关注城市可能没有父节点城市code
            this.parentCityCode = city.parentLocationKey
            // This is the value assignInitialField later tests with sort >= 0, so a hidden
            // location city comes back hidden after a round trip through the service.
            this.sort = if (city.locationCity && !city.visibility) {
                //定位城市但是不可见时，由于合规的判定，该城市从服务侧进行恢复时需要给sort一个负值方便可见性判定逻辑可用
                -1
            } else {
                city.sort
            }
            this.timeZone = city.timeZone
            this.locale = city.locale
            this.timezoneName = city.timezoneId
            this.geoHash = city.geoHash
            // A null code version becomes 0.
            this.isNewCityCode = city.cityCodeVersion ?: 0
            this.countryEn = city.countryEnName
            this.provinceEn = city.secondaryEnName
            this.provinceCn = city.secondaryName
            this.isManuallyAdd = if (city.isManuallyAdd) {
                1
            } else {
                0
            }
            this.prefectureCn = city.tertiaryName
            this.valid = city.valid
            //关注城市的网格点信息
            this.placeId = city.placeId
            this.placeType = city.placeType
            this.placeName = city.placeName
            this.placeDetailStatus = city.placeDetailStatus
        }

        /**
         * True for a null receiver, and also when cityCode is null, empty or only whitespace, so
         * callers can use it directly on a nullable result.
         */
        @JvmStatic
        fun ServiceAttendCity?.isCityCodeInvalid(): Boolean {
            return this == null ||  this.cityCode.isNullOrBlank()
        }

        /**
         * Always returns an object, even when reading fails. ContentValues.getAsInteger returns
         * null for a missing key, and assigning that null to an Int field throws. The catch then
         * logs the error and leaves this field and all later fields at their defaults. For
         * example, missing ID leaves every field at its default.
         */
        @JvmStatic
        fun convertContentValuesToEntity(values: ContentValues): ServiceAttendCity {
            val attendCity = ServiceAttendCity()
            runCatching {
                attendCity.id = values.getAsInteger(ID)
                attendCity.cityCode = values.getAsString(CITY_CODE)
                attendCity.cityName = values.getAsString(CITY_NAME)
                attendCity.cityNameEn = values.getAsString(CITY_NAME_EN)
                attendCity.parentCityCode = values.getAsString(PARENT_CITY_CODE)
                attendCity.sort = values.getAsInteger(SORT)
                attendCity.location = values.getAsString(LOCATION)
                attendCity.timeZone = values.getAsString(TIME_ZONE)
                attendCity.locale = values.getAsString(LOCALE)
                attendCity.timezoneName = values.getAsString(TIMEZONE_NAME)
                attendCity.geoHash = values.getAsString(GEO_HASH)
                // Unlike the Int fields above, a missing coordinate falls back to 0 instead of
                // ending the copy.
                attendCity.latitude = values.getAsLong(LATITUDE) ?: 0
                attendCity.longitude = values.getAsLong(LONGITUDE) ?: 0
                attendCity.countryEn = values.getAsString(COUNTRY_EN)
                attendCity.provinceCn = values.getAsString(PROVINCE_CN)
                attendCity.provinceEn = values.getAsString(PROVINCE_EN)
                // cityId, cityNameTw, current, valid, prefectureCn, isNewCityCode and the place
                // fields are never read here and keep their defaults.
                attendCity.isManuallyAdd = values.getAsInteger(IS_MANUALLY_ADD)
            }.onFailure { throwable ->
                DebugLog.e(TAG, "convertContentValuesToEntity error ", throwable)
            }
            return attendCity
        }
    }
}
