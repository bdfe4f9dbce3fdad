/*
 * Decides, per kind of weather tip, whether an observation notification may be shown, and builds
 * its title, body text, link and notification type. A caller passes an AttendFullWeather and a
 * WeatherTipsResult to a handler's handle. The handler stores both, checks that the cloud config
 * has an entry for its tip kind and that the tip type matches, then compares a per-kind daily
 * counter with that entry's frequency limit. After handle returns true, notifyTitle,
 * notifyContent, jumpLink and switchType read the stored fields, and addNotifyCount raises the
 * counter. Each counter is a shared-preference record of a first time and a count, and it starts
 * over when the day changes.
 */
package com.oplus.weather.exp.notify

import android.text.TextUtils
import android.text.format.DateUtils
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.cloudconfig.expnotify.NotifyLiveConfigItem
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.network.WeatherTipsResult
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.setting.NoticeTypeMapper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.RtlUtils

/**
 * Contract shared by the observation handlers. Implementations keep state: handle stores the
 * weather and tip that the text and link methods read later. So handle must run on an instance
 * before its notifyTitle, notifyContent, jumpLink or switchType give anything but empty or
 * fallback results.
 */
interface ExpObserveNotifyHandleChain {

    /**
     * The counter helpers and keys sit in the companion, so every nested handler can call
     * getNotifyTodayCount and addNotifyTodayCount unqualified. The keys are private, so outside
     * code can only reach a counter by passing the key string itself.
     */
    companion object {
        private const val TAG = "ExpObserveNotifyHandleChain"
        /**
         * Separates the stored first-notify time from the count. Reader and writer both split on
         * it, so changing it makes every existing record unparseable, and the reader turns that
         * into a count of 0.
         */
        private const val TODAY_COUNT_SPLIT = "::"

        /**
         * Each handler has its own key, so each tip kind has its own daily budget; two handlers
         * given one key would draw on a single shared count.
         */
        private const val KEY_THUNDER_LIGHTNING_NOTIFY_TODAY_COUNT = "key_thunder_lightning_notify_today_count"
        private const val KEY_UV_RAYS_NOTIFY_TODAY_COUNT = "key_uv_rays_notify_today_count"
        private const val KEY_SNOWFALL_NOTIFY_TODAY_COUNT = "key_snowfall_notify_today_count"
        /**
         * Used by ObserveOldRainfallChain, not by ObserveSnowfallChain, so the two handlers that
         * accept Precipitation_Reminder tips count separately.
         */
        private const val KEY_OLD_SNOWFALL_NOTIFY_TODAY_COUNT = "key_old_snowfall_notify_today_count"
        private const val KEY_TEMPERATURE_CHANGE_NOTIFY_TODAY_COUNT = "key_temperature_change_notify_today_count"
        private const val KEY_RAIN_NOTIFY_TODAY_COUNT = "key_rain_notify_today_count"
        private const val KEY_SUNNY_DAY_NOTIFY_TODAY_COUNT = "key_sunny_day_notify_today_count"
        private const val KEY_STRONG_WIND_PREVENTION_NOTIFY_TODAY_COUNT = "key_strong_wind_notify_today_count"
        private const val KEY_POLLIEN_PREVENTION_NOTIFY_TODAY_COUNT = "key_pollen_prevention_notify_today_count"
        private const val KEY_BODY_TEMPERATURE_NOTIFY_TODAY_COUNT = "key_body_temperature_notify_today_count"
        private const val KEY_AREA_CONTENT_NOTIFY_TODAY_COUNT = "key_area_content_notify_today_count"
        private const val KEY_TEMPERATURE_REMINDER_NOTIFY_TODAY_COUNT = "key_temperature_reminder_notify_today_count"

        // Stored value format: "<first notify time millis>::<count>"
        fun getNotifyTodayCount(key: String): Int {
            // Returns how many notifications were counted today for key. It checks the record's
            // stored time with DateUtils.isToday and returns the count only when that time falls
            // on the current day, otherwise 0. Example: a record T::2 with T earlier today gives
            // 2; the same record read after midnight gives 0.
            val application = WeatherApplication.getAppContext()
            // Without an application context the preferences can't be opened, so the count reads
            // as 0; handle then passes for any limit of 0 or more, and for -1.
            if (application == null) {
                DebugLog.d(TAG, "getNotifyTodayCount $key context is null return 0.")
                return 0
            }
            // The preferences may not be set up yet when this runs, so they are initialised before
            // getSharedPreferences is called.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(application)
            val sp = SharedPreferenceManager.getSharedPreferences()
            // A missing key yields the empty default, which is treated as no notification counted
            // yet.
            val records = sp.getString(key, "") as String
            if (records.isEmpty()) {
                DebugLog.d(TAG, "getNotifyTodayCount $key is empty return 0.")
                return 0
            }
            return try {
                // A record without the separator leaves data with one element, so data[1] throws
                // and the catch returns 0; a non-numeric part fails in toLong or toInt and ends
                // the same way.
                val data = records.split(TODAY_COUNT_SPLIT)
                val time = data[0].toLong()
                val count = data[1].toInt()
                // The stored time is when the first notification of that day was counted, so a
                // past day's count is ignored here rather than cleared; the next
                // addNotifyTodayCount overwrites it.
                if (DateUtils.isToday(time)) {
                    count
                } else {
                    0
                }
            } catch (exception: Throwable) {
                DebugLog.e(TAG, "getNotifyTodayCount parse err ${exception.message}")
                0
            }
        }

        /**
         * Raises today's count for key. A missing record, or one from an earlier day, is replaced
         * by the current time and 1; a record from today keeps its first time and gets count + 1.
         * Example: T::2 from today becomes T::3, and the same record on the next day becomes
         * now::1.
         */
        fun addNotifyTodayCount(key: String) {
            val application = WeatherApplication.getAppContext()
            if (application == null) {
                DebugLog.d(TAG, "addNotifyTodayCount $key context is null return.")
                return
            }
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(application)
            val sp = SharedPreferenceManager.getSharedPreferences()
            val records = sp.getString(key, "") as String

            // The first count for this key starts the record at the current time with count 1.
            if (records.isEmpty()) {
                val value = "${System.currentTimeMillis()}${TODAY_COUNT_SPLIT}1"
                // Written through the putValue extension on the context rather than through the sp
                // instance read above.
                application.putValue(key, value)
                return
            }

            try {
                val data = records.split(TODAY_COUNT_SPLIT)
                val time = data[0].toLong()
                val count = data[1].toInt()
                // Keeping the original time instead of refreshing it ties the record to the day of
                // its first count, which is the time getNotifyTodayCount tests with isToday.
                val value = if (DateUtils.isToday(time)) {
                    "${time}${TODAY_COUNT_SPLIT}${count + 1}"
                } else {
                    "${System.currentTimeMillis()}${TODAY_COUNT_SPLIT}1"
                }
                application.putValue(key, value)
            } catch (exception: Throwable) {
                DebugLog.e(TAG, "getNotifyTodayCount parse err ${exception.message}")
            }
        }
    }

