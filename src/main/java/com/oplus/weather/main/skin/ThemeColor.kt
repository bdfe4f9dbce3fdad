package com.oplus.weather.main.skin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaMetadataRetriever

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.VisibleForTesting

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.common.osdk.VersionUtils
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.Period
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.WeatherTypeUtils

import java.util.HashMap

import okhttp3.internal.toHexString

/**
 * Holds process-wide text colors and a cache of extracted background colors. The color getters
 * below pick one of three answers, in a fixed order: a white or white-based color when
 * getNightMode is true, then the reverse field when the period is night time, and otherwise the
 * day field.
 */
object ThemeColor {
    private const val TAG = "ThemeColor"
    /**
     * Each DEMO_ value is an ARGB color int that pick compares with the color a resource id
     * currently resolves to. When the two are equal, the resource is treated as not themed and the
     * caller's fallback is returned instead.
     */
    private const val DEMO_SANDDUST = -6977164
    private const val DEMO_SUNNY_NIGHT = -14334049
    private const val DEMO_HAIL_NIGHT = -8881509
    private const val DEMO_FOG = -8021071
    private const val DEMO_CLOUDY = -13465127
    private const val DEMO_RAIN_NIGHT = -12037535
    private const val DEMO_HAIL = -5986879
    private const val DEMO_CLOUDY_NIGHT = -16489541
    private const val DEMO_WIND_NIGHT = -11300943
    private const val DEMO_WIND = -9520670
    private const val DEMO_TYPHOON_NIGHT = -9341826
    private const val DEMO_SLEET_NIGHT = -11180931
    private const val DEMO_THUNDERSHOWER = -10597450
    private const val DEMO_FOG_NIGHT = -11311238
    private const val DEMO_TYPHOON = -7762277
    private const val DEMO_SMOG_NIGHT = -11579559
    private const val DEMO_SMOG = -9342597
    private const val DEMO_OVERCAST_NIGHT = -11643811
    private const val DEMO_OVERCAST = -9405815
    private const val DEMO_SLEET = -9206883
    private const val DEMO_RAIN = -10062970
    private const val DEMO_THUNDERSHOWERWITHHAIL_NIGHT = -13156997
    private const val DEMO_SANDDUST_NIGHT = -9674418
    private const val DEMO_THUNDERSHOWERWITHHAIL = -11380061
    private const val DEMO_SUNNY = -9531676
    private const val DEMO_THUNDERSHOWER_NIGHT = -12503935
    private const val DEMO_SNOW_NIGHT = -11773831
    private const val DEMO_SNOW = -9010008
    /**
     * Describes the array returned by WeatherEffectBgType.getWeatherBgColor. getWeatherBgColor
     * reads it only when it has exactly this many entries, and then only indices 4 to 7, as red,
     * green, blue and alpha.
     */
    private const val EFFECT_SDK_BG_WEATHER_COLOR_SIZE = 8
    private const val EFFECT_SDK_BG_WEATHER_COLOR_END_RED = 4
    private const val EFFECT_SDK_BG_WEATHER_COLOR_END_GREEN = 5
    private const val EFFECT_SDK_BG_WEATHER_COLOR_END_BLUE = 6
    private const val EFFECT_SDK_BG_WEATHER_COLOR_END_ALPHA = 7

    /**
     * local header weather title and text color
     */
    @ColorInt var todayWeatherColor = 0

    /**
     * Used instead of todayWeatherColor when the period counts as night time but getNightMode is
     * false. Like every color field here, it stays 0 until initColor runs.
     */
    @ColorInt
    var todayWeatherReverseColor = 0

    /**
     * local info weather item name text color
     */
    @ColorInt var weatherInfoNameColor = 0

    @ColorInt
    var weatherInfoNameReverseColor = 0

    /**
     * local info weather item value text color
     */
    @ColorInt var weatherInfoValueColor = 0

    @ColorInt
    var weatherInfoValueReverseColor = 0

    /**
     * local info weather icon color
     */
    @ColorInt var weatherInfoIconColor = 0

    @ColorInt
    var weatherInfoIconReverseColor = 0

    @ColorInt var localIconWeatherColor = 0

