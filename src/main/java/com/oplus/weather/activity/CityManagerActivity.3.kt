package com.oplus.weather.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.base.vibrate.VibrateCallback
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.view.COUIFloatingButtonEx
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.service.Event
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity :
    BaseActivity(),
    CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {

    private val mHandler: Handler
    private var mLayoutManager: GridLayoutManager? = null
    private lateinit var binding: CityManagerBinding
    private var mToolbar: COUIToolbar? = null
    private var mFloatingActionButton: COUIFloatingButtonEx? = null

    private var showTime: Long = 0
    private var triggerSyncCity = true

    private var mCallback: VibrateCallback? = null
    private var loadAttendCityDelayed = false

    private fun observeDataUpdateEvent() {
        // Attend city changes (type 1)
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            1
        ) { event: Event? ->
            if (event is WeatherEvent && !event.includeCityManager) {
                // A WeatherEvent that does not include the city manager refreshes the cards at
                // once and skips the delayed reload.
                cityManagerDelegate.updateAllCityInfo(this)
                return@addObserver
            }
            DebugLog.d("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_ATTEND_CITY")
            // Removing the pending message before re-posting means a burst of notifications within
            // 200 ms triggers a single reload.
            mHandler.removeMessages(1)
            // Only attend-city changes set this flag; the resident and location observers post the
            // same message without it.
            loadAttendCityDelayed = true
            mHandler.sendEmptyMessageDelayed(
                1,
                200L
            )
        }

        // Resident city changes (type 2)
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            2
        ) { event: Event ->
            DebugLog.e("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_RESIDENT_CITY")
            mHandler.removeMessages(1)
            mHandler.sendEmptyMessageDelayed(
                1,
                200L
            )
        }

        // Location city changes (type 3)
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            3
        ) { event: Event ->
            DebugLog.d("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_LOCATION_CITY")
            mHandler.removeMessages(1)
            mHandler.sendEmptyMessageDelayed(
                1,
                200L
            )
        }

        // Weather info changes (type 0)
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            0
        ) { event: Event? ->
            DebugLog.d("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_INFO send msg")
            val weatherEvent: WeatherEvent? = (event as? UpdateWeatherEvent)
            // Only an UpdateWeatherEvent can be skipped here; a null or other event type still
            // posts message 2.
            if (weatherEvent?.let { !it.includeCityManager || it.cityIdList.isEmpty() } == true) {
                DebugLog.d("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_INFO not include CityManager or cityIdList is empty")
                return@addObserver
            }
            // The message carries the event itself, so only the last event in a 200 ms window is
            // delivered and earlier city id lists are dropped.
            mHandler.removeMessages(2)
            val message: Message = mHandler.obtainMessage()
            message.what = 2
            message.obj = event
            mHandler.sendMessageDelayed(message, 200L)
        }
    }

    private fun updateCitySimpleWeatherByEvent(updateWeatherEvent: UpdateWeatherEvent) {
        DebugLog.d(
            "CityManagerActivity",
            "updateCitySimpleWeatherByEvent includeCityManager: " + updateWeatherEvent.includeCityManager
                + " " + "cityIds: " + updateWeatherEvent.cityIdList
        )
        if (updateWeatherEvent.includeCityManager) {
            val cityIds = updateWeatherEvent.cityIdList
            if (cityIds.isNotEmpty()) {
                onCityDataUpdated(cityIds, updateWeatherEvent.result)
            }
        }
        // Runs even when the event does not include the city manager, so the divider state is
        // refreshed on every event.
        ViewUtils.needShowOrHideDividerLine(mLayoutManager, binding)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            DebugLog.e("CityManagerActivity", "dispatchTouchEvent ev is null")
            return super.dispatchTouchEvent(null)
        }
        // While the toolbar is disabled or absent, down and up events are not dispatched, and only
        // report whether they fall on the toolbar; other actions still pass through.
        if (isHandleEvent(ev) && mToolbar?.isEnabled != true) {
            return LocalUtils.isEventOnViewArea(mToolbar, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isHandleEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        return MotionEvent.ACTION_DOWN == action || MotionEvent.ACTION_UP == action
    }

    fun oplusViewSeamlessAnimStart() {
        DebugLog.d("CityManagerActivity", "oplusViewSeamlessAnimStart")
        mFloatingActionButton?.mainFloatingButton?.post {
            // Checked again inside the posted block because the button may be gone by the time it
            // runs.
            if (mFloatingActionButton?.mainFloatingButton != null) {
                mFloatingActionButton?.mainFloatingButton?.run {
                    visibility = View.GONE
                    alpha = 0.0f
                    scaleX = 0.6f
                    scaleY = 0.6f
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DebugLog.d("CityManagerActivity", "onAttachedToWindow")
    }

    override fun onResume() {
        super.onResume()
        DebugLog.d("CityManagerActivity", "onResume")
        showTime = System.currentTimeMillis()
        StatisticsInternetServerUtils.reportPageShow("2")
        cityManagerDelegate.setUpdatingAttendCity(false)
        // Observers are registered again on every resume.
        observeDataUpdateEvent()
        // City association runs only on the first resume of this instance.
        if (triggerSyncCity) {
            triggerSyncCity = false
            cityManagerDelegate.triggerCityAssociation(this, this)
        }
        SharedPreferenceManager.putValue(this, "delAnimalIng", false, false)
        if (AppFeatureUtils.isLightOs()) {
            // Sound and motor setup run off the main thread, and lifecycleScope cancels them when
            // the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                initDeleteSound()
                mCallback?.lazyInitLinearMotorHelper(this@CityManagerActivity)
            }
        }
    }

}
