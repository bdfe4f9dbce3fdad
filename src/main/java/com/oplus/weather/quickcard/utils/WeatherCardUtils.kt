/*
 * Groups helpers and a little process-wide state for weather quick cards: widget codes in the form
 * "type&id&host", time-zone arithmetic, RecyclerView adapter and layout binding, span styling for
 * temperature text, activity launches, and feature gates. The gates read an integer meta-data
 * version from the SMART_ENGINE_PACKAGE package and from the weather app packages through
 * PackageManager, then compare it with thresholds. Of these, only isNeedShowEqualWidthFont keeps
 * the value it reads. Light and dark resource choices flow from getNightTime through getDayTime to
 * isLightCardBackground. Card scale factors come from a secure setting and stay cached in
 * cardScaleSizeCacheBean until forceUpdateCardScaleSizeCache replaces them.
 */
package com.oplus.weather.quickcard.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Process
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oplus.compat.content.IntentNative
import com.oplus.content.OplusIntent
import com.oplus.weather.quickcard.QuickConstants
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.bean.CardScaleFactorBean
import com.oplus.weather.quickcard.bind.DayAdapter
import com.oplus.weather.quickcard.bind.HourlyAdapter
import com.oplus.weather.quickcard.widget.QuickCardLayoutManager
import com.oplus.wrapper.os.SystemProperties

import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs
import kotlin.math.min

import org.json.JSONObject

@SuppressLint("LintError")
object WeatherCardUtils {
    const val TAG = "WeatherCardUtils"

    private const val HOUR_IN_MIN = 60
    /**
     * Thresholds compared against the meta-data version; 0 is also the result when a package or
     * its meta-data is missing, so it fails every check above 0.
     */
    private const val QUICK_CARD_VERSION_CODE_0 = 0
    private const val QUICK_CARD_VERSION_CODE_2 = 2
    private const val QUICK_CARD_VERSION_CODE_3 = 3
    private const val QUICK_CARD_VERSION_CODE_4 = 4
    private const val QUICK_CARD_VERSION_CODE_6 = 6
    private const val QUICK_CARD_VERSION_CODE_7 = 7

    /**
     * Integer meta-data key read both from SMART_ENGINE_PACKAGE and from the weather app packages.
     */
    private const val META_DATA_QUICK_CARD_VERSION_CODE = "com.oplus.weather.quickCard.versionCode"
    private const val SMART_ENGINE_PACKAGE = "com.oplus.smartengine"
    private const val WEATHER_APP_PACKAGE = "com.coloros.weather2"
    private const val WEATHER_APP_ONEPLUS_PACKAGE = "net.oneplus.weather"

    /**
     * Baseline density for dpToPxByDensityDpi: px = dp * densityDpi / 160.
     */
    private const val DEFAULT_PX_SCALE = 160f

    /**
     * -1 means not read yet. After isNeedShowEqualWidthFont fills it, the value stays for the rest
     * of the process, even when it is 0.
     */
    private var curQuickCardVersionCode = -1

    /**
     * Last result of getCardScaleFactor, or the value given to forceUpdateCardScaleSizeCache; null
     * forces a new computation.
     */
    private var cardScaleSizeCacheBean: CardScaleFactorBean? = null

    @JvmStatic
    fun isOOS(): Boolean = oos

    /**
     * Evaluated once per process. Below the VANILLA_ICE_CREAM SDK it is false; above it, both
     * system properties must match the literals exactly.
     */
    private val oos: Boolean by lazy {
        val minSdk = Build.VERSION_CODES.VANILLA_ICE_CREAM
        if (Build.VERSION.SDK_INT < minSdk) {
            DebugLog.d(TAG, "Not OOS cause sdk version is less than V")
            false
        } else {
            val area = SystemProperties.get("ro.oplus.image.system_ext.area")
            val brand = SystemProperties.get("ro.oplus.image.system_ext.brand")
            DebugLog.d(TAG, "isOOS? area = $area, brand = $brand")
            TextUtils.equals("gdpr", area) && TextUtils.equals("oneplus", brand)
        }
    }

