/*
 * Runs the weather-notification section of a settings screen. Once create has handed over the host
 * fragment, onCreatePreferences looks up each switch and jump row by key and hides rows the build
 * or device does not offer. It then sets each row's checked state from WeatherSettingUtils and
 * attaches the listeners. Each switch change goes through preferenceChangeClick, which checks the
 * single privacy agreement and the notification permission before the switch's own action stores
 * the value and calls uploadNotification. The rainfall row opens RainSettingActivity for a result,
 * and onActivityResult stores the returned window and refreshes the row text. The cached rainfall
 * flag and start/end minutes are shared by the listeners, the result handlers and onResume.
 */
package com.oplus.weather.setting.delegate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.BasePreferenceFragment
import com.oplus.weather.base.IOneClickCheck
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.opush.NotificationUnitStateUpload
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.setting.rain.RainSettingActivity
import com.oplus.weather.setting.realtimeAlert.RealTimeWeatherAlertActivity
import com.oplus.weather.setting.widget.OplusWeatherSwitchPreference
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.managers.SharedPreferenceManager

/**
 * Keeps no settings of its own beyond the cached rainfall window. Stored values sit behind
 * WeatherSettingUtils, and each row only shows one of them.
 */
class SettingWeatherNoticeDelegate : ISettingPreferenceDelegate {
    /**
     * Host fragment set by create. All findPreference lookups, canClick checks, activity launches
     * and not_enabled string lookups go through it. If create has not run before
     * onCreatePreferences, every row field stays null and nothing is shown or wired.
     */
    var preference: BasePreferenceFragment? = null

    companion object {
        const val PREFERENCE_KEY_RAINFALL = "rainfall_preference"
        const val PREFERENCE_KEY_ALERT = "alert_preference"
        /**
         * These codes must match the branches in onActivityResult. A result with any other code
         * only reaches the super call.
         */
        private const val REQUEST_CODE_RAIN_SETTING = 1
        private const val REQUEST_CODE_PRIVACY_SETTING = 2
        const val PREFERENCE_KEY_ALERT_TRAVEL = "travel_preference"
        const val PREFERENCE_KEY_MORNING = "morning_preference"
        const val PREFERENCE_KEY_NEXT_WEEK = "next_week_preference"
        const val PREFERENCE_KEY_EXCEPT_WEATHER = "except_weather_preference"
        const val PREFERENCE_KEY_HOLIDAYS = "holiday_preference"
        const val PREFERENCE_KEY_REALTIME_WEATHER_ALERT = "real_time_weather_alert"
        const val TAG = "SettingWeatherNoticeDelegate"
    }

    /**
     * A row field stays null when its key is not in the fragment, or is set back to null when an
     * update...Info step hides the row. Every later use goes through ?., so a hidden row is not
     * written again.
     */
    private var rainfallPreference: COUIJumpPreference? = null
    private var alertPreference: COUISwitchPreference? = null
    private var travelPreference: COUISwitchPreference? = null
    private var morningPreference: COUISwitchPreference? = null
    private var nextWeekPreference: COUISwitchPreference? = null
    private var exceptWeatherPreference: COUISwitchPreference? = null
    private var holidaysPreference: COUISwitchPreference? = null
    private var realTimeWeatherAlert: COUIJumpPreference? = null
    /**
     * Cached rainfall setting. The start and end values are minutes since midnight, which
     * updateRainfallAssignment splits by 60. The cache is kept in step by initRainSetting,
     * loadWeatherNoticeSetting, onRainSettingResult and onPrivacyResult, and it is sent as extras
     * to RainSettingActivity.
     */
    private var rainfallEnabled: Boolean = false
    private var currentStartTime: Int = 0
    private var currentEndTime: Int = 0

    /**
     * Lets onResume skip the morning-row refresh on the first resume, because onCreatePreferences
     * has just done it.
     */
    private var isFirstOnResume = true

    /**
     * On later resumes this rebuilds the morning row's text and visibility. When rainfall is on,
     * it also rebuilds the window text from the cached minutes. It does not read the stored
     * settings again.
     */
    fun onResume() {
        val context = WeatherApplication.getAppContext()
        if (!isFirstOnResume) {
            updateMorningPreferenceInfo()
        }
        isFirstOnResume = false
        if (rainfallEnabled) {
            updateRainfallAssignment(context, currentStartTime, currentEndTime)
        }
    }

