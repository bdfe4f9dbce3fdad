/*
 * Measures one session of the mini-app continue flow and reports it as statistics. Registering
 * records a start time, turns on operation counting and installs a lifecycle callback that tracks
 * resumed activities other than MiniMainActivity. When the last tracked activity stops, it takes
 * the end time, sends stay time in seconds and the operation count as two events on an IO
 * coroutine, and unregisters itself. All counters and flags are shared mutable state of this
 * object, and updateUserOperateCount only counts between register and unregister.
 */
package com.oplus.weather.main.view.miniapp

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object StatisticsMiniAppContinueUtils {

    private const val TAG = "StatisticsMiniAppContinueUtils"

    private const val EVENT_CONTINUE_MAIN_DISPLAY_USER_STAY_TIME = "event_continue_main_display_user_stay_time"
    private const val PARAM_USER_STAY_TIME = "param_user_stay_time"
    private const val EVENT_CONTINUE_MAIN_DISPLAY_USER_OPERATE_COUNT = "event_continue_main_display_user_operate_count"
    private const val PARAM_USER_OPERATE_COUNT = "param_user_operate_count"

    /**
     * Divisor from milliseconds to seconds; integer division truncates, so 2999 ms becomes 2.
     */
    private const val MILLI_SECOND = 1000

    /**
     * Created on first report; each launch moves its work to Dispatchers.IO.
     */
    private val reportScope: CoroutineScope by lazy { MainScope() }
    /**
     * Insertion-ordered set, so an activity resumed twice is held once and one stop removes it.
     */
    private val activitySet: MutableSet<Activity> = LinkedHashSet()

    private var userIndexOpCount = 0

    private var isNeedStatisticsOpCount = false
    private var startStayTimestamp = 0L
    private var endStayTimestamp = 0L

    /**
     * Starts true, so stops seen before any registration never trigger a report; it also makes the
     * report fire once per registration.
     */
    private var isUnRegisterLifecycleCallback = true

    @VisibleForTesting
    val hashSet: Set<Activity>
        get() = activitySet

    private val activityLifecycleCallback by lazy {
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                // MiniMainActivity is never added, so it neither keeps the session open nor ends
                // it when it stops.
                if (activity !is MiniMainActivity) {
                    activitySet.add(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                if (activity !is MiniMainActivity) {
                    activitySet.remove(activity)
                    DebugLog.e(TAG, "onActivityStopped $activity  hashSet：${activitySet.size}")
                    if (activitySet.size == 0 && !isUnRegisterLifecycleCallback) {
                        // hash表为空时，上报停留时长和操作次数，并注销回调
                        endUserStay()
                        // endUserStay must run first because the stay-time report reads
                        // endStayTimestamp.
                        reportStayTimeStatistics()
                        reportUserOperateCountStatistics()
                        // Sets isUnRegisterLifecycleCallback and stops counting until the next
                        // registration.
                        unRegisterStatisticsMiniAppContinueHandler()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                DebugLog.e(TAG, "onActivityDestroyed $activity")
            }
        }
    }

    @JvmStatic
    fun registerStatisticsMiniAppContinueHandler() {
        DebugLog.e(TAG, "registerStatisticsMiniAppContinueHandler")
        (WeatherApplication.getAppContext() as? Application)?.also { application ->
            isNeedStatisticsOpCount = true
            isUnRegisterLifecycleCallback = false
            // The start time is set before the callback is installed, so resumes seen by the
            // callback fall inside the measured span.
            startUserStay()

            application.registerActivityLifecycleCallbacks(activityLifecycleCallback)
        }
    }

    @JvmStatic
    fun unRegisterStatisticsMiniAppContinueHandler() {
        DebugLog.e(TAG, "unRegisterStatisticsMiniAppContinueHandler")
        (WeatherApplication.getAppContext() as? Application)?.also { application ->
            isNeedStatisticsOpCount = false
            isUnRegisterLifecycleCallback = true

            // Neither activitySet nor userIndexOpCount is cleared here; a count left over is sent
            // with the next session's report.
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallback)
        }
    }

    @JvmStatic
    fun updateUserOperateCount() {
        DebugLog.e(TAG, "updateUserOperateCount $isNeedStatisticsOpCount $userIndexOpCount")
        // Operations outside a registered session are ignored.
        if (isNeedStatisticsOpCount) {
            userIndexOpCount += 1
        }
    }

    @JvmStatic
    private fun startUserStay() {
        DebugLog.e(TAG, "startUserStay")
        startStayTimestamp = System.currentTimeMillis()
    }

    @JvmStatic
    private fun endUserStay() {
        DebugLog.e(TAG, "endUserStay")
        endStayTimestamp = System.currentTimeMillis()
    }

    @JvmStatic
    private fun reportStayTimeStatistics() {
        // Example: start 10000 and end 75500 give 65, sent as "65 s".
        val stayTime = (endStayTimestamp - startStayTimestamp) / MILLI_SECOND
        // Reset before the event is sent, so the next session measures from its own start.
        startStayTimestamp = 0L
        endStayTimestamp = 0L
        reportScope.launch(Dispatchers.IO) {
            // If there is no context, the event is dropped, and the timestamps are already reset,
            // so the value is lost.
            val context = WeatherApplication.getAppContext() ?: return@launch
            val stayTimeMap = ObjectConstructInjector.constructHashMap<String, String>()
            DebugLog.d(TAG, "reportStayTimeStatistics stayTime $stayTime")
            stayTimeMap[PARAM_USER_STAY_TIME] = "$stayTime s"

            StatisticsUtils.onCommon(context, EVENT_CONTINUE_MAIN_DISPLAY_USER_STAY_TIME, stayTimeMap)
        }
    }

    @JvmStatic
    private fun reportUserOperateCountStatistics() {
        // Captured before the reset so the coroutine sends this session's value, not zero.
        val opCount = userIndexOpCount
        // Reset before sending, so each session reports only its own operations.
        userIndexOpCount = 0
        reportScope.launch(Dispatchers.IO) {
            DebugLog.e(TAG, "reportUserOperateCountStatistics")
            val context = WeatherApplication.getAppContext() ?: return@launch
            val opCountMap = ObjectConstructInjector.constructHashMap<String, String>()
            DebugLog.d(TAG, "reportUserOperateStatistics opCount $opCount")
            // Sent as a bare number, unlike the stay time, which carries an " s" suffix.
            opCountMap[PARAM_USER_OPERATE_COUNT] = opCount.toString()
            StatisticsUtils.onCommon(context, EVENT_CONTINUE_MAIN_DISPLAY_USER_OPERATE_COUNT, opCountMap)
        }
    }
}