    /**
     * cctv title text color
     */
    @ColorInt var cctvTitleWeatherColor = 0

    @ColorInt
    var cctvTitleWeatherReverseColor = 0

    /**
     * cctv summary text color
     */
    @ColorInt var cctvMesWeatherColor = 0

    @ColorInt
    var cctvMesWeatherReverseColor = 0

    private const val PREFIX_WEATHER = "weather"
    private const val PREFIX_MP4 = "mp4"
    /**
     * Shared by both extractors. Keys come from cacheKey, for example "mp4-A-P" or "weather-A-P"
     * for anim type A and period P. Entries are written only by getMp4BgColor and
     * getWeatherBgColor and read by the two cache getters.
     */
    private val mBgColorCacheMap = HashMap<String, Int>()
    /**
     * Must run before any getter that returns a field, because those fields all start at 0, which
     * is fully transparent. Calling it again re-reads every color from the given context's
     * resources.
     */
    fun initColor(context: Context) {
        todayWeatherColor = context.getColor(R.color.weather_title_local_color)
        todayWeatherReverseColor = context.getColor(R.color.weather_title_local_color_night)
        weatherInfoNameColor = context.getColor(R.color.weather_mes_name_color)
        weatherInfoNameReverseColor = context.getColor(R.color.weather_mes_name_color_night)
        weatherInfoValueColor = context.getColor(R.color.weather_mes_value_color)
        weatherInfoValueReverseColor = context.getColor(R.color.weather_mes_value_color_night)
        weatherInfoIconColor = context.getColor(R.color.weather_icon_color)
        weatherInfoIconReverseColor = context.getColor(R.color.weather_icon_color_night)
        localIconWeatherColor = context.getColor(R.color.local_change_icon_color)

        cctvTitleWeatherColor = context.getColor(R.color.cctv_title_weather_color)
        cctvTitleWeatherReverseColor = context.getColor(R.color.cctv_title_weather_color_night)
        cctvMesWeatherReverseColor = context.getColor(R.color.cctv_mes_weather_color_night)
        cctvMesWeatherColor = context.getColor(R.color.cctv_mes_weather_color)
    }

    /**
     * Same decision as the Int overload, with the period taken from the wrapper. Night mode
     * returns plain white before the period is checked at all.
     */
    fun getTodayWeatherColor(weather: WeatherWrapper): Int {
        return if (getNightMode()) {
            Color.WHITE
        } else if (Period.getNightTime(weather.period)) {
            todayWeatherReverseColor
        } else {
            todayWeatherColor
        }
    }

    fun getTodayWeatherColor(period: Int): Int {
        return if (getNightMode()) {
            Color.WHITE
        } else if (Period.getNightTime(period)) {
            todayWeatherReverseColor
        } else {
            todayWeatherColor
        }
    }

    /**
     * In night mode it resolves the color_white_60 resource through the application context on
     * every call, rather than reading a field filled by initColor.
     */
    fun getWeatherInfoNameColor(period: Int): Int {
        val context = WeatherApplication.getAppContext()
        return if (getNightMode()) {
            context.resources.getColor(R.color.color_white_60, null)
        } else if (Period.getNightTime(period)) {
            weatherInfoNameReverseColor
        } else {
            weatherInfoNameColor
        }
    }

    fun getWeatherInfoValueColor(period: Int): Int {
        return if (LocalUtils.isNightMode()) {
            Color.WHITE
        } else if (Period.getNightTime(period)) {
            weatherInfoValueReverseColor
        } else {
            weatherInfoValueColor
        }
    }

    /**
     * Returns a color resource id, not a resolved color, using the same three-way order, so the
     * caller has to resolve it with a Context.
     */
    fun getWeatherInfoValueIcon(period: Int): Int {
        return if (getNightMode()) {
            R.color.color_white
        } else if (Period.getNightTime(period)) {
            R.color.weather_mes_value_color_night
        } else {
            R.color.weather_mes_value_color
        }
    }

    fun getWeatherInfoIconColor(period: Int): Int {
        return if (getNightMode()) {
            Color.WHITE
        } else if (Period.getNightTime(period)) {
            weatherInfoIconReverseColor
        } else {
            weatherInfoIconColor
        }
    }

