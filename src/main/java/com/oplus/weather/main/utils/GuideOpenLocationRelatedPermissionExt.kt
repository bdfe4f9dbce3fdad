/*
 * Decides whether the home page should show a banner asking the user to restore location access,
 * builds that banner item, and handles taps on the banner and on the placeholder shown when
 * location data is empty. detectGuideType and detectEmptyLocationDataGuideType turn the current
 * privacy, permission and location-service state into a GUIDE_* code. checkNeedShowGuideTips and
 * createGuideItem combine that code with a per-day decline date and a running decline count kept
 * in shared preferences. The click handlers branch on the code and open a dialog, a permission
 * request or a settings guide; after a success they detect again and call themselves with
 * isAutoProcess true until the code reaches GUIDE_NOT_NEED_TYPE. The object-level fields
 * openSettingFrom and onEmptyLocationDataGuideOnCancel carry state from a click to its later
 * callbacks, and the nested statistics object reports exposures and clicks.
 */
package com.oplus.weather.main.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.activity.CityManagerActivity
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.permissions.PermissionBlockGuideExt
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.setting.WeatherCardSettingActivity
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsUtils
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * 首页guide区域引导去开启定位相关权限的工具类
 */
object GuideOpenLocationRelatedPermissionExt {
    private const val TAG = "GuideOpenLocationRelatedPermissionExt"

    /**
     * Preference key for how many times the user has declined the banner; addTipsRejectCount
     * raises it by one and resetTipsRejectCount sets it back to 0 once nothing is missing.
     */
    private const val KEY_GUIDE_OPEN_LOCATION_RELATED_PERMISSION_REJECT_COUNT =
        "key_location_related_permission_reject_count"
    /**
     * Preference key for the wall-clock millis of the last decline; the read default of 0 means
     * the banner was never declined.
     */
    private const val KEY_GUIDE_OPEN_LOCATION_RELATED_PERMISSION_LAST_REJECT_DATE =
        "key_location_related_permission_last_reject_date"

    /**
     * Once the decline count reaches this value the banner switches to its single-scroll form; for
     * example, after the third decline the count is 3 and checkNeedShowSingleScrollTips returns
     * true.
     */
    private const val TIPS_SHOW_SINGLE_REJECT_MAX_COUNT = 3

    /**
     * Guide type codes. Between them, the two detectors in this object return only 0 to 4; code 5
     * reaches the click handlers and text builders only when a caller passes it in.
     */
    const val GUIDE_NOT_NEED_TYPE = 0
    const val GUIDE_DISABLE_LOCATION_SERVICE_TYPE = 1
    const val GUIDE_NOT_LOCATION_PERMISSION_TYPE = 2

    /**
     * Code 3 means general location permission is granted but fine location is not; only
     * detectGuideType reports it.
     */
    const val GUIDE_NOT_FIND_LOCATION_PERMISSION_TYPE =3

    /**
     * Code 4 means the separate privacy agreement has not been accepted; only
     * detectEmptyLocationDataGuideType reports it.
     */
    const val GUIDE_NOT_SINGLE_PRIVACY_TYPE = 4

    const val GUIDE_NOT_FIND_GMS_PERMISSION_TYPE = 5

    /**
     * Payloads sent on the "guide_location_related_permission_item_change" bus channel: 1 after a
     * decline, and 2 after a permission grant or when nothing is missing.
     */
    const val EVENT_REMOVE_GUIDE_ITEM = 1
    const val EVENT_REFRESH_GUIDE_ITEM = 2

    /**
     * Values for openSettingFrom that name the entry point which opened a permission request: 1 to
     * 6 for general location permission, and 7 and 8 for the fine-location step.
     */
    const val OPEN_LOCATION_PERMISSION_SETTING_FROM_EMPTY_DATA_GUIDE = 1
    const val OPEN_LOCATION_PERMISSION_SETTING_FROM_MULTI_TIPS_GUIDE = 2
    const val OPEN_LOCATION_PERMISSION_SETTING_FROM_SINGLE_TIPS_GUIDE = 3

    const val OPEN_LOCATION_PERMISSION_SETTING_FROM_CITY_MANAGER_EMPTY_DATA_GUIDE = 4
    const val OPEN_LOCATION_PERMISSION_SETTING_FROM_ADD_PANEL_GUIDE = 5
    const val OPEN_LOCATION_PERMISSION_SETTING_FROM_CARD_CHOSE_CITY_GUIDE = 6

    const val OPEN_FINE_LOCATION_PERMISSION_SETTING_FROM_MULTI_TIPS_GUIDE = 7
    const val OPEN_FINE_LOCATION_PERMISSION_SETTING_FROM_SINGLE_TIPS_GUIDE = 8
    const val OPEN_SETTING_FROM_DEFAULT = 0

    /**
     * Values for openSettingFrom when the location-service dialog was opened; 101 to 106 do not
     * overlap the permission values 0 to 8, so a reader of openSettingFrom can tell the two kinds
     * apart.
     */
    const val OPEN_LOCATION_SERVICE_SETTING_FROM_MULTI_TIPS_GUIDE = 101
    const val OPEN_LOCATION_SERVICE_SETTING_FROM_SINGLE_TIPS_GUIDE = 102
    const val OPEN_LOCATION_SERVICE_SETTING_FROM_CITY_MANAGER_EMPTY_DATA_GUIDE = 103
    const val OPEN_LOCATION_SERVICE_SETTING_FROM_ADD_PANEL_GUIDE = 104
    const val OPEN_LOCATION_SERVICE_SETTING_FROM_EMPTY_DATA_GUIDE = 105
    const val OPEN_LOCATION_SERVICE_SETTING_FROM_CARD_CHOSE_CITY_GUIDE = 106

    const val FEATURE_ENABLE_CHECK_GMS = false

    /***
     * 开启设置位置来源
     */
    var openSettingFrom: Int = OPEN_SETTING_FROM_DEFAULT

    /***
     * 为true时不显示定位相关权限引导
     */
    var showPrecipitationCloudMapChangedTips: Boolean = false


