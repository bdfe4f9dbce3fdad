/*
 * Turns provider inserts into change signals. The two-argument insert converts the values to a
 * Bundle and forwards them to the three-argument form. For the service URI, that form marks the
 * weather service data changed using the values' sync_data_from source, restarts a failed
 * await-city sync, and runs city association with location. Both forms hand the input uri back
 * unchanged, whether or not it matched.
 */
package com.oplus.weather.service.provider.impl

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle

import com.oplus.weather.service.network.scene.LocationDataScene
import com.oplus.weather.service.provider.WeatherUriMatcher
import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.inner.WeatherProviderInner
import com.oplus.weather.service.provider.inner.WeatherProviderInsertInner
import com.oplus.weather.utils.DebugLog

class WeatherProviderInsertImpl(
    weatherProviderInner: WeatherProviderInner
) : BaseWeatherProvider(weatherProviderInner), WeatherProviderInsertInner {
    companion object {
        private const val TAG = "WeatherProviderInsertImpl"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val bundle = valuesToBundle(values)
        // When valuesToBundle gives null, no change is marked and no association runs; the uri is
        // just returned.
        return if (bundle != null) insert(uri, values, bundle) else uri

    }

    override fun insert(uri: Uri, values: ContentValues?, extras: Bundle?): Uri? {
        when (weatherProviderInner.matchOption(uri)) {
            WeatherUriMatcher.URI_FROM_SERVICE -> {
                DebugLog.d(TAG, "provider insert op from WeatherService, matchUri：WeatherUriMatcher.URI_FROM_SERVICE")
                // A missing values map or missing key falls back to an empty source, which matches
                // the parameter's default.
                val dataSyncFrom = values?.getAsString("sync_data_from") ?: ""
                DebugLog.d(true,TAG,"insert from extras dataSyncFrom: $dataSyncFrom")
                weatherProviderInner.markWeatherServiceChanged(dataSyncFrom = dataSyncFrom)
                if (AwaitCompositionHelper.instance.isSyncAwaitCityFailed()) {
                    DebugLog.d(true,TAG,"sync status error,reset sync status")
                    AwaitCompositionHelper.instance.startSyncAwaitCity(weatherProviderInner.mContext())
                }
                cityAssociationLogic.doCityAssociation(
                    needLocation = true,
                    scene = LocationDataScene.SCENE_WEATHER_SERVICE_INSET_CITY
                )
            }
        }

        // The same uri is returned for matched and unmatched codes alike, so callers never receive
        // a new row uri.
        return uri
    }
}