    /**
     * Only two outcomes. White is returned when either night mode or a night period applies, and
     * todayWeatherColor otherwise, so no reverse field is used.
     */
    fun getConvertDefaultTextColor(period: Int): Int {
        return if (getNightMode() || Period.getNightTime(period)) {
            Color.WHITE
        } else {
            todayWeatherColor
        }
    }

    /**
     * Follows the same pattern as the name color. The night-mode value is the color_white_85
     * resource, read fresh through the application context on every call.
     */
    fun getCctvWeatherForecastTitleColor(period: Int): Int {
        val context = WeatherApplication.getAppContext()
        return if (getNightMode()) {
            context.resources.getColor(R.color.color_white_85, null)
        } else if (Period.getNightTime(period)) {
            cctvTitleWeatherReverseColor
        } else {
            cctvTitleWeatherColor
        }
    }

    /**
     * Night mode uses the color_white_55 resource. Otherwise the choice between reverse and day
     * summary fields depends on the period.
     */
    fun getCctvWeatherForecastSummaryColor(period: Int): Int {
        val context = WeatherApplication.getAppContext()
        return if (getNightMode()) {
            context.resources.getColor(R.color.color_white_55, null)
        } else if (Period.getNightTime(period)) {
            cctvMesWeatherReverseColor
        } else {
            cctvMesWeatherColor
        }
    }

    /**
     * On Q, as VersionUtils.isQ reports, with neither an mp4 nor a picture theme active, night
     * mode is forced off so the period-based colors decide. In every other case the result follows
     * LocalUtils.isNightMode.
     */
    @JvmStatic
    @VisibleForTesting
    fun getNightMode(): Boolean {
        return if (VersionUtils.isQ() && !ThemeUtil.isMp4ThemeActive() && !ThemeUtil.isPictureThemeActive()) {
            false
        } else LocalUtils.isNightMode()
    }

    /**
     * 提取视频的背景色，不包含黑边
     *
     * @param weatherTypePeriod 天气
     * @return 提取到的背景色
     */
    @JvmStatic
    @ColorInt
    fun getMp4BgColor(weatherTypePeriod: WeatherTypePeriod): Int {
        // Stays 0 when no frame is obtained, and that 0 is then cached and returned.
        var color = 0
        val weatherFilePath = ThemeUtil.getWeatherEffect(weatherTypePeriod)
        val mediaMetadataRetriever = MediaMetadataRetriever()
        // release sits in finally so the retriever is freed even if setDataSource throws. That
        // exception still reaches the caller, and nothing is cached.
        val bitmap = try {
            mediaMetadataRetriever.setDataSource(weatherFilePath)
            mediaMetadataRetriever.frameAtTime
        } finally {
            mediaMetadataRetriever.release()
        }
        if (bitmap != null) {
            // Scans from the bottom row upward, left to right within each row, and stops at the
            // first pixel that is not opaque black. For example, in a 2x2 frame with a black
            // bottom row and a red top-left pixel, the result is red. If every pixel is black,
            // color ends as Color.BLACK, the last pixel read. A transparent pixel (0) does not
            // equal Color.BLACK, so it stops the scan.
            r@ for (y in bitmap.height - 1 downTo 0) {
                for (x in 0 until bitmap.width) {
                    color = bitmap.getPixel(x, y)
                    if (color != Color.BLACK) {
                        break@r
                    }
                }
            }
            // The frame is not used after the scan, so its pixel memory is freed here.
            bitmap.recycle()
        }
        DebugLog.d(TAG, "The background color of the first frame:" + color.toHexString())
        // Overwrites any earlier entry for the same anim type and period.
        mBgColorCacheMap[cacheKey(weatherTypePeriod, PREFIX_MP4)] = color
        return color
    }