    /**
     * Returns the shared AtomicBoolean itself so callers can set it. It starts false, and while it
     * is true useOOSUi is false.
     */
    @JvmStatic
    fun isQuickCard(): AtomicBoolean = quickCard

    private val quickCard: AtomicBoolean = AtomicBoolean(false)

    /**
     * Joins the three ids with '&', e.g. (1, 2, 3) gives "1&2&3"; getCardType reads back the first
     * field.
     */
    @JvmStatic
    fun getWidgetCode(cardType: Int, cardId: Int, hostId: Int): String {
        return "$cardType&$cardId&$hostId"
    }

    /**
     * Picks the night or day Lottie map from isNight. Separately, when period counts as night in
     * getNightTime, codes 1, 55 and 3 share the night-map entry under key 100, and codes 4, 57 and
     * 58 share key 101. Example: code 55 with period 5 returns the night entry for 100. Every
     * missing entry falls back to WEATHER_TYPE_DEFAULT_ANIM.
     */
    @RawRes
    @JvmStatic
    fun getWeatherTypeAnim(weatherTypeCode: Int, isNight: Boolean, period: Int = 0): Int {
        DebugLog.i(TAG, "getWeatherTypeAnim weatherTypeCode $weatherTypeCode isNight $isNight")
        val map = if (isNight) {
            QuickConstants.WEATHER_TYPE_TO_DARK_MODE_LOTTIE_ANIM_MAP
        } else {
            QuickConstants.WEATHER_TYPE_TO_LOTTIE_ANIM_MAP
        }
        if (getNightTime(period)) {
            if (weatherTypeCode == 1 || weatherTypeCode == 55 || weatherTypeCode == 3) {
                return QuickConstants.WEATHER_TYPE_TO_NIGHT_LOTTIE_ANIM_MAP[100]
                    ?: QuickConstants.WEATHER_TYPE_DEFAULT_ANIM
            } else if (weatherTypeCode == 4 || weatherTypeCode == 57 || weatherTypeCode == 58) {
                return QuickConstants.WEATHER_TYPE_TO_NIGHT_LOTTIE_ANIM_MAP[101]
                    ?: QuickConstants.WEATHER_TYPE_DEFAULT_ANIM
            }
        }
        // Reached for daytime periods and for night codes without an override; unknown codes get
        // the default animation.
        return map[weatherTypeCode] ?: QuickConstants.WEATHER_TYPE_DEFAULT_ANIM
    }

