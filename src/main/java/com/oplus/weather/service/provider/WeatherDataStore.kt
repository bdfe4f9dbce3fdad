/*
 * Defines the content-provider contract for weather data: authority, table and path segments,
 * column names, and the builders that turn them into content URIs. Every builder starts from one
 * shared authority URI, whose authority is picked lazily from AppFeature.isExpVersion, then
 * appends table and path segments and, for the WithId variants, a row id. City types are also
 * handled as a bit set: the set functions OR flags into an Int, the is functions test them, and
 * getCityType reads such an Int from cursor extras.
 */
package com.oplus.weather.service.provider

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import androidx.annotation.IntRange
import com.oplus.weather.plugin.feature.AppFeature

public class WeatherDataStore {
    interface City {
        interface AttendCity : AttendCityColumns {
            companion object {
                const val TABLE_NAME = "attend_city"
                const val LOCATION_CITY_PATH = "location_city"
                const val RESIDENT_CITY_PATH = "resident_city"

                /**
                 * The values 1 to 3 here are URI selectors for getContentUri, not the bit flags
                 * below; for example LOCATION_CITY_TYPE is 1 while its flag is 2.
                 */
                const val LOCATION_CITY_TYPE = 1

                const val RESIDENT_CITY_TYPE = 2

                const val ATTEND_CITY_TYPE = 3

                /**
                 * Serves as the base shift for the flags: with 0, attend is bit 0 (value 1),
                 * location is bit 1 (value 2) and resident is bit 2 (value 4).
                 */
                const val CITY_TYPE_MASK = 0

                // Bit flags combined into a single city type value
                private const val ATTEND_CITY_TYPE_FLAG = 1 shl CITY_TYPE_MASK
                private const val LOCATION_CITY_TYPE_FLAG = 1 shl (CITY_TYPE_MASK + 1)
                private const val RESIDENT_CITY_TYPE_FLAG = 1 shl (CITY_TYPE_MASK + 2)

                /**
                 * Reads the packed flag Int from the cursor's extras Bundle under the caller's
                 * key; Bundle.getInt gives 0 for a missing key, and 0 makes every isXxx check
                 * below return false.
                 */
                @JvmStatic
                fun getCityType(cursor: Cursor, locationKey: String): Int {
                    return cursor.extras.getInt(locationKey)
                }

                /**
                 * Tests a single bit, so one value can match several checks; for example 6 is both
                 * a location city and a resident city.
                 */
                @JvmStatic
                fun isLocationCity(type: Int): Boolean = (type and LOCATION_CITY_TYPE_FLAG) == LOCATION_CITY_TYPE_FLAG

                @JvmStatic
                fun isResidentCity(type: Int): Boolean =  (type and RESIDENT_CITY_TYPE_FLAG) == RESIDENT_CITY_TYPE_FLAG

                @JvmStatic
                fun isAttendCity(type: Int): Boolean =  (type and ATTEND_CITY_TYPE_FLAG) == ATTEND_CITY_TYPE_FLAG

                /**
                 * OR is idempotent and order does not matter; for example
                 * setResidentCity(setAttendCity(0)) gives 1 or 4 = 5, and applying it again still
                 * gives 5.
                 */
                @JvmStatic
                fun setResidentCity(type: Int): Int = type or RESIDENT_CITY_TYPE_FLAG

                @JvmStatic
                fun setLocationCity(type: Int): Int = type or LOCATION_CITY_TYPE_FLAG

                @JvmStatic
                fun setAttendCity(type: Int): Int = type or ATTEND_CITY_TYPE_FLAG

                @JvmStatic
                fun getContentUri(@IntRange(from = 1, to = 3) type: Int): Uri = when (type) {
                    LOCATION_CITY_TYPE -> AUTHORITY_URI.buildUpon().appendPath(TABLE_NAME)
                        .appendPath(LOCATION_CITY_PATH).build()
                    RESIDENT_CITY_TYPE -> AUTHORITY_URI.buildUpon().appendPath(TABLE_NAME)
                        .appendPath(RESIDENT_CITY_PATH).build()
                    else -> AUTHORITY_URI.buildUpon().appendPath(TABLE_NAME).build()
                }

                @JvmStatic
                fun getContentUriWithId(cityId: Long): Uri =
                    ContentUris.withAppendedId(getContentUri(ATTEND_CITY_TYPE), cityId)
            }
        }