    /**
     * Fixed identifier that each handler here returns for the notification it builds.
     */
    fun noticeId(): String

    /**
     * Cloud config entry matched to this handler's tip kind, or null when the cloud config has
     * none; every handler here returns false from handle while it is null.
     */
    val config: NotifyLiveConfigItem?

    fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean

    /**
     * Body text built from the tip saved by the last matching handle; empty when no tip is saved
     * or no context is available.
     */
    fun notifyContent(): String

    /**
     * Title built from the city of the weather saved by handle; empty when the city name is null
     * or empty or no context is available.
     */
    fun notifyTitle(): String

    /**
     * Link for the notification, taken from the saved tip's detailLink.
     */
    fun jumpLink(): String

    /**
     * Adds one to this kind's daily count. handle only reads the count, so without this call the
     * frequency limit never changes its answer.
     */
    fun addNotifyCount()

    /**
     * The default maps config.tips to a notification type, or an empty string when config is null.
     * Every class below overrides it: most with their fixed type, the area handler with the saved
     * tip's type.
     */
    fun switchType(): String {
        val tips = config?.tips ?: ""
        return NoticeTypeMapper.getObserveNotificationType(tips)
    }

    /**
     * Handles thunderstormSoonInsight tips and counts them under the thunder and lightning key.
     */
    class ObserveThunderLightningChain : ExpObserveNotifyHandleChain {

