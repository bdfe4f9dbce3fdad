/*
 * Refreshes weather data after the device language changes, as a WorkManager coroutine job. If the
 * privacy agreement is in place, it clears stored short-rain and alert-summary rows and starts a
 * forced full update tagged as a language change. It then waits in a child coroutine until a local
 * broadcast with TaskCompleteReceiver.ACTION cancels that child. Only after that does it call
 * updateAllCityInfo and report success.
 */
package com.oplus.weather.service.work

import android.content.Context
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.oplus.weather.WeatherApplication
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.dao.AlertSummaryDao
import com.oplus.weather.service.room.dao.ShortRainDao
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.utils.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeLocaleWork(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    private val shortRainDao: ShortRainDao by lazy {
        RoomDbHelper.instance.shortRainDao()
    }

    private val alertSummaryDao: AlertSummaryDao by lazy {
        RoomDbHelper.instance.alertSummaryDao()
    }

    companion object {
        private const val TAG = "ChangeLocaleWork"
    }

    override suspend fun doWork(): Result {
        DebugLog.i(TAG, "ChangeLocaleWork->doWork")
        // Without the privacy agreement nothing is deleted or fetched, yet success is returned, so
        // WorkManager treats the run as finished rather than retrying it.
        if (!PrivacyStatement.isSinglePrivacyAgreed) {
            DebugLog.d(TAG, "reject privacy skip location")
            return Result.success()
        }
        withContext(Dispatchers.IO) {
            // withContext does not return until this child finishes, so the receiver cancelling
            // the child is what lets updateAllCityInfo run after the update.
            launch {
                val filter = IntentFilter(TaskCompleteReceiver.ACTION)
                // The receiver is registered before the update starts, so a completion broadcast
                // sent during the update still reaches it. It holds this child's scope, so its
                // cancel ends only this child and not doWork.
                LocalBroadcastManager.getInstance(WeatherApplication.getAppContext().applicationContext)
                    .registerReceiver(TaskCompleteReceiver(this@launch), filter)
                // Both tables are emptied before the forced update, so no row stored before the
                // language switch survives it.
                shortRainDao.deleteAll()
                alertSummaryDao.deleteAll()
                WeatherInfoService(this@launch).updateAllWeatherInfo(
                    languageChanged = true,
                    forceUpdate = true,
                    scene = UpdateWeatherPointConst.Scene.SCENE_LANGUAGE_CHANGE_UPDATE_WEATHER
                )
                DebugLog.d(TAG, "ChangeLocaleWork->awaitCancellation")
                // Keeps the job alive until TaskCompleteReceiver cancels the scope
                awaitCancellation()
            }
            DebugLog.d(TAG, "language change weather update end,start clear cache.")
            WeatherDataRepository.getInstance().updateAllCityInfo()
        }

        return Result.success()
    }

}
