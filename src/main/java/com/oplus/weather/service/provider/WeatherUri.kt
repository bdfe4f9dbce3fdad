/*
 * Builds the content URIs that reach the weather provider and the MIME type strings reported for
 * matched requests. Each public URI is built once by the nested Builder, which joins the authority
 * header, a table name, optional path segments and an optional numeric id. matchUriType takes a
 * code from WeatherUriMatcher plus the request URI, so both files must agree on codes and path
 * shapes.
 */
package com.oplus.weather.service.provider

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri

object WeatherUri {

    /**
     * Object properties initialize top to bottom, so this header must stay above the URI values
     * below; moved under them, uriBuilder would read it before it is set.
     */
    val URI_HEADER = "content://" + WeatherDataStore.AUTHORITY

    /**
     * Expands to "vnd.android.cursor.dir/vnd." plus the authority and a trailing dot; a table or
     * path name appended to it forms a multi-row type.
     */
    private val DIR_VDN_HEADER = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + WeatherDataStore.AUTHORITY + "."

    private val ITEM_VDN_HEADER = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + WeatherDataStore.AUTHORITY + "."

    private const val ITEM_VDN_OP_HEADER = "vnd.android.cursor.item/weather"

    val ALL_ATTEND_CITY_URI = uriBuilder().table("attend_city").build()

    val LOCATION_CITY_URI = uriBuilder().table("attend_city").appendPathSegments("location_city").build()

    val RESIDENT_CITY_URI = uriBuilder().table("attend_city").appendPathSegments("resident_city").build()

    val LOCATION_OBSERVE_WEATHER_URI = uriBuilder().table("weather").appendPathSegments("observe_weather").appendPathSegments("location_weather").build()

    val LOCATION_DAILY_WEATHER_URI = uriBuilder().table("weather").appendPathSegments("daily_forecast_weather").appendPathSegments("location_weather").build()

    val RESIDENT_OBSERVE_WEATHER_URI = uriBuilder().table("weather").appendPathSegments("observe_weather").appendPathSegments("resident_weather").build()

    val RESIDENT_DAILY_WEATHER_URI = uriBuilder().table("weather").appendPathSegments("daily_forecast_weather").appendPathSegments("resident_weather").build()

    val ATTEND_OBSERVE_WEATHER_URI = uriBuilder().table("weather").appendPathSegments("observe_weather").appendPathSegments("all").build()

    val ATTEND_DAILY_WEATHER_URI = uriBuilder().table("weather").appendPathSegments("daily_forecast_weather").appendPathSegments("all").build()

    private fun uriBuilder(): Builder {
        return Builder(URI_HEADER)
    }

    @JvmStatic
    fun matchUriType(option: Int, uri: Uri) = when (option) {
        WeatherUriMatcher.URI_ATTEND_CITIES -> DIR_VDN_HEADER + "attend_city"
        WeatherUriMatcher.URI_ATTEND_CITY -> ITEM_VDN_HEADER + "attend_city"
        WeatherUriMatcher.URI_HOT_CITY -> DIR_VDN_HEADER + "hot_city"
        WeatherUriMatcher.URI_LOCATION_CITY -> ITEM_VDN_HEADER + "attend_city"
        WeatherUriMatcher.URI_RESIDENT_CITY -> ITEM_VDN_HEADER + "attend_city"
        WeatherUriMatcher.URI_LOCATION_WEATHER -> ITEM_VDN_HEADER + uri.path
        WeatherUriMatcher.URI_RESIDENT_WEATHER -> ITEM_VDN_HEADER + uri.path
        WeatherUriMatcher.URI_ATTEND_WEATHER -> ITEM_VDN_HEADER + uri.path
        WeatherUriMatcher.URI_ATTEND_ALL_WEATHER -> DIR_VDN_HEADER + uri.path
        WeatherUriMatcher.URI_WEATHER_BASIC -> ITEM_VDN_HEADER + "basic"
        WeatherUriMatcher.URI_WEATHER_OP_DATA -> ITEM_VDN_OP_HEADER
        WeatherUriMatcher.URI_CLOCK_WIDGET -> ITEM_VDN_HEADER + "clock_widget"
        else -> ""
    }

    class Builder(private val mHeader: String) {
        private var mTable: String? = null
        private var mId: Long? = null
        private var pathSegments: MutableList<String> = ArrayList()

        fun table(tableName: String?): Builder {
            mTable = tableName
            return this
        }

        fun id(id: Long): Builder {
            mId = id
            return this
        }

        fun appendPathSegments(pathSegment: String): Builder {
            pathSegments.add(pathSegment)
            return this
        }

        /**
         * Joins pieces in call order: table "weather" with segments "observe_weather" and "all"
         * gives header + "/weather/observe_weather/all". A set id becomes one more trailing
         * segment, so id(5) on "attend_city" ends in "/attend_city/5", which WeatherUriMatcher
         * resolves to URI_ATTEND_CITY. A missing table throws.
         */
        fun build(): Uri {
            if (mTable == null) {
                throw IllegalArgumentException("table must not be null.")
            }
            val sb = StringBuilder(mHeader)
            sb.append("/")
            sb.append(mTable)
            if (pathSegments.isNotEmpty()) {
                for (path in pathSegments) {
                    sb.append("/")
                    sb.append(path)
                }
            }
            var uri = Uri.parse(sb.toString())
            mId?.let {
                uri = ContentUris.withAppendedId(uri, it)
            }
            return uri
        }
    }
}