        /**
         * Inherits _ID and _COUNT from BaseColumns; LOCATION_KEY and CITY_NAME have the same
         * strings as the HotCityColumns constants.
         */
        interface AttendCityColumns : BaseColumns {
            companion object {
                const val LOCATION_KEY = "location_key"

                const val CITY_NAME = "city_name"

                const val LATITUDE = "latitude"

                const val LONGITUDE = "longitude"
            }
        }

        interface HotCityColumns : BaseColumns {
            companion object {
                const val CITY_NAME = "city_name"

                const val LOCALE = "locale"

                const val TIME_ZONE = "time_zone"

                const val TIMEZONE_ID = "timezone_id"

                const val COUNTRY_CODE = "country_code"

                const val REMARK = "remark"

                const val LOCATION_KEY = "location_key"
            }
        }

        interface HotCity : HotCityColumns {
            companion object {
                const val TABLE_NAME = "hot_city"

                @JvmStatic
                fun getContentUri(): Uri = AUTHORITY_URI.buildUpon()
                    .appendPath(TABLE_NAME).build()
            }
        }
    }

    interface Weather {
        interface Daily {
            interface DailyWeatherColumns : BaseColumns {
                companion object {
                    const val CITY_ID = "city_id"

                    const val EXPIRE_TIME = "expire_time"
                }
            }

