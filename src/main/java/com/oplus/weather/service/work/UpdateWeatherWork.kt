/*
 * Runs as a WorkManager coroutine worker that, once the user has agreed to the privacy statement
 * and the screen is on, gathers the location city, the resident city and every city subscribed by
 * a card, and hands the de-duplicated list to WeatherInfoService in one batch. A launched child
 * coroutine registers a local broadcast receiver, starts the update and then suspends until it is
 * cancelled, so doWork returns only after that child ends; the receiver is unregistered in the
 * finally block however the wait ends.
 */
package com.oplus.weather.service.work

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.oplus.weather.WeatherApplication
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 定时更新天气信息协程任务
 */
class UpdateWeatherWork(context : Context, workerParams:WorkerParameters) : CoroutineWorker(context, workerParams){

    companion object {
        private const val TAG = "UpdateWeatherWork"
        /**
         * Copied into WeatherInfoService.updateRequestCount before the batch update starts.
         */
        private const val UPDATE_REQUEST_COUNT = 1
    }

    @SuppressLint("NewApi")
    override suspend fun doWork(): Result {
        DebugLog.i(TAG,"UpdateWeatherWork->doWork")
        // Both early exits report success rather than failure or retry, so WorkManager applies no
        // backoff and the periodic job just waits for its next interval.
        if (!PrivacyStatement.isPrivacyAgreed) {//没有用户隐私授权
            DebugLog.d(TAG, "reject privacy skip network update weather")
            return Result.success()
        }
        if (!LocalUtils.getDisplayStateOn()){//仅在亮屏情况下刷新
            DebugLog.d(TAG,"display is off skip update weather")
            return Result.success()
        }

        // withContext returns only when every coroutine launched inside it has completed, so the
        // worker keeps running while the child waits in awaitCancellation below.
        withContext(Dispatchers.IO) {
            this.launch {
                val filter = IntentFilter()
                filter.addAction("com.oplus.weather.service.task_complete")
                // The receiver is given this child scope and is registered before
                // updateWeatherInfo starts the update.
                val receiver = TaskCompleteReceiver(this)
                LocalBroadcastManager.getInstance(WeatherApplication.getAppContext().applicationContext).registerReceiver(receiver, filter)
                val ids = ArrayList<String>()

                //1、获取当前定位城市
                val locationCity = WeatherDatabaseHelper.getInstance().getLocationCity(null,false)
                if (locationCity != null) {
                    // A missing key is added as an empty string rather than skipped.
                    ids.add(locationCity.locationKey ?: "")
                }

                //2、添加常驻城市更新
                val residentCity = WeatherDatabaseHelper.getInstance().queryResidentCity()
                if (residentCity != null) {
                    ids.add(residentCity.locationKey ?: "")
                }

                //3、添加卡片订阅城市
                val cards = CardCityStorageManager.getInstance(WeatherApplication.getAppContext()).getAllCard()
                // Cards sharing a city give one code here, and ids.distinct() below also drops
                // card cities equal to the location or resident city; e.g. location "A", resident
                // "A" and cards "B", "B", "A" give ids A, A, B, A and a request list of A, B.
                val cardIds = cards.values.map {
                    it.cityCode ?: ""
                }.distinct()
                DebugLog.i(TAG,"schedule update city add card subscribe city size : ${cardIds.size}")
                ids.addAll(cardIds)

                val weatherInfoService = WeatherInfoService(this)
                weatherInfoService.isUpdateMultipleTask = true
                weatherInfoService.updateRequestCount = UPDATE_REQUEST_COUNT
                weatherInfoService.updateWeatherInfo(ids.distinct(), false)

                //挂起直到协程被取消
                DebugLog.d(TAG,"UpdateWeatherWork->awaitCancellation")
                // Only cancellation ends this wait, either of this child scope or of the whole
                // worker; the finally block unregisters the receiver in both cases.
                try {
                    awaitCancellation()
                } finally {
                    LocalBroadcastManager.getInstance(WeatherApplication.getAppContext().applicationContext).unregisterReceiver(receiver)
                }
            }
        }
        // If only the launched child is cancelled, withContext returns normally and success is
        // reported; if the worker itself is stopped, the CancellationException leaves withContext
        // and this line is not reached.
        return Result.success()
    }
}
