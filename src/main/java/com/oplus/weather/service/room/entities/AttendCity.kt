/*
 * Maps one row of the Room table "attend_city" to a mutable object, one stored city per row. Each
 * property is bound to a column whose SQL name comes from a constant in the companion object. The
 * columns hold flags for the city's role, coordinates, display order, time zone and locale data,
 * place names in local and English forms at several levels, and links and alert fields for the
 * city's screens. Every property has a default, so Room can build an empty instance and then set
 * each column it reads.
 */
package com.oplus.weather.service.room.entities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name is the companion constant, so renaming it changes the SQL table and existing
 * databases would need a Room migration.
 */
@Entity(tableName = AttendCity.TABLE_NAME)
class AttendCity {

    /**
     * Because autoGenerate is set, inserting with id 0 lets SQLite assign the next row id, stored
     * under "_id".
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0

    /**
     * The resident, attend and location flags are stored as separate 0/1 integers, and nothing in
     * this class keeps them exclusive of each other.
     */
    @ColumnInfo(name = IS_RESIDENT_CITY)
    var residentCity: Boolean = false

    @ColumnInfo(name = IS_ATTEND_CITY)
    var attendCity: Boolean = false

    @ColumnInfo(name = IS_LOCATION_CITY)
    var locationCity: Boolean = false

    /**
     * A new row defaults to visible (true) unless a caller clears this flag.
     */
    @ColumnInfo(name = VISIBILITY)
    var visibility: Boolean = true

    /**
     * Latitude and longitude both default to 0.0, so a row written without coordinates reads back
     * as the point 0,0.
     */
    @ColumnInfo(name = LATITUDE)
    var latitude: Double = 0.0

    @ColumnInfo(name = LONGITUDE)
    var longitude: Double = 0.0

    @ColumnInfo(name = CITY_NAME)
    var cityName: String? = null

    @ColumnInfo(name = CITY_NAME_EN)
    var cityNameEn: String? = null

    @NonNull
    @ColumnInfo(name = LOCATION_KEY)
    var locationKey: String? = null

    @ColumnInfo(name = PARENT_LOCATION_KEY)
    var parentLocationKey: String? = null

    /**
     * Display order defaults to 0, the same value as DEFAULT_LOCATION_CITY_SORT below.
     */
    @ColumnInfo(name = SORT)
    var sort: Int = 0

    @ColumnInfo(name = TIME_ZONE)
    var timeZone: String? = null

    @ColumnInfo(name = LOCALE)
    var locale: String? = null

    @ColumnInfo(name = TIMEZONE_ID)
    var timezoneId: String? = null

    @ColumnInfo(name = GEO_HASH)
    var geoHash: String? = null

    @ColumnInfo(name = COUNTRY_CODE)
    var countryCode: String? = null

    /**
     * A nullable Int lets the column hold NULL, which stays distinct from version 0.
     */
    @ColumnInfo(name = CITY_CODE_VERSION)
    var cityCodeVersion: Int? = null

    @ColumnInfo(name = COUNTRY_NAME_EN)
    var countryEnName: String? = null

    @ColumnInfo(name = COUNTRY_NAME)
    var countryName: String? = null

    @ColumnInfo(name = REGION_NAME_EN)
    var regionEnName: String? = null

    @ColumnInfo(name = REGION_NAME)
    var regionName: String? = null

    /**
     * The secondary and tertiary name pairs extend the country and region names to further place
     * levels, each with a local and an English form.
     */
    @ColumnInfo(name = SECONDARY_NAME_EN)
    var secondaryEnName: String? = null

    @ColumnInfo(name = SECONDARY_NAME)
    var secondaryName: String? = null

    @ColumnInfo(name = TERTIARY_NAME)
    var tertiaryName: String? = null

    @ColumnInfo(name = TERTIARY_NAME_EN)
    var tertiaryEnName: String? = null

    /**
     * 天气中心地区出参，返回的登陆url，可为空或无效值
     */
    @ColumnInfo(name = DAILY_AD_LINK)
    var dailyAdLink: String? = null

    /**
     * 天气中心下发的日详情合作方登陆url
     */
    @ColumnInfo(name = DAILY_DETAILS_AD_LINK)
    var dailyDetailAdLink: String? = null

    /**
     * 天气中心下发的小时合作方登陆url
     */
    @ColumnInfo(name = HOURLY_AD_LINK)
    var hourlyAdLink: String? = null

    /**
     * 底部合作方url的登陆url
     */
    @ColumnInfo(name = AD_LINK)
    var adLink: String? = null

