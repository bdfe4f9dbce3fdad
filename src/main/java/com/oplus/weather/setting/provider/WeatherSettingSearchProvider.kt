/*
 * Answers a settings-search indexer's queries with a cursor of raw rows, one row per weather
 * setting that search should be able to find; it offers no xml resources and no non-indexable
 * keys. queryRawData chooses which groups of rows to add from the build flag, the device type and
 * the OS level. Each group method builds its rows through createRawRow and appends them to the
 * single MatrixCursor passed down to it. Every row carries the same rank and intent action, a key
 * from the companion constants, and a path made of the app name, the settings entrance name and
 * the item title joined by semicolons. All visible text is looked up through getContextForQuery,
 * which makes strings resolve in the default locale when the configured locale differs.
 */
package com.oplus.weather.setting.provider

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.database.MatrixCursor
import android.os.LocaleList
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import com.oplus.weather.setting.SearchIndexablesContract
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SystemProp
import java.util.Locale

/**
 * Provides the weather setting items as raw indexable rows for settings search.
 */
class WeatherSettingSearchProvider : SearchIndexablesProvider() {

    /**
     * Keys, intent action and rank shared by all the rows the provider emits. Each key string goes
     * into the key column of its row and is not read anywhere else in this class.
     */
    companion object {
        const val TAG = "WeatherSettingSearchProvider"

        /**
         * Keys for the alert group. settingWeatherNotice adds the first three plus the morning
         * row, and addNewSettings or addForecastSetting adds the rest.
         */
        const val WEATHER_ALTER_PERFERENCE_KEY = "alerts"
        const val RAINFALL_PERFERENCE_KEY = "rainfall_preference"
        const val ALERT_PREFERENCE_KEY = "alert_preference"
        const val REAL_TIME_WEATHER_PREFERENCE_KEY = "real_time_weather_alert"
        const val MORNING_PREFERENCE_KEY = "morning_preference"
        const val TRAVEL_PREFERENCE_KEY = "travel_preference"
        const val EXCEPT_WEATHER_PREFERENCE_KEY = "except_weather_preference"

        /**
         * Keys for the five rows added by settingUnit. The group key is emitted first, ahead of
         * the four single units.
         */
        const val UNIT_PREFERENCE_KEY = "data_unit_group"
        const val TEMPERATURE_PREFERENCE_KEY = "unit_temperature"
        const val WIND_PREFERENCE_KEY = "unit_wind"
        const val AIR_PREFERENCE_KEY = "unit_air"
        const val VISIBILITY_PREFERENCE_KEY = "unit_visibility"

        /**
         * Keys for the about, user experience plan and feedback rows. Which of these appear
         * depends on the branch taken in queryRawData.
         */
        const val ABOUT_PREFERENCE_KEY = "preference_about_jump"
        const val USER_PLAN_PREFERENCE_KEY = "preference_user_experience_jump"
        const val FEEDBACK_PREFERENCE_KEY = "preference_feedback_jump"

        /**
         * Keys for the three rows added by settingPrivacy, which only the OS 12 or later branch
         * calls.
         */
        const val COLLECTION_PREFERENCE_KEY = "preference_express_list_of_user_information_collection_jump"
        const val SHARING_PREFERENCE_KEY = "preference_third_party_information_sharing_list_jump"
        const val PRIVACY_PREFERENCE_KEY = "preference_privacy_jump"

        /**
         * These two keys are used only by addForecastSetting.
         */
        const val HOLIDAY_PREFERENCE_KEY = "holiday_preference"
        const val NEXT_WEEK_PREFERENCE_KEY = "next_week_preference"

        /**
         * Written as the intent action of every row, alongside the package returned by
         * LocalUtils.getJumpWeatherPackageName().
         */
        const val TO_WERTHER_SETTING_ACTION = "oplus.intent.action.APPLICATION_INFO_SETTINGS_ENTRANCE"

        // rank used for every raw row
        const val DEFAULT_INDEX_RAW_RANK = 2
    }

    /**
     * No xml resources are provided.
     */
    override fun queryXmlResources(projection: Array<String>): Cursor? {
        return null
    }