    /**
     * Values for originClickFrom in onEmptyLocationDataGuideClicked, naming the screen that hosted
     * the tapped placeholder; 0 matches none of the when branches keyed on originClickFrom.
     */
    const val EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_DEFAULT = 0
    const val EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_MASTER_SCREEN = 1
    const val EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_MINI_SCREEN = 2
    const val EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CITY_MANAGER_ITEM = 3
    const val EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL = 4
    const val EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY = 5

    /**
     * Cancel callback for the empty-data flow, held here so that dialog and permission callbacks
     * fired later can reach it. Its arguments are originClickFrom, the resolved guide type and
     * openSettingFrom. Every onEmptyLocationDataGuideClicked call sets it, and it is cleared when
     * the flow is refused or resolves to GUIDE_NOT_NEED_TYPE.
     */
    @JvmStatic
    var onEmptyLocationDataGuideOnCancel: ((Int,Int,Int)->Unit)? = null

    /**
     * Reads the stored decline count, initializing the shared preferences first if needed; returns
     * 0 when no count has been stored yet.
     */
    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun tipsRejectActionCount(context: Context) : Int {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val sharedPreferences: SharedPreferences = SharedPreferenceManager.getSharedPreferences()
        return sharedPreferences.getInt(KEY_GUIDE_OPEN_LOCATION_RELATED_PERMISSION_REJECT_COUNT, 0)
    }

    /**
     * True only when the stored decline timestamp falls on the current calendar day; this is what
     * holds the banner back for the rest of that day.
     */
    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun tipsRejectedToday(context: Context) : Boolean {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val sharedPreferences: SharedPreferences = SharedPreferenceManager.getSharedPreferences()
        val lastRejectDateTime = sharedPreferences.getLong(KEY_GUIDE_OPEN_LOCATION_RELATED_PERMISSION_LAST_REJECT_DATE, 0L)
        // A stored 0 means no decline was ever recorded, so nothing blocks the banner.
        if (lastRejectDateTime == 0L) {
            return false
        }

        // Compares year, month and day instead of elapsed time, both in the device's default time
        // zone, so the block ends at local midnight. For example, a decline at 23:50 stops
        // blocking at 00:00, ten minutes later, not 24 hours later.
        val todayCalendar = Calendar.getInstance()
        val lastRejectCalendar = Calendar.getInstance()
        lastRejectCalendar.timeInMillis = lastRejectDateTime

        val todayYear = todayCalendar[Calendar.YEAR]
        val todayMonth = todayCalendar[Calendar.MONTH]
        val todayDay = todayCalendar[Calendar.DAY_OF_MONTH]

        val rejectDateYear = lastRejectCalendar[Calendar.YEAR]
        val rejectDateMonth = lastRejectCalendar[Calendar.MONTH]
        val rejectDateDay = lastRejectCalendar[Calendar.DAY_OF_MONTH]

        DebugLog.d(TAG, "today time ${todayCalendar.timeInMillis} $todayYear $todayMonth $todayDay")
        DebugLog.d(TAG, "lastRejectDateTime $lastRejectDateTime $rejectDateYear $rejectDateMonth $rejectDateDay")

        return if (todayYear == rejectDateYear && todayMonth == rejectDateMonth && todayDay == rejectDateDay) {
            DebugLog.d(TAG, "tipsRejectedToday today is reject.")
            true
        } else {
            false
        }
    }

    /**
     * The banner is only for a real located city, so virtual location cities and non-location
     * cities are rejected first. With a usable context, the result is true only when guideType
     * names a problem and the user has not declined today. The default guideType of 0 always gives
     * false.
     */
    @JvmStatic
    fun checkNeedShowGuideTips(context: Context?, ww: WeatherWrapper, guideType: Int = GUIDE_NOT_NEED_TYPE) : Boolean {
        if (ww.isVirtualLocationCity) {
            return false
        }
        if (!ww.isLocationCity) {
            return false
        }
        // Falls back to the application context; with neither context available, the banner is not
        // shown.
        val realContext = context ?: WeatherApplication.getAppContext() ?: run {
            DebugLog.e(TAG, "checkNeedShowGuideTips context is null return false")
            return false
        }
        if (guideType != GUIDE_NOT_NEED_TYPE && !tipsRejectedToday(realContext)) {
            DebugLog.d(TAG, "checkNeedShowGuideTips need show guide tips.")
            return true
        }
        return false
    }

    /**
     * Chooses the compact single-scroll banner once the user has declined at least three times; a
     * missing context gives false.
     */
    @JvmStatic
    fun checkNeedShowSingleScrollTips(context: Context?) : Boolean {
        val realContext = context ?: WeatherApplication.getAppContext() ?: run {
            DebugLog.e(TAG, "checkNeedShowSingleScrollTips context is null return false")
            return false
        }
        // The count only goes down when resetTipsRejectCount runs, which the click handlers do
        // when detection reaches type 0. Until then, the single-scroll form stays in use.
        if (tipsRejectActionCount(realContext) >= TIPS_SHOW_SINGLE_REJECT_MAX_COUNT) {
            DebugLog.d(TAG, "checkNeedShowSingleScrollTips need show single scroll tips")
            return true
        }
        return false
    }

    /**
     * Checks run in a fixed order and the first failing one decides the result. A user missing
     * both location permission and the location service gets 2 first; once permissions are
     * granted, the next detection gives 1. The precipitation-map flag suppresses every type. The
     * last check applies only when AppFeature.isExpVersion is set: location that is enabled but
     * unavailable gives 1 only if the network provider is GMS, and otherwise falls through to 0.
     * Codes 4 and 5 never come from here.
     */
    @JvmStatic
    fun detectGuideType(context: Context?) : Int {

        /** 暴雨云图适配 **/
        if (showPrecipitationCloudMapChangedTips) {
            DebugLog.d(TAG, "detectGuideType not need has showSkinChangedTips ")
            return GUIDE_NOT_NEED_TYPE
        }
        // Without any context no guide is offered.
        val realContext = context ?: WeatherApplication.getAppContext() ?: run {
            DebugLog.e(TAG, "checkNeedShowGuideTips context is null return false")
            return GUIDE_NOT_NEED_TYPE
        }
        if (!ObjectConstructInjector.isLocationGranted(realContext)) {
            return GUIDE_NOT_LOCATION_PERMISSION_TYPE
        } else if (!ObjectConstructInjector.isAccessFineLocationGranted(realContext)) {
            return GUIDE_NOT_FIND_LOCATION_PERMISSION_TYPE
        } else if (!ObjectConstructInjector.isLocationEnable(realContext)) {
            return GUIDE_DISABLE_LOCATION_SERVICE_TYPE
        } else if (AppFeature.isExpVersion && !ObjectConstructInjector.isLocationAvailable(realContext)) {
            // 序列号版本会检测谷歌定位服务否正常工作，如果谷歌离线定位不能正常工作，本地定位也不能工作，则引导用户开启设置
            // 此功能目前只对序列号版本有效
            if (ObjectConstructInjector.networkLocationProviderIsGMS()) {
                return GUIDE_DISABLE_LOCATION_SERVICE_TYPE
            }
        }
        return GUIDE_NOT_NEED_TYPE
    }