            class DailyWeather : DailyWeatherColumns {
                companion object {
                    const val TABLE_NAME = "daily_forecast_weather"

                    /**
                     * Values 1, 2 and 4 append location_weather, resident_weather or all after
                     * weather/daily_forecast_weather, and 3 stops at the table segment. Any value
                     * outside 1 to 4 takes the same "all" URI as 4.
                     */
                    @JvmStatic
                    fun getContentUri(@IntRange(from = 1, to = 4) type: Int): Uri = when (type) {
                        LOCATION_CITY_WEATHER -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME)
                            .appendPath(LOCATION_CITY_WEATHER_PATH).build()
                        RESIDENT_CITY_WEATHER -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME)
                            .appendPath(RESIDENT_CITY_WEATHER_PATH).build()
                        ATTEND_CITY_WEATHER -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME).build()
                        ATTEND_CITY_WEATHER_WITH_ALL -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME)
                            .appendPath(ATTEND_WEATHER_ALL_PATH).build()
                        else -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME)
                            .appendPath(ATTEND_WEATHER_ALL_PATH).build()
                    }

                    @JvmStatic
                    fun getContentUriWithId(cityId: Long): Uri =
                        ContentUris.withAppendedId(getContentUri(ATTEND_CITY_WEATHER), cityId)
                }
            }
        }

        interface Observe {
            interface ObserveWeatherColumns : BaseColumns {
                companion object {
                    const val CITY_ID = "city_id"

                    const val EXPIRE_TIME = "expire_time"
                }
            }

            class ObserveWeather : ObserveWeatherColumns {
                companion object {
                    const val TABLE_NAME = "observe_weather"

                    /**
                     * Maps the four selectors exactly as DailyWeather does; only the table segment
                     * differs, observe_weather.
                     */
                    @JvmStatic
                    fun getContentUri(@IntRange(from = 1, to = 4) type: Int): Uri = when (type) {
                        LOCATION_CITY_WEATHER -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME)
                            .appendPath(LOCATION_CITY_WEATHER_PATH).build()
                        RESIDENT_CITY_WEATHER -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME)
                            .appendPath(RESIDENT_CITY_WEATHER_PATH).build()
                        ATTEND_CITY_WEATHER -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME).build()
                        ATTEND_CITY_WEATHER_WITH_ALL -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME)
                            .appendPath(ATTEND_WEATHER_ALL_PATH).build()
                        else -> AUTHORITY_URI.buildUpon()
                            .appendPath(WEATHER_TABLE)
                            .appendPath(TABLE_NAME)
                            .appendPath(ATTEND_WEATHER_ALL_PATH).build()
                    }

                    @JvmStatic
                    fun getContentUriWithId(cityId: Long): Uri =
                        ContentUris.withAppendedId(getContentUri(ATTEND_CITY_WEATHER), cityId)
                }
            }
        }

        /**
         * Shared by the Daily and Observe builders; WEATHER_TABLE is always the first path segment
         * after the authority.
         */
        companion object {
            const val WEATHER_TABLE = "weather"
            const val LOCATION_CITY_WEATHER_PATH = "location_weather"
            const val RESIDENT_CITY_WEATHER_PATH = "resident_weather"
            const val ATTEND_WEATHER_ALL_PATH = "all"

            /**
             * These selectors reuse the numbers 1 to 3 of the City type constants but are defined
             * on their own; only the weather builders read them.
             */
            const val LOCATION_CITY_WEATHER = 1
            const val RESIDENT_CITY_WEATHER = 2
            const val ATTEND_CITY_WEATHER = 3
            const val ATTEND_CITY_WEATHER_WITH_ALL = 4
        }
    }

    interface OpWeather {
        /**
         * Unlike the other column interfaces, this one does not extend BaseColumns, so it carries
         * no _ID or _COUNT.
         */
        interface OpWeatherColumns {
            companion object {
                const val WEATHER_TIME = "time"

                const val WEATHER_TEMP = "temp"

                const val WEATHER_TEMP_HIGH = "temp_high"

                const val WEATHER_TEMP_LOW = "temp_low"

                const val WEATHER_TEMP_UNIT = "temp_unit"

                const val WEATHER_TYPE = "type"

                const val WEATHER_CITY = "city"

                const val WEATHER_INFO = "info"

                const val WEATHER_URL = "url"

                const val WEATHER_IS_DAY = "is_day"
            }
        }

        companion object {
            const val TABLE_NAME = "weather"
            const val PATH = "data"

            const val ACTION_APPWIDGET_REFRESH = "net.oneplus.weather.receiver.update"

            const val WIDGET_PKG_NAME = "net.oneplus.widget"
        }
    }

    interface ClockWidget {
        companion object {
            const val PATH = "clock_widget"
        }
    }

    interface Basic {
        companion object {
            const val TABLE_NAME = "basic"

            @JvmStatic
            fun getBasicContentUri(): Uri =
                AUTHORITY_URI.buildUpon().appendPath(TABLE_NAME).build()
        }
    }

    companion object {
        private const val AUTHORITY_DEFAULT = "com.oplus.weather.provider.data"
        private const val AUTHORITY_OPEXP = "com.oplus.weather.provider.opexp.data"
        private const val AUTHORITY_EXP = "com.oplus.weather.provider.exp.data"
        const val OP_WEATHER_AUTHORITY = "com.oneplus.weather.ContentProvider"

        const val CONTENT = "content://"
        /**
         * Computed on first access and then fixed for the life of the process, so a later change
         * to AppFeature.isExpVersion has no effect on it.
         */
        val AUTHORITY: String by lazy {
            if (AppFeature.isExpVersion) {
                AUTHORITY_OPEXP
            } else {
                AUTHORITY_DEFAULT
            }
        }
        /**
         * Reading AUTHORITY here resolves the lazy value as soon as the companion initializes.
         * Every builder in this file shares this single parsed URI and copies it through
         * buildUpon, so the authority never varies between tables.
         */
        private val AUTHORITY_URI = Uri.parse("$CONTENT${AUTHORITY}")
        /**
         * Built from OP_WEATHER_AUTHORITY with no path segments, independent of the lazily chosen
         * AUTHORITY.
         */
        val OP_CONTENT_URI: Uri = Uri.parse("$CONTENT$OP_WEATHER_AUTHORITY")
    }
}