    /**
     * The indexable information such as title, summary, index rank and etc.
     * The projection is ignored; the columns always come from SearchIndexablesContract.
     */
    override fun queryRawData(projection: Array<String>?): Cursor {
        // Falls back to an empty column array when the contract returns null. createRawRow writes
        // up to index 12, so rows need at least 13 columns.
        val customColumns = (SearchIndexablesContract.getIndexablesRawColumns()?.toMutableList()
                ?: ArrayList<String>()).toTypedArray()
        // The one cursor every group method appends to. Rows appear in the order the methods are
        // called below.
        val cursor = MatrixCursor(customColumns)
        // When isExpVersion is true, phones get alert, unit and about rows, and tablets skip the
        // alert group. Otherwise, only OS 12 or later gets rows, including privacy and feedback.
        // Example for an isExpVersion phone: 3 fixed alert rows + morning + travel + real-time =
        // 6, then 5 unit rows and 1 about row, 12 in all.
        if (AppFeature.isExpVersion) {
            if (!AppFeatureUtils.isTabletDevice()) {
                // 搜索：天气预警设置
                settingWeatherNotice(customColumns, cursor)
                // 设置：温度单位设置
                settingUnit(customColumns, cursor)
                // 搜索：用户协议，关于
                settingAbout(customColumns, cursor)
            } else {
                // 设置：温度单位设置
                settingUnit(customColumns, cursor)
                // 搜索：用户协议，关于
                settingAbout(customColumns, cursor)
            }
        } else if (SystemProp.isAboveOS12()) {
            // 搜索：天气预警设置
            settingWeatherNotice(customColumns, cursor)
            // 设置：温度单位设置
            settingUnit(customColumns, cursor)
            // 搜索：用户体验计划，关于
            settingAbout(customColumns, cursor)
            // 搜索：隐私政策
            settingPrivacy(customColumns, cursor)
            // 搜索：帮助与反馈
            settingFeedback(customColumns, cursor)
        }
        // When neither branch runs, the cursor still has its columns but holds no rows.
        return cursor
    }

    /**
     * No non-indexable keys are provided.
     */
    override fun queryNonIndexableKeys(projection: Array<String>?): Cursor? {
        return null
    }

    /**
     * Returning true reports that the provider loaded. Nothing is prepared here, because every
     * query builds its cursor afresh.
     */
    override fun onCreate(): Boolean {
        DebugLog.d(TAG, "onCreate")
        return true
    }

    /**
     * Fills one raw row: rank, title, summary, screen path, intent action, target package and key.
     */
    private fun createRawRow(
            customColumns: Array<String>,
            rank: Int,
            title: String?,
            summary: String? = null,
            key: String,
            actionType: String,
            intentPackageName: String?,
            fileName: String
    ): Array<Any?> {
        // Columns that are not assigned below stay null: 3 to 5, 7, 8, 11 and any past 12. Only
        // the indices matter, not the order of assignment, and they have to line up with the
        // column order from SearchIndexablesContract.
        val row = arrayOfNulls<Any>(customColumns.size)
        row[0] = rank
        row[1] = title
        row[12] = key
        // The summary defaults to null, so most rows leave this column empty. Only the morning,
        // travel and forecast rows pass one.
        row[2] = summary
        // Column 6 receives the semicolon-joined path string built by each caller.
        row[6] = fileName
        row[9] = actionType
        row[10] = intentPackageName
        return row
    }

