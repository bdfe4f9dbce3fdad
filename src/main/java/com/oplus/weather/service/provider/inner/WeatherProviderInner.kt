package com.oplus.weather.service.provider.inner

import android.content.Context
import android.content.UriMatcher
import android.net.Uri

import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.RoomDbHelper

import kotlinx.coroutines.CoroutineScope

/**
 * Shared access point for the insert, delete and query implementations. mContext may be null, and
 * callers fall back to the application context.
 */
interface WeatherProviderInner {

    /**
     * 获取Context对象
     * @return Context对象
     */
    fun mContext(): Context?

    /**
     * UriMatcher对象
     */
    fun getMatcher(): UriMatcher

    /**
     * WeatherDatabaseHelper对象
     */
    fun getWeatherDbHelper(): WeatherDatabaseHelper

    /**
     * RoomDbHelper对象
     */
    fun getRoomDbHelper(): RoomDbHelper

    fun taskScope(): CoroutineScope

    fun getCallingNameForUid(): String?

    fun getCallingPackageName(): String?

    /**
     * markWeatherServiceChanged After data changes
     * @param dataSyncFrom Data changes source
     * @param forceMark Whether the mark is forced, regardless of whether or not a secondary mark
     */
    fun markWeatherServiceChanged(dataSyncFrom: String = "", forceMark: Boolean = false)


    /**
     * Maps a uri to an int code that implementations switch on, e.g. 100 insert from service, 101
     * delete from watch.
     */
    fun matchOption(uri: Uri): Int

}