    /**
     * Keeps any existing LinearLayoutManager, so scroll state survives rebinds. Only a
     * QuickCardLayoutManager has its item count and widget code refreshed; a plain
     * LinearLayoutManager is left untouched.
     */
    @JvmStatic
    fun bindLayoutManager(
        rv: RecyclerView,
        context: Context,
        orientation: Int,
        itemCount: Int,
        widgetCode: String
    ) {
        var layoutManager = rv.layoutManager
        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
            DebugLog.d(TAG, "bindLayoutManager layoutManager is null or not LinearLayoutManager, init")
            layoutManager = QuickCardLayoutManager(context, orientation).apply {
                this.childItemCount = itemCount
                this.widgetCode = widgetCode
            }
            rv.layoutManager = layoutManager
        }
        (layoutManager as? QuickCardLayoutManager)?.let { llm ->
            llm.childItemCount = itemCount
            llm.widgetCode = widgetCode
        }
    }

    /**
     * Reuses whatever HourlyAdapter is already attached, even if itemLayoutId, dpi or cardSize
     * differ from the ones passed now.
     */
    @JvmStatic
    fun bindHourAdapter(
        appContext: Context,
        rv: RecyclerView,
        @LayoutRes itemLayoutId: Int,
        dpi: Int,
        cardSize: Int
    ): HourlyAdapter {
        var adapter = rv.adapter
        if (adapter == null || adapter !is HourlyAdapter) {
            DebugLog.d(TAG, "bindHourAdapter adapter is null or not HourlyAdapter,init HourlyAdapter")
            adapter = HourlyAdapter(appContext, itemLayoutId, dpi, cardSize)
            rv.adapter = adapter
        }
        return adapter
    }

    /**
     * Same reuse rule as bindHourAdapter: the dpi is applied only when a new DayAdapter is
     * created.
     */
    @JvmStatic
    fun bindDayAdapter(
        appContext: Context,
        rv: RecyclerView,
        dpi: Int
    ): DayAdapter {
        var adapter = rv.adapter
        if (adapter == null || adapter !is DayAdapter) {
            DebugLog.d(TAG, "bindDayAdapter adapter is null or not DayAdapter,init DayAdapter")
            adapter = DayAdapter(appContext, dpi)
            rv.adapter = adapter
        }
        return adapter
    }

    /**
     * Asks PackageManager about the named package rather than the caller, so it can check another
     * app's grant.
     */
    @JvmStatic
    fun isGranted(
        context: Context,
        permission: String,
        pkgName: String
    ): Boolean {
        return context.packageManager.checkPermission(permission, pkgName) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 从 widgetCode 中取出卡片类型，解析失败时返回 0
     */
    @JvmStatic
    fun String.getCardType(): Int {
        // "777770015&12&3" gives 777770015; an empty or non-numeric first field throws, and the
        // catch turns that into 0.
        var cardType = 0
        try {
            cardType = split("&")[0].toInt()
        } catch (e: Exception) {
            DebugLog.d(TAG, "get card type has error $e")
        }
        return cardType
    }

    /**
     * 将0:0:0单位时间转为0
     */
    @JvmStatic
    fun getMinutesInDay(
        c: Calendar,
        timeInMillis: Long = 0L,
        timezone: Float = 8f
    ): Int {
        // The calendar passed in is changed in place. A time of 0 or less, which is the default,
        // returns 0 without reading hours.
        c.timeInMillis = timeInMillis
        var time = 0
        // Otherwise hour is shifted to the target zone and combined with minutes, e.g. 14:30 in
        // the same zone gives 14 * 60 + 30 = 870.
        if (c.timeInMillis > 0) {
            time =
                getTargetTimezoneHour(c.get(Calendar.HOUR_OF_DAY), timezone) * HOUR_IN_MIN +
                        c.get(Calendar.MINUTE)
        }
        return time
    }

    /**
     * 将系统时区的小时换算为目标时区的小时
     * @param timezone 目标城市时区
     */
    @JvmStatic
    fun getTargetTimezoneHour(
        hour: Int,
        timezone: Float
    ): Int {
        // The zone difference is cut to whole hours by toInt. Example: hour 23, target 8, system 0
        // gives 31 % 24 = 7. Hour 1, target -5, system 8 gives -12, and the next line turns it
        // into 12.
        val cityHour = (hour + (timezone - WeatherCardUtils.getSystemTimeZone()).toInt()) % 24
        return if (cityHour < 0) cityHour + 24 else cityHour
    }

    /**
     *获取系统时区
     */
    @JvmStatic
    fun getSystemTimeZone(): Float {
        val myTimeZone = Calendar.getInstance().timeZone
        // Uses rawOffset, so the system's daylight saving shift is not included. Example: 19800000
        // ms gives 330 min, which is 5 + 30/60 = 5.5; -12600000 ms gives -3.5.
        val newTimeZone = myTimeZone.rawOffset / 1000 / 60L
        var hour = (abs(newTimeZone) / HOUR_IN_MIN).toInt()
        val minutes = (abs(newTimeZone) % HOUR_IN_MIN).toFloat()
        return (if (newTimeZone < 0) -(hour + minutes / HOUR_IN_MIN) else hour + minutes / HOUR_IN_MIN)
    }

    /**
     *获取当前城市时区
     * @param cityTimeZone 城市时区
     */
    @JvmStatic
    fun getCityTimezone(cityTimeZone: String): Float {
        // Empty or unparsable input gives 8f; "5.5" gives 5.5f.
        if (cityTimeZone.isEmpty()) {
            return "8".toFloat()
        }
        var timeZone: Float
        try {
            timeZone = cityTimeZone.toFloat()
        } catch (e: NumberFormatException) {
            timeZone = "8".toFloat()
        }
        return timeZone
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun backgroundLocationActivityContinue(appContext: Context, widgetCode: String) {
        // Any exception thrown while building, resolving or starting the intent is caught and only
        // logged.
        runCatching {
            val intent = ObjectConstructInjector.constructIntent()
            intent.setPackage(appContext.packageName)
            intent.action = "com.oplus.weather.action.BACKGROUND_LOCATION_PERMISSION_GUIDE"
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("key_widget_code", widgetCode)
            // The activity is started only if an activity in this package handles the action;
            // otherwise it just logs.
            val info = intent.resolveActivity(appContext.packageManager)
            if (info != null) {
                DebugLog.d(TAG, "clickRefreshItem exits action activity, start jump to guide.")
                DebugLog.d(TAG, "clickRefreshItem for card type:${widgetCode.getCardType()}")
                // Only card type 777770015 gets the extra flag, set through OplusIntent from
                // UPSIDE_DOWN_CAKE up and through IntentNative from Q up; older SDKs skip it.
                if (widgetCode.getCardType() == 777770015) {
                    DebugLog.d(TAG, "clickRefreshItem for dragonfly.")
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                            OplusIntent.setOplusFlags(intent, 0x10000000)
                        }

                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                            IntentNative.setOplusFlags(intent, 0x10000000)
                        }

                        else -> {}
                    }
                }
                appContext.startActivity(intent)
            } else {
                DebugLog.e(TAG, "skip click refresh by not found action ${intent.action} for pkgName ${intent.`package`}")
            }
        }.onFailure {
            DebugLog.w(TAG, "skip click refresh by exception.", it)
        }
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun weatherMainActivityContinue(appContext: Context) {
        runCatching {
            // Targets this app's own package with the main-weather action and starts a fresh task,
            // since the context may not be an Activity.
            val intent = ObjectConstructInjector.constructIntent()
            intent.setPackage(appContext.packageName)
            intent.action = "com.oplus.action.oppoWeather"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The extra flag is set only when the intent resolves; the SDK split is the same as in
            // backgroundLocationActivityContinue.
            val info = intent.resolveActivity(appContext.packageManager)
            if (info != null) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                        OplusIntent.setOplusFlags(intent, 0x10000000)
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        IntentNative.setOplusFlags(intent, 0x10000000)
                    }

                    else -> {}
                }
            } else {
                DebugLog.w(TAG, "skip weather main by not found action ${intent.action} for pkgName ${intent.`package`}")
            }
            appContext.startActivity(intent)
        }.onFailure {
            DebugLog.w(TAG, "skip weather main by exception.", it)
        }
    }

    @JvmStatic
    fun weatherCardTempTextSize(view: TextView, temp: String?) {
        // Null or non-integer text counts as 0. Below -99 (three digits plus the minus sign) the
        // size is 54 dp, otherwise 64 dp, both at 296 dpi: 54 * 1.85 = 99.9 px and 64 * 1.85 =
        // 118.4 px.
        val tempNum: Int = temp?.toIntOrNull() ?: 0
        val changeSize = if (tempNum < -99) {
            dpToPxByDensityDpi(54, 296)
        } else {
            dpToPxByDensityDpi(64, 296)
        }

        // Skips setTextSize when the pixel size already matches, which avoids an extra relayout on
        // each bind.
        if (view.textSize == changeSize) {
            return
        }
        DebugLog.d(TAG, "weatherCardTempSize()," + "tempNum =" + tempNum + " changeSize =" + changeSize + "  view.textSize =" + view.textSize)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, changeSize)
    }

    /**
     * 设置天气类型和天气最高温、最低温，并为中间的分隔符设置字体大小、颜色以及间隔。
     * 例如： 小雨 / 13°~6°c
     *
     * @param textSize 温度文字大小
     * @param view 展示文本 TextView
     * @param cityWeatherType 城市天气类型
     * @param cityWeatherMaxMinTemp 城市最高/最低温度
     */
    @JvmStatic
    fun setWeatherTypeInfo(
        textSize: Float,
        view: TextView,
        cityWeatherType: String?,
        cityWeatherMaxMinTemp: String?
    ) {
        // String concatenation turns a null argument into the text "null". Example: "Rain" and "/
        // 13°~6°c" give "Rain / 13°~6°c", so the slash is found at index 5.
        val builder = SpannableString(cityWeatherType + " " + cityWeatherMaxMinTemp)
        // Size
        val sizeSpan = AbsoluteSizeSpan(textSize.toInt())

        // Only the first '/' anywhere in the combined text is styled; with no slash the text is
        // set without spans.
        val index = builder.indexOf("/")

        if (index != -1) {
            // / 设置天气类型和气温之间的大字体，颜色。
            val textColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    view.context,
                    R.color.weather_quick_card_item_text_color
                )
            )
            builder.setSpan(textColorSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // sys-sans-en字体
            val typeSpan = TypefaceSpan("sys-sans-en")
            builder.setSpan(typeSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(sizeSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                CenterVerticalSpan(view.textSize),
                index,
                index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 天气类型和空格之间小方块
            val blockSize: Int = dpToPxByDensityDpi(2, 480).toInt()
            // blockSize is 2 * 480 / 160 = 6 px. A transparent ImageSpan covers the space before
            // the slash, so its width becomes the fixed block and no longer depends on the font's
            // space width.
            if (index > 0 && builder.subSequence(index - 1, index).toString() == " ") {
                val prefixBlock = ColorDrawable(Color.TRANSPARENT)
                prefixBlock.setBounds(0, 0, blockSize, blockSize)
                val imageSpan = ImageSpan(prefixBlock, DynamicDrawableSpan.ALIGN_BASELINE)
                builder.setSpan(
                    imageSpan,
                    index - 1,
                    index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // 空格和气温之间小方块
            if (builder.length > index + 2 && builder.subSequence(index + 1, index + 2).toString() == " ") {
                // Same fixed-width block for the space after the slash. The length check makes
                // sure index + 2 stays inside the text.
                val prefixBlock = ColorDrawable(Color.TRANSPARENT)
                prefixBlock.setBounds(0, 0, blockSize, blockSize)
                val imageSpan = ImageSpan(prefixBlock, DynamicDrawableSpan.ALIGN_BASELINE)
                builder.setSpan(
                    imageSpan,
                    index + 1,
                    index + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The view gets the spanned text, with any spans added above.
        view.text = builder
    }

    /**
     * Reads meta-data from SMART_ENGINE_PACKAGE. A missing package throws and gives 0; a missing
     * bundle or key also gives 0.
     */
    @JvmStatic
    private fun quickCardVersionCode(context: Context): Int {
        return try {
            context.packageManager
                .getApplicationInfo(SMART_ENGINE_PACKAGE, PackageManager.GET_META_DATA)
                .metaData?.getInt(META_DATA_QUICK_CARD_VERSION_CODE, QUICK_CARD_VERSION_CODE_0) ?: QUICK_CARD_VERSION_CODE_0
        } catch (th: Throwable) {
            DebugLog.e(TAG, "quickCardVersionCode err =${th.message}")
            QUICK_CARD_VERSION_CODE_0
        }
    }

    /**
     * Reads the version only on the first call and reuses it afterwards. Any callers of
     * quickCardVersionCode below query PackageManager again on each call.
     */
    @JvmStatic
    fun isNeedShowEqualWidthFont(context: Context): Boolean {
        if (curQuickCardVersionCode == -1) {
            curQuickCardVersionCode = quickCardVersionCode(context)
        }
        DebugLog.d(TAG, "isNeedShowEqualWidthFont curQuickCardVersionCode=$curQuickCardVersionCode")
        return curQuickCardVersionCode >= QUICK_CARD_VERSION_CODE_2
    }

    /**
     * Despite the parameter name, regex is matched as a plain substring with indexOf, and only the
     * first match is coloured. An empty source or pattern returns the text without spans.
     */
    @JvmStatic
    fun tintTextSpan(source: String, regex: String, @ColorInt color: Int): SpannableString {
        val spannableString = SpannableString(source)
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(regex)) {
            DebugLog.d(TAG, "change color span source or regex is null")
            return spannableString
        }
        val index = source.indexOf(regex)
        DebugLog.d(TAG, "changeColorSpan $source find $regex in $index")
        if (index >= 0) {
            val end = index + regex.length
            spannableString.setSpan(ForegroundColorSpan(color), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * Night periods come first, so at night darkMode has no effect and the colour is always the 6%
     * white.
     */
    @JvmStatic
    fun getWarnResColor(period: Int, darkMode: Boolean): Int {
        return when {
            getNightTime(period) -> {
                "#0FFFFFFF".toColorInt() // 6% White
            }

            darkMode -> {
                "#29000000".toColorInt() // 16% Black
            }

            else -> {
                "#1F000000".toColorInt() // 12% Black
            }
        }
    }

    /**
     * Only the SMART_ENGINE_PACKAGE version is checked here (at least 3); the weather app version
     * is not consulted.
     */
    @JvmStatic
    fun use15UI(context: Context): Boolean {
        val versionCode = quickCardVersionCode(context)
        DebugLog.d(TAG, "quickCard.versionCode = $versionCode")
        return versionCode >= QUICK_CARD_VERSION_CODE_3
    }

    /**
     * Tries WEATHER_APP_PACKAGE first. The second package is tried only if the first yields 0,
     * which covers both a missing package and an absent key.
     */
    @JvmStatic
    private fun quickCardWeatherVersionCode(context: Context): Int {
        var versionCode = QUICK_CARD_VERSION_CODE_0
        runCatching {
            versionCode = context.packageManager
                .getApplicationInfo(WEATHER_APP_PACKAGE, PackageManager.GET_META_DATA)
                .metaData?.getInt(META_DATA_QUICK_CARD_VERSION_CODE, QUICK_CARD_VERSION_CODE_0) ?: QUICK_CARD_VERSION_CODE_0
        }.onFailure { th ->
            DebugLog.e(TAG, "quickCardVersionCode err =${th.message}")
        }
        if (versionCode == QUICK_CARD_VERSION_CODE_0) {
            runCatching {
                versionCode = context.packageManager
                    .getApplicationInfo(WEATHER_APP_ONEPLUS_PACKAGE, PackageManager.GET_META_DATA)
                    .metaData?.getInt(META_DATA_QUICK_CARD_VERSION_CODE, QUICK_CARD_VERSION_CODE_0) ?: QUICK_CARD_VERSION_CODE_0
            }.onFailure { th ->
                DebugLog.e(TAG, "quickCardVersionCode err =${th.message}")
            }
        }
        return versionCode
    }

    /**
     * Only the weather app side must reach 3.
     */
    @JvmStatic
    fun quickCardWeatherSupport15UI(context: Context): Boolean {
        val versionCode = quickCardWeatherVersionCode(context)
        DebugLog.d(TAG, "quickCardWeatherVersionCode.versionCode = $versionCode")
        return versionCode >= QUICK_CARD_VERSION_CODE_3
    }

    /**
     * Both the SMART_ENGINE_PACKAGE side and the weather app side must reach 4; each call queries
     * PackageManager twice.
     */
    @JvmStatic
    fun hasShowSunCloudyBg(context: Context): Boolean {
        val weatherVersionCode = quickCardWeatherVersionCode(context)
        return quickCardVersionCode(context) >= QUICK_CARD_VERSION_CODE_4 &&
                weatherVersionCode >= QUICK_CARD_VERSION_CODE_4
    }

    /**
     * Both sides must reach 6.
     */
    @JvmStatic
    fun use16UI(context: Context): Boolean {
        val weatherVersionCode = quickCardWeatherVersionCode(context)
        return quickCardVersionCode(context) >= QUICK_CARD_VERSION_CODE_6 &&
                weatherVersionCode >= QUICK_CARD_VERSION_CODE_6
    }

    /**
     * Both sides must reach 7.
     */
    @JvmStatic
    fun useLastPartlyCloudy(context: Context): Boolean {
        val weatherVersionCode = quickCardWeatherVersionCode(context)
        return quickCardVersionCode(context) >= QUICK_CARD_VERSION_CODE_7 &&
                weatherVersionCode >= QUICK_CARD_VERSION_CODE_7
    }

    /**
     * Read on every access. It is false whenever the quickCard flag is set, even on a device where
     * isOOS is true.
     */
    @JvmStatic
    val useOOSUi: Boolean
        @JvmName("useOOSUiValue") get() = isOOS() && !isQuickCard().get()

    /**
     * Java-facing accessor returning the same value as the property.
     */
    @JvmStatic
    fun getUseOOSUi(): Boolean = useOOSUi

    /**
     * Returns a colour resource id, not a colour int. A light background (day period and not
     * darkMode) gets the dark text resources, and any other case gets the light ones.
     */
    @JvmStatic
    fun getOOSTextColor(darkMode: Boolean, period: Int, primary: Boolean): Int {
        val resId = if (isLightCardBackground(darkMode, period)) {
            if (primary) {
                R.color.weather_quick_card_text_primary_dark_oos
            } else {
                R.color.weather_quick_card_text_secondary_dark_oos
            }
        } else {
            if (primary) {
                R.color.weather_quick_card_text_primary_light_oos
            } else {
                R.color.weather_quick_card_text_secondary_light_oos
            }
        }
        DebugLog.d(TAG, "OOS color: $darkMode, $period, $primary")
        return resId
    }

    /**
     * Same background rule as getOOSTextColor: dark arrow on a light background, light arrow
     * otherwise.
     */
    @JvmStatic
    fun getOOSArrowRes(darkMode: Boolean, period: Int): Int {
        return if (isLightCardBackground(darkMode, period)) {
            R.drawable.weather_quick_card_icon_arrow_dark_up
        } else {
            R.drawable.weather_quick_card_icon_arrow_light_up
        }
    }

    /**
     * Same rule for the degree symbol drawable.
     */
    @JvmStatic
    fun getOOSTempUnitRes(darkMode: Boolean, period: Int): Int {
        return if (isLightCardBackground(darkMode, period)) {
            R.drawable.weather_quick_card_degree_dark
        } else {
            R.drawable.weather_quick_card_degree_light
        }
    }

    /**
     * True only when darkMode is off and period is not one of getNightTime's values.
     */
    @JvmStatic
    fun isLightCardBackground(darkMode: Boolean, period: Int): Boolean {
        return !darkMode && getDayTime(period)
    }

    @JvmStatic
    fun getDayTime(period: Int): Boolean {
        return !getNightTime(period)
    }

    /**
     * Below TIRAMISU it always returns defaults. That check also guards Process.myProcessName,
     * which needs that API level.
     */
    @JvmStatic
    fun getCardScaleFactor(context: Context, allowUseCache: Boolean = true): CardScaleFactorBean {
        // Directly use default value when device sdk is too low.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            DebugLog.d(TAG, "getCardScaleFactor SDK_INT < TIRAMISU return createDefault")
            return CardScaleFactorBean.createDefault()
        }

        val cache = cardScaleSizeCacheBean
        // With OOS UI active the cache is skipped, and the setting is re-read on each call.
        if (cache != null && allowUseCache && !useOOSUi) {
            DebugLog.d(TAG, "getCardScaleFactor use cache return $cache")
            return cache
        }

        // Processes whose name lacks "launcher" cache the defaults, so later calls in that process
        // return them from the cache.
        val processName = Process.myProcessName()
        if (!processName.contains("launcher")) {
            cardScaleSizeCacheBean = CardScaleFactorBean.createDefault()
            return CardScaleFactorBean.createDefault()
        }

        val settings = SettingsNativeApi.getSecureStringValue(
            context.contentResolver,
            "launcher_card_view_ratio"
        )

        DebugLog.d(TAG, "getCardScaleFactor: settings: $settings $processName")

        // Empty setting and parse failures return defaults without caching them, so the next call
        // reads the setting again.
        if (settings.isEmpty()) return CardScaleFactorBean.createDefault()

        try {
            val root = JSONObject(settings)
            // Missing keys default to 1.0, and values are capped at 1. Example:
            // {"scaleX":0.9,"scaleY":1.2} gives (0.9, 1.0).
            val scaleX = min(root.optDouble("scaleX", 1.0).toFloat(), 1f)
            val scaleY = min(root.optDouble("scaleY", 1.0).toFloat(), 1f)
            val result = CardScaleFactorBean(scaleX, scaleY)
            cardScaleSizeCacheBean = result
            return result
        } catch (throwable: Throwable) {
            DebugLog.e(TAG, "getCardScaleFactor: parse error ", throwable)
            return CardScaleFactorBean.createDefault()
        }
    }

    /**
     * Integer dp times densityDpi / 160, e.g. 64 dp at 296 dpi gives 118.4 px.
     */
    @JvmStatic
    fun dpToPxByDensityDpi(dp: Int, densityDpi: Int): Float {
        return dp * (densityDpi / DEFAULT_PX_SCALE)
    }

    /**
     * Passing null clears the cache, so the next getCardScaleFactor recomputes.
     */
    @JvmStatic
    fun forceUpdateCardScaleSizeCache(cache: CardScaleFactorBean?) {
        cardScaleSizeCacheBean = cache
    }

    /**
     * Only periods 3, 5 and 259 count as night; getDayTime and the colour helpers all derive from
     * this set.
     */
    @JvmStatic
    fun getNightTime(period: Int): Boolean {
        return (period == 3 || period == 5 || period == 259)
    }

    /**
     * Same card type that gets the extra intent flag in backgroundLocationActivityContinue.
     */
    @JvmStatic
    fun isMultiCityCard(cardType: Int): Boolean {
        return cardType == 777770015
    }

    /**
     * Exactly two card type values count here.
     */
    @JvmStatic
    fun isSeedlingCard(cardType: Int): Boolean {
        return cardType == 222220088 ||
                cardType == 222220089
    }

    /**
     * Maps size types 0 to 5 to card id strings; any other value falls back to "quick_card_small".
     */
    @JvmStatic
    fun sizeTypeToCardId(sizeType: Int): String {
        return when (sizeType) {
            0 -> "quick_card_small"
            1 -> "quick_card_middle"
            2 -> "quick_card_big"
            3 -> "quick_card_dragonfly"
            4 -> "seedling_two2two_card"
            5 -> "seedling_one2two_card"
            else -> "quick_card_small"
        }
    }
}