    /**
     * 搜索：天气预警设置
     */
    @SuppressLint("SuspiciousIndentation")
    private fun settingWeatherNotice(customColumns: Array<String>, cursor: MatrixCursor) {
        // This row and the next two are added on every call. If getContextForQuery returns null,
        // the title is null and each path segment interpolates as the text "null".
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.alert_title),
                key = WEATHER_ALTER_PERFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.alert_title)}"
        ))

        // The title and the last path segment choose between two strings with the same
        // isExpVersion check, so they always agree. When this is reached through the OS 12 branch
        // the flag is false, so fall_rain_notify_title is used.
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = if (AppFeature.isExpVersion) {
                    getContextForQuery()?.getString(R.string.alert_rainfall_title)
                } else {
                    getContextForQuery()?.getString(R.string.fall_rain_notify_title)
                },
                key = RAINFALL_PERFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${if (AppFeature.isExpVersion) {
                    getContextForQuery()?.getString(R.string.alert_rainfall_title)
                } else {
                    getContextForQuery()?.getString(R.string.fall_rain_notify_title)
                }}"

        ))

        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.alert_preference_title),
                key = ALERT_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.alert_preference_title)}"

        ))

        // The morning and night notification row is left out on tablets. It is the only row in
        // this method that sets a summary.
        if (!AppFeatureUtils.isTabletDevice()) {
            cursor.addRow(createRawRow(
                    customColumns,
                    rank = DEFAULT_INDEX_RAW_RANK,
                    title = getContextForQuery()?.getString(R.string.morning_night_notification),
                    summary = getContextForQuery()?.getString(R.string.morning_night_notification_hint),
                    key = MORNING_PREFERENCE_KEY,
                    actionType = TO_WERTHER_SETTING_ACTION,
                    intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                    fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.morning_night_notification)}"

            ))
        }
        // Called last, so the rows that depend on the build flag follow the fixed alert rows in
        // the cursor.
        addNewSettings(customColumns, cursor)
    }

    /**
     * 新增设置项
     */
    private fun addNewSettings(customColumns: Array<String>, cursor: MatrixCursor) {
        // When isExpVersion is true, the travel advice and real-time rows are always added.
        // Otherwise, the three forecast rows are added only on a device that supports push
        // browser, is not on Android P and is not a tablet; if any test fails, nothing is added.
        if (AppFeature.isExpVersion) {
            cursor.addRow(createRawRow(
                    customColumns,
                    rank = DEFAULT_INDEX_RAW_RANK,
                    title = getContextForQuery()?.getString(R.string.alert_travel_advice_title),
                    summary = getContextForQuery()?.getString(R.string.alert_travel_advice_content),
                    key = TRAVEL_PREFERENCE_KEY,
                    actionType = TO_WERTHER_SETTING_ACTION,
                    intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                    fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.alert_travel_advice_title)}"

            ))

            // This row has no summary, unlike the travel advice row above it.
            cursor.addRow(createRawRow(
                    customColumns,
                    rank = DEFAULT_INDEX_RAW_RANK,
                    title = getContextForQuery()?.getString(R.string.real_time_notify_name),
                    key = REAL_TIME_WEATHER_PREFERENCE_KEY,
                    actionType = TO_WERTHER_SETTING_ACTION,
                    intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                    fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.real_time_notify_name)}"

            ))
        } else {
            // 满足条件再添加
            if (MorningNoticeUpdateHelper.isSupportPushBrowser() && !SystemProp.isAndroidP() && !AppFeatureUtils.isTabletDevice()) {
                // Example: a phone on OS 12 or later, without isExpVersion and with push browser
                // support, gets 3 fixed rows, the morning row and these 3, so seven alert rows in
                // all.
                addForecastSetting(customColumns, cursor)
            }
        }
    }

    /**
     * 预报推送项
     */
    private fun addForecastSetting(customColumns: Array<String>, cursor: MatrixCursor) {
        // Each of these three rows has a summary. The path ends with the same string as the title.
        cursor.addRow(createRawRow(customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.exception_weather_notify_title),
                summary = getContextForQuery()?.getString(R.string.exception_weather_notify_summary),
                key = EXCEPT_WEATHER_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.exception_weather_notify_title)}"

        ))

        cursor.addRow(createRawRow(customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.weather_push_next_week_switch),
                summary = getContextForQuery()?.getString(R.string.weather_push_next_week_switch_desc),
                key = NEXT_WEEK_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.weather_push_next_week_switch)}"

        ))

        cursor.addRow(createRawRow(customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.weather_push_holidays_switch),
                summary = getContextForQuery()?.getString(R.string.weather_push_holidays_switch_desc),
                key = HOLIDAY_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.weather_push_holidays_switch)}"

        ))
    }

    /**
     * Adds five rows under the settings entrance: the data unit group first, then temperature,
     * wind, pressure and visibility. Every branch of queryRawData that adds rows calls this.
     */
    private fun settingUnit(customColumns: Array<String>, cursor: MatrixCursor) {
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.setting_data_unit),
                key = UNIT_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.setting_data_unit)}"

        ))

        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.setting_unit_temp),
                key = TEMPERATURE_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.setting_unit_temp)}"

        ))

        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.setting_unit_wind),
                key = WIND_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.setting_unit_wind)}"
        ))

        // The air key is paired here with the pressure title string.
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.weather_pressure_no_format),
                key = AIR_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.weather_pressure_no_format)}"
        ))

        // The title uses the unformatted visibility string, which is also the last segment of the
        // path.
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.weather_visibility_no_format),
                key = VISIBILITY_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.weather_visibility_no_format)}"
        ))
    }

    /**
     * 关于 包括：用户体验计划、关于
     */
    private fun settingAbout(customColumns: Array<String>, cursor: MatrixCursor) {
        // The user experience plan row needs all three tests to pass: isExpVersion false, not a
        // tablet and not a fold device. As a result, when isExpVersion is true this method only
        // ever adds the about row.
        if (!AppFeature.isExpVersion && !AppFeatureUtils.isTabletDevice() && !AppFeatureUtils.isFoldDevice()) {
            cursor.addRow(createRawRow(
                    customColumns,
                    rank = DEFAULT_INDEX_RAW_RANK,
                    title = getContextForQuery()?.getString(R.string.setting_user_experience_plan),
                    key = USER_PLAN_PREFERENCE_KEY,
                    actionType = TO_WERTHER_SETTING_ACTION,
                    intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                    fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.setting_user_experience_plan)}"

            ))
        }
        // Added unconditionally, so each branch that calls settingAbout contributes at least one
        // row.
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.weather_about),
                key = ABOUT_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.weather_about)}"

        ))
    }

    /**
     * A single help and feedback row. Only the OS 12 or later branch calls this, and it is the
     * last row added there.
     */
    private fun settingFeedback(customColumns: Array<String>, cursor: MatrixCursor) {
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.help_feedback),
                key = FEEDBACK_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.help_feedback)}"

        ))
    }

    /**
     * Adds three rows in this order: the information collection list, the third-party sharing
     * list, and the row keyed PRIVACY_PREFERENCE_KEY.
     */
    private fun settingPrivacy(customColumns: Array<String>, cursor: MatrixCursor) {
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.express_list_of_user_information_collection),
                key = COLLECTION_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.express_list_of_user_information_collection)}"
        ))

        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.third_party_information_sharing_list),
                key = SHARING_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.third_party_information_sharing_list)}"
        ))

        // The title comes from R.string.secret, and the same string ends the path.
        cursor.addRow(createRawRow(
                customColumns,
                rank = DEFAULT_INDEX_RAW_RANK,
                title = getContextForQuery()?.getString(R.string.secret),
                key = PRIVACY_PREFERENCE_KEY,
                actionType = TO_WERTHER_SETTING_ACTION,
                intentPackageName = LocalUtils.getJumpWeatherPackageName(),
                fileName = "${getContextForQuery()?.getString(R.string.app_name)};${getContextForQuery()?.getString(R.string.weather_setting_entrance_name)};${getContextForQuery()?.getString(R.string.secret)}"
        ))
    }

    // 配置语言与系统默认语言不一致时，按默认语言重新创建Context
    private fun getContextForQuery(): Context? {
        // Uses the provider's own context, falling back to the application context when none is
        // attached. If both are null, the method returns null and every string lookup in the
        // callers yields null.
        var context: Context? = context
        if (context == null) {
            context = WeatherApplication.getAppContext()
        }

        // The first entry of the configuration's locale list is taken as the locale that resources
        // currently resolve in. It stays null when no configuration is available.
        var currentLocale: Locale? = null
        val resources: Resources? = context?.resources
        val configuration: Configuration? = if (context != null && resources != null) {
            resources.configuration
        } else {
            null
        }

        if (configuration != null) {
            val localeList: LocaleList? = configuration.locales
            currentLocale = if (localeList != null) {
                localeList.get(0)
            } else {
                null
            }
        }

        // Example: the configuration's locale is en-US and Locale.getDefault() is zh-CN, so a new
        // context is built whose strings resolve in zh-CN. When the two locales match, the
        // original context is returned. This runs once per string lookup, so building a single row
        // repeats the check several times.
        if (Locale.getDefault() != currentLocale) {
            // Changes the locale on a copy, so the context's own configuration is left as it was.
            val newConfiguration = Configuration(configuration)
            newConfiguration.setLocale(Locale.getDefault())
            // The returned context is used only for the getString call that asked for it.
            return context?.createConfigurationContext(newConfiguration)
        }
        // Reached when the default locale already matches, or when the context is null.
        return context
    }
}