    /**
     * 获取默认的weather天气背景色，兜底使用
     *
     * @param weatherTypePeriod 天气
     * @return 提取到的背景色
     */
    @JvmStatic
    @ColorInt
    fun getWeatherBgColor(weatherTypePeriod: WeatherTypePeriod): Int {
        val context = WeatherApplication.getAppContext()
        val animType = WeatherTypeUtils.getWeatherScreenType(weatherTypePeriod.type)
        // Holds color components from the effect data, or null. Null sends the method to the
        // asset-image branch below, and a non-null array of the wrong length yields 0.
        val bgWeather = WeatherEffectBgType.getWeatherBgColor(animType, weatherTypePeriod.period)
        DebugLog.d(TAG, "getWeatherBgColor animType $animType bgWeather $bgWeather")
        var color = 0
        if (bgWeather == null) {
            val bgWeatherPath = WeatherEffectBgType.getWeatherBg(animType, weatherTypePeriod.period)
            DebugLog.d(TAG, "getWeatherBgColor bgWeather $bgWeatherPath")
            if (bgWeatherPath != null) {
                var bg: Bitmap? = null
                try {
                    // use closes the asset stream once decoding ends. decodeStream may return
                    // null, which is handled below. An IOException from open is not caught here
                    // and propagates.
                    bg = context.assets.open(bgWeatherPath).use { BitmapFactory.decodeStream(it) }
                } catch (e: IllegalArgumentException) {
                    DebugLog.e(TAG, e)
                }
                // Takes the bottom-left pixel of the image, in line with getMp4BgColor's
                // preference for the bottom row. The result is 0 when decoding produced no bitmap.
                color = bg?.getPixel(0, bg.height - 1) ?: 0
                if (bg != null) {
                    bg.recycle()
                }
            }
        } else {
            // Arrays of any other length leave color at 0, which is still cached and returned.
            if (bgWeather.size == EFFECT_SDK_BG_WEATHER_COLOR_SIZE) {
                // Color.argb takes alpha first, so index 7 is passed before indices 4, 5 and 6.
                color = Color.argb(
                    bgWeather[EFFECT_SDK_BG_WEATHER_COLOR_END_ALPHA],
                    bgWeather[EFFECT_SDK_BG_WEATHER_COLOR_END_RED],
                    bgWeather[EFFECT_SDK_BG_WEATHER_COLOR_END_GREEN],
                    bgWeather[EFFECT_SDK_BG_WEATHER_COLOR_END_BLUE]
                )
            }
        }
        DebugLog.d(TAG, "Default weather background color：" + color.toHexString())
        // Cached under the "weather" prefix, separate from the mp4 entry for the same weather.
        mBgColorCacheMap[cacheKey(weatherTypePeriod, PREFIX_WEATHER)] = color
        return color
    }

    /**
     * Keys by screen anim type, not by raw weather type, so weather types that map to the same
     * anim type and period share one entry. For example, prefix "mp4", anim type A and period P
     * give "mp4-A-P".
     */
    private fun cacheKey(weatherTypePeriod: WeatherTypePeriod, prefix: String): String {
        val animType = WeatherTypeUtils.getWeatherScreenType(weatherTypePeriod.type)
        return prefix + "-" + animType + "-" + weatherTypePeriod.period
    }

    /**
     * Returns null until getMp4BgColor has run for this key since the last clear. A cached 0 is a
     * stored value and is distinct from null.
     */
    @JvmStatic
    @ColorInt
    fun getMp4CacheBgColor(weatherTypePeriod: WeatherTypePeriod): Int? {
        return mBgColorCacheMap[cacheKey(weatherTypePeriod, PREFIX_MP4)]
    }

    /**
     * Returns null until getWeatherBgColor has run for this key since the last clear.
     */
    @JvmStatic
    @ColorInt
    fun getWeatherCacheBgColor(weatherTypePeriod: WeatherTypePeriod): Int? {
        return mBgColorCacheMap[cacheKey(weatherTypePeriod, PREFIX_WEATHER)]
    }

    /**
     * Drops both mp4 and weather entries, so later cache lookups return null until an extractor
     * runs again.
     */
    @JvmStatic
    fun clearBgColorCache() {
        mBgColorCacheMap.clear()
    }

