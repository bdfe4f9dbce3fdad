/*
 * Builds analytics events as maps of string keys to string values and sends each one under one
 * shared log tag through StatisticsUtils.onInternetServerCommon. Three properties hold state that
 * later events reuse: setAppSession sets appSession, and reportAppOverAllAppStart sets visitFrom
 * and noticeType; addGlobalParams then copies all three into other events. Foreground time is
 * measured in pairs. setStartForegroundTime records a start, and reportAppOverAllAppTime reports
 * the time since that start and then clears it, so the start call must come first. Most reporters
 * wrap their work in runCatching, so a failure while building or sending an event does not reach
 * the caller.
 */
package com.oplus.weather.statistics

import android.os.SystemClock
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils

object StatisticsAppUtils {

    private const val TAG = "StatisticsAppUtils"

    private const val APP_OVER_ALL_LOG_TAG = "overall"

    private const val APP_OVER_START_EVENT_ID = "app_start"
    private const val APP_OVER_TIME_EVENT_ID = "app_time"

    private const val USER_MODE_FULL = "fullFunctionMode"
    private const val USER_MODE_BASIC = "basicFunctionMode"
    private const val LAUNCHER_TYPE_HOT = "hot"
    private const val LAUNCHER_TYPE_COLD = "cold"

    /**
     * Start of the foreground period in SystemClock.elapsedRealtime milliseconds, which wall-clock
     * changes do not affect; 0 means no period is open.
     */
    private var startForegroundTime = 0L

    const val VALUE_THIRD_ENTER = "third_enter"

    const val NOTICE_TYPE_RAIN_FALL = "rainfall"
    const val NOTICE_TYPE_PROTECT_NOTICE = "protect_notice"
    const val NOTICE_TYPE_LOCATE_CHANGE = "locate_change"
    const val NOTICE_TYPE_TRAVEL = "travel"

    const val NOTICE_TYPE_WARNING = "warning"
    const val NOTICE_TYPE_MORNING = "morning"
    const val NOTICE_TYPE_EVENING = "evening"

    const val KEY_PAGE_ID = "pageId"

    // key
    private const val APP_OVER_RUN_FOREGROUND_MAP_ID = "appRunningForeground"
    const val APP_OVER_SESSION_MAP_ID = "appSession"
    const val APP_OVER_VISIT_FROM_MAP_ID = "visitFrom"
    const val APP_OVER_NOTICE_TYPE_MAP_ID = "noticeType"
    private const val APP_OVER_LAUNCH_TYPE_MAP_ID = "launchType"
    private const val APP_OVER_USER_MODE_MAP_ID = "userMode"

    // 三方进入记录包名
    private const val KEY_THIRD_ENTER_PKG = "enterPkg"
    private const val APP_OVER_DEEP_LINK_MAP_ID = "deepLink"
    private const val APP_OVER_NOTICE_ID = "noticeId"
    private const val APP_OVER_LOAD_DURATION = "loadDuration"

    private const val EVENT_LOCATION_FEEDBACK_CLICK = "location_feeback_click"
    private const val EVENT_FEEDBACK_SUBMIT_CLICK = "feeback_submit_click"

    private const val VALUE_TIME_INTERCEPT = "time_intercept"
    private const val VALUE_LOCATION_INTERCEPT = "location_intercept"
    private const val EVENT_LOCATION_INTERCEPT = "location_intercept"
    private const val KEY_INTERCEPT_REASON = "interceptReason"

    // 卡片名称
    private const val KEY_CARD_TYPE = "card_type"

    private const val KEY_ADD_STATE = "add_state"

    private const val KEY_ADD_INFO = "add_info"

    private const val KEY_POP_UP_TYPE = "popup_type"

    private const val KEY_CLICK_TYPE = "click_type"

    const val KEY_CARD_NUM = "card_number"

    // 卡片数量
    private const val MAP_ID_DESKTOP_CARD = "desktop_card_quantity"
    private const val MAP_ID_POP_UP_SHOW = "popup_expo"
    private const val MAP_ID_POP_UP_CLICK = "popup_click"
    private const val MAP_ID_CARD_CLICK = "desktop_card_click"
    private const val MAP_ID_CARD_ADD_STATE = "card_add_state"

