/*
 * Declares one contract for saving an AttendCity into the weather service, together with shared
 * flags and the content URIs of that service's provider. The companion members can be reached
 * through the interface name without an instance. The flags are @Volatile, so a write on one
 * thread becomes visible to reads on other threads.
 */
package com.oplus.weather.service.sync

import android.net.Uri
import com.oplus.weather.service.room.entities.AttendCity

interface ISyncWeatherServiceData {

    fun saveDataToWeatherService(bean: AttendCity, cityType: Int, isInsert: Boolean)

    companion object {

        private const val TAG = "ISyncWeatherServiceData"

        // @Volatile makes each single read and write visible across threads, but a check followed
        // by a set on these flags is not atomic.
        @Volatile var isAddLocationCity = false

        @Volatile var isDeleting = false

        @Volatile var isReLocalSorting = false

        // Every URI below uses the same provider authority and differs only in its table path.
        val ATTEND_RESIDENT_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/resident_city")

        val ATTEND_CITY_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/attent_city")

        val WEATHER_INFO_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/weather_info")

        val WEATHER_OLD_INFO_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/oppo_weather_info")

        val WEATHER_ATTEND_INFO_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/attend_oppo_weather_info")

        val WEATHER_INFO_RAIN_DATA_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/rain_data")

        val WEATHER_INFO_ATTEND_RAIN_DATA_URI: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/attend_rain_data")

        val LOCATION_CITY_INVISIBLE = Uri.parse("content://com.coloros.weather.service.provider.data/location_invisible")

        // This delete URI uses its own path, separate from ATTEND_CITY_URI, so an observer of
        // ATTEND_CITY_URI would not see changes sent here.
        val ATTEND_CITY_URI_DELETE: Uri =
            Uri.parse("content://com.coloros.weather.service.provider.data/attent_city_v2")
    }
}
