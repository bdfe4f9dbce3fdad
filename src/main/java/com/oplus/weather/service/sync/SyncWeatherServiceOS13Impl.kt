/*
 * Pushes an AttendCity to the weather service provider through a context created for the service
 * package, not the app's own resolver. Cities with an empty locationKey are skipped. Types 0 and 2
 * both run one update on the attend URI; for type 0 on the 13 mid service version,
 * deleteSameCityWithLocation runs first with the location key. Both attend-city change
 * notifications follow every pass through the try block, and any exception is only logged.
 */
package com.oplus.weather.service.sync

import android.content.ContentResolver
import android.content.Context
import android.text.TextUtils

import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.provider.UriUtils
import com.oplus.weather.service.room.entities.AttendCity
import com.oplus.weather.service.room.entities.AttendServiceCity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.VersionCompatibleUtils

class SyncWeatherServiceOS13Impl : ISyncWeatherServiceData {
    companion object {
        private const val TAG = "SyncWeatherServiceOS13Impl"
    }

    override fun saveDataToWeatherService(bean: AttendCity, cityType: Int, isInsert: Boolean) {
        DebugLog.d(TAG, "saveDataToWeatherService cityType = $cityType")
        DebugLog.ds(TAG, "saveDataToWeatherService bean ${bean.cityName} ${bean.locationKey} ${bean.sort}")
        if (TextUtils.isEmpty(bean.locationKey)) {
            DebugLog.d(TAG, "saveDataToWeatherService locationKey is empty skip.")
            return
        }
        try {
            // If the service package cannot be resolved, createPackageContext throws, the catch
            // logs it and no notification is sent.
            val context = WeatherApplication.getAppContext()
                .createPackageContext(LocalUtils.getServicePackageName(), Context.CONTEXT_IGNORE_SECURITY)
            val contentResolver = context.contentResolver
            // cityType: 0 = location city, 2 = attend city
            when (cityType) {
                0 -> {
                    DebugLog.d(TAG, "saveDataToWeatherService location city update")
                    if (WeatherApplication.getAppContext() != null && VersionCompatibleUtils.isWeatherServiceVersion13Mid(
                            WeatherApplication.getAppContext()
                        )
                    ) {
                        deleteSameCityWithLocation(contentResolver, bean.locationKey)
                    }
                    updateServiceCity(contentResolver, bean)
                }

                2 -> {
                    DebugLog.d(TAG, "saveDataToWeatherService attend city update")
                    updateServiceCity(contentResolver, bean)
                }
            }
            DebugLog.d(TAG, "city change notify service uri.")
            // These notifications go out for every cityType, including types other than 0 and 2
            // that wrote nothing.
            UriUtils.notifyAttendCityChangedWeatherService()
            UriUtils.notifyAttendCityChangedWeatherServiceValbeRen()
        } catch (e: Exception) {
            DebugLog.e(TAG, "save to weatherService error ", e)
        }
    }

    private fun updateServiceCity(contentResolver: ContentResolver, bean: AttendCity) {
        DebugLog.d(TAG, "saveDataToWeatherService attend or location city update")
        val contentValues = AttendServiceCity.createAttendContentValues(AttendServiceCity.changeDataToAttendServiceCity(bean))
        // The null selection leaves it to the provider which rows change; nothing here filters by
        // city.
        contentResolver.update(ISyncWeatherServiceData.ATTEND_CITY_URI, contentValues, null, null)
    }
}