    /**
     * 首页顶部预报短视频
     */
    @ColumnInfo(name = FORECAST_VIDEO_URL)
    var forecastVideoUrl: String? = null

    /**
     * 首页顶部预报短视频deeplink
     */
    @ColumnInfo(name = FORECAST_VIDEO_DEEP_URL)
    var forecastVideoDeepUrl: String? = null

    /**
     * 底部跳转url
     */
    @ColumnInfo(name = BOTTOM_URL)
    var bottomUrl: String? = null

    /**
     * 底部合作方第三方的登陆url
     */
    @ColumnInfo(name = BOTTOM_SOURCE_AD_LINK)
    var bottomSourceAdLink: String? = null

    /**
     * 重大灾害控制参数 alertTime validTime
     */
    @ColumnInfo(name = ALERT_VALID_TIME)
    var alertValidTime: Long = 0

    /**
     * 重大灾害controlMap配置
     */
    @ColumnInfo(name = ALERT_HOME_DESC)
    var alertHomeDesc: String? = null

    /**
     * 轻天气数据过期时间当前最新的, long
     */
    @ColumnInfo(name = LIGHT_INFO_EXPIRE_TIME)
    var lightInfoExpireTime: Long? = 0

    /* 是否有生活ad数据 */
    @ColumnInfo(name = HAVE_LIFE_AD_DATA)
    var haveLifeAd: Boolean = false

    /**
     * Being a primitive Boolean, this column is never null, and new rows default to true.
     */
    @ColumnInfo(name = IS_MANUALLY_ADD)
    @NonNull
    var isManuallyAdd: Boolean = true

    /**
     * Stored as an Int rather than a Boolean and defaulting to 0; only the default value is fixed
     * here.
     */
    @ColumnInfo(name = IS_DESTINATION_CITY)
    var destinationCity: Int = 0

    /**
     * Most constants are the exact SQL column names, including mixed-case ones such as "adLink".
     * Editing a string renames the column and breaks reads of existing databases without a
     * migration.
     */
    companion object {

        const val TABLE_NAME = "attend_city"
        const val ID = "_id"
        const val IS_RESIDENT_CITY = "is_resident_city"
        const val IS_ATTEND_CITY = "is_attend_city"
        const val IS_LOCATION_CITY = "is_location_city"
        const val VISIBILITY = "visibility"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val CITY_NAME = "city_name"
        const val CITY_NAME_EN = "city_name_en"
        const val LOCATION_KEY = "location_key"
        const val PARENT_LOCATION_KEY = "parent_location_key"
        const val SORT = "sort"
        const val TIME_ZONE = "time_zone"
        const val LOCALE = "locale"
        const val TIMEZONE_ID = "timezone_id"
        const val GEO_HASH = "geo_hash"
        const val COUNTRY_CODE = "country_code"
        const val CITY_CODE_VERSION = "city_code_version"
        const val COUNTRY_NAME_EN = "country_name_en"
        const val COUNTRY_NAME = "country_name"
        const val REGION_NAME_EN = "region_name_en"
        const val REGION_NAME = "region_name"
        const val SECONDARY_NAME_EN = "secondary_name_en"
        const val SECONDARY_NAME = "secondary_name"
        const val TERTIARY_NAME = "tertiary_name"
        const val TERTIARY_NAME_EN = "tertiary_name_en"
        const val DAILY_AD_LINK = "daily_ad_link"
        const val DAILY_DETAILS_AD_LINK = "daily_details_adLink"
        const val HOURLY_AD_LINK = "hourly_adLink"
        const val AD_LINK = "adLink"
        const val FORECAST_VIDEO_URL = "forecast_video_url"
        const val FORECAST_VIDEO_DEEP_URL = "forecast_video_deeplink"
        const val BOTTOM_URL = "bottom_url"
        const val BOTTOM_SOURCE_AD_LINK = "bottom_source_ad_link"
        /**
         * These two constants are sort values rather than column names: 1 for a default city and 0
         * for the location city, so the location city orders first in an ascending sort.
         */
        const val DEFAULT_CITY_SORT = 1    // 默认
        const val DEFAULT_LOCATION_CITY_SORT = 0   // 定位城市
        const val ALERT_VALID_TIME = "alert_valid_time"
        const val ALERT_HOME_DESC = "alert_home_desc"
        const val LIGHT_INFO_EXPIRE_TIME = "light_info_expire_time"
        const val HAVE_LIFE_AD_DATA = "have_life_ad_data"
        const val IS_MANUALLY_ADD = "is_manually_add"
        const val IS_DESTINATION_CITY = "is_destination_city"
    }
}