    /**
     *
     * 1. 判断主题色是否开启（是否是主题色）
     * 2. 是，则判断主题色是否是默认色（是否该用兜底色）
     * 3. 是主题色、该用主题色，则返回新色，并标记是主题色
     * 4. 不是主题色，不该用主题色，均返回兜底色
     *
     * @param resId  XML 或者 色号
     * @param defaultColor   兜底色
     * @return 选中的色号 （兜底色 or 主题色）
     */
    @JvmStatic
    @ColorInt
    fun pick(
        @ColorRes resId: Int,
        @ColorInt defaultColor: Int,
        isUseThemeColor: Boolean,
    ): Pair<Int, Boolean> {
        // Resolved through the application context, so this is the color the resource id currently
        // resolves to. pick compares it against the DEMO_ constant matched below.
        val activeColor = WeatherApplication.getAppContext().getColor(resId)
        // Maps each city manager background resource to its own DEMO_ constant. Any resource not
        // listed uses DEMO_OVERCAST as the comparison value, so a non-city-manager id still gets
        // compared.
        return when (resId) {
            R.color.city_manager_item_bg_rain_color -> {
                pick(DEMO_RAIN, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_thundershowerwithhail_color -> {
                pick(DEMO_THUNDERSHOWERWITHHAIL, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_sunday_night_color -> {
                pick(DEMO_SUNNY_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_cloudy_night_color -> {
                pick(DEMO_CLOUDY_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_snow_color -> {
                pick(DEMO_SNOW, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_rain_night_color -> {
                pick(DEMO_RAIN_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_sleet_night_color -> {
                pick(DEMO_SLEET_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_sleet_color -> {
                pick(DEMO_SLEET, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_hail_color -> {
                pick(DEMO_HAIL, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_thundershower_night_color -> {
                pick(DEMO_THUNDERSHOWER_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_fog_night_color -> {
                pick(DEMO_FOG_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_typhoon_color -> {
                pick(DEMO_TYPHOON, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_smog_color -> {
                pick(DEMO_SMOG, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_typhoon_night_color -> {
                pick(DEMO_TYPHOON_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_cloudy_color -> {
                pick(DEMO_CLOUDY, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_hail_night_color -> {
                pick(DEMO_HAIL_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_fog_color -> {
                pick(DEMO_FOG, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_wind_night_color -> {
                pick(DEMO_WIND_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_smog_night_color -> {
                pick(DEMO_SMOG_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_sunday_color -> {
                pick(DEMO_SUNNY, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_sanddust_night_color -> {
                pick(DEMO_SANDDUST_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_sanddust_color -> {
                pick(DEMO_SANDDUST, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_overcast_color -> {
                pick(DEMO_OVERCAST, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_wind_color -> {
                pick(DEMO_WIND, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_overcast_night_color -> {
                pick(DEMO_OVERCAST_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_thundershowerwithhail_night_color -> {
                pick(DEMO_THUNDERSHOWERWITHHAIL_NIGHT, activeColor, defaultColor, isUseThemeColor)
            }
            R.color.city_manager_item_bg_thundershower_color -> {
                pick(DEMO_THUNDERSHOWER, activeColor, defaultColor, isUseThemeColor)
            }
            else -> {
                pick(DEMO_OVERCAST, activeColor, defaultColor, isUseThemeColor)
            }
        }
    }

    /**
     * 1. 判断主题色是否开启（是否是主题色）
     * 2. 是，则判断主题色是否是默认色（是否该用兜底色）
     * 3. 是主题色、该用主题色，则返回新色，并标记是主题色
     * 4. 不是主题色，不该用主题色，均返回兜底色
     *
     * @param demo      默认缺省色
     * @param active    当前活动色
     * @param fallback  兜底色
     * @return 选中的色号 （兜底色 or 主题色）
     */
    @JvmStatic
    @ColorInt
    private fun pick(
        @ColorInt demo: Int,
        @ColorInt active: Int,
        @ColorInt fallback: Int,
        useTheme: Boolean,
    ): Pair<Int, Boolean> {
        // With useTheme false, the fallback is returned at once with no comparison. Otherwise,
        // active equal to demo gives (fallback, false), and any other active gives (active, true).
        // For example, with demo equal to DEMO_RAIN and active equal to DEMO_RAIN, the result is
        // (fallback, false).
        if (!useTheme) return fallback to false
        return if (demo != active) active to true else fallback to false
    }
}
