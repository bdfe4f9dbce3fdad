/*
 * Connects the app to a feedback SDK and to the app's own weather feedback screen. initFeedBack
 * sets up the helper and fills its id from a device identifier in a background retry loop, and
 * startFeedbackActivity opens the SDK screen. startWeatherFeedBackActivity either shows a toast
 * with the remaining wait time or opens the weather feedback screen for the located city.
 * addHelperCallback and removeListener set and clear a single listener; it turns each batch of
 * data the SDK reports collecting into privacy records and inserts them on the IO dispatcher.
 */
package com.oplus.weather.plugin.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.customer.feedback.sdk.FeedbackHelper
import com.customer.feedback.sdk.model.RequestData
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.view.FeedBackActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.privacy.PrivacyCollectHelper
import com.oplus.weather.service.room.entities.PrivacyCollectInfo
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SystemProp

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object FeedBackUtils {
    private const val TAG = "FeedBackUtils"
    /**
     * Wait in milliseconds between identifier attempts. With 10 attempts, a lookup that never
     * succeeds waits 10 × 200 = 2000 ms in total.
     */
    private const val TIME_INTERVAL_SECOND: Long = 200//间隔时间
    /**
     * Upper bound for the remaining wait. A stored time at least this far ahead opens the screen
     * instead of showing the toast.
     */
    private const val TEM_MINUTES_SECOND: Long = 600000//10分钟
    private const val RETRY_TIMES_LIMIT = 10
    private const val SECOND_TO_MILLISECONDS = 1000L
    private const val MINUTE_TO_SECOND = 60L
    /**
     * Cleared by removeListener, so a later addHelperCallback registers the listener again.
     */
    private var hasSetFeedbackListener: Boolean = false

    /**
     * Volatile, so a write made on one thread is seen by initFeedBack calls on other threads.
     */
    @Volatile
    private var initFeedBackStatus = false


    fun initFeedBack() {
        // Returns early only when setup has already run and the id is filled. If every lookup
        // attempt failed, the id stays empty and the next call repeats the whole setup.
        if (initFeedBackStatus && FeedbackHelper.id.isNotEmpty()) {
            return
        }
        DebugLog.d(TAG, "initFeedBack")
        initFeedBackStatus = true
        FeedbackHelper.setNetworkUserAgree(true)//是否开启网络
        FeedbackHelper.setDataSavedCountry(0)//选择数据保存地
        // Runs on GlobalScope's default dispatcher, so the lookup and its waits never block the
        // caller. The coroutine is not tied to any lifecycle.
        GlobalScope.launch {
            // Stores the first non-empty id and ends the coroutine. Otherwise it waits and tries
            // again, and after the tenth failure the helper's id is left unchanged.
            for (i in 1..RETRY_TIMES_LIMIT) {
                val id = StdIDSDK.getDUID(WeatherApplication.appContext)
                if (!id.isNullOrEmpty()) {
                    FeedbackHelper.id = id
                    return@launch
                }
                delay(TIME_INTERVAL_SECOND)
            }
        }
    }

    fun startFeedbackActivity(context: Activity) {
        DebugLog.ds(TAG, "startFeedbackActivity id:" + FeedbackHelper.id)
        val instance = FeedbackHelper.getInstance(context)
        FeedbackHelper.setUserPrivacyBehaviorAgree(true, true)
        // On tablet layouts the SDK gets orientation type 2 before opening; on other layouts it
        // keeps its default.
        if (DisplayUtils.useTabletUI(context)) {
            instance?.setCommonOrientationType(2)
        }
        // getInstance may return null, and in that case nothing opens and no error is raised.
        instance?.openFeedback(context)
    }

    @JvmStatic
    fun addHelperCallback() {
        if (!SystemProp.isAboveOS12()) {
            DebugLog.d(TAG, "addHelperCallback skip not support below OS12")
            return
        }
        // Only the first call after start, or after removeListener, registers the callback; later
        // calls return here.
        if (hasSetFeedbackListener) {
            return
        }
        hasSetFeedbackListener = true
        FeedbackHelper.setRequestMadeListener(object : FeedbackHelper.RequestMadeCallback {
            override fun onRequestMade(requestDataList: MutableList<out RequestData>) {
                DebugLog.d(TAG, "feedback collect start ============================")
                forEachRequestResult(requestDataList)
            }
        })
    }

    @JvmStatic
    private fun forEachRequestResult(requestDataList: MutableList<out RequestData>) {
        // Each matched request type adds one record with its own numeric code. Items whose type
        // matches no branch add nothing.
        val privacyResultList = ArrayList<PrivacyCollectInfo>()
        for (requestData in requestDataList) {
            // OpenId and Contact content goes through dedicated builders, Brand, Model and Os keep
            // their original content, and Log, Statistics and Feedback record only the code.
            when (requestData) {
                is RequestData.OpenId -> {
                    val openIdData = PrivacyCollectHelper.instance.makeOpenIdData(
                        2,
                        requestData.content
                    )
                    privacyResultList.add(openIdData)
                    DebugLog.d(TAG, "OpenId collect  des = " + requestData.des)
                }
                is RequestData.Brand -> {
                    val data = PrivacyCollectHelper.instance.makeDataWithOriginalContent(
                        4,
                        requestData.content
                    )
                    privacyResultList.add(data)
                    DebugLog.d(
                        TAG,
                        "Brand collect " + " des = " + requestData.des + " content = content =" +
                                requestData.content
                    )
                }
                is RequestData.Model -> {
                    val data = PrivacyCollectHelper.instance.makeDataWithOriginalContent(
                        5,
                        requestData.content
                    )
                    privacyResultList.add(data)
                    DebugLog.d(
                        TAG,
                        "Model collect " + " des = " + requestData.des + " content =" +
                                requestData.content
                    )
                }
                is RequestData.Os -> {
                    val data = PrivacyCollectHelper.instance.makeDataWithOriginalContent(
                        3,
                        requestData.content
                    )
                    privacyResultList.add(data)
                    DebugLog.d(TAG, "Os collect " + " des = " + requestData.des + " content =" +
                            requestData.content)
                }
                is RequestData.Contact -> {
                    val data = PrivacyCollectHelper.instance.makeContactData(
                        6,
                        requestData.content
                    )
                    privacyResultList.add(data)
                    DebugLog.d(
                        TAG,
                        "Contact collect " + " des = " + requestData.des
                    )
                }
                is RequestData.Log -> {
                    val data = PrivacyCollectHelper.instance.makeNoContentData(
                        7
                    )
                    privacyResultList.add(data)
                    DebugLog.d(TAG, "Log collect " + " des = " + requestData.des + " content =" +
                            requestData.content)
                }
                is RequestData.Statistics -> {
                    val data = PrivacyCollectHelper.instance.makeNoContentData(
                        9
                    )
                    privacyResultList.add(data)
                    DebugLog.d(
                        TAG, "Statistics collect " + " des = " +
                                requestData.des + " content =" + requestData.content
                    )
                }
                is RequestData.Feedback -> {
                    val data = PrivacyCollectHelper.instance.makeNoContentData(
                        8
                    )
                    privacyResultList.add(data)
                    DebugLog.d(
                        TAG, "feedback collect " + "Feedback des = " +
                                requestData.des + " content =" + requestData.content
                    )
                }
            }
        }
        // The insert runs on the IO dispatcher so the database work stays off the calling thread.
        // The list is fully built before the launch, and an empty request list still launches an
        // insert with an empty list.
        GlobalScope.launch(Dispatchers.IO) {
            PrivacyCollectHelper.instance.insertPrivacyCollectionData(privacyResultList)
        }
    }

    @JvmStatic
    fun startWeatherFeedBackActivity(context: Context, cityList: ArrayList<CityInfoLocal>) {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val sharedPreferences = SharedPreferenceManager.sharedPreferences
        // Read as the time at which feedback is allowed again. It defaults to 0, so the first use
        // gives a negative interval and skips the toast.
        val nextClickTime = sharedPreferences.getLong("last_weather_feedback", 0)
        // Example: a stored time 90 s ahead of now gives 90000 ms, which lies inside (0, 600000),
        // so the toast shows and the screen does not open.
        val feedBackInterval = nextClickTime - System.currentTimeMillis()
        if (feedBackInterval > 0 && feedBackInterval < TEM_MINUTES_SECOND) {
            //仍在10分钟的间隔内
            val againFeedBckTime = getAgainFeedBckTime(feedBackInterval)
            ToastManager.showToast(againFeedBckTime)
        } else if (cityList.isNotEmpty()) {
            val cityInfoLocal = cityList[0]
            if (cityInfoLocal.isLocalCity && !cityInfoLocal.cityCode.isNullOrEmpty()) {
                val intent = Intent(context, FeedBackActivity::class.java)
                intent.putExtra("current_city", cityInfoLocal)
                context.startActivity(intent)
            }
        }
    }

    @JvmStatic
    fun removeListener() {
        if (hasSetFeedbackListener) {
            hasSetFeedbackListener = false
            // Passing null clears the SDK listener, so a later addHelperCallback can register
            // again.
            FeedbackHelper.setRequestMadeListener(null)
        }
    }

    @JvmStatic
    private fun getAgainFeedBckTime(feedBackInterval: Long): String {
        // Integer division drops fractions. For example, 125400 ms gives 125 s, which becomes 2
        // minutes and 5 seconds.
        val second = feedBackInterval / SECOND_TO_MILLISECONDS
        val minute = second / MINUTE_TO_SECOND
        val second1 = second % MINUTE_TO_SECOND
        DebugLog.d(TAG, "getAgainFeedBckTime minute:$minute  second:$second1")
        // Below one minute the minute part is empty, so only the seconds text fills its slot in
        // the template.
        val minuteString = if (minute == 0L) {
            ""
        } else {
            ResourcesUtils.getQuantityString(
                R.plurals.weather_feedback_again_click_time_minute,
                minute.toInt(),
                minute.toInt()
            )
        }
        // The seconds text is always built, even when the leftover is 0, so a whole number of
        // minutes still shows a seconds part.
        val secondString = ResourcesUtils.getQuantityString(
            R.plurals.weather_feedback_again_click_time_second,
            second1.toInt(),
            second1.toInt()
        )
        if (secondString.isEmpty()) {
            minuteString.trim()
        }
        if (minuteString.isEmpty()) {
            secondString.trim()
        }
        // Both parts fill one template string, and the result is then passed through
        // convertNumberToLocal before it is returned for the toast.
        return LocalUtils.convertNumberToLocal(
            ResourcesUtils.getString(
                R.string.weather_feedback_again_click_time,
                minuteString,
                secondString
            )
        )
    }
}
