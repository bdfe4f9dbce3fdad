/*
 * Works out where each app entry came from and reports it once per visit to StatisticsAppUtils. As
 * lifecycle callbacks, it counts started and created activities, leaving out MiniMainActivity.
 * When the first activity starts from a zero count it arms a flag, and the next resume of a main,
 * web or card-settings activity uses up that flag. That resume runs a chain of resolvers over the
 * launching intent's extras. Each resolver takes the source found so far and either keeps or
 * replaces it, so the call order decides which source wins. The companion holds the hot-launch
 * flag and start-up time that every report shares.
 */
package com.oplus.weather

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.oplus.cardwidget.util.getCardType
import com.oplus.cardwidget.util.getHostId
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.WeatherWebActivity
import com.oplus.weather.quickcard.setting.WeatherCardSettingActivity
import com.oplus.weather.statistics.StatisticsAppUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import org.json.JSONObject

class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    /**
     * Number of started activities other than MiniMainActivity. Zero means nothing is visible, so
     * the next start counts as a new entry. Inside instance methods this name refers to this
     * field, not to the companion getter of the same name.
     */
    private var activityCount = 0
    /**
     * Set in onActivityStarted when the count is zero and cleared by the next onActivityResumed,
     * so each entry is reported at most once.
     */
    private var isCurrentNeedReport = false

    companion object {
        private const val TAG = "ActivityLifecycleCallback"

        private const val SECONDARY_TRANSFER_URL = "browser_url"

        /**
         * False until the first resume in the process, then stays true. It picks the launcher type
         * sent with each report, so the first report counts as cold and later ones as hot.
         */
        var isHotLauncher = false
        /**
         * Time of the most recent onActivityCreated, MiniMainActivity included, sent as the
         * start-up time in every report.
         */
        private var activityStartUpTime = 0L
        /**
         * Created but not yet destroyed activities other than MiniMainActivity, never below zero.
         */
        private var activityActiveCount = 0

        /**
         * This public count gives the created/destroyed count, not the started count kept in the
         * instance field of the same name.
         */
        @JvmStatic val activityCount: Int get() = activityActiveCount

        /**
         * Finds the source for a web activity: notification extras first, then shortcut extras if
         * that gives no source. An empty result becomes third_enter.
         */
        fun launchWeatherWebWeatherActivity(activity: WeatherWebActivity) {
            val intent = activity.intent
            // Reading extras can throw, for example on a bundle that fails to unpack. Any
            // throwable gives null, so the lifecycle callback does not fail.
            val launchFrom = try {
                intent?.getStringExtra("launch_from")
            } catch (e: Throwable) {
                null
            }

            val cardType = try {
                // Gives -1 when the extra is absent.
                intent?.getIntExtra("deskcard_type", -1)
            } catch (e: Throwable) {
                null
            }

            val noticeId = intent?.getStringExtra("intent_params_notice_id") ?: ""
            var launchFromType: String?
            var launchFromURL: String?
            var launchFromNotice: String?
            getNoticeFrom(intent, launchFrom).let {
                launchFromType = it.first
                launchFromURL = it.second
                launchFromNotice = it.third
            }
            // The shortcut lookup runs only when the notice step found no source. It also replaces
            // the URL, with null if no shortcut URL is present.
            if (launchFromType.isNullOrEmpty()) {
                getShortcutFrom(intent, launchFromType).let {
                    launchFromType = it.first
                    launchFromURL = it.second
                }
            }

            DebugLog.d(TAG, "launchWeatherWebWeatherActivity launchFrom=$launchFromType launchFrom =$launchFromNotice launchFrom=$launchFromURL")
            val launchFromOrDefault = launchFromType.takeIf { !it.isNullOrEmpty() } ?: "third_enter"
            reportAppOverAllAppStart(launchFromOrDefault, launchFromNotice, launchFromURL, noticeId, cardType, getCallerPackageName(activity, launchFromOrDefault))
        }

        /**
         * The caller package is looked up only for third-party or unknown entries; for any named
         * source the report carries null. The log line queries the caller even when the result is
         * thrown away.
         */
        fun getCallerPackageName(activity: Activity, launchFrom: String?): String? {
            DebugLog.d(TAG, "getCallerPackageName:${LocalUtils.getCallerPackageName(activity)}")
            return if (launchFrom.isNullOrEmpty() || launchFrom == "third_enter") {
                LocalUtils.getCallerPackageName(activity)
            } else {
                null
            }
        }

        /**
         * Maps a notification launch to (source, url, notice kind). Any source other than
         * from_notify passes through with a null url and kind. Example: notify_type "3" gives
         * ("push", url, "rainfall"). An unknown type gives an empty source and kind, so the
         * caller's default applies. A null intent or a read that throws returns the input source
         * unchanged.
         */
        private fun getNoticeFrom(data: Intent?, launchFrom: String?): Triple<String?, String?, String?> {
            try {
                if (launchFrom != "from_notify") {
                    return Triple(launchFrom, null, null)
                }
                if (data != null) {
                    val notifyType = data.getStringExtra("notify_type")
                    val url = data.getStringExtra("intent_params_url")
                    val tags = when (notifyType) {
                        "realTime_remind" -> Triple("push", url, "realTime_remind")
                        "1" -> Triple("alarm_clock", url, "morning")
                        "2" -> Triple("push", url, "evening")
                        "3" -> Triple("push", url, "rainfall")
                        "4" -> Triple("push", url, "locate_change")
                        "5" -> Triple("push", url, "warning")
                        "6" -> Triple("push", url, "protect_notice")
                        "7" -> Triple("push", url, "travel")
                        else -> Triple("", url, "")
                    }
                    return tags
                }
            } catch (e: Throwable) {
                DebugLog.d(TAG, "getNoticeFrom error! " + e.message)
            }
            Triple(launchFrom, null, null).let {
                return it
            }
        }

        /**
         * Picks the URL extra by build flavour: intent_params_url on the exp version, browser_url
         * otherwise. When a URL is found, the pair carries the intent's own launch_from, which may
         * be null. Otherwise it returns the given source with a null URL.
         */
        private fun getShortcutFrom(data: Intent?, launchFrom: String?): Pair<String?, String?> {
            try {
                val lanuchFrom = data?.getStringExtra("launch_from")
                val pushUrl = if (AppFeature.isExpVersion) {
                    data?.getStringExtra("intent_params_url")
                } else{
                   data?.getStringExtra(SECONDARY_TRANSFER_URL)
                }
                DebugLog.d(TAG, "getShortcutFrom " + lanuchFrom + " pushUrl =" + pushUrl)
                if (!pushUrl.isNullOrEmpty()) {
                    return lanuchFrom to pushUrl
                }
            } catch (e: Throwable) {
                DebugLog.d(TAG, "getPushFrom fail, " + e.message)
            }

            return launchFrom to null
        }

        /**
         * An empty source is dropped without a report, so callers put in a default first.
         */
        private fun reportAppOverAllAppStart(launchFrom: String?, mobLaunchFrom: String? = null, indetUrl: String? = null, noticeId: String? = null, cardType: Int? = null, callerPackageName: String? = null) {
            DebugLog.d(TAG, "reportAppOverAllAppStart launchFrom =$launchFrom  isHotLauncher =$isHotLauncher")
            if (!launchFrom.isNullOrEmpty()) {
                StatisticsAppUtils.reportAppOverAllAppStart(
                    launchFrom,
                    mobLaunchFrom,
                    indetUrl,
                    StatisticsAppUtils.getLauncherType(isHotLauncher), noticeId, activityStartUpTime, cardType, callerPackageName
                )
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * The main activity's source is worked out at creation, so launchFrom and noticeType are set
     * before the activity runs. The report itself waits for resume.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is WeatherMainActivity) {
            createWeatherMainActivity(activity)
        }
        // Recorded before the MiniMainActivity check, so a mini launch also moves the start-up
        // time.
        activityStartUpTime = System.currentTimeMillis()
        if (activity is MiniMainActivity) {
            return
        }
        activityActiveCount++
    }

    override fun onActivityStarted(activity: Activity) {
        // The counter goes up after this check, so only the first start from an empty app arms the
        // report. A MiniMainActivity starting then also arms it, even though it is never counted.
        if (activityCount == 0) {
            if (activity.intent != null) {
                DebugLog.d(
                    TAG,
                    "Activity.onActivityStarted:" + activity.intent.getStringExtra("launch_from")
                )
                isCurrentNeedReport = true
            }
        }
        if (activity is MiniMainActivity) {
            return
        }
        activityCount++
    }

    override fun onActivityResumed(activity: Activity) {
        DebugLog.d(
            TAG,
            "onActivityResumed $isCurrentNeedReport $isHotLauncher  $activity  ${activity.intent}"
        )
        // The flag is cleared whatever the activity type. If the first resumed activity is none of
        // the three below, this entry goes unreported.
        if (isCurrentNeedReport) {
            isCurrentNeedReport = false
            if (activity is WeatherMainActivity) {
                launchWeatherMainActivity(activity)
            } else if (activity is WeatherWebActivity) {
                launchWeatherWebWeatherActivity(activity)
            } else if (activity is WeatherCardSettingActivity) {
                launchWeatherCardSettingActivity(activity)
            }
        }
        // Set after the report, so the first report of the process sees false.
        isHotLauncher = true
    }

    private fun createWeatherMainActivity(activity: WeatherMainActivity) {
        val intent = activity.intent
        val launchFrom = try {
            intent?.getStringExtra("launch_from")
        } catch (e: Throwable) {
            null
        }

        // Same resolver order as the report path, minus the quick-card step. Here an unresolved
        // source becomes homescreen rather than third_enter.
        var launchFromType = if (launchFrom == "from_card") {
            getCardFrom(intent)
        } else {
            launchFrom
        }
        launchFromType = getSeedlingFrom(intent, launchFromType)
        launchFromType = getClockPluginFrom(intent, launchFromType)
        launchFromType = getCalendarFrom(intent, launchFromType)
        launchFromType = getBrowserFrom(intent, launchFromType)
        val noticeFrom = getNoticeFrom(intent, launchFromType)
        // Launches without a known source are counted as coming from the home screen
        val launchFromOrDefault = noticeFrom.first.takeIf { !it.isNullOrEmpty() } ?: "homescreen"
        activity.launchFrom = launchFromOrDefault
        activity.noticeType = noticeFrom.third
    }

    private fun launchWeatherCardSettingActivity(activity: WeatherCardSettingActivity) {
        // Passes an empty fallback, so without both card extras the source becomes third_enter.
        val launchFrom = getCardSettingFrom(activity.intent, "")
        val cardType = try {
            activity.intent?.getIntExtra("deskcard_type", -1)
        } catch (e: Throwable) {
            null
        }
        DebugLog.d(
            TAG,
            "reportLaunchWeatherCardSettingActivity launchFrom =$launchFrom  isHotLauncher =$isHotLauncher"
        )
        val launchFromOrDefault = launchFrom.takeIf { !it.isNullOrEmpty() } ?: "third_enter"
        reportAppOverAllAppStart(launchFromOrDefault, null, null, null, cardType, getCallerPackageName(activity,launchFromOrDefault))
    }

    private fun launchWeatherMainActivity(activity: WeatherMainActivity) {
        DebugLog.d(
            TAG,
            "launchWeatherMainActivity ${WeatherApplication.getMainActivityNewIntent()}"
        )
        // On a hot launch the main activity is reported only when WeatherApplication has flagged a
        // new intent. The flag is cleared below so the same intent is not counted twice.
        if (isHotLauncher && !WeatherApplication.getMainActivityNewIntent()) {
            DebugLog.d(TAG)
            return
        }

        WeatherApplication.setMainActivityNewIntent(false)
        val intent = activity.intent

        val launchFrom = try {
            intent?.getStringExtra("launch_from")
        } catch (e: Throwable) {
            null
        }

        val cardType = try {
            intent?.getIntExtra("deskcard_type", -1)
        } catch (e: Throwable) {
            null
        }

        // Resolver order matters. The seedling and calendar steps can override an earlier source,
        // the browser step rewrites only "9", the clock step only fills an empty source, and the
        // notice step runs last. Example: from_card with a widget of card type 222220034 on host 0
        // gives card_hour_assistant.
        var launchFromType = if (launchFrom == "from_card") {
            getCardFrom(intent)
        } else {
            launchFrom
        }

        // Quick cards arrive as quick_card_weather and are refined by the HAP_PACKAGE extra.
        // Unlisted packages keep that value.
        launchFromType = if (launchFromType == "quick_card_weather") {
            getQuickCardFrom(intent, "quick_card_weather")
        } else {
            launchFromType
        }

        launchFromType = getSeedlingFrom(intent, launchFromType)
        launchFromType = getClockPluginFrom(intent, launchFromType)
        launchFromType = getCalendarFrom(intent, launchFromType)
        launchFromType = getBrowserFrom(intent, launchFromType)
        var launchFromNotice: String? = null
        var launchFromURL: String? = null
        getNoticeFrom(intent, launchFromType).let {
            launchFromType = it.first
            launchFromURL = it.second
            launchFromNotice = it.third
        }
        val launchFromOrDefault = launchFromType.takeIf { !it.isNullOrEmpty() } ?: "third_enter"

        DebugLog.d(TAG, "launchWeatherMainActivity $launchFromOrDefault")
        reportAppOverAllAppStart(launchFromOrDefault, launchFromNotice, launchFromURL, null, cardType, getCallerPackageName(activity, launchFromOrDefault))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {
        DebugLog.d(TAG, "onActivityStopped   activityCount:$activityCount")
        if (activity is MiniMainActivity) {
            return
        }
        // Kept at zero or above, so a stop without a matching start cannot make the count
        // negative.
        if (activityCount > 0) {
            activityCount--
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MiniMainActivity) {
            return
        }
        // Kept at zero or above, like the started count.
        if (activityActiveCount > 0) {
            activityActiveCount--
        }
    }

    /**
     * Builds the card source from the widget code. A missing code or an unlisted card type falls
     * back to the current-weather card.
     */
    private fun getCardFrom(data: Intent?): String {
        var launchFrom: String
        val widgetCode = data?.getStringExtra("key_widget_code")
        val cardType = widgetCode?.let { getCardType(it) }
        val hostType = widgetCode?.let { getHostId(it) }

        launchFrom = when (cardType) {
            2 -> "card_current_desk"
            222220034 -> "card_hour_desk"
            222220035 -> "card_feature_desk"
            else -> "card_current_desk"
        }

        // Host id 0 is the assistant screen
        if (hostType != null && hostType == 0) {
            launchFrom = when (cardType) {
                2 -> "card_current_assistant"
                222220034 -> "card_hour_assistant"
                222220035 -> "card_feature_assistant"
                else -> "card_current_assistant"
            }
        }

        return launchFrom
    }

    /**
     * Overrides any earlier source when both seedling city extras are non-empty. A missing intent
     * or a read error keeps the given source.
     */
    private fun getSeedlingFrom(data: Intent?, launchFrom: String?): String? {
        try {
            data?.let {
                val seedlingCityKey = it.getStringExtra("seedling_city_key")
                val seedlingCityName = it.getStringExtra("seedling_city_name")
                if (TextUtils.isEmpty(seedlingCityKey) || TextUtils.isEmpty(seedlingCityName)) {
                    return launchFrom
                } else {
                    return "breeno_suggestions"
                }
            }
        } catch (e: Throwable) {
            DebugLog.d(TAG, "getSeedlingFrom error! " + e.message)
        }
        return launchFrom
    }

    private fun getClockPluginFrom(data: Intent?, launchFrom: String?): String?{
        // 因为原本就是有值的
        if (launchFrom != null && launchFrom.isNotEmpty()){
            return launchFrom
        }

        try {
            data?.let {
                // Without is_resident the source is left empty for the later steps.
                if (it.getStringExtra("is_resident") == null){
                    return launchFrom
                }
                var isResident = it.getStringExtra("is_resident")
                var bundle = it.extras
                bundle?.let { extras ->
                    var cityCode = extras.getString("city_code")
                    var isChangeCity = extras.getString("city_name")
                    // Variant 2 needs is_resident equal to yes in any letter case, a non-empty
                    // city code and city name, and dual clock enabled. Any other is_resident
                    // value, or no extras bundle, gives variant 1.
                    val isClockPlugin =  "yes".equals(isResident, true)
                            && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(isChangeCity) && !TextUtils.isEmpty(isResident)
                            && LocalUtils.isDualClockEnabled(WeatherApplication.getAppContext())
                    if (isClockPlugin){
                        return "clock_plugin_2"
                    }
                }
                return "clock_plugin_1"
            }
        } catch (e: Throwable) {
            DebugLog.d(TAG, "getClockPluginFrom error! " + e.message)
        }
        return launchFrom
    }

    /**
     * Overrides any earlier source when is_resident in the extras is none, in any letter case. The
     * two input-method sources are the exception and keep their value.
     */
    private fun getCalendarFrom(data: Intent?, launchFrom: String?): String? {
        try {
            data?.let {
                val bundle = it.extras
                val isResident = bundle?.getString("is_resident")
                if ("none".equals(isResident, true)
                    && !"from_sogou_input".equals(launchFrom, true)
                    && !"from_baidu_input".equals(launchFrom, true)) {
                    return "calendar"
                }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "getCalendarFrom error:" + e.message)
        }
        return launchFrom
    }

    /**
     * The source becomes browser only when both the source and the hostId extra equal "9";
     * otherwise it passes through unchanged.
     */
    private fun getBrowserFrom(data: Intent?, launchFrom: String?) : String?{
        try {
            val hostId = data?.getStringExtra("hostId")
            val isBrowserFrom = (!launchFrom.isNullOrEmpty() && (launchFrom == "9")
                    && (hostId != null && hostId == "9"))

            if (isBrowserFrom){
                return "browser"
            }
        }catch (e :Throwable){
            DebugLog.d(TAG, "getBrowserFrom error, " + e.message)
        }
        return launchFrom
    }

    /**
     * Both int extras must be non-zero. Absent extras read as 0, so they fail this test.
     */
    private fun getCardSettingFrom(data: Intent?, launchFrom: String?):String?{
        try {
            data?.let {
                var cardType = it.getIntExtra("cardType", 0)
                var cardId = it.getIntExtra("cardId", 0)
                DebugLog.d(TAG, "getCardSettingFrom " + cardType + "  " + cardId)
                if (cardType != 0 && cardId != 0){
                    return  "from_card_settings"
                }
            }
        }catch (e:Throwable){
            DebugLog.d(TAG, "getCardSettingFrom error! "+e.message)
        }
        return launchFrom
    }

    /**
     * Maps the quick-card package to a card source. The sunrise card starts as the 22 size
     * variant.
     */
    private fun getQuickCardFrom(data: Intent?, originLaunchFrom: String?) : String?{
        var launchFrom = originLaunchFrom
        val cardType = data?.getStringExtra("HAP_PACKAGE")
        DebugLog.d(TAG, "getQuickCardFrom cardType: " + cardType)
        when(cardType){
            "com.weather.sunrise" -> {
                var cardWidth = data?.getStringExtra("EXTRA_FROM")
                launchFrom = "card_rise_set_desk_22"
                cardWidth?.let {
                    // An EXTRA_FROM value that is not valid JSON parses as an empty object, so the
                    // 22 variant stays.
                    val cardJson = try { JSONObject(cardWidth) } catch (e: Throwable) { JSONObject() }
                    // 第三方数据传过来的width带card都是4*2，否则都是2*2
                    val fCardSize = cardJson.optString("fCard")
                    if (!fCardSize.isNullOrEmpty() && fCardSize.contains("card4x2")) {
                        launchFrom = "card_rise_set_desk_24"
                    }
                }
            }
            "com.weather.ultraviolet" -> launchFrom = "card_uv_desk_24"
            "com.weather.multidays" -> launchFrom = "card_multiday_desk_24"
        }
        DebugLog.d(TAG, "getQuickCardFrom launchFrom: " + launchFrom)
        return launchFrom
    }
}