    /**
     * The highlight only happens when the row is an OplusWeatherSwitchPreference. For any other
     * switch type, or a hidden (null) row, the call does nothing.
     */
    fun showMorningLightPreferenceHighlight() {
        DebugLog.d(TAG, "showMorningLightPreferenceHighlight")
        (morningPreference as? OplusWeatherSwitchPreference)?.showPreferenceHighlight()
    }

    fun showAlertLightPreferenceHighlight() {
        DebugLog.d(TAG, "showAlertLightHighlight")
        (alertPreference as? OplusWeatherSwitchPreference)?.showPreferenceHighlight()
    }

    /**
     * Turns two minute-of-day values into the row's assignment text. Example: startTime 420 and
     * endTime 1290 split into 7:00 and 21:30. Because 1290 > 420, both times are joined as a
     * same-day range.
     */
    private fun updateRainfallAssignment(
        context: Context,
        startTime: Int,
        endTime: Int
    ) {
        val start = startTime / 60
        val minute = startTime % 60
        val end = endTime / 60
        val endMinute = endTime % 60
        val formatTimeStart =
            LocalDateUtils.formatHourMinutesString(context, start, minute)
        val formatTimeEnd =
            LocalDateUtils.formatHourMinutesString(context, end, endMinute)

        // An end at or before the start means the window runs past midnight. For example, 1320 to
        // 360 is 22:00 to 6:00 the next day. Equal values also take this branch, so start == end
        // is shown with the next-day string.
        if (endTime <= startTime) {
            // Next day after start time
            val nextDayTime = context.resources.getString(R.string.next_day_time, formatTimeEnd)
            rainfallPreference?.assignment = "$formatTimeStart-$nextDayTime"
        } else {
            // Current day
            rainfallPreference?.assignment = "$formatTimeStart-$formatTimeEnd"
        }
    }

    /**
     * Reads the stored rainfall setting and only touches the cache and the row when at least one
     * of the three values differs from the cache. With the initial cache of false, 0, 0, a stored
     * disabled 0–0 setting leaves the row text as the layout set it.
     */
    @VisibleForTesting
    fun initRainSetting() {

        WeatherSettingUtils.getRainSetting { enable, starTimestamp, endTimestamp ->
            if (rainfallEnabled != enable || currentStartTime != starTimestamp || currentEndTime != endTimestamp) {
                currentStartTime = starTimestamp
                currentEndTime = endTimestamp
                rainfallEnabled = enable
                // updateDescription also re-applies the privacy rules to the other switches, so
                // this branch runs only on a real change.
                rainfallPreference?.let { preference ->
                    val context = WeatherApplication.getAppContext()
                    updateDescription(
                        preference,
                        context,
                        enable,
                        starTimestamp,
                        endTimestamp
                    )
                }
            }
        }
    }