    //弹窗类型
    const val POP_TYPE_OPUSH = 2
    const val POP_TYPE_NOTIFY_PERMISSION_RECALL = 3
    const val POP_TYPE_USER_CLICK = 4

    //页面ID
    const val POP_PAGE_ID_SETTING = 3

    /**
     * Empty until setAppSession runs, so any event sent before that call carries an empty session.
     */
    var appSession = ""
    /**
     * Holds the entry source from the last start event, with third_enter already replaced by
     * homescreen.
     */
    var visitFrom = ""
    var noticeType = ""

    /**
     * 获取冷热启动类型
     */
    @JvmStatic
    fun getLauncherType(launcherHot: Boolean): String {
        return if (launcherHot) {
            LAUNCHER_TYPE_HOT
        } else {
            LAUNCHER_TYPE_COLD
        }
    }

    /**
     * 上报App启动事件
     *
     * @param visitFrom 入口类型
     * @param noticeType 通知类型
     * @param deepLink 深链接，无则置空
     * @param launchType 启动类型
     */
    @JvmStatic
    fun reportAppOverAllAppStart(
        visitFrom: String,
        noticeType: String?,
        deepLink: String?,
        launchType: String,
        noticeId: String? = "",
        startUpTime: Long = System.currentTimeMillis(),
        deskCardType: Int? = null,
        callerPackageName: String? = null,
    ) {
        // Failures are only logged. The shared properties set before a failing step keep their new
        // values.
        runCatching {
            ObjectConstructInjector.constructHashMap<String, String>().apply {
                put(APP_OVER_SESSION_MAP_ID, appSession)
                // The stored global value never keeps third_enter. Only this start event can
                // report third_enter, through the check further down.
                if (visitFrom == VALUE_THIRD_ENTER) {
                    StatisticsAppUtils.visitFrom = "homescreen"
                } else {
                    StatisticsAppUtils.visitFrom = visitFrom
                }
                put(APP_OVER_VISIT_FROM_MAP_ID, StatisticsAppUtils.visitFrom)
                // A null or empty notice type clears the stored value, so addGlobalParams leaves
                // the key out instead of carrying over the previous launch's type.
                if (null != noticeType && noticeType.isNotEmpty()) {
                    put(APP_OVER_NOTICE_TYPE_MAP_ID, noticeType)
                    StatisticsAppUtils.noticeType = noticeType
                } else {
                    StatisticsAppUtils.noticeType = ""
                }

                put(APP_OVER_LAUNCH_TYPE_MAP_ID, launchType)
                val userMode = getUserMode()
                put(APP_OVER_USER_MODE_MAP_ID, userMode)

                if (null != noticeId && noticeId.isNotEmpty()) {
                    put(APP_OVER_NOTICE_ID, noticeId)
                }

                // Load duration, desk card type and third-party entry are added only when
                // AppFeature.isExpVersion is true.
                if (AppFeature.isExpVersion) {
                    // For example, startUpTime 1000 with a current time of 1350 gives "350". The
                    // default startUpTime is taken when the call is made, so leaving it out gives
                    // about 0.
                    put(APP_OVER_LOAD_DURATION, (System.currentTimeMillis() - startUpTime).toString())
                    if (deskCardType != null && deskCardType > 0) {
                        put("deskcard_type", deskCardType.toString())
                    }
                    // The result is compared with false, so only an explicit false result from
                    // isLauncherStart marks the event as a third-party entry.
                    if (callerPackageName != null && callerPackageName.isNotEmpty() && LocalUtils.isLauncherStart(callerPackageName) == false) {
                        // Overwrites the visit-from value put above, but only in this event's map;
                        // the stored visitFrom property is unchanged.
                        put(APP_OVER_VISIT_FROM_MAP_ID, VALUE_THIRD_ENTER)
                        put(KEY_THIRD_ENTER_PKG, callerPackageName)
                        DebugLog.d(
                            TAG,
                            "reportAppOverAllAppStart visitFrom =third_enter enterPkg=$callerPackageName"
                        )
                    }
                }

                // Inside this block visitFrom and noticeType refer to the raw parameters, not the
                // stored properties, so the log shows the values as passed in.
                DebugLog.d(
                    TAG,
                    "reportAppOverAllAppStart visitFrom =$visitFrom noticeType=$noticeType launchType =$launchType" +
                            "userMode =$userMode  deepLink =$deepLink"
                )
                StatisticsUtils.onInternetServerCommon(
                    APP_OVER_ALL_LOG_TAG,
                    APP_OVER_START_EVENT_ID,
                    this
                )
            }
        }.onFailure {
            DebugLog.d(TAG, "reportAppOverAllAppStart error! ${it.message}")
        }
    }