        private val type = "thunderstormSoonInsight"
        private val noticeId: String = "ldyb1"
        /**
         * Set by every handle call, including calls that return false.
         */
        private var weather: AttendFullWeather? = null
        /**
         * Set only once handle gets past the type check, so it keeps the last matching tip even
         * after later calls that don't match.
         */
        private var tip: WeatherTipsResult? = null
        /**
         * Looked up once when the handler is built and stored, so later reads of config return
         * that same result; find takes the first entry whose tips equals type.
         */
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * The weather is stored before any check, so notifyTitle uses the city from the latest
         * call even when that call returned false.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_THUNDER_LIGHTNING_NOTIFY_TODAY_COUNT)
            // A limit of -1 means no limit. Otherwise the check passes while today's count is at
            // most the limit. Example: with limit 2, counts 0, 1 and 2 return true and 3 returns
            // false, so with addNotifyCount after each pass, three notifications fit in one day.
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            /**
             * Fills the thunder and lightning content string with the tip's desc, using an empty
             * desc when it is null. It then applies RtlUtils.forceRtl when RtlUtils.isRtl reports
             * a right-to-left context.
             */
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                val contentStr = application.getString(R.string.thunder_lightning_reminder_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            /**
             * A null anywhere in weather, attendCity or cityName ends up as an empty title,
             * because TextUtils.isEmpty treats null as empty.
             */
            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                val content = application.getString(R.string.title_thunder_lightning_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            /**
             * Passes the saved tip's detailLink to LocalUtils.getExpTempUrl; before any matching
             * handle, tip is null and the empty fallback is passed through.
             */
            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Raises only this handler's key, leaving other kinds' counters untouched.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_THUNDER_LIGHTNING_NOTIFY_TODAY_COUNT)
            }

            /**
             * Maps the fixed type rather than config.tips; the two are equal here because config
             * was found by that same value.
             */
            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            /**
             * Returns the private property of the same name; Kotlin keeps the property and the
             * function apart.
             */
            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles uvInsight tips. Apart from its type, key, notice id and string resources, it takes
     * the same steps as the thunder handler.
     */
    class ObserveUiRaysChain : ExpObserveNotifyHandleChain {

        private val type = "uvInsight"
        private val noticeId: String = "zwxyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        /**
         * Null when no cloud entry has tips equal to uvInsight, which turns this handler off.
         */
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Returns true only when the uvInsight config exists, tips.type is uvInsight, and today's
         * UV count is within the limit.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_UV_RAYS_NOTIFY_TODAY_COUNT)
            // The count is read before addNotifyCount runs, so handle on its own never changes the
            // stored record.
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            /**
             * The UV content string receives the tip's desc as its only argument.
             */
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                val contentStr = application.getString(R.string.uv_rays_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            /**
             * Uses the UV title string with the saved city name.
             */
            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                val content = application.getString(R.string.title_uv_rays_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Counted under the UV key, separately from every other kind.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_UV_RAYS_NOTIFY_TODAY_COUNT)
            }

            /**
             * Yields the same value as the interface default would, because config.tips equals
             * uvInsight here.
             */
            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles Snowfall_Reminder tips and counts them under the snowfall key.
     */
    class ObserveSnowfallChain : ExpObserveNotifyHandleChain {