    /**
     * Order matters here. All rows are looked up first. The update...Info calls then hide
     * unsupported rows and null their fields, so the listener and init blocks that follow are
     * skipped for hidden rows.
     */
    override fun onCreatePreferences() {
        DebugLog.i(TAG, "onCreatePreferences")
        rainfallPreference = preference?.findPreference(PREFERENCE_KEY_RAINFALL)
        alertPreference = preference?.findPreference(PREFERENCE_KEY_ALERT)
        exceptWeatherPreference = preference?.findPreference(PREFERENCE_KEY_EXCEPT_WEATHER)
        travelPreference = preference?.findPreference(PREFERENCE_KEY_ALERT_TRAVEL)
        morningPreference = preference?.findPreference(PREFERENCE_KEY_MORNING)
        nextWeekPreference = preference?.findPreference(PREFERENCE_KEY_NEXT_WEEK)
        holidaysPreference = preference?.findPreference(PREFERENCE_KEY_HOLIDAYS)
        realTimeWeatherAlert =
            preference?.findPreference(PREFERENCE_KEY_REALTIME_WEATHER_ALERT)
        updateTravelPreferenceInfo()
        updateMorningPreferenceInfo()
        updateNextWeekPreferenceInfo()
        updateHolidayPreferenceInfo()
        updateExceptWeatherPreferenceInfo()
        // The click listener returns true, consuming the click, even when rainfallClick's canClick
        // check refuses it.
        rainfallPreference?.apply {
            setOnPreferenceClickListener {
                preference?.let {
                    rainfallClick(it, context)
                }
                true
            }
            // Export builds use the alert-style rainfall title; other builds use the rain-notify
            // title.
            val rainfallTitleResId = if (AppFeature.isExpVersion) {
                R.string.alert_rainfall_title
            } else {
                R.string.fall_rain_notify_title
            }
            title = context.resources.getString(rainfallTitleResId)
            initRainSetting()
        }
        alertPreference?.apply {
            // Returning false from a change listener keeps the switch in its old state.
            // preferenceChangeClick returns true only when privacy is agreed and permission is
            // held. Otherwise the value arrives later through its callbacks with isSetChecked
            // true, which is why the lambda sets isChecked itself. The same pattern repeats for
            // every switch below.
            setOnPreferenceChangeListener { _, newValue ->
                if (preference?.canClick() == false) {
                    false
                } else {
                    preferenceChangeClick(
                        newValue, context
                    ) { enable, isSetChecked ->
                        alertSwitchClick(enable as Boolean)
                        if (isSetChecked) {
                            isChecked = enable
                        }
                        uploadNotification()
                    }
                }

            }
            // Reads the stored alert value once and applies the privacy rule in
            // setAlertPreference.
            initAlertSetting()
        }
        travelPreference?.apply {
            setOnPreferenceChangeListener { _, newValue ->
                if (preference?.canClick() == false) {
                    false
                } else {
                    preferenceChangeClick(
                        newValue, context
                    ) { enable, isSetChecked ->
                        travelSwitchClick(enable as Boolean)
                        if (isSetChecked) {
                            isChecked = enable
                        }
                        uploadNotification()
                    }
                }
            }
            initTravelSetting()
        }
        morningPreference?.apply {
            // Besides storing the value, a user toggle of the morning switch records
            // key_morning_switch_by as true in shared preferences. Switches set by init or reload
            // do not record it.
            setOnPreferenceChangeListener { _, newValue ->
                if (preference?.canClick() == false) {
                    false
                } else {
                    preferenceChangeClick(
                        newValue,
                        context,
                    ) { enable, isSetChecked ->
                        putMorningSetting(enable as Boolean)
                        if (isSetChecked) {
                            isChecked = enable
                        }
                        SharedPreferenceManager.putValue(
                            WeatherApplication.getAppContext(),
                            "key_morning_switch_by",
                            true
                        )
                        uploadNotification()
                    }
                }
            }
            initMorningSetting()
        }
        exceptWeatherPreference?.apply {
            setOnPreferenceChangeListener { _, newValue ->
                if (preference?.canClick() == false) {
                    false
                } else {
                    preferenceChangeClick(
                        newValue, context
                    ) { enable, isSetChecked ->
                        putExceptWeatherSetting(enable as Boolean)
                        if (isSetChecked) {
                            isChecked = enable
                        }
                        uploadNotification()
                    }
                }
            }
            initExceptWeatherSetting()
        }
        nextWeekPreference?.apply {
            setOnPreferenceChangeListener { _, newValue ->
                if (preference?.canClick() == false) {
                    false
                } else {
                    preferenceChangeClick(
                        newValue, context
                    ) { enable, isSetChecked ->
                        putNextWeekSetting(enable as Boolean)
                        if (isSetChecked) {
                            isChecked = enable
                        }
                        uploadNotification()
                    }
                }
            }
            initNextWeekSetting()
        }

        holidaysPreference?.apply {
            setOnPreferenceChangeListener { _, newValue ->
                if (preference?.canClick() == false) {
                    false
                } else {
                    preferenceChangeClick(
                        newValue, context
                    ) { enable, isSetChecked ->
                        putHolidaySetting(enable as Boolean)
                        if (isSetChecked) {
                            isChecked = enable
                        }
                        uploadNotification()
                    }
                }
            }
            initHolidaySetting()
        }
        // Unlike the rainfall row, this row passes no extras and expects no result.
        realTimeWeatherAlert?.apply {
            setOnPreferenceClickListener {
                preference?.let {
                    realTimeWeatherAlertClick(it, context)
                }
                true
            }
        }
    }

