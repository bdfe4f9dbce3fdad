/*
 * Holds one resident-city row as a mutable bean, together with the column names it is stored
 * under. changeDataToResidentCity copies an IAttendCity into a new bean, filling some fields with
 * fixed values. createResidentContentValues then turns the bean into ContentValues keyed by those
 * column names, ready for a database write. The usual order is to convert first and build the
 * values second. Only the columns from CITY_ID through CURRENT are written; the later constants
 * and their matching fields are never put into the values.
 */
package com.oplus.weather.service.room.entities

import android.content.ContentValues
import com.oplus.weather.service.sync.CommonSyncWeatherService

class ResidentServiceCity {
    companion object {
        const val TABLE_NAME = "resident_city"

        const val CITY_ID = "city_id"
        const val CITY_NAME = "city_name"
        const val CITY_NAME_EN = "city_name_en"
        const val CITY_NAME_TW = "city_name_tw"
        const val CITY_CODE = "city_code"
        const val SORT = "sort"
        const val LOCATION = "location"
        const val TIME_ZONE = "time_zone"
        const val PROVINCE_CN = "province_cn"
        const val PREFECTURE_CN = "prefecture_cn"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val PROVINCE_EN = "province_en"
        const val COUNTRY_EN = "country_en"
        const val TIMEZONE_NAME = "timezone_name"
        const val LOCALE = "locale"
        const val IS_NEW_CITY_CODE = "is_new_city_code"
        const val PARENT_CITY_CODE = "parent_city_code"
        const val CURRENT = "current"

        const val VALID = "valid" // 可用性（是否有效）
        const val FULL_ADDRESS = "full_address" // 完整地址
        const val IS_UPDATED = "is_updated" // 是否更新

        const val KEY_EXPIRED = "key_expired" // 秘钥失效
        const val UPDATE_TIME = "update_time" // 更新的时间戳
        const val IS_MANUALLY_ADD = "is_manually_add" //表明是用户主动添加的城市
        const val REMARK = "remark" // 保留字段
        const val GROUP_ID = "group_id" // 分组


        @JvmStatic
        fun changeDataToResidentCity(city: IAttendCity): ResidentServiceCity {
            return ResidentServiceCity().apply {
                // Both ids are set to the same fixed value rather than taken from the source city.
                // Only cityId reaches the database, because createResidentContentValues never
                // writes id.
                id = -10000
                cityId = -10000
                cityName = city.cityName
                cityNameEn = city.cityNameEn
                cityNameTw = city.cityName   // 繁中城市名沿用简中城市名
                cityCode = city.locationKey // 统一code
                sort = city.sort
                location = "0" // 默认值为0
                timeZone = city.timeZone
                // provinceCn and prefectureCn both get the same regionName, so the two columns
                // always match for converted cities.
                provinceCn = city.regionName
                prefectureCn = city.regionName
                // The latitude is narrowed to Float before scaling, which keeps only about seven
                // significant digits. toLong then drops any fractional part of the scaled result.
                latitude =
                    CommonSyncWeatherService.longitudeLatitudeScale(
                        city.latitude.toFloat(),
                        CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE,
                        1
                    ).toLong()
                // The longitude goes through the same Float narrowing, scaling and truncation as
                // the latitude above.
                longitude =
                    CommonSyncWeatherService.longitudeLatitudeScale(
                        city.longitude.toFloat(),
                        CommonSyncWeatherService.SERVICE_LONGITUDE_LATITUDE_SCALE,
                        1
                    ).toLong()
                provinceEn = city.regionEnName
                countryEn = city.countryEnName
                timezoneName = city.timezoneId
                locale = city.locale
                // A null cityCodeVersion is stored as 0, so the column is never null.
                isNewCityCode = city.cityCodeVersion ?: 0
                parentCityCode = city.parentLocationKey
            }
        }

        /**
         * used to create the content value which need to write into db
         * param : the bean to be saved
         * return: the contentValues which stand for a data row
         */
        @JvmStatic
        fun createResidentContentValues(bean: ResidentServiceCity): ContentValues {
            // Each put uses a column constant from above. Any field without a put here, such as
            // updateTime, valid or groupId, keeps whatever value the table assigns.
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
            // The converter never sets current, so a converted city is written with 0 unless the
            // caller changes it first.
            values.put(CURRENT, bean.current)
            return values
        }
    }

    var id: Int = 0
    var cityId: Int = 0
    var cityName: String? = null
    var cityNameEn: String? = null
    var cityNameTw: String? = null
    var cityCode: String? = null
    var sort: Int = 0
    var location: String? = null
    var timeZone: String? = null
    var provinceCn: String? = null
    var prefectureCn: String? = null
    var latitude: Long = 0L
    var longitude: Long = 0L
    /**
     * updateTime is neither set by the converter nor written into the ContentValues.
     */
    var updateTime: Long = 0L
    var provinceEn: String? = null
    var countryEn: String? = null
    var timezoneName: String? = null
    var locale: String? = null
    var isNewCityCode: Int = 0
    var parentCityCode: String? = null
    var current: Int = 0

    /**
     * The fields from here to the end of the class match the later constants, but neither method
     * in this class reads or writes them.
     */
    var valid: Int = 0
    var fullAddress: String? = null
    var isUpdated: Int = 0

    var groupId: Int = 0
    var isManuallyAdd: Int = 0

    var keyExpired: Long = 0
    var remark: String? = null
}
