/*
 * Writes one AttendCity into the weather service's provider by converting it to AttendServiceCity,
 * then inserting or updating it according to isInsert. The cityType picks both the content values
 * and the target: type 0 marks the row as the location city, and types 1 and 2 clear that mark.
 * Type 1 writes to the resident URI, other types to the attend URI, and unknown types write
 * nothing. After any write that affected data, both attend-city change notifications in UriUtils
 * are sent.
 */
package com.oplus.weather.service.sync

import android.content.ContentResolver

import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.provider.UriUtils
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.AttendServiceCity
import com.oplus.weather.utils.DebugLog

class SyncWeatherServiceOS12Impl : ISyncWeatherServiceData {
    companion object {
        private const val TAG = "SyncWeatherServiceOS12Impl"
    }

    override fun saveDataToWeatherService(bean: AttendCity, cityType: Int, isInsert: Boolean) {
        DebugLog.d(TAG, "saveDataToWeatherService call saveDataToWeatherServiceOs12 cityType $cityType")
        DebugLog.d(
            TAG,
            "saveDataToWeatherService sort ${bean.sort} isLct ${
                bean.locationCity
            } visibility ${bean.visibility} cityType = $cityType"
        )
        DebugLog.ds(TAG, "saveDataToWeatherService  ${bean.cityName} key ${bean.locationKey}")
        val appContext = WeatherApplication.getAppContext()
        val contentResolver = appContext?.contentResolver
        // Without a resolver nothing is written or notified.
        if (contentResolver == null) {
            DebugLog.e(TAG, "saveDataToWeatherService contentResolver is null.")
            return
        }
        val attendCity = AttendServiceCity.changeDataToAttendServiceCity(bean)
        DebugLog.d(TAG, "isInsert $isInsert")
        if (isInsert) {
            insertServiceCity(cityType, attendCity, contentResolver)
        } else {
            updateServiceCity(cityType, attendCity, contentResolver)
        }
    }

    // cityType: 0 = location city, 1 = resident city, 2 = attend city
    private fun updateServiceCity(cityType: Int, attendCity: AttendServiceCity, contentResolver: ContentResolver) {
        // Before the location city is updated, deleteSameCityWithLocation is called with its city
        // code, even if the later update changes no row.
        if (cityType == 0) {
            DebugLog.d(TAG, "delete the same city with location")
            deleteSameCityWithLocation(contentResolver, attendCity.cityCode)
        }
        val contentValues = when (cityType) {
            0 -> {
                attendCity.location = "1"
                attendCity.current = 1
                AttendServiceCity.createAttendContentValues(attendCity)
            }

            1, 2 -> {
                attendCity.location = "0"
                attendCity.current = 0
                AttendServiceCity.createAttendContentValues(attendCity)
            }

            else -> {
                null
            }
        }
        if (contentValues != null) {
            val count = when (cityType) {
                0 -> {
                    // The location row is found by its flag, not its code: any row whose location
                    // is "1" or "locate" is overwritten, so a new location city replaces the old
                    // one in place.
                    contentResolver.update(
                        ISyncWeatherServiceData.ATTEND_CITY_URI,
                        contentValues,
                        " location = ? or location = ? ",
                        arrayOf("1", "locate")
                    )
                }

                else -> {
                    // Types 1 and 2 match by city_code. For example, cityType 1 with code X
                    // updates rows with city_code X under ATTEND_RESIDENT_URI, and cityType 2 does
                    // the same under ATTEND_CITY_URI.
                    contentResolver.update(
                        when (cityType) {
                            1 -> ISyncWeatherServiceData.ATTEND_RESIDENT_URI
                            else -> ISyncWeatherServiceData.ATTEND_CITY_URI
                        },
                        contentValues,
                        "city_code = ? ",
                        arrayOf(attendCity.cityCode)
                    )
                }
            }

            // Observers are notified only when the update changed at least one row.
            if (count > 0) {
                UriUtils.notifyAttendCityChangedWeatherService()
                UriUtils.notifyAttendCityChangedWeatherServiceValbeRen()
            }
            DebugLog.d(TAG, "saveDataToWeatherServiceOs12 updateServiceCity count $count cityType $cityType")
        } else {
            DebugLog.d(TAG, "values is null,skip updateServiceCity.")
        }
    }

    private fun insertServiceCity(cityType: Int, attendCity: AttendServiceCity, contentResolver: ContentResolver) {
        val contentValues = when (cityType) {
            0 -> {
                // A location city whose sort is -1 is not inserted at all; otherwise it is forced
                // to sort 0 before its values are built.
                if (attendCity.sort != -1) {
                    attendCity.sort = 0
                    attendCity.location = "1"
                    // cityId and id are zeroed for every inserted row, here and for types 1 and 2,
                    // before the values are built.
                    attendCity.cityId = 0
                    attendCity.id = 0
                    attendCity.current = 1
                    AttendServiceCity.createAttendContentValues(attendCity)
                } else {
                    null
                }
            }

            1, 2 -> {
                attendCity.location = "0"
                attendCity.cityId = 0
                attendCity.id = 0
                attendCity.current = 0
                AttendServiceCity.createAttendContentValues(attendCity)
            }

            else -> {
                null
            }
        }

        if (contentValues != null) {
            val contentUri = contentResolver.insert(
                when (cityType) {
                    1 -> ISyncWeatherServiceData.ATTEND_RESIDENT_URI
                    else -> ISyncWeatherServiceData.ATTEND_CITY_URI
                },
                contentValues
            )
            DebugLog.d(TAG, "saveDataToWeatherServiceOs12 insertServiceCity count $contentUri cityType $cityType")
            // A null Uri from insert means nothing was added, so no notification goes out.
            if (contentUri != null) {
                UriUtils.notifyAttendCityChangedWeatherService()
                UriUtils.notifyAttendCityChangedWeatherServiceValbeRen()
            }
        } else {
            DebugLog.d(TAG, "values is null,skip insertServiceCity.")
        }
    }
}
