/*
 * Uploads the current unit settings for temperature, wind, pressure and visibility for a push
 * scene, but only after privacy consent has been given. The upload runs when it is forced, when
 * the values differ from the last saved ones, or when the stored upload time is behind the clock.
 * A successful upload saves the sent values as the new baseline. Every exit, including the one
 * taken when consent is missing, ends with reUploadUnitData(opushScene).
 */
package com.oplus.weather.opush

import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.opush.datasource.WeatherUnitDataSource
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

private suspend fun innerUploadUnitData(isForceUpdate: Boolean,opushScene:Int ) {
    if (!ObjectConstructInjector.isPrivacyAgreed()) {
        DebugLog.d(
            "NotificationUnitStateUpload",
            "innerUploadUnitData fail!, isPrivacyAgreed false"
        )
        // No upload is attempted here, but the same follow-up call as the normal path still runs
        // before returning.
        NotificationUnitStateUpload.reUploadUnitData(opushScene)
        return
    }
    val context = WeatherApplication.getAppContext()

    val lastUploadData = NotificationUnitStateUpload.getLastUnitValue(context)
    val currentUnitData = NotificationUnitStateUpload.getCurrentUnitValue()
    val currentTime = System.currentTimeMillis()
    SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
    // If the time key was never written, the default is the currentTime read just above, so only a
    // later clock reading can pass the time check.
    val lastUploadDataTime =
        SharedPreferenceManager.sharedPreferences
            .getLong("last_upload_unit_data_time_key", currentTime)

    if (isForceUpdate || lastUploadData != currentUnitData ||
        lastUploadDataTime < System.currentTimeMillis()
    ) {
        val weatherUnitDataSource =
            WeatherUnitDataSource(NotificationUnitStateUpload.uploadCoroutineScope)

        val result = weatherUnitDataSource.uploadWeatherUnit(
            currentUnitData.temp, currentUnitData.wind,
            currentUnitData.pressure,
            currentUnitData.visibility,
            opushScene,
        )
        DebugLog.d(
            "NotificationUnitStateUpload",
            "innerUploadUnitData result =" + result + " currentUnitData = " + currentUnitData
        )
        // Only a successful upload replaces the saved baseline, so after a failure the old values
        // still differ from the current ones and the next call tries again.
        if (result) {
            NotificationUnitStateUpload.saveUploadUnitValue(context, currentUnitData)
        }
    }
    DebugLog.ds(
        "NotificationUnitStateUpload",
        "innerUploadUnitData  lastUploadData =" + lastUploadData + " \n currentUnitData =" + currentUnitData
    )
    NotificationUnitStateUpload.reUploadUnitData(opushScene)
}