    @JvmStatic
    fun reportAppOverAllAppTime() {
        runCatching {
            ObjectConstructInjector.constructHashMap<String, String>().apply {
                // Requires setStartForegroundTime to have run since the last report; otherwise the
                // start is 0 and the value is the whole elapsed time since boot. For example, a
                // start of 50000 and now 80000 give "30000".
                val runningTime = (SystemClock.elapsedRealtime() - startForegroundTime).toString()
                put(APP_OVER_RUN_FOREGROUND_MAP_ID, runningTime)
                // Adds the shared session, visit-from and notice-type values.
                addGlobalParams(this)
                DebugLog.d(TAG, "reportAppOverAllAppTime $runningTime")
                StatisticsUtils.onInternetServerCommon(APP_OVER_ALL_LOG_TAG, APP_OVER_TIME_EVENT_ID, this)
            }
        }.onFailure {
            DebugLog.d(TAG, "reportAppOverAllAppTime fail! ${it.message}")
        }
        // Runs outside runCatching, so the start is cleared even when the report fails, and the
        // next setStartForegroundTime records a fresh start.
        startForegroundTime = 0L
    }

    @JvmStatic
    fun addGlobalParams(map: HashMap<String, String>) {
        map.apply {
            put(APP_OVER_SESSION_MAP_ID, appSession)
            put(APP_OVER_VISIT_FROM_MAP_ID, visitFrom)
            if (noticeType.isNotEmpty()) {
                put(APP_OVER_NOTICE_TYPE_MAP_ID, noticeType)
            }
        }
    }