    /**
     * 与detectGuideType类似，额外判断是否同意单独隐私协议，不检测精确定位权限
     */
    @JvmStatic
    fun detectEmptyLocationDataGuideType(context: Context?) : Int {
        // Privacy consent is checked before any permission, so a user who has not agreed gets 4
        // even if location is also off. There is no fine-location step, so the result is 0, 1, 2
        // or 4, and 0 when no context is available.
        val realContext = context ?: WeatherApplication.getAppContext() ?:  run {
            DebugLog.e(TAG, "checkNeedShowGuideTips context is null return false")
            return GUIDE_NOT_NEED_TYPE
        }
        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            return GUIDE_NOT_SINGLE_PRIVACY_TYPE
        } else if (!ObjectConstructInjector.isLocationGranted(realContext)) {
            return GUIDE_NOT_LOCATION_PERMISSION_TYPE
        } else if (!ObjectConstructInjector.isLocationEnable(realContext)) {
            return GUIDE_DISABLE_LOCATION_SERVICE_TYPE
        } else if (AppFeature.isExpVersion && !ObjectConstructInjector.isLocationAvailable(realContext)) {
            // 序列号版本会检测谷歌定位服务否正常工作，如果谷歌离线定位不能正常工作，本地定位也不能工作，则引导用户开启设置
            // 此功能目前只对序列号版本有效
            if (ObjectConstructInjector.networkLocationProviderIsGMS()) {
                return GUIDE_DISABLE_LOCATION_SERVICE_TYPE
            }
        }
        return GUIDE_NOT_NEED_TYPE
    }

    /**
     * Maps a guide type to the banner message. Types 1 and 2 share one text, 3 and 5 each have
     * their own, and 0, 4 or any unknown value gives an empty string, as does a missing context.
     */
    @JvmStatic
    fun defineTopGuideTipsText(context: Context?, guideType: Int = GUIDE_NOT_NEED_TYPE) : String {
        val realContext = context ?: WeatherApplication.getAppContext() ?:  run {
            DebugLog.e(TAG, "defineTopGuideTipsText context is null return empty")
            return ""
        }
        return when (guideType) {
            GUIDE_NOT_FIND_LOCATION_PERMISSION_TYPE -> {
                realContext.getString(R.string.location_access_fine_permission_disable_notice)
            }
            GUIDE_DISABLE_LOCATION_SERVICE_TYPE, GUIDE_NOT_LOCATION_PERMISSION_TYPE -> {
                realContext.getString(R.string.location_related_permission_disable_notice)
            }
            GUIDE_NOT_FIND_GMS_PERMISSION_TYPE -> {
                realContext.getString(R.string.google_location_guide_info)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Negative button label: the GMS type gets its own dismiss wording, and every other type,
     * including 0, gets the generic negative label. The result is empty only without a context.
     */
    private fun defineTopGuideTipsLeft(context: Context?, guideType: Int = GUIDE_NOT_NEED_TYPE) : String {
        val realContext = context ?: WeatherApplication.getAppContext() ?:  run {
            DebugLog.e(TAG, "defineTopGuideTipsLeft context is null return empty")
            return ""
        }
        return if (guideType == GUIDE_NOT_FIND_GMS_PERMISSION_TYPE) {
            realContext.getString(R.string.google_location_guide_neglect)
        } else {
            realContext.getString(R.string.privacy_policy_reauthorize_negative)
        }
    }

    /**
     * Positive button label, chosen the same way as the negative one: the GMS type gets its own
     * turn-on wording, and everything else gets the generic allow label.
     */
    private fun defineTopGuideTipsRight(context: Context?, guideType: Int = GUIDE_NOT_NEED_TYPE) : String {
        val realContext = context
            ?: WeatherApplication.getAppContext()
            ?: run {
                DebugLog.e(TAG, "defineTopGuideTipsLeft context is null return empty")
                return ""
            }
        return if (guideType == GUIDE_NOT_FIND_GMS_PERMISSION_TYPE) {
            realContext.getString(R.string.google_location_guide_turn_on)
        } else {
            realContext.getString(R.string.open_notice_allow)
        }
    }

    /**
     * Records a decline. The count rises by one, so the third decline switches later banners to
     * the single-scroll form. Today's timestamp is stored before the remove event is sent, so a
     * listener that re-checks checkNeedShowGuideTips on that event finds today blocked. The
     * statistics row records whether the decline came from the single-scroll banner or the full
     * banner.
     */
    @JvmStatic
    fun tipsClickRejectedAction(context: Context?, guideType: Int = GUIDE_NOT_NEED_TYPE, singleScroll: Boolean = false) {
        val realContext = context ?: WeatherApplication.getAppContext() ?:  run {
            DebugLog.e(TAG, "defineTopGuideTipsText context is null return empty")
            return
        }
        addTipsRejectCount(realContext)
        SharedPreferenceManager.putValue(realContext, KEY_GUIDE_OPEN_LOCATION_RELATED_PERMISSION_LAST_REJECT_DATE, System.currentTimeMillis())
        LiteEventBus.instance.send("guide_location_related_permission_item_change", EVENT_REMOVE_GUIDE_ITEM)
        GuideLocationRelatedPermissionStatistics.reportTipsGuideClick(guideType, GuideLocationRelatedPermissionStatistics.CLICK_TYPE_REJECT, if (singleScroll) GuideLocationRelatedPermissionStatistics.TIPS_TYPE_SINGLE_SCROLL else GuideLocationRelatedPermissionStatistics.TIPS_TYPE_MULTI_WHOLE)
    }

    /**
     * Handles the settings tap on the single-scroll banner. Only real user taps (isAutoProcess
     * false) are reported; the automatic re-entries after a grant are not, so one tap gives one
     * statistics row. A non-Activity context stops here, after the report. Every refused dialog or
     * permission request goes through tipsClickRejectedAction, so declines made from this form are
     * counted and block the banner for the day.
     */
    @JvmStatic
    fun tipsClickSingleScrollSettingAction(context: Context?, guideType: Int = GUIDE_NOT_NEED_TYPE, isAutoProcess: Boolean = false) {
        DebugLog.d(TAG, "tipsClickSingleScrollSettingAction guideType $guideType $isAutoProcess")
        if (!isAutoProcess) {
            GuideLocationRelatedPermissionStatistics.reportTipsGuideClick(guideType, GuideLocationRelatedPermissionStatistics.CLICK_TYPE_ALLOW, GuideLocationRelatedPermissionStatistics.TIPS_TYPE_SINGLE_SCROLL)
        }
        val act = context as? Activity ?: run {
            DebugLog.e(TAG, "tipsClickSingleScrollSettingAction activity context is null.")
            return
        }
        when (guideType){
            // Type 0 ends the chain: the entry point is cleared, the decline count starts over at
            // 0, and the banner is told to refresh.
            GUIDE_NOT_NEED_TYPE -> {
                openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                resetTipsRejectCount(act)
                LiteEventBus.instance.send("guide_location_related_permission_item_change", EVENT_REFRESH_GUIDE_ITEM)
            }
            // Location service is off: only a cancel callback is passed to the dialog here, and
            // that callback counts a decline before clearing the entry point.
            GUIDE_DISABLE_LOCATION_SERVICE_TYPE -> {
                DebugLog.d(TAG, "tipsClickSingleScrollSettingAction $guideType show open LocationServiceDialog")
                openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_SINGLE_TIPS_GUIDE
                WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(act, false, {
                    DebugLog.d(TAG, "tipsClickSingleScrollSettingAction $guideType not agree")
                    tipsClickRejectedAction(context, guideType, true)
                    openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                })
            }
            // Only the main weather activity with a current city fragment can make the request;
            // any other host makes this branch a no-op. On a grant, the banner refreshes and the
            // type is detected again. For example, if fine location is still missing, detection
            // gives 3, which this method then handles with isAutoProcess true.
            GUIDE_NOT_LOCATION_PERMISSION_TYPE -> {
                (act as? WeatherMainActivity)?.obtainCurrentCityFragment()?.let {
                    openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_SINGLE_TIPS_GUIDE
                    it.requestLocationPermission(Constants.PermissionField.location, {
                        LiteEventBus.instance.send("guide_location_related_permission_item_change", EVENT_REFRESH_GUIDE_ITEM)
                        val nextGuideType = detectGuideType(context)
                        tipsClickSingleScrollSettingAction(context, nextGuideType, true)
                    }, {
                        DebugLog.d(TAG, "tipsClickSingleScrollSettingAction $guideType not agree")
                        tipsClickRejectedAction(context, guideType, true)
                        openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                    })
                }
            }
            GUIDE_NOT_FIND_LOCATION_PERMISSION_TYPE -> {
                (act as? WeatherMainActivity)?.obtainCurrentCityFragment()?.let {
                    // A fragment with no activity is not attached, so the fine-location step is
                    // skipped entirely.
                    val fragmentActivity = it.activity ?: run {
                        DebugLog.d(TAG, "it.activity is null fragment is not attach")
                        return@let
                    }
                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after the user has chosen not to be asked again. In that case the user
                    // is sent to the permission guide screen instead of the system dialog.
                    val canRequestFineLocationPermission = fragmentActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    DebugLog.d(TAG, "can request find location permission $canRequestFineLocationPermission")
                    openSettingFrom = OPEN_FINE_LOCATION_PERMISSION_SETTING_FROM_SINGLE_TIPS_GUIDE
                    if (canRequestFineLocationPermission) {
                        it.requestLocationPermission(Constants.PermissionField.fineLocation, {
                            val nextGuideType = detectGuideType(context)
                            tipsClickSingleScrollSettingAction(context, nextGuideType, true)
                        }, {
                            DebugLog.d(TAG, "tipsClickSingleScrollSettingAction $guideType not agree")
                            tipsClickRejectedAction(context, guideType, true)
                            openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                        })
                    } else {
                        PermissionBlockGuideExt.toPermissionGuide(fragmentActivity, arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION))
                    }
                }
            }
            // Type 5 opens the GMS location dialog with no callbacks, so nothing is re-detected or
            // counted afterwards.
            GUIDE_NOT_FIND_GMS_PERMISSION_TYPE -> {
                openGms(act)
            }
        }
    }

    /**
     * Full-banner counterpart of tipsClickSingleScrollSettingAction, with the same branches and
     * the same re-entry chain; user taps are reported as TIPS_TYPE_MULTI_WHOLE. Declines in this
     * form only clear openSettingFrom. They do not call tipsClickRejectedAction, so they neither
     * raise the decline count nor block the banner for the day.
     */
    @JvmStatic
    fun tipsClickAllowAction(context: Context?, guideType: Int = GUIDE_NOT_NEED_TYPE, isAutoProcess: Boolean = false) {
        DebugLog.d(TAG, "tipsClickAllowAction guideType $guideType $isAutoProcess")
        if (!isAutoProcess) {
            GuideLocationRelatedPermissionStatistics.reportTipsGuideClick(guideType, GuideLocationRelatedPermissionStatistics.CLICK_TYPE_ALLOW, GuideLocationRelatedPermissionStatistics.TIPS_TYPE_MULTI_WHOLE)
        }
        val act = context as? Activity ?: run {
            DebugLog.e(TAG, "tipsClickAllowAction activity context is null.")
            return
        }
        when (guideType){
            // Type 0: clears the entry point, restarts the decline count and asks the banner to
            // refresh.
            GUIDE_NOT_NEED_TYPE -> {
                openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                resetTipsRejectCount(act)
                LiteEventBus.instance.send("guide_location_related_permission_item_change", EVENT_REFRESH_GUIDE_ITEM)
            }
            // Location service is off: a cancel on the dialog only resets the entry point.
            GUIDE_DISABLE_LOCATION_SERVICE_TYPE -> {
                DebugLog.d(TAG, "tipsClickAllowAction $guideType show open LocationServiceDialog")
                openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_MULTI_TIPS_GUIDE
                WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(act, false, {
                    DebugLog.d(TAG, "tipsClickAllowAction $guideType not agree")
                    openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                })
            }
            // A grant sends a refresh and then re-enters with the newly detected type, so a fine
            // permission that is still missing is asked for next.
            GUIDE_NOT_LOCATION_PERMISSION_TYPE -> {
                (act as? WeatherMainActivity)?.obtainCurrentCityFragment()?.let {
                    openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_MULTI_TIPS_GUIDE
                    it.requestLocationPermission(Constants.PermissionField.location, {
                        LiteEventBus.instance.send("guide_location_related_permission_item_change", EVENT_REFRESH_GUIDE_ITEM)
                        val nextGuideType = detectGuideType(context)
                        tipsClickAllowAction(context, nextGuideType, true)
                    }, {
                        DebugLog.d(TAG, "tipsClickAllowAction $guideType not agree")
                        openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                    })
                }
            }
            // Same rationale test as in the single-scroll handler: true asks through the system
            // dialog, false opens the permission guide screen.
            GUIDE_NOT_FIND_LOCATION_PERMISSION_TYPE -> {
                (act as? WeatherMainActivity)?.obtainCurrentCityFragment()?.let {
                    val fragmentActivity = it.activity ?: run {
                        DebugLog.d(TAG, "it.activity is null fragment is not attach")
                        return@let
                    }
                    val canRequestFineLocationPermission = fragmentActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    DebugLog.d(TAG, "can request find location permission $canRequestFineLocationPermission")
                    openSettingFrom = OPEN_FINE_LOCATION_PERMISSION_SETTING_FROM_MULTI_TIPS_GUIDE
                    if (canRequestFineLocationPermission) {
                        it.requestLocationPermission(Constants.PermissionField.fineLocation, {
                            val nextGuideType = detectGuideType(context)
                            tipsClickAllowAction(context, nextGuideType, true)
                        }, {
                            DebugLog.d(TAG, "tipsClickAllowAction $guideType not agree")
                            openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                        })
                    } else {
                        PermissionBlockGuideExt.toPermissionGuide(fragmentActivity, arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION))
                        // openSettingFrom is cleared right after the guide screen is opened.
                        openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                    }
                }
            }
            GUIDE_NOT_FIND_GMS_PERMISSION_TYPE -> {
                openGms(act)
            }
        }
    }

    /**
     * Shared by both banner handlers for type 5; shows the GMS location dialog with no callbacks
     * passed.
     */
    private fun openGms(act: Activity) {
        WeatherDialogHelper.getInstance().showCheckLocationServiceGmsDialog(act)
    }


    /**
     * Drives the placeholder shown when the located city has no data. A guideType of -1 means
     * detect now; the method's own re-entries pass -1 to detect again after each step, or 0 when a
     * dialog has just confirmed nothing is missing. The cancel callback is stored before the
     * Activity check, so even a call with a non-Activity context replaces the previous callback.
     * onCancel defaults to a no-op lambda, so the field stays non-null unless a caller passes
     * null. The shared fields are written without locking, which matches the main-thread
     * annotation.
     */
    @MainThread
    @JvmStatic
    fun onEmptyLocationDataGuideClicked(
        context: Context?,
        originClickFrom: Int = 0,
        isMiniAppItem: Boolean = false,
        isAutoProcess: Boolean = false,
        guideType: Int = -1,
        onCancel: ((Int, Int, Int) -> Unit)? = { _, _, _ -> },
        hasPositionCity :Boolean = false
    ) {
        onEmptyLocationDataGuideOnCancel = onCancel
        val act = context as? Activity ?: run {
            DebugLog.e(TAG, "onEmptyLocationDataGuideClicked activity context is null.")
            return
        }
        // Example: a user who has agreed to privacy and granted permission but has location turned
        // off gets 1 here and sees the location-service dialog.
        val realGuideType = if (guideType != -1) guideType else detectEmptyLocationDataGuideType(act)
        DebugLog.d(TAG, "onEmptyLocationDataGuideClicked $isMiniAppItem $guideType $realGuideType $isAutoProcess $originClickFrom")
        // Only the user's own tap is reported; automatic re-entries send no statistics row.
        if (!isAutoProcess) {
            GuideLocationRelatedPermissionStatistics.reportEmptyDataPageClick(realGuideType, GuideLocationRelatedPermissionStatistics.CLICK_TYPE_SETTING)
        }
        when (realGuideType){
            // Nothing is missing: state is cleared and the host that showed the placeholder is
            // told to continue. Each host check is an independent type test keyed on
            // originClickFrom, and an origin that is not listed for that host does nothing.
            GUIDE_NOT_NEED_TYPE -> {
                DebugLog.d(TAG, "onEmptyLocationDataGuideClicked GUIDE_NOT_NEED_TYPE $isMiniAppItem $originClickFrom")
                openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                onEmptyLocationDataGuideOnCancel = null
                (act as? MiniMainActivity)?.obtainCurrentCityFragment()?.let {
                    it.refreshPageData(doRefreshFull = true)
                }

                if (act is WeatherMainActivity) {
                    when(originClickFrom){
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_MASTER_SCREEN
                            -> {
                            // From the main screen, the virtual location item is removed, the page
                            // reloads fully, and the one-shot
                            // firstRequestLocationPermissionAfterRun is run and then cleared so it
                            // cannot fire twice.
                            act.obtainCurrentCityFragment()?.virtualLocateCityItemRemove()
                            act.obtainCurrentCityFragment()?.refreshPageData(doRefreshFull = true)
                            act.firstRequestLocationPermissionAfterRun?.invoke()
                            act.firstRequestLocationPermissionAfterRun = null
                        }
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL
                                -> {
                            // From the add panel, only the pending one-shot action runs, and only
                            // while the current fragment is attached. This is where the action
                            // stored by the privacy branch below is used up.
                            act.obtainCurrentCityFragment()?.takeIf { it.isAdded }?.let {
                                DebugLog.d(TAG, "onEmptyLocationDataGuideClicked exits firstRequestLocationPermissionAfterRun ${act.firstRequestLocationPermissionAfterRun != null}")
                                act.firstRequestLocationPermissionAfterRun?.invoke()
                                act.firstRequestLocationPermissionAfterRun = null
                            }
                        }
                    }
                }

                if (act is CityManagerActivity) {
                    when(originClickFrom){
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CITY_MANAGER_ITEM -> {
                            act.onCitySelected(null)
                        }
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL -> {
                            // An add-panel click in the city manager starts the location timer
                            // before locating, and passes hasPositionCity through.
                            LocationTimeUtil.startTimer()
                            act.onSearchStateLocation(hasPositionCity)
                        }
                    }
                }

                if (act is WeatherCardSettingActivity) {
                    when(originClickFrom){
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL -> {
                            // For the add panel, both the single-city and the double-city card
                            // fragments are notified when present; for the card's choose-city
                            // origin, only the single-city fragment is notified.
                            act.choseCityFragment?.hotLocateCitySelected()
                            act.choseDoubleCityFragment?.hotLocateCitySelected()
                        }
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY -> {
                            act.choseCityFragment?.triggerCityLocationCityData()
                        }
                    }
                }
            }
            GUIDE_DISABLE_LOCATION_SERVICE_TYPE -> {
                DebugLog.d(TAG, "onEmptyLocationDataGuideClicked $realGuideType $originClickFrom show open LocationServiceDialog")
                // Records the entry point from the origin; origin 0 leaves openSettingFrom
                // unchanged.
                when (originClickFrom) {
                    EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_MASTER_SCREEN -> {
                        openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_EMPTY_DATA_GUIDE
                    }
                    EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CITY_MANAGER_ITEM -> {
                        openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_CITY_MANAGER_EMPTY_DATA_GUIDE
                    }
                    EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL -> {
                        openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_ADD_PANEL_GUIDE
                    }
                    EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY -> {
                        openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_CARD_CHOSE_CITY_GUIDE
                    }
                }
                // The first callback handles a refusal. The last one detects again and re-enters
                // only when the result is 0, so if another piece is still missing, the placeholder
                // is left as it is.
                WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(act, isMiniAppItem, {
                    DebugLog.d(TAG, "onEmptyLocationDataGuideClicked $realGuideType not agree")
                    // openSettingFrom is passed to the cancel callback before it is reset, so the
                    // callback still sees the entry point that was used.
                    onEmptyLocationDataGuideOnCancel?.invoke(originClickFrom, realGuideType, openSettingFrom)
                    onEmptyLocationDataGuideOnCancel = null
                    openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                }, {
                    val newDetectedGuideType = detectEmptyLocationDataGuideType(act)
                    if (newDetectedGuideType == GUIDE_NOT_NEED_TYPE) {
                        onEmptyLocationDataGuideClicked(context, originClickFrom, isMiniAppItem, true, newDetectedGuideType, onCancel, hasPositionCity)
                    }
                })
            }
            // Permission is missing: each host requests it in its own way, through the fragment on
            // the main and mini screens, the city-manager delegate, or requestGPS on the card
            // fragments. Every grant re-enters with -1 so that the next missing piece, such as the
            // location service, is detected. Every refusal reports to the stored cancel callback
            // and then clears state.
            GUIDE_NOT_LOCATION_PERMISSION_TYPE -> {
                (act as? WeatherMainActivity)?.obtainCurrentCityFragment()?.let {
                    when (originClickFrom) {
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_MASTER_SCREEN -> {
                            openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_EMPTY_DATA_GUIDE
                        }
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL -> {
                            openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_ADD_PANEL_GUIDE
                        }
                    }
                    it.requestLocationPermission(Constants.PermissionField.location, {
                        // The re-entry passes the stored field rather than onCancel; it holds the
                        // same callback unless something cleared it in between.
                        onEmptyLocationDataGuideClicked(context, originClickFrom, isMiniAppItem, true, -1, onEmptyLocationDataGuideOnCancel)
                    }, {
                        DebugLog.d(TAG, "onEmptyLocationDataGuideClicked WeatherMainActivity $realGuideType not agree")
                        onEmptyLocationDataGuideOnCancel?.invoke(originClickFrom, realGuideType, openSettingFrom)
                        onEmptyLocationDataGuideOnCancel = null
                        openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                    })
                }

                (act as? MiniMainActivity)?.obtainCurrentCityFragment()?.let {
                    // The mini screen sets the empty-data entry point whatever the origin, and
                    // uses the fragment's request that takes no permission field.
                    openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_EMPTY_DATA_GUIDE
                    it.requestLocationPermission( {
                        onEmptyLocationDataGuideClicked(context, originClickFrom, isMiniAppItem, true, -1, onEmptyLocationDataGuideOnCancel)
                    }, {
                        DebugLog.d(TAG, "onEmptyLocationDataGuideClicked MiniMainActivity $realGuideType not agree")
                        onEmptyLocationDataGuideOnCancel?.invoke(originClickFrom, realGuideType, openSettingFrom)
                        onEmptyLocationDataGuideOnCancel = null
                        openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                    })
                }

                if (act is CityManagerActivity) {
                    when(originClickFrom){
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CITY_MANAGER_ITEM -> {
                            openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_CITY_MANAGER_EMPTY_DATA_GUIDE
                        }
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL -> {
                            openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_ADD_PANEL_GUIDE
                        }
                    }
                    // The city manager asks through its delegate; this re-entry is the one that
                    // carries hasPositionCity on to the later add-panel step.
                    act.getCityManagerDelegate().requestLocationPermission(act, {
                        onEmptyLocationDataGuideClicked(act, originClickFrom, isMiniAppItem, true, -1, onEmptyLocationDataGuideOnCancel, hasPositionCity)
                    }, {
                        DebugLog.d(TAG, "onEmptyLocationDataGuideClicked CityManagerActivity $realGuideType not agree")
                        onEmptyLocationDataGuideOnCancel?.invoke(originClickFrom, realGuideType, openSettingFrom)
                        onEmptyLocationDataGuideOnCancel = null
                        openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                    })
                }

                if (act is WeatherCardSettingActivity) {
                    when(originClickFrom){
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL -> {
                            openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_ADD_PANEL_GUIDE
                        }
                        EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY -> {
                            openSettingFrom = OPEN_LOCATION_PERMISSION_SETTING_FROM_CARD_CHOSE_CITY_GUIDE
                        }
                    }
                    // Both card fragments may be present; each non-null one starts its own GPS
                    // request with the same re-entry and refusal callbacks.
                    act.choseCityFragment?.let {
                        it.requestGPS({
                            onEmptyLocationDataGuideClicked(act, originClickFrom, isMiniAppItem, true, -1, onEmptyLocationDataGuideOnCancel)
                        }, {
                            DebugLog.d(TAG, "onEmptyLocationDataGuideClicked WeatherCardSettingActivity $realGuideType not agree")
                            onEmptyLocationDataGuideOnCancel?.invoke(originClickFrom, realGuideType, openSettingFrom)
                            onEmptyLocationDataGuideOnCancel = null
                            openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                        })
                    }
                    act.choseDoubleCityFragment?.let {
                        it.requestGPS({
                            onEmptyLocationDataGuideClicked(act, originClickFrom, isMiniAppItem, true, -1, onEmptyLocationDataGuideOnCancel)
                        }, {
                            DebugLog.d(TAG, "onEmptyLocationDataGuideClicked DoubleCityCardSettingActivity $realGuideType not agree")
                            onEmptyLocationDataGuideOnCancel?.invoke(originClickFrom, realGuideType, openSettingFrom)
                            onEmptyLocationDataGuideOnCancel = null
                            openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                        })
                    }
                }

            }
            // Privacy is not agreed. On agreement, a main-activity click from the add panel first
            // stores finalRequestedNotificationPermission as the one-shot follow-up, which the
            // type-0 branch runs later. The database cache is then cleared and observers are
            // notified before the flow re-enters with -1 to detect the next missing piece.
            GUIDE_NOT_SINGLE_PRIVACY_TYPE -> {
                PrivacyStatement.checkSingleAgreePrivacyStatement(act, {
                    if (act is WeatherMainActivity && originClickFrom == EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL) {
                        DebugLog.d(TAG, "onEmptyLocationDataGuideClicked single agree set firstRequestLocationPermissionAfterRun")
                        act.firstRequestLocationPermissionAfterRun = act.finalRequestedNotificationPermission
                    }
                    WeatherDatabaseHelper.getInstance().clearCache()
                    WeatherUpdateDataNotifyUtils.notifyObservers(
                        1,
                        WeatherEvent(),
                        false
                    )
                    onEmptyLocationDataGuideClicked(context, originClickFrom, isMiniAppItem, true, -1, onEmptyLocationDataGuideOnCancel, hasPositionCity)
                }, {
                    // A refusal reports to the cancel callback; openSettingFrom is left as it is,
                    // since this branch never set it.
                    DebugLog.d(TAG, "onEmptyLocationDataGuideClicked $realGuideType not agree")
                    onEmptyLocationDataGuideOnCancel?.invoke(originClickFrom, realGuideType, openSettingFrom)
                    onEmptyLocationDataGuideOnCancel = null
                })
            }
            // Reached only when a caller passes 5, since detection never returns it. It follows
            // the location-service branch: the same mapping from origin to entry point, the same
            // refusal handling, and re-entry only when detection returns 0; the middle callback is
            // empty.
            GUIDE_NOT_FIND_GMS_PERMISSION_TYPE -> {
                DebugLog.d(TAG, "onEmptyClicked no gms  $realGuideType $originClickFrom show open LocationServiceDialog")
                when (originClickFrom) {
                    EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_MASTER_SCREEN -> {
                        openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_EMPTY_DATA_GUIDE
                    }
                    EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CITY_MANAGER_ITEM -> {
                        openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_CITY_MANAGER_EMPTY_DATA_GUIDE
                    }
                    EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL -> {
                        openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_ADD_PANEL_GUIDE
                    }
                    EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY -> {
                        openSettingFrom = OPEN_LOCATION_SERVICE_SETTING_FROM_CARD_CHOSE_CITY_GUIDE
                    }
                }
                WeatherDialogHelper.getInstance().showCheckLocationServiceGmsDialog(act, false, {
                    DebugLog.d(TAG, "onEmptyLocationDataGuideClicked $realGuideType not agree")
                    onEmptyLocationDataGuideOnCancel?.invoke(originClickFrom, realGuideType, openSettingFrom)
                    onEmptyLocationDataGuideOnCancel = null
                    openSettingFrom = OPEN_SETTING_FROM_DEFAULT
                }, {}, {
                    val newDetectedGuideType = detectEmptyLocationDataGuideType(act)
                    if (newDetectedGuideType == GUIDE_NOT_NEED_TYPE) {
                        onEmptyLocationDataGuideClicked(context, originClickFrom, isMiniAppItem, true, newDetectedGuideType, onCancel, hasPositionCity)
                    }
                })
            }
        }
    }

    /**
     * Sets the stored decline count back to 0, so the full banner returns on the next build.
     */
    @JvmStatic
    @VisibleForTesting
    fun resetTipsRejectCount(context: Context) {
        SharedPreferenceManager.putValue(context, KEY_GUIDE_OPEN_LOCATION_RELATED_PERMISSION_REJECT_COUNT, 0)
    }

    /**
     * Read-increment-write on the stored count, for example from 2 to 3, which is the threshold
     * for the single-scroll form.
     */
    @JvmStatic
    @VisibleForTesting
    fun addTipsRejectCount(context: Context) {
        SharedPreferenceManager.putValue(context, KEY_GUIDE_OPEN_LOCATION_RELATED_PERMISSION_REJECT_COUNT, tipsRejectActionCount(context) + 1)
    }

    /**
     * Returns null when no banner is needed. Otherwise it fills an item with the detected type,
     * its texts, the single-scroll choice and layout values derived from ww and the context.
     * guideType is computed once and passed to every text builder, so all the labels agree with
     * item.guideType.
     */
    @JvmStatic
    fun createGuideItem(context: Context?, ww: WeatherWrapper) : GuideOpenLocationRelatedPermissionItem? {
        val guideType = detectGuideType(context)
        DebugLog.d(TAG, "createGuideItem guideType $guideType")
        if (!checkNeedShowGuideTips(context, ww, guideType)) {
            return null
        }
        DebugLog.d(TAG, "createGuideItem need create item.")

        val item = GuideOpenLocationRelatedPermissionItem()
        // A missing location key becomes an empty string.
        item.locationKey = ww.locationKey ?: ""
        item.changePeriod(ww.period)
        item.showSingleTips = checkNeedShowSingleScrollTips(context)
        item.tipsText = defineTopGuideTipsText(context, guideType)
        item.negativeText = defineTopGuideTipsLeft(context, guideType)
        item.positiveText = defineTopGuideTipsRight(context, guideType)
        // With a null context the settings label is empty.
        item.singleSettingText = context?.resources?.getString(R.string.settings_label) ?: ""
        item.guideType = guideType
        item.options = IDynamicColorOptions.createColorOptions(ww)


        // Row and column placement come from the shared binding helper, so they follow the same
        // grid as the other home-page items.
        BindingItemHelper.setRow(item, context, ww)
        BindingItemHelper.setColumn(item, context, ww)

        // Padding depends on the grid span count. With 3 columns, a negative top padding pulls the
        // item up; 4 and 6 columns use wider child padding and a positive top padding. Any other
        // count leaves the item's own defaults.
        when (BindingItemHelper.getBindingSpanCount(context)) {
            3 -> {
                item.childPadding = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
                item.topPadding = -ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_4)
            }
            4 -> {
                item.childPadding = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_86)
                item.topPadding = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_16)
            }
            6 -> {
                item.childPadding = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_198)
                item.topPadding = ResourcesUtils.getDimensionPixelSize(context, R.dimen.dimen_16)
            }
        }

        return item
    }

    /**
     * Sends banner and placeholder events through StatisticsUtils; each report is skipped when the
     * application context is missing. Parameter values are the integer codes written as strings,
     * and LinkedHashMap keeps the keys in insertion order.
     */
    object GuideLocationRelatedPermissionStatistics {

        private const val EVENT_LOCATION_RELATED_TIPS_GUIDE_EXPOSURE = "event_location_related_tips_guide_exposure"
        private const val PRAMS_GUIDE_TYPE = "prams_guide_type"

        private const val EVENT_LOCATION_RELATED_TIPS_GUIDE_CLICK = "event_location_related_tips_guide_click"
        private const val PRAMS_CLICK_TYPE = "prams_click_type"
        private const val PRAMS_TIPS_TYPE = "prams_tips_type"

        /**
         * Click-type codes; 0 is the default when a caller gives none, and 3 marks the
         * placeholder's settings tap.
         */
        const val CLICK_TYPE_ANY = 0
        const val CLICK_TYPE_ALLOW = 1
        const val CLICK_TYPE_REJECT = 2
        const val CLICK_TYPE_SETTING = 3

        /**
         * Tips-type codes that tell the full banner from the single-scroll banner; 0 is the
         * default when a caller gives none.
         */
        const val TIPS_TYPE_ANY = 0
        const val TIPS_TYPE_MULTI_WHOLE = 1
        const val TIPS_TYPE_SINGLE_SCROLL = 2

        private const val EVENT_LOCATION_RELATED_EMPTY_DATA_PAGE_SETTING_CLICK = "event_location_related_empty_data_page_setting_click"

        /**
         * Reports that the banner was shown, with the guide type as the only parameter.
         */
        @JvmStatic
        fun reportTipsGuideExposure(guideType: Int = GUIDE_NOT_NEED_TYPE) {
            val weatherApplication = WeatherApplication.getAppContext() ?: run {
                DebugLog.e(TAG, "reportTipsGuideExposure WeatherApplication context is null,skip.")
                return
            }
            val paramList: MutableMap<String, String> = LinkedHashMap()
            paramList[PRAMS_GUIDE_TYPE] = guideType.toString()
            StatisticsUtils.onCommon(weatherApplication, EVENT_LOCATION_RELATED_TIPS_GUIDE_EXPOSURE, paramList)
        }

        /**
         * Reports a banner tap with its guide type, its click type (allow or reject) and which
         * banner form it came from.
         */
        @JvmStatic
        fun reportTipsGuideClick(guideType: Int = GUIDE_NOT_NEED_TYPE, clickType: Int = CLICK_TYPE_ANY, tipsType: Int = TIPS_TYPE_ANY) {
            val weatherApplication = WeatherApplication.getAppContext() ?: run {
                DebugLog.e(TAG, "reportTipsGuideClick WeatherApplication context is null,skip.")
                return
            }
            val paramList: MutableMap<String, String> = LinkedHashMap()
            paramList[PRAMS_GUIDE_TYPE] = guideType.toString()
            paramList[PRAMS_CLICK_TYPE] = clickType.toString()
            paramList[PRAMS_TIPS_TYPE] = tipsType.toString()
            StatisticsUtils.onCommon(weatherApplication, EVENT_LOCATION_RELATED_TIPS_GUIDE_CLICK, paramList)
        }

        /**
         * Reports a tap on the empty-data placeholder with the resolved guide type; it carries no
         * tips type, because the placeholder has no single-scroll form.
         */
        @JvmStatic
        fun reportEmptyDataPageClick(guideType: Int = GUIDE_NOT_NEED_TYPE, clickType: Int = CLICK_TYPE_ANY) {
            val weatherApplication = WeatherApplication.getAppContext() ?: run {
                DebugLog.e(TAG, "reportEmptyDataPageClick WeatherApplication context is null,skip.")
                return
            }
            val paramList: MutableMap<String, String> = LinkedHashMap()
            paramList[PRAMS_GUIDE_TYPE] = guideType.toString()
            paramList[PRAMS_CLICK_TYPE] = clickType.toString()
            StatisticsUtils.onCommon(weatherApplication, EVENT_LOCATION_RELATED_EMPTY_DATA_PAGE_SETTING_CLICK, paramList)
        }
    }
}
