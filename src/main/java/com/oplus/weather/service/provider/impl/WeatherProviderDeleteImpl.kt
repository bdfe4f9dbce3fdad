/*
 * Turns a delete on the weather provider into a change signal rather than a row removal. For the
 * watch-delete URI it marks the weather service data changed, restarts the await-city sync if that
 * sync had failed, runs city association with location, and reports 1. A null or unmatched uri
 * reports -1.
 */
package com.oplus.weather.service.provider.impl

import android.net.Uri

import com.oplus.weather.service.network.scene.LocationDataScene
import com.oplus.weather.service.provider.WeatherUriMatcher
import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.inner.WeatherProviderDeleteInner
import com.oplus.weather.service.provider.inner.WeatherProviderInner
import com.oplus.weather.utils.DebugLog

class WeatherProviderDeleteImpl(
    weatherProviderInner: WeatherProviderInner
) : BaseWeatherProvider(weatherProviderInner), WeatherProviderDeleteInner {

    companion object {
        const val TAG = "WeatherProviderDeleteImpl"
    }

    override fun delete(uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int {
        if (uri == null) return -1
        return when (weatherProviderInner.matchOption(uri)) {
            WeatherUriMatcher.URI_DELETE_FROM_WATCH -> {
                DebugLog.d(TAG, "provider delete op from WeatherService, matchUri：WeatherUriMatcher.URI_DELETE_FROM_WATCH")
                // The mark is forced, so the change is recorded regardless of any secondary mark.
                weatherProviderInner.markWeatherServiceChanged(forceMark = true)
                if (AwaitCompositionHelper.instance.isSyncAwaitCityFailed()) {
                    DebugLog.d(TAG,"sync status error,reset sync status")
                    AwaitCompositionHelper.instance.startSyncAwaitCity(weatherProviderInner.mContext())
                }
                cityAssociationLogic.doCityAssociation(
                    needLocation = true,
                    scene = LocationDataScene.SCENE_WATCH_DELETE
                )
                // Reports one affected item for the watch-delete case, although no rows are
                // removed here.
                1
            }
            else -> {
                -1
            }
        }

    }
}