    /**
     * The next-week, holiday and except-weather rows share one visibility rule: push-browser
     * support, not Android P, and not a tablet. When the rule fails, the row is hidden and its
     * field nulled, so the setters and loadWeatherNoticeSetting skip it.
     */
    private fun updateNextWeekPreferenceInfo() {
        val isNoticeCardDesign = MorningNoticeUpdateHelper.isSupportPushBrowser()
                && !SystemProp.isAndroidP()
                && !AppFeatureUtils.isTabletDevice()
        nextWeekPreference?.isVisible = isNoticeCardDesign
        if (!isNoticeCardDesign) {
            nextWeekPreference = null
        }
    }

    /**
     * Same visibility rule and nulling as the next-week row.
     */
    private fun updateHolidayPreferenceInfo() {
        val isNoticeCardDesign = MorningNoticeUpdateHelper.isSupportPushBrowser()
                && !SystemProp.isAndroidP()
                && !AppFeatureUtils.isTabletDevice()
        holidaysPreference?.isVisible = isNoticeCardDesign
        if (!isNoticeCardDesign) {
            holidaysPreference = null
        }
    }

    /**
     * Same visibility rule and nulling as the next-week row.
     */
    private fun updateExceptWeatherPreferenceInfo() {
        val isNoticeCardDesign = MorningNoticeUpdateHelper.isSupportPushBrowser()
                && !SystemProp.isAndroidP()
                && !AppFeatureUtils.isTabletDevice()
        exceptWeatherPreference?.isVisible = isNoticeCardDesign
        if (!isNoticeCardDesign) {
            exceptWeatherPreference = null
        }
    }

    fun putNextWeekSetting(enable: Boolean) {
        WeatherSettingUtils.putNextWeekSetting(enable)
    }

    private fun initNextWeekSetting() {
        WeatherSettingUtils.getNextWeekSetting { enable ->
            setNextWeekPreference(enable)
        }
    }

