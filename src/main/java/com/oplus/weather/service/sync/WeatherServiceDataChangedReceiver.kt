/*
 * Reacts to package broadcasts, acting only on those for the weather service package. When that
 * package is replaced, it re-reads the service version code. When its data is cleared and the
 * service is at the merged branch or above, it first sets the dialog flag on export builds. It
 * then, on the provider scope, deletes every locally attended city that has a location key,
 * notifies observers and tells the card manager which keys went away.
 */
package com.oplus.weather.service.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.oplus.weather.WeatherApplication
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.service.SyncDataToWeatherService
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.VersionCompatibleUtils

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.launch

class WeatherServiceDataChangedReceiver : BroadcastReceiver() {

    companion object {

        const val TAG = "WeatherServiceDataChangedReceiver"

        @JvmStatic
        fun registerWeatherServiceDataChangedReceiver(context: Context) {
            // The package data scheme is required because these broadcasts carry package: URIs; a
            // filter with no data spec does not match intents that have data.
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_DATA_CLEARED)
                addAction(Intent.ACTION_PACKAGE_REPLACED)
                addDataScheme("package")
            }
            try {
                // Each call registers a new receiver instance, so calling this twice makes every
                // broadcast get handled twice.
                context.registerReceiver(
                    WeatherServiceDataChangedReceiver(),
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } catch (e : Exception){
                DebugLog.e(TAG, "registerWeatherServiceDataChangedReceiver error,", e)
            }

        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            DebugLog.d(TAG, "onReceive intent is null")
            return
        }
        val data = intent.data
        if (data == null) {
            DebugLog.d(TAG, "onReceive intent data is null")
            return
        }
        // For package:com.coloros.weather.service, schemeSpecificPart yields
        // com.coloros.weather.service.
        val pkgName = data.schemeSpecificPart
        if (pkgName == null) {
            DebugLog.d(TAG, "onReceive intent data pkgName is null")
            return
        }
        val action = intent.action
        DebugLog.d(TAG, "onReceive action: $action , pkgName: $pkgName")
        // For this package, actions other than the two handled below fall through and nothing
        // happens.
        if ("com.coloros.weather.service" == pkgName) {
            if (Intent.ACTION_PACKAGE_DATA_CLEARED == action) {
                clearWeatherCityData()
            } else if (Intent.ACTION_PACKAGE_REPLACED == action) {
                weatherServiceVersionChange()
            }
        } else {
            DebugLog.d(TAG, "onReceive pkgName $pkgName app not is weather service skip")
        }
    }

    private fun weatherServiceVersionChange() {
        val context: Context =
            WeatherApplication.getAppContext() ?: run {
                DebugLog.d(TAG, "weatherServiceVersionChange context is null,skip")
                return
            }
        // The returned version code is ignored; the call is made for its effect with false passed.
        VersionCompatibleUtils.getWeatherServiceVersionCode(context, false)
    }

    private fun clearWeatherCityData() {
        // The return inside let leaves clearWeatherCityData itself, not only the lambda.
        val context: Context = WeatherApplication.getAppContext() ?: let {
            DebugLog.d(TAG, "clearWeatherCityData context is null,skip")
            return
        }
        if (!VersionCompatibleUtils.isWeatherServiceVersionBranchMergeAbove(context)) {
            DebugLog.d(TAG, "clearWeatherCityData service app version is less merge branch,skip")
            return
        }
        DebugLog.d(TAG, "clearWeatherCityData start")

        if (AppFeature.isExpVersion) {
            SharedPreferenceManager.setWeatherServiceOpenDialogStatus(context, true)
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            // The preference is read back only to log it.
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val data = sharedPreferences.getBoolean("weather_service_dialog_show", false)
            DebugLog.d(TAG, "setWeatherServiceOpenDialogStatus: $data")
        }
        val providerScope = SyncDataToWeatherService.providerScope
        // If the scope is missing, nothing is deleted, although on export builds the dialog flag
        // has already been set above.
        if (providerScope == null) {
            DebugLog.e(TAG, "clearWeatherCityData error scope is null.")
            return
        }
        // The deletion runs asynchronously, so onReceive returns before the cities are removed.
        providerScope.launch {
            val constructWeatherDatabaseHelper = ObjectConstructInjector.constructWeatherDatabaseHelper()
            val cityList = constructWeatherDatabaseHelper.queryAllAttendCities()
            val keys = ArrayList<String>().apply {
                // Cities with a null locationKey are skipped. For example, with three cities where
                // one has no key, keys has size 2, and that one city is neither deleted nor
                // reported to the cards.
                cityList.forEach { city ->
                    city.locationKey?.run { add(this) }
                }
            }
            DebugLog.d(TAG, "clearWeatherCityData keys size: ${keys.size}")
            // This call is made even when keys is empty.
            constructWeatherDatabaseHelper.deleteAttendCitiesByLocationKeys(keys)
            WeatherUpdateDataNotifyUtils.notifyObservers(
                1,
                WeatherEvent()
            )
            // The card manager receives the same keys that were just deleted, after observers have
            // been notified.
            CardCityDataUpdateManager.postAppCityDelete(keys)
        }
    }
}
