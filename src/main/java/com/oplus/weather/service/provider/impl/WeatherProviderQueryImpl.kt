/*
 * Dispatches provider queries by matched URI code to separate cursor sources: weather data for the
 * op widget, card city info, and two location-calibration lookups from FeedbackLocationManager.
 * The car-update code is an action rather than a read: it starts a car weather fetch and yields a
 * null cursor. Unsupported URIs are logged and return null. The car and card branches fall back to
 * the application context when the provider has none.
 */
package com.oplus.weather.service.provider.impl

import android.database.Cursor
import android.net.Uri

import com.oplus.weather.WeatherApplication
import com.oplus.weather.locationfeedback.utils.FeedbackLocationManager
import com.oplus.weather.seedlingcard.logic.fetcher.CarLocationCityWeatherFetchProcess
import com.oplus.weather.service.provider.WeatherUriMatcher
import com.oplus.weather.service.provider.data.impl.WeatherForOpWidgetImpl
import com.oplus.weather.service.provider.inner.WeatherProviderInner
import com.oplus.weather.service.provider.inner.WeatherProviderQueryInner
import com.oplus.weather.service.service.SyncDataToWeatherService
import com.oplus.weather.utils.DebugLog

import kotlinx.coroutines.MainScope

class WeatherProviderQueryImpl(weatherProviderInner: WeatherProviderInner) :
    BaseWeatherProvider(weatherProviderInner), WeatherProviderQueryInner {
    companion object {
        const val TAG = "WeatherProviderQueryImpl"
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        return when (weatherProviderInner.matchOption(uri)) {
            WeatherUriMatcher.URI_WEATHER_OP_DATA -> {
                getOpWeatherCursor()
            }

            WeatherUriMatcher.CODE_URI_CAR_QUERY_UPDATE_WEATHER -> {
                carUpdateWeather()
                // No cursor is produced; the caller only triggers the update.
                null
            }

            WeatherUriMatcher.URI_GET_CARD_CITY_INFO -> {
                queryCardCityInfo(uri, selectionArgs)
            }

            WeatherUriMatcher.CODE_URI_GET_CALIBRATION_INFO -> {
                FeedbackLocationManager.queryCalibrationInfoCore(weatherProviderInner.mContext())
            }

            WeatherUriMatcher.CODE_URI_GET_CALIBRATION_DISTANCE -> {
                FeedbackLocationManager.queryCalibrationDistance(weatherProviderInner.mContext())
            }

            else -> {
                DebugLog.d(TAG, "Unsupported uri:$uri, return null.")
                return null
            }
        }
    }

    private fun getOpWeatherCursor(): Cursor? {
        return WeatherForOpWidgetImpl().getOpWeatherCursor()
    }

    private fun carUpdateWeather() {
        DebugLog.d(TAG, "carUpdateWeather")
        // Reuses the provider's sync scope when one exists, otherwise launches in a fresh
        // MainScope.
        val scope = SyncDataToWeatherService.providerScope ?: MainScope()
        val context = weatherProviderInner.mContext() ?: WeatherApplication.getAppContext()

        CarLocationCityWeatherFetchProcess.carUpdateWeather(
            context, scope
        )
    }


    private fun queryCardCityInfo(
        uri: Uri,
        selectionArgs: Array<String>?,
    ): Cursor? {
        val context = weatherProviderInner.mContext() ?: WeatherApplication.getAppContext()
        // Selection args take priority. With selectionArgs ["12"], the card id is "12" even if the
        // uri carries ?cardId=34. Only when selectionArgs is null or empty is the query parameter
        // read, and a missing parameter leaves cardId null.
        val cardId = if (!selectionArgs.isNullOrEmpty()) selectionArgs[0] else uri.getQueryParameter("cardId")
        return context.let { queryCardCityInfoCore(it, cardId) }
    }


}