    @JvmStatic
    fun setStartForegroundTime() {
        // Only an unset start (0 or less) is replaced, so repeated calls before a report keep the
        // earliest start.
        if (startForegroundTime <= 0) {
            startForegroundTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * 设置session
     */
    @JvmStatic
    fun setAppSession() {
        // The session id is the current wall-clock milliseconds as text; each call starts a new
        // session.
        appSession = "${System.currentTimeMillis()}"
    }

    /**
     * 获取当前用户模式
     */
    @JvmStatic
    fun getUserMode(): String {
        // Full mode when PrivacyStatement.isPrivacyAgreed is true, basic mode otherwise.
        return if (PrivacyStatement.isPrivacyAgreed) {
            USER_MODE_FULL
        } else {
            USER_MODE_BASIC
        }
    }

    /**
     * 位置服务反馈按钮点击
     */
    @JvmStatic
    fun reportLocationFeedbackClick() {
        // Sends an event with no parameters. There is no runCatching here, so any exception
        // reaches the caller.
        StatisticsUtils.onInternetServerCommon(
            APP_OVER_ALL_LOG_TAG,
            EVENT_LOCATION_FEEDBACK_CLICK,
            HashMap<String, String>()
        )
    }

    /**
     * 位置服务反馈提交点击
     */
    @JvmStatic
    fun reportFeedbackSubmitClick() {
        StatisticsUtils.onInternetServerCommon(
            APP_OVER_ALL_LOG_TAG,
            EVENT_FEEDBACK_SUBMIT_CLICK,
            HashMap<String, String>()
        )
    }

    /**
     * 卡片拦截
     */
    @JvmStatic
    fun reportLocationIntercept(isTimeIntercept: Boolean = true) {
        // The default argument true reports time_intercept; false reports location_intercept.
        HashMap<String, String>().apply {
            put(KEY_INTERCEPT_REASON, if (isTimeIntercept) VALUE_TIME_INTERCEPT else VALUE_LOCATION_INTERCEPT)
            StatisticsUtils.onInternetServerCommon(
                APP_OVER_ALL_LOG_TAG,
                EVENT_LOCATION_INTERCEPT,
                this
            )
        }
    }

    /**
     * 卡片数量上报
     */
    @JvmStatic
    fun reportCardTypeAndNum(cardType: String, cardNum: Int) {
        // There is no onFailure handler, so a failure here is dropped without a log entry.
        runCatching {
            DebugLog.d(TAG, "reportCardTypeAndNum cardType:$cardType, cardNum:$cardNum")
            HashMap<String, String>().apply {
                put(KEY_CARD_TYPE, cardType)
                put(KEY_CARD_NUM, cardNum.toString())
                StatisticsUtils.onInternetServerCommon(
                    APP_OVER_ALL_LOG_TAG,
                    MAP_ID_DESKTOP_CARD,
                    this
                )
            }
        }
    }

    /**
     * 弹窗曝光
     */
    @JvmStatic
    fun reportPopUpShow(type: Int, pageId: Int) {
        runCatching {
            HashMap<String, String>().apply {
                put(KEY_POP_UP_TYPE, type.toString())
                put(KEY_PAGE_ID, pageId.toString())
                DebugLog.d(TAG, "reportPopUpShow : $this")
                StatisticsUtils.onInternetServerCommon(
                    APP_OVER_ALL_LOG_TAG,
                    MAP_ID_POP_UP_SHOW,
                    this
                )
            }
        }
    }

    /**
     * 弹窗点击
     */
    @JvmStatic
    fun reportPopUpClick(type: Int, pageId: Int, clickType: Int) {
        runCatching {
            HashMap<String, String>().apply {
                put(KEY_POP_UP_TYPE, type.toString())
                put(KEY_PAGE_ID, pageId.toString())
                put(KEY_CLICK_TYPE, clickType.toString())
                DebugLog.d(TAG, "reportPopUpClick : $this")
                StatisticsUtils.onInternetServerCommon(
                    APP_OVER_ALL_LOG_TAG,
                    MAP_ID_POP_UP_CLICK,
                    this
                )
            }
        }
    }

    /**
     * 加桌状态上报
     */
    @JvmStatic
    fun reportCardAddState(type: Int, pageId: Int, addState: Int, failInfo: String? = null) {
        runCatching {
            HashMap<String, String>().apply {
                // The type is stored under the popup type key, the same key the popup events use.
                put(KEY_POP_UP_TYPE, type.toString())
                put(KEY_ADD_STATE, addState.toString())
                put(KEY_PAGE_ID, pageId.toString())
                // The add info key is added only for a non-null failInfo; an empty string is still
                // sent.
                if (failInfo != null) put(KEY_ADD_INFO, failInfo)
                DebugLog.d(TAG, "reportCardAddState : $this")
                StatisticsUtils.onInternetServerCommon(
                    APP_OVER_ALL_LOG_TAG,
                    MAP_ID_CARD_ADD_STATE,
                    this
                )
            }
        }
    }

    /**
     * 桌面卡片点击上报
     * @param type 卡片类型
     */
    @JvmStatic
    fun reportWidgetClick(type: String, loopDataType: String?) {
        runCatching {
            DebugLog.d(TAG, "reportWidgetClick type:$type, loopDataType:$loopDataType")
            HashMap<String, String>().apply {
                put(KEY_CARD_TYPE, type)
                // A null loopDataType is sent as an empty string, so this key is always present,
                // unlike the start event, which adds it only for a value above 0.
                put("deskcard_type", loopDataType ?: "")
                StatisticsUtils.onInternetServerCommon(
                    APP_OVER_ALL_LOG_TAG,
                    MAP_ID_CARD_CLICK,
                    this
                )
            }
        }
    }
}