        private val type = "Snowfall_Reminder"
        private val noticeId: String = "jxyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Each call replaces the saved weather, while tip only changes when tips.type is
         * Snowfall_Reminder.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_SNOWFALL_NOTIFY_TODAY_COUNT)
            // -1 skips the count check; any other limit compares today's snowfall count against
            // it, so a limit of 0 still lets the first notification of the day through.
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // Formats the snowfall content string with the desc from the saved tip.
                val contentStr = application.getString(R.string.snowfal_reminder_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                // Formats the snowfall title string with the city name.
                val content = application.getString(R.string.title_snowfal_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Raises the snowfall counter so the next handle sees the new count.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_SNOWFALL_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles Precipitation_Reminder tips using the config entry of that same name.
     * ObserveOldRainfallChain accepts the same tips.type but reads another config entry and
     * counter, so both can return true for one tip.
     */
    class ObserveRainChain : ExpObserveNotifyHandleChain {

        private val type = "Precipitation_Reminder"
        private val noticeId: String = "jyyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Rejects the tip when the Precipitation_Reminder config is missing or the type differs;
         * otherwise the rain counter decides.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_RAIN_NOTIFY_TODAY_COUNT)
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // Uses the rainfall_one content string, while the old rainfall handler uses
                // rainfall_two with the same title string.
                val contentStr = application.getString(R.string.rainfall_one_reminder_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                // Shares its title resource with ObserveOldRainfallChain.
                val content = application.getString(R.string.title_rainfall_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Raises the rain key, which the old rainfall handler does not read.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_RAIN_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles sunnyDayInsight tips and counts them under the sunny day key.
     */
    class ObserveSunnyDayWindChain : ExpObserveNotifyHandleChain {

        private val type = "sunnyDayInsight"
        private val noticeId: String = "bbyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Stores the weather, then checks config, type and the sunny day count in that order,
         * returning on the first failure.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_SUNNY_DAY_NOTIFY_TODAY_COUNT)
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // Formats the sunny content string with the tip's desc.
                val contentStr = application.getString(R.string.sunny_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                // Formats the sunny title string with the city name.
                val content = application.getString(R.string.title_sunny_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Raises the sunny day counter.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_SUNNY_DAY_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles windInsight tips and counts them under the strong wind key.
     */
    class ObserveStrongWindChain : ExpObserveNotifyHandleChain {

        private val type = "windInsight"
        private val noticeId: String = "dwyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Returns true for a windInsight tip when the windInsight config exists and today's strong
         * wind count is within the limit.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_STRONG_WIND_PREVENTION_NOTIFY_TODAY_COUNT)
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // Formats the strong wind content string with the tip's desc.
                val contentStr = application.getString(R.string.strong_wind_reminder_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                // Formats the strong wind title string with the city name.
                val content = application.getString(R.string.title_strong_wind_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Raises the strong wind counter.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_STRONG_WIND_PREVENTION_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles pollenInsight tips and counts them under the pollen prevention key.
     */
    class ObservePollenPreventionChain : ExpObserveNotifyHandleChain {

        private val type = "pollenInsight"
        private val noticeId: String = "hfyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Returns true for a pollenInsight tip when its config exists and the pollen count is
         * within the limit.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_POLLIEN_PREVENTION_NOTIFY_TODAY_COUNT)
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // Formats the pollen prevention content string with the tip's desc.
                val contentStr = application.getString(R.string.pollen_prevention_reminder_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                // Formats the pollen prevention title string with the city name.
                val content = application.getString(R.string.title_pollen_prevention_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Raises the pollen prevention counter.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_POLLIEN_PREVENTION_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles feelsLikeInsight tips and counts them under the body temperature key.
     */
    class ObserveBodyTemperatureChain : ExpObserveNotifyHandleChain {
        private val type = "feelsLikeInsight"
        private val noticeId: String = "tgyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Returns true for a feelsLikeInsight tip when its config exists and the body temperature
         * count is within the limit.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_BODY_TEMPERATURE_NOTIFY_TODAY_COUNT)
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // Formats the body temperature content string with the tip's desc.
                val contentStr = application.getString(R.string.body_temperature_reminder_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                // Formats the body temperature title string with the city name.
                val content = application.getString(R.string.title_body_temperature_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Raises the body temperature counter.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_BODY_TEMPERATURE_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }

    }

    /**
     * Catch-all handler. Its config comes from the default_reminder entry, but it accepts any tip
     * type that NoticeTypeMapper lists as a default reminder.
     */
    class ObserveAreaContentChain : ExpObserveNotifyHandleChain {
        private val type = "default_reminder"
        private val noticeId: String = "ddyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Every type accepted here shares the single area content counter and the single
         * default_reminder limit, so different default-list types draw on one daily budget.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            // Membership in getObserveDefaultReminderList replaces the exact type comparison used
            // by the other handlers.
            if (!NoticeTypeMapper.getObserveDefaultReminderList().contains(tips.type)) {
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_AREA_CONTENT_NOTIFY_TODAY_COUNT)
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }

            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // The desc goes into the generic area content string, whatever the tip's type.
                val contentStr = application.getString(R.string.area_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                // The title is the city name followed directly by the tip's own title, with no
                // separator and no string resource, so its wording comes from the tip as
                // delivered; a null tip title adds nothing.
                val content = "${cityName}${tip?.title ?: ""}"
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            override fun addNotifyCount() {
                // Raises the shared area content counter for whichever default-list type was
                // shown.
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_AREA_CONTENT_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                // Maps the saved tip's type, so the notification type follows the type that was
                // actually accepted; before any matching handle, the empty fallback is mapped.
                return NoticeTypeMapper.getObserveNotificationType(tip?.type ?: "")
            }

            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles recordTempInsight tips and counts them under the temperature reminder key.
     */
    class ObserveTemperatureReminderChain : ExpObserveNotifyHandleChain {
            private val type = "recordTempInsight"
            private val noticeId: String = "gwyb1"
            private var weather: AttendFullWeather? = null
            private var tip: WeatherTipsResult? = null
            override val config: NotifyLiveConfigItem? = run {
                CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                    it.tips == type
                }
            }

            /**
             * Returns true for a recordTempInsight tip when its config exists and the temperature
             * reminder count is within the limit.
             */
            override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
                this.weather = weather
                if (config == null) {
                    return false
                }
                if (type != tips.type) {
                    return false
                }
                tip = tips
                val notifyTodayCount = getNotifyTodayCount(KEY_TEMPERATURE_REMINDER_NOTIFY_TODAY_COUNT)
                if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                    return true
                }
                return false
            }
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // Formats the temperature reminder content string with the tip's desc.
                val contentStr = application.getString(R.string.temperature_reminder_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                // Formats the temperature reminder title string with the city name.
                val content = application.getString(R.string.title_temperature_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            /**
             * Raises the temperature reminder counter.
             */
            override fun addNotifyCount() {
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_TEMPERATURE_REMINDER_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }
        }

    /**
     * Handles temperatureChangeInsight tips. It is the only handler here that logs why handle
     * returned false.
     */
    class ObserveTemperatureChangeChain : ExpObserveNotifyHandleChain {

        private val type = "temperatureChangeInsight"
        private val noticeId: String = "wdbhyb1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == type
            }
        }

        /**
         * Logs and returns false when the config is missing or the type differs; the frequency
         * check after that returns false without logging.
         */
        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                DebugLog.d(TAG, "observeTemperatureChangeChain handle config is null.")
                return false
            }
            if (type != tips.type) {
                DebugLog.d(TAG, "observeTemperatureChangeChain type is not same.")
                return false
            }
            tip = tips
            val notifyTodayCount = getNotifyTodayCount(KEY_TEMPERATURE_CHANGE_NOTIFY_TODAY_COUNT)
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
        override fun notifyContent(): String {
            val application = WeatherApplication.getAppContext() ?: return ""
            val content = this.tip ?: return ""
            // Formats the temperature change content string with the tip's desc.
            val contentStr = application.getString(R.string.temperature_change_reminder_content, content.desc ?: "")
            return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
        }

        override fun notifyTitle(): String {
            val application = WeatherApplication.getAppContext() ?: return ""
            val cityName = weather?.attendCity?.cityName
            if (TextUtils.isEmpty(cityName)) {
                return ""
            }
            // Formats the temperature change title string with the city name.
            val content = application.getString(R.string.title_temperature_change_reminder, cityName)
            return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
        }

        override fun jumpLink(): String {
            return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
        }

        /**
         * Raises the temperature change counter.
         */
        override fun addNotifyCount() {
            ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_TEMPERATURE_CHANGE_NOTIFY_TODAY_COUNT)
        }

        override fun switchType(): String {
            return NoticeTypeMapper.getObserveNotificationType(type)
        }

        override fun noticeId(): String {
            return noticeId
        }
    }

    /**
     * Second handler for Precipitation_Reminder tips, with its own notice id, config entry and
     * counter.
     */
    class ObserveOldRainfallChain : ExpObserveNotifyHandleChain {

        private val type = "Precipitation_Reminder"
        private val noticeId: String = "jjytx1"
        private var weather: AttendFullWeather? = null
        private var tip: WeatherTipsResult? = null
        /**
         * Config is looked up under Precipitation_Reminder_Old while tips are matched against
         * Precipitation_Reminder, so config.tips differs from type here. switchType maps type,
         * which gives the same notification type as ObserveRainChain; the default would have
         * mapped the _Old value.
         */
        override val config: NotifyLiveConfigItem? = run {
            CloudExpNotifyConfigHolder.instance.observeNotifyConfig.notifyLiveConfig.find {
                it.tips == "Precipitation_Reminder_Old"
            }
        }

        override fun handle(weather: AttendFullWeather, tips: WeatherTipsResult): Boolean {
            this.weather = weather
            if (config == null) {
                return false
            }
            if (type != tips.type) {
                return false
            }
            tip = tips
            // Reads the KEY_OLD_SNOWFALL_NOTIFY_TODAY_COUNT record, which is kept apart from the
            // rain key that ObserveRainChain uses.
            val notifyTodayCount = getNotifyTodayCount(KEY_OLD_SNOWFALL_NOTIFY_TODAY_COUNT)
            if (config.notifyFreqLimit == -1 || notifyTodayCount <= config.notifyFreqLimit) {
                return true
            }
            return false
        }
            override fun notifyContent(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val content = this.tip ?: return ""
                // Uses the rainfall_two content string, where ObserveRainChain uses rainfall_one.
                val contentStr = application.getString(R.string.rainfall_two_reminder_content, content.desc ?: "")
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(contentStr) else contentStr
            }

            override fun notifyTitle(): String {
                val application = WeatherApplication.getAppContext() ?: return ""
                val cityName = weather?.attendCity?.cityName
                if (TextUtils.isEmpty(cityName)) {
                    return ""
                }
                val content = application.getString(R.string.title_rainfall_reminder, cityName)
                return if (RtlUtils.isRtl(application)) RtlUtils.forceRtl(content) else content
            }

            override fun jumpLink(): String {
                return LocalUtils.getExpTempUrl(this.tip?.detailLink ?: "")
            }

            override fun addNotifyCount() {
                // Raises the same KEY_OLD_SNOWFALL_NOTIFY_TODAY_COUNT record that handle reads.
                ExpObserveNotifyHandleChain.addNotifyTodayCount(KEY_OLD_SNOWFALL_NOTIFY_TODAY_COUNT)
            }

            override fun switchType(): String {
                // Maps Precipitation_Reminder rather than the _Old config value.
                return NoticeTypeMapper.getObserveNotificationType(type)
            }

            override fun noticeId(): String {
                return noticeId
            }
        }
}