    /**
     * Without the single privacy agreement, a stored true is written back as false and the switch
     * shows off. A stored false is not rewritten. With the agreement, the stored value is shown as
     * it is. The except-weather, holiday, alert, travel and morning setters follow the same rule.
     */
    private fun setNextWeekPreference(enable: Boolean) {
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            nextWeekPreference?.isChecked = enable
        } else {
            if (enable) {
                WeatherSettingUtils.putNextWeekSetting(false)
            }
            nextWeekPreference?.isChecked = false
        }
    }


    fun putExceptWeatherSetting(enable: Boolean) {
        WeatherSettingUtils.putExceptWeatherSetting(enable)
    }

    private fun initExceptWeatherSetting() {
        WeatherSettingUtils.getExceptWeatherSetting { enable ->
            setExceptWeatherPreference(enable)
        }
    }

    /**
     * Same privacy rule as setNextWeekPreference.
     */
    private fun setExceptWeatherPreference(enable: Boolean) {
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            exceptWeatherPreference?.isChecked = enable
        } else {
            if (enable) {
                WeatherSettingUtils.putExceptWeatherSetting(false)
            }
            exceptWeatherPreference?.isChecked = false
        }
    }

    fun putHolidaySetting(enable: Boolean) {
        WeatherSettingUtils.putHolidaySetting(enable)
    }

    private fun initHolidaySetting() {
        WeatherSettingUtils.getHolidaySetting { enable ->
            setHolidayPreference(enable)
        }
    }

    /**
     * Same privacy rule as setNextWeekPreference.
     */
    private fun setHolidayPreference(enable: Boolean) {
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            holidaysPreference?.isChecked = enable
        } else {
            if (enable) {
                WeatherSettingUtils.putHolidaySetting(false)
            }
            holidaysPreference?.isChecked = false
        }
    }


    /**
     * Reports notification state only when LocalUtils reports push-browser support. Every switch
     * action, the rainfall result and the withdrawn-privacy path call this after storing their
     * change.
     */
    fun uploadNotification() {
        if (LocalUtils.isSupportPushBrowser()) {
            NotificationUnitStateUpload.uploadNotificationData(
                false,
                10010
            )
        }
    }

    /**
     * Opens the rain settings only when the fragment's canClick allows it.
     */
    private fun rainfallClick(
        oneClickCheck: IOneClickCheck,
        context: Context
    ) {
        if (oneClickCheck.canClick()) {
            startRainSettingActivity(context)
        }
    }

    /**
     * Same canClick gate as rainfallClick. After the launch, the host activity is registered with
     * FlexibleUtils, as in startRainSettingActivity.
     */
    private fun realTimeWeatherAlertClick(
        oneClickCheck: IOneClickCheck,
        context: Context
    ) {
        if (oneClickCheck.canClick()) {
            preference?.apply {
                startActivity(Intent(context, RealTimeWeatherAlertActivity::class.java))
                activity?.let {
                    FlexibleUtils.addFlexibleActivity(it)
                }
            }
        }
    }

    /**
     * Sends the cached window and flag so the rain screen opens with the current values. The reply
     * returns to onActivityResult under REQUEST_CODE_RAIN_SETTING with the same extra keys plus
     * key_flexible_out.
     */
    @VisibleForTesting
    fun startRainSettingActivity(context: Context) {
        val intent = Intent(context, RainSettingActivity::class.java).apply {
            putExtra("key_start_time", currentStartTime)
            putExtra("key_end_time", currentEndTime)
            putExtra("key_enable", rainfallEnabled)
        }
        preference?.apply {
            startActivityForResult(
                intent,
                REQUEST_CODE_RAIN_SETTING,
                BundleUtils.getExBundle(false))
            activity?.let {
                FlexibleUtils.addFlexibleActivity(it)
            }
        }

    }

    /**
     * There are three outcomes. With privacy agreed and permission held, clickAction runs at once
     * with isSetChecked false and true is returned, so the framework flips the switch. With
     * privacy agreed but no permission, the permission request is shown and false is returned.
     * Without privacy agreement, the agreement flow starts and false is returned; its callback
     * then either runs the permission path or reloads everything and runs clickAction.
     */
    @SuppressLint("VisibleForTests")
    private fun preferenceChangeClick(
        newValue: Any?,
        context: Context,
        clickAction: (enable: Any?, isSetChecked: Boolean) -> Unit
    ): Boolean {
        DebugLog.i(TAG, "newValue $newValue")
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            return if (NotifyPermissionUtils.hasNotificationPermission(context)) {
                // A non-Boolean value skips clickAction, but the method still returns true.
                if (newValue is Boolean) {
                    (preference as? COUISwitchPreference)?.isChecked = newValue
                    clickAction(newValue, false)
                }
                true
            } else {
                showNotificationPermissionRequest(
                    context,
                    newValue,
                    clickAction
                )
                false
            }
        } else {
            // The lambda runs only from checkSingleAgreePrivacyStatement. Until then the switch
            // keeps its old state, because this branch returns false.
            PrivacyStatement.checkSingleAgreePrivacyStatement(context, {
                if (NotifyPermissionUtils.hasNotificationPermission(context)) {
                    if (newValue is Boolean) {
                        (preference as? COUISwitchPreference).let { preference ->
                            loadWeatherNoticeSetting {
                                // loadWeatherNoticeSetting first refreshes all rows and the
                                // rainfall cache from local storage. Only after that does the
                                // tapped switch get the new value and its action.
                                preference?.isChecked = newValue
                                clickAction(newValue, true)
                            }
                        }
                    }
                } else {
                    showNotificationPermissionRequest(
                        context,
                        newValue,
                        clickAction
                    )
                }
            }, null, false)
            return false
        }
    }

    /**
     * On grant, the tapped value is applied through clickAction with isSetChecked true. On denial
     * nothing is stored for the switch; only the refusal time in milliseconds and a refusal flag
     * are saved. Both branches save the permission status through OPushPermissionUtil.
     */
    private fun showNotificationPermissionRequest(
        context: Context,
        newValue: Any?,
        clickAction: (enable: Any?, isSetChecked: Boolean) -> Unit
    ) {
        NotifyPermissionUtils.requestNotificationPermission(
            context,
            doOnGranted = {
                if (newValue is Boolean) {
                    (preference as? COUISwitchPreference).let { preference ->
                        preference?.isChecked = newValue
                        clickAction(newValue, true)
                    }
                }
                OPushPermissionUtil.saveNotificationPermissionStatus(context)
            },
            doOnDenied = {
                SharedPreferenceManager.putValue(
                    context,
                    "second_refused_notification_time",
                    System.currentTimeMillis()
                )
                SharedPreferenceManager.putValue(
                    context,
                    "second_refused_notification", true
                )
                OPushPermissionUtil.saveNotificationPermissionStatus(context)
                DebugLog.i(TAG, "NotificationPermission is Denied")
            }
        )
    }

    /**
     * Copies every visible switch and the rainfall cache from the local setting. When
     * loadLocalSetting returns null nothing changes, but the callback still runs.
     */
    @VisibleForTesting
    fun loadWeatherNoticeSetting(callback: () -> Unit = {}) {
        val weatherNoticeSetting = WeatherSettingUtils.loadLocalSetting()

        if (weatherNoticeSetting != null) {
            alertPreference?.apply {
                isChecked =
                    weatherNoticeSetting.getAsBoolean("weather_alert")
            }
            travelPreference?.apply {
                isChecked =
                    weatherNoticeSetting.getAsBoolean("travel_alert")
            }
            morningPreference?.apply {
                isChecked =
                    weatherNoticeSetting.getAsBoolean("morning_alert")
            }

            // The cache is updated before updateDescription reads it. That call also re-applies
            // the privacy rules, so the switches set just above may be rewritten.
            rainfallEnabled =
                weatherNoticeSetting.getAsBoolean("rain_notification_enable")
            currentStartTime =
                weatherNoticeSetting.getAsInteger("start_timestamp")
            currentEndTime =
                weatherNoticeSetting.getAsInteger("end_timestamp")
            rainfallPreference?.apply {
                val context = WeatherApplication.getAppContext()
                updateDescription(
                    this,
                    context,
                    rainfallEnabled,
                    currentStartTime,
                    currentEndTime
                )
            }
            nextWeekPreference?.apply {
                isChecked =
                    weatherNoticeSetting.getAsBoolean("next_week_alert")
            }
            holidaysPreference?.apply {
                isChecked =
                    weatherNoticeSetting.getAsBoolean("holiday_alert")
            }
            exceptWeatherPreference?.apply {
                isChecked =
                    weatherNoticeSetting.getAsBoolean("except_weather_alert")
            }
        }
        // Runs even when there was nothing to load, so preferenceChangeClick's action is not lost.
        callback()
    }

    /**
     * Only RESULT_OK is handled, so a cancelled rain screen leaves the cache and the stored
     * setting unchanged. Missing extras fall back to 0, 0 and disabled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_RAIN_SETTING -> {
                    data?.let {
                        val startTimeStamp =
                            it.getIntExtra("key_start_time", 0)
                        val endTimeStamp = it.getIntExtra("key_end_time", 0)

                        // Must be set before onRainSettingResult, which stores this flag together
                        // with the new window.
                        rainfallEnabled =
                            it.getBooleanExtra("key_enable", false)

                        val flexibleOut = it.getBooleanExtra("key_flexible_out", false)

                        onRainSettingResult(startTimeStamp, endTimeStamp)
                        // When the rain screen reports key_flexible_out, the host activity is
                        // finished after the result has been stored. uploadNotification still runs
                        // afterwards.
                        if(flexibleOut) {
                            preference?.apply {
                                activity?.finish()
                            }
                        }
                        uploadNotification()
                    }
                }
                REQUEST_CODE_PRIVACY_SETTING -> {
                    onPrivacyResult()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Updates the cache, then the row text, then stores all three values. The flag comes from the
     * field that onActivityResult has just set.
     */
    private fun onRainSettingResult(startTime: Int, endTime: Int) {
        currentStartTime = startTime
        currentEndTime = endTime
        val preference = rainfallPreference
        preference?.apply {
            val context = preference.context
            updateDescription(
                this,
                context,
                rainfallEnabled,
                startTime,
                endTime
            )
        }
        WeatherSettingUtils.putRainSetting(
            enable = rainfallEnabled,
            start = startTime,
            end = endTime
        )
    }

    /**
     * If the agreement has been withdrawn, the window resets to 360 and 1320 minutes, which the
     * row would show as 6:00 to 22:00 (360/60, 1320/60), and is stored as disabled. If the
     * agreement is in place, everything is reloaded from local storage instead.
     */
    private fun onPrivacyResult() {
        if (!PrivacyStatement.isSinglePrivacyAgreed()) {
            currentStartTime = 360
            currentEndTime = 1320
            rainfallPreference?.let {
                val preference = it.context
                updateDescription(
                    it,
                    preference,
                    false,
                    currentStartTime,
                    currentEndTime
                )
            }
            WeatherSettingUtils.putRainSetting(
                enable = false,
                start = currentStartTime,
                end = currentEndTime
            )
            uploadNotification()
        } else {
            loadWeatherNoticeSetting()
        }
    }

    /**
     * Only stores the value; the caller updates the switch on screen.
     */
    @VisibleForTesting
    fun alertSwitchClick(enable: Boolean) {
        WeatherSettingUtils.putAlertSetting(enable)
    }

    @VisibleForTesting
    fun travelSwitchClick(enable: Boolean) {
        WeatherSettingUtils.putTravelSetting(enable)
    }

    private fun initAlertSetting() {
        WeatherSettingUtils.getAlertSetting { enable ->
            setAlertPreference(enable)
        }
    }

    private fun initTravelSetting() {
        WeatherSettingUtils.getTravelSetting { enable ->
            setTravelAdvicePreference(enable)
        }
    }

    fun putMorningSetting(enable: Boolean) {
        WeatherSettingUtils.putMorningSetting(enable)
    }

    private fun initMorningSetting() {
        WeatherSettingUtils.getMorningSetting { enable ->
            setMorningPreference(enable)
        }
    }

    /**
     * Same privacy rule as setNextWeekPreference, applied to the alert switch.
     */
    private fun setAlertPreference(
        enable: Boolean
    ) {
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            alertPreference?.isChecked = enable
        } else {
            if (enable) {
                WeatherSettingUtils.putAlertSetting(false)
            }
            alertPreference?.isChecked = false
        }
    }

    /**
     * Same privacy rule, applied to the travel switch.
     */
    private fun setTravelAdvicePreference(enable: Boolean) {
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            travelPreference?.isChecked = enable
        } else {
            if (enable) {
                WeatherSettingUtils.putTravelSetting(false)
            }
            travelPreference?.isChecked = false
        }
    }

    /**
     * Same privacy rule, applied to the morning switch.
     */
    private fun setMorningPreference(enable: Boolean) {
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            morningPreference?.isChecked = enable
        } else {
            if (enable) {
                WeatherSettingUtils.putMorningSetting(false)
            }
            morningPreference?.isChecked = false
        }
    }

    /**
     * Sets the rainfall row text, and also pushes the privacy state to the other switches, because
     * both branches store and show them again.
     */
    private fun updateDescription(
        rainPreference: COUIJumpPreference,
        context: Context,
        enable: Boolean,
        startTime: Int,
        endTime: Int
    ) {
        if (PrivacyStatement.isSinglePrivacyAgreed()) {
            updateDescriptionPrivacyAgreed(rainPreference, context, enable, startTime, endTime)
        } else {
            updateDescriptionPrivacyNotAgreed(rainPreference, startTime, endTime)
        }
    }

    /**
     * With the agreement in place, this shows the window or the not_enabled text. It then reads
     * each stored switch, writes the same value back and shows it. The morning switch is only
     * re-synced when MorningReminder.ENABLE is set, and the travel switch is not re-synced here.
     */
    @VisibleForTesting
    fun updateDescriptionPrivacyAgreed(
        rainPreference: COUIJumpPreference,
        context: Context,
        enable: Boolean,
        startTime: Int,
        endTime: Int
    ) {
        if (enable) {
            updateRainfallAssignment(context, startTime, endTime)
            rainPreference.summary = null
        } else {
            rainPreference.assignment = preference?.context?.resources?.getString(R.string.not_enabled)
            rainPreference.summary = null
        }
        // The cache follows the enable argument even when the caller passed a value other than the
        // cached one.
        rainfallEnabled = enable
        WeatherSettingUtils.getAlertSetting { enable ->
            alertSwitchClick(enable)
            setAlertPreference(enable)
        }
        if (MorningReminder.ENABLE) {
            WeatherSettingUtils.getMorningSetting { enable ->
                putMorningSetting(enable)
                setMorningPreference(enable)
            }
        }
        WeatherSettingUtils.getNextWeekSetting { enable ->
            putNextWeekSetting(enable)
            setNextWeekPreference(enable)
        }
        WeatherSettingUtils.getHolidaySetting { enable ->
            putHolidaySetting(enable)
            setHolidayPreference(enable)
        }
        WeatherSettingUtils.getExceptWeatherSetting { enable ->
            putExceptWeatherSetting(enable)
            setExceptWeatherPreference(enable)
        }
    }

    /**
     * Clears every switch and the rainfall row on screen only. Nothing is stored, unlike
     * updateDescriptionPrivacyNotAgreed.
     */
    fun updateSwitchState() {
        alertPreference?.isChecked = false
        rainfallEnabled = false
        rainfallPreference?.apply {
            assignment = preference?.context?.resources?.getString(R.string.not_enabled)
        }
        rainfallPreference?.summary = null
        travelPreference?.isChecked = false
        morningPreference?.isChecked = false
        nextWeekPreference?.isChecked = false
        exceptWeatherPreference?.isChecked = false
        holidaysPreference?.isChecked = false
    }

    /**
     * Stores and shows off for alert and rainfall, keeping the given window in storage. Export
     * builds also turn off the morning switch, but only when MorningReminder.ENABLE. Other builds
     * turn off morning, next-week, holiday and except-weather. The travel switch is not touched.
     */
    @VisibleForTesting
    fun updateDescriptionPrivacyNotAgreed(
        rainPreference: COUIJumpPreference,
        startTime: Int,
        endTime: Int,
    ) {
        alertSwitchClick(false)
        setAlertPreference(false)
        WeatherSettingUtils.putRainSetting(false, startTime, endTime)
        rainPreference.assignment =
            preference?.context?.getString(R.string.not_enabled)
        rainPreference.summary = null
        rainfallEnabled = false
        if (AppFeature.isExpVersion) {
            if (MorningReminder.ENABLE) {
                putMorningSetting(false)
                setMorningPreference(false)
            }
        } else {
            putMorningSetting(false)
            setMorningPreference(false)
            putNextWeekSetting(false)
            setNextWeekPreference(false)
            putHolidaySetting(false)
            setHolidayPreference(false)
            putExceptWeatherSetting(false)
            setExceptWeatherPreference(false)
        }
    }

    /**
     * One of three cases sets the title, summary and visibility. Export builds show the local
     * morning/night text. Other builds with push-browser support, not on Android P, show the
     * morning/night hint. Otherwise the row shows the MorningReminder summary only when
     * MorningReminder.ENABLE is set.
     */
    private fun updateMorningPreferenceInfo() {
        val context = WeatherApplication.getAppContext()
        var summary: String = MorningReminder.getMorningPreferenceSummary(context)
        var name: String = ResourcesUtils.getString(R.string.morning_preference_title)
        var isVisibleOn: Boolean
        val isVisibleByOverSea = MorningReminder.ENABLE
        if (AppFeature.isExpVersion) {
            summary = ResourcesUtils.getString(R.string.local_natification_switch_desc)
            name = ResourcesUtils.getString(R.string.local_natification_morning_night_notification)
            isVisibleOn = true
        } else if (MorningNoticeUpdateHelper.isSupportPushBrowser() && !SystemProp.isAndroidP()) {
            summary = ResourcesUtils.getString(R.string.morning_night_notification_hint)
            name = ResourcesUtils.getString(R.string.morning_night_notification)
            isVisibleOn = true
        } else {
            if (isVisibleByOverSea) {
                summary = MorningReminder.getMorningPreferenceSummary(WeatherApplication.getAppContext())
                name = ResourcesUtils.getString(R.string.morning_preference_title)
                isVisibleOn = true
            } else {
                isVisibleOn = false
            }
        }
        morningPreference?.summary = summary
        morningPreference?.isVisible = isVisibleOn
        morningPreference?.title = name
        // Once nulled, the field stays null, so later onResume calls cannot bring the row back.
        if (!isVisibleOn) {
            morningPreference = null
        }
    }

    /**
     * Both branches use the same texts. Only export builds keep the travel row visible; on other
     * builds the field is nulled and its listener is never attached.
     */
    private fun updateTravelPreferenceInfo() {
        var summary: String
        var name: String
        var isVisibleOn: Boolean
        if (AppFeature.isExpVersion) {
            summary = ResourcesUtils.getString(R.string.alert_travel_advice_content)
            name = ResourcesUtils.getString(R.string.alert_travel_advice_title)
            isVisibleOn = true
        } else {
            summary = ResourcesUtils.getString(R.string.alert_travel_advice_content)
            name = ResourcesUtils.getString(R.string.alert_travel_advice_title)
            isVisibleOn = false
        }
        travelPreference?.summary = summary
        travelPreference?.isVisible = isVisibleOn
        travelPreference?.title = name
        if (!isVisibleOn) {
            travelPreference = null
        }
    }


    override fun onDestroy() {

    }

    /**
     * Only stores the fragment; all row lookups wait for onCreatePreferences.
     */
    override fun create(preference: BasePreferenceFragment) {
        this.preference = preference
    }
}
