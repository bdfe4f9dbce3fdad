/*
 * Decides whether the weather app can offer and use a system theme, opens the theme store, and
 * finds theme pictures and MP4 effect videos under the per-user /data/theme/applying directory.
 * Feature checks and the query for theme store activities gate the theme icon. File checks decide
 * whether a picture theme or a video theme is active. Results are cached in nullable flags, where
 * null means not computed yet, and are copied into the DynamicCardBackgroundColor and
 * DynamicCardBackgroundColorR flags. resetStatus clears those caches so the next query rereads the
 * file system and night mode. Weather types are turned into effect names, which are looked up in a
 * map of video paths that is rescanned on a miss. A lazily created single-thread executor runs
 * tasks passed to execute.
 */
package com.oplus.weather.main.skin

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.common.osdk.FeatureManagerUtils
import com.oplus.weather.common.osdk.UserNativeUtils
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weather.widget.DynamicCardBackgroundColor
import com.oplus.weather.widget.DynamicCardBackgroundColorR

import java.io.File
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

object ThemeUtil {
    private const val TAG = "ThemeUtil"
    @VisibleForTesting
    const val EMPTY = ""
    private const val PKG_THEME_OPLUS = "com.oplus.themestore"
    private const val PKG_THEME_HEYTAP = "com.heytap.themestore"
    private const val ACTION_LAUNCH_THEME = "com.oplus.themestore.action.weather_res"
    /**
     * The primary user (id 0) uses the plain path, and any other user gets its id inserted through
     * %s. For example, user 10 resolves to /data/theme/applying/10/weather.
     */
    private const val DIR_APPLYING = "/data/theme/applying/weather"
    private const val DIR_APPLYING_SUB_USER = "/data/theme/applying/%s/weather"
    /**
     * The picture name goes into the last %s. For example, user 0 and "skin_sunny" give
     * /data/theme/applying/weather/res/drawable-xxhdpi/skin_sunny.png. In the sub-user pattern the
     * first %s takes the user id.
     */
    private const val FILE_PICTURE = "/data/theme/applying/weather/res/drawable-xxhdpi/%s.png"
    private const val FILE_PICTURE_SUB_USER =
        "/data/theme/applying/%s/weather/res/drawable-xxhdpi/%s.png"
    private const val DIR_APPLYING_VIDEO = "/data/theme/applying/weather/video"
    private const val DIR_APPLYING_VIDEO_SUB_USER = "/data/theme/applying/%s/weather/video"
    private const val SUFFIX_MP4 = ".mp4"
    /**
     * The SUPPORT_* keys are boolean entries in the theme store activity's metadata.
     * metaDataSupport reads each one only when the matching FEATURE_* device feature is present.
     */
    @VisibleForTesting
    const val SUPPORT_TABLET = "support.tablet"
    @VisibleForTesting
    const val SUPPORT_FOLD = "support.fold"
    @VisibleForTesting
    const val SUPPORT_DRAGONFLY = "support.fold_remap_display_disabled"
    @VisibleForTesting
    const val FEATURE_TABLET = "oplus.hardware.type.tablet"
    @VisibleForTesting
    const val FEATURE_FOLD = "oplus.hardware.type.fold"
    @VisibleForTesting
    const val FEATURE_DRAGONFLY = "oplus.software.fold_remap_display_disabled"

    /**
     * These ids are compared with the value that WeatherEffectBgType.getEffectId returns.
     * getEffectName folds them into the effect names that match MP4 file names.
     */
    private const val EFFECT_LIGHT_RAIN_ID = 0
    private const val EFFECT_MIDDLE_RAIN_ID = 1
    private const val EFFECT_HEAVY_RAIN_ID = 2
    private const val EFFECT_LIGHT_SNOW_ID = 3
    private const val EFFECT_MIDDLE_SNOW_ID = 4
    private const val EFFECT_HEAVY_SNOW_ID = 5
    private const val EFFECT_SMOG_ID = 6
    private const val EFFECT_THUNDER_ID = 7
    private const val EFFECT_SAND_DUST_ID = 8
    private const val EFFECT_THUNDER_SHOWER_ID = 9
    private const val EFFECT_HAIL_ID = 10
    private const val EFFECT_SLEET_ID = 11
    private const val EFFECT_BREEZE_ID = 12
    private const val EFFECT_STORM_ID = 13
    private const val EFFECT_THUNDER_SHOWER_HAIL_ID = 14
    private const val EFFECT_SUNNY_MORNING_ID = 15
    private const val EFFECT_SUNNY_NOON_ID = 16
    private const val EFFECT_SUNNY_NIGHTFALL_ID = 17
    private const val EFFECT_SUNNY_NIGHT_ID = 18
    private const val EFFECT_SUNNY_DARKMODE_ID = 19
    private const val EFFECT_OVERCAST_ID = 20
    private const val EFFECT_OVERCAST_NIGHT_ID = 21
    private const val EFFECT_CLOUDY_ID = 22
    private const val EFFECT_CLOUDY_NIGHT_ID = 23
    private const val EFFECT_FOG_ID = 24
    private const val EFFECT_FOG_NIGHT_ID = 25
    private const val EFFECT_SMOG_NIGHT_ID = 26
    private const val EFFECT_THUNDER_NIGHT_ID = 27
    private const val EFFECT_SAND_DUST_NIGHT_ID = 28
    private const val EFFECT_HAIL_NIGHT_ID = 29
    private const val EFFECT_BREEZE_NIGHT_ID = 30
    private const val EFFECT_STORM_NIGHT_ID = 31
    private const val EFFECT_LIGHT_RAIN_NIGHT_ID = 32
    private const val EFFECT_MIDDLE_RAIN_NIGHT_ID = 33
    private const val EFFECT_HEAVY_RAIN_NIGHT_ID = 34
    private const val EFFECT_LIGHT_SNOW_NIGHT_ID = 35
    private const val EFFECT_MIDDLE_SNOW_NIGHT_ID = 36
    private const val EFFECT_HEAVY_SNOW_NIGHT_ID = 37
    private const val EFFECT_THUNDER_SHOWER_NIGHT_ID = 38
    private const val EFFECT_THUNDER_SHOWER_HAIL_NIGHT_ID = 39
    private const val EFFECT_SLEET_NIGHT_ID = 40
    private const val EFFECT_NULL_ID = -1
    /**
     * These extras are sent to the theme store by jumpThemeStore.
     */
    private const val EXTRA_FROM_TAG_VALUE = "extra_from_weather"
    private const val USE_MIX_WEB = "use_mix_web"
    /**
     * Each SKIN_* name is also the base name of a PNG in the theme picture directory, which
     * getPicturePath builds.
     */
    @VisibleForTesting
    const val SKIN_SUNNY = "skin_sunny"
    @VisibleForTesting
    const val SKIN_CLOUDY = "skin_cloudy"
    @VisibleForTesting
    const val SKIN_OVERCAST = "skin_overcast"
    @VisibleForTesting
    const val SKIN_RAIN = "skin_rain"
    @VisibleForTesting
    const val SKIN_SNOW = "skin_snow"
    @VisibleForTesting
    const val SKIN_FOG = "skin_fog"
    @VisibleForTesting
    const val SKIN_SAND_DUST = "skin_sand_dust"
    @VisibleForTesting
    const val SKIN_HAZE = "skin_haze"
    @VisibleForTesting
    const val SKIN_THUNDER_SHOWER = "skin_thunder_shower"
    @VisibleForTesting
    const val SKIN_HAIL = "skin_hail"
    @VisibleForTesting
    const val SKIN_SLEET = "skin_sleet"
    @VisibleForTesting
    const val SKIN_WIND = "skin_wind"
    @VisibleForTesting
    const val SKIN_TYPHOON = "skin_typhoon"
    @VisibleForTesting
    const val SKIN_THUNDER_SHOWER_HAIL = "skin_thunder_shower_hail"

    /**
     * Each cache is null until first computed. resetStatus nulls the next three, but nothing shown
     * here resets themeSwitchEnable.
     */
    private var themeSwitchEnable: Boolean? = null
    private var isThemeApplying: Boolean? = null
    private var isMp4Active: Boolean? = null
    private var isPictureActive: Boolean? = null
    /**
     * getSingThreadPool creates this pool on first use, and release shuts it down and nulls it. A
     * later execute call therefore starts a fresh pool.
     */
    private var mSinglePool: ExecutorService? = null
    /**
     * Maps an effect name, which is the MP4 file name without its extension, to the file's
     * absolute path. loadThemeEffect rebuilds it from scratch.
     */
    private val mMp4EffectMap = HashMap<String, String>()

    @JvmStatic
    private fun isIntentExist(context: Context?, action: String?): Boolean {
        if (context != null && action != null) {
            var intent = Intent(action)
            val pm = context.packageManager ?: return false
            val resolveInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY) ?: return false
            for (tempInfo in resolveInfo) {
                if (PKG_THEME_HEYTAP == tempInfo?.activityInfo?.packageName ||
                    PKG_THEME_OPLUS == tempInfo?.activityInfo?.packageName
                ) {
                    // Only the first matching entry is judged, so later entries from the other
                    // package are never checked.
                    return metaDataSupport(tempInfo.activityInfo?.metaData)
                }
            }
        }
        return false
    }

    @JvmStatic
    @VisibleForTesting
    fun metaDataSupport(metaData: Bundle?): Boolean {
        metaData ?: return if (hasFeature(FEATURE_FOLD) || hasFeature(FEATURE_TABLET) ||
            hasFeature(FEATURE_DRAGONFLY)
        ) {
            false
        } else {
            true
        }
        if (hasFeature(FEATURE_FOLD)) {
            return metaData.getBoolean(SUPPORT_FOLD)
        } else if (hasFeature(FEATURE_TABLET)) {
            return metaData.getBoolean(SUPPORT_TABLET)
        } else if (hasFeature(FEATURE_DRAGONFLY)) {
            return metaData.getBoolean(SUPPORT_DRAGONFLY)
        }
        return true
    }

    @JvmStatic
    @VisibleForTesting
    fun hasFeature(feature: String): Boolean {
        return FeatureManagerUtils.hasFeature(feature)
    }

    @JvmStatic
    fun jumpThemeStore(context: Context) {
        // Tries the heytap theme store first and falls back to the oplus package only when that
        // start throws ActivityNotFoundException.
        val intent = Intent(ACTION_LAUNCH_THEME)
        intent.putExtra("extra_from_tag", EXTRA_FROM_TAG_VALUE)
        intent.putExtra("from", context.packageName)
        intent.putExtra(USE_MIX_WEB, true)
        try {
            intent.setPackage(PKG_THEME_HEYTAP)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                intent.setPackage(PKG_THEME_OPLUS)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (ignored: ActivityNotFoundException) {
                // The logged message comes from the first failure, e, not from the second.
                DebugLog.e(TAG, "jumpThemeStore " + e.message)
            }
        }
    }

    @JvmStatic
    fun isShowThemeIcon(context: Context?): Boolean {
        var hasSupport = false
        if (!AppFeature.isExpVersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context != null) {
            context.resources?.let {
                if (it.getBoolean(R.bool.theme_skin_enable)) {
                    hasSupport = isIntentExist(context, ACTION_LAUNCH_THEME)
                }
            }
        }
        DynamicCardBackgroundColor.themeSupport = hasSupport
        return hasSupport
    }

    @JvmStatic
    fun isMp4ThemeActive(): Boolean {
        if (isMp4Active != null) {
            return isMp4Active == true
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            isMp4Active = false
            return false
        }
        // The directory is rescanned here so that an emptiness check does not rely on a stale map.
        loadThemeEffect()
        isMp4Active = !LocalUtils.isNightMode() && isThemeApplying() &&
            mMp4EffectMap.isNotEmpty()
        DynamicCardBackgroundColor.themeMp4Active = isMp4Active ?: false
        DynamicCardBackgroundColorR.themeMp4Active = isMp4Active ?: false
        return isMp4Active == true
    }

    @JvmStatic
    fun isPictureThemeActive(): Boolean {
        if (isPictureActive != null) {
            return isPictureActive == true
        }
        val picturePath = getPicturePath(SKIN_SUNNY)
        isPictureActive = !LocalUtils.isNightMode() && isThemeApplying() &&
            File(picturePath).exists()
        DynamicCardBackgroundColor.themePicActive = isPictureActive ?: false
        DynamicCardBackgroundColorR.themePicActive = isPictureActive ?: false
        return isPictureActive == true
    }

    @JvmStatic
    fun isThemeApplying(): Boolean {
        if (isThemeApplying != null) {
            return isThemeApplying == true
        }
        if (!WeatherApplication.getAppContext().getResources().getBoolean(R.bool.theme_applying)) {
            isThemeApplying = false
            return false
        }
        isThemeApplying = File(getThemeDir()).exists()
        return isThemeApplying == true
    }

    @JvmStatic
    private fun loadThemeEffect() {
        mMp4EffectMap.clear()
        val videoDir = File(getVideoDir())
        if (!videoDir.exists()) {
            DebugLog.d("video dir is not exists.")
            return
        }
        videoDir.listFiles()?.forEach { file ->
            val fileName = file?.name
            if (fileName != null && fileName.endsWith(SUFFIX_MP4)) {
                val effectName = file.nameWithoutExtension
                if (effectName.isNotBlank()) {
                    mMp4EffectMap[effectName] = file.absolutePath
                }
            }
        }
    }

    @JvmStatic
    private fun getThemeDir(): String {
        // On Android, user id 0 is the primary user.
        val userId = UserNativeUtils.myUserId()
        return if (userId == 0) {
            DIR_APPLYING
        } else {
            String.format(DIR_APPLYING_SUB_USER, userId)
        }
    }

    @JvmStatic
    private fun getPicturePath(fileName: String): String {
        val userId = UserNativeUtils.myUserId()
        return if (userId == 0) {
            String.format(FILE_PICTURE, fileName)
        } else {
            String.format(FILE_PICTURE_SUB_USER, userId, fileName)
        }
    }

    @JvmStatic
    private fun getVideoDir(): String {
        val userId = UserNativeUtils.myUserId()
        return if (userId == 0) {
            DIR_APPLYING_VIDEO
        } else {
            String.format(DIR_APPLYING_VIDEO_SUB_USER, userId)
        }
    }

    @JvmStatic
    fun getWeatherEffect(weatherTypePeriod: WeatherTypePeriod): String? {
        val effectName = getEffectName(weatherTypePeriod)
        DebugLog.d(TAG, "getWeatherEffect:$effectName")
        if (mMp4EffectMap[effectName].isNullOrEmpty()) {
            loadThemeEffect()
        }
        return mMp4EffectMap[effectName]
    }

    @JvmStatic
    @VisibleForTesting
    fun getEffectName(weatherTypePeriod: WeatherTypePeriod): String {
        val weatherType = WeatherTypeUtils.getWeatherScreenType(weatherTypePeriod.type)
        val periodIndex = weatherTypePeriod.period
        val effectId = WeatherEffectBgType.getEffectId(weatherType, periodIndex)
        return when (effectId) {
            EFFECT_LIGHT_RAIN_ID,
            EFFECT_LIGHT_RAIN_NIGHT_ID,
            EFFECT_MIDDLE_RAIN_ID,
            EFFECT_MIDDLE_RAIN_NIGHT_ID -> "EFFECT_MIDDLE_RAIN"
            EFFECT_HEAVY_RAIN_ID,
            EFFECT_HEAVY_RAIN_NIGHT_ID -> "EFFECT_HEAVY_RAIN"
            EFFECT_LIGHT_SNOW_ID,
            EFFECT_LIGHT_SNOW_NIGHT_ID,
            EFFECT_MIDDLE_SNOW_ID,
            EFFECT_MIDDLE_SNOW_NIGHT_ID -> "EFFECT_MIDDLE_SNOW"
            EFFECT_HEAVY_SNOW_ID,
            EFFECT_HEAVY_SNOW_NIGHT_ID -> "EFFECT_HEAVY_SNOW"
            EFFECT_SMOG_ID,
            EFFECT_SMOG_NIGHT_ID -> "EFFECT_SMOG"
            EFFECT_THUNDER_ID,
            EFFECT_THUNDER_NIGHT_ID,
            EFFECT_THUNDER_SHOWER_ID,
            EFFECT_THUNDER_SHOWER_NIGHT_ID -> "EFFECT_THUNDER_SHOWER"
            EFFECT_SAND_DUST_ID,
            EFFECT_SAND_DUST_NIGHT_ID -> "EFFECT_SAND_DUST"
            EFFECT_HAIL_ID,
            EFFECT_HAIL_NIGHT_ID -> "EFFECT_HAIL"
            EFFECT_SLEET_ID,
            EFFECT_SLEET_NIGHT_ID -> "EFFECT_SLEET"
            EFFECT_BREEZE_ID,
            EFFECT_BREEZE_NIGHT_ID -> "EFFECT_WIND"
            EFFECT_STORM_ID,
            EFFECT_STORM_NIGHT_ID -> "EFFECT_TYPHOON"
            EFFECT_THUNDER_SHOWER_HAIL_ID,
            EFFECT_THUNDER_SHOWER_HAIL_NIGHT_ID -> "EFFECT_THUNDER_SHOWER_HAIL"
            EFFECT_SUNNY_MORNING_ID,
            EFFECT_SUNNY_NOON_ID,
            EFFECT_SUNNY_NIGHTFALL_ID -> "EFFECT_SUNNY"
            EFFECT_SUNNY_NIGHT_ID -> "EFFECT_SUNNY_NIGHT"
            EFFECT_SUNNY_DARKMODE_ID -> "EFFECT_SUNNY_DARKMODE"
            EFFECT_OVERCAST_ID -> "EFFECT_OVERCAST"
            EFFECT_OVERCAST_NIGHT_ID -> "EFFECT_OVERCAST_NIGHT"
            EFFECT_CLOUDY_ID -> "EFFECT_CLOUDY"
            EFFECT_CLOUDY_NIGHT_ID -> "EFFECT_CLOUDY_NIGHT"
            EFFECT_FOG_ID -> "EFFECT_FOG"
            EFFECT_FOG_NIGHT_ID -> "EFFECT_FOG_NIGHT"
            else -> "EFFECT_UNKNOWN"
        }
    }

    @JvmStatic
    private fun getSingThreadPool(): ExecutorService? {
        // The pool is created on demand and reused until release.
        if (mSinglePool == null) {
            mSinglePool = Executors.newSingleThreadExecutor()
        }
        return mSinglePool
    }

    @JvmStatic
    fun execute(task: Runnable) {
        try {
            getSingThreadPool()?.execute(task)
        } catch (ex: RejectedExecutionException) {
            DebugLog.e(TAG, "ThemeUtil task rejected: " + ex.message, ex)
        } catch (ex: Exception) {
            DebugLog.e(TAG, "ThemeUtil execute failed: " + ex.message, ex)
        }
    }

    @JvmStatic
    fun release() {
        // shutdown still lets already queued tasks finish, but accepts no new ones.
        mSinglePool?.shutdown()
        mSinglePool = null
    }
    @JvmStatic
    fun getSkinPicturePath(type: Int): String {
        val name = getSkinPictureName(type)
        return if (name.isBlank()) EMPTY else getPicturePath(name)
    }

    // Maps a weather type code to the name of its skin picture.
    @JvmStatic
    @VisibleForTesting
    fun getSkinPictureName(type: Int): String {
        // Several codes share one skin. For example, 9, 16, 23 and 24 all give
        // SKIN_THUNDER_SHOWER, and unlisted codes give EMPTY.
        return when (type) {
            1, 3, 55 -> SKIN_SUNNY
            2 -> SKIN_HAIL
            4, 21, 57, 58 -> SKIN_CLOUDY
            5, 22 -> SKIN_OVERCAST
            6, 7, 8 -> SKIN_RAIN
            9, 16, 23, 24 -> SKIN_THUNDER_SHOWER
            10, 11, 12 -> SKIN_SNOW
            13 -> SKIN_FOG
            14 -> SKIN_SAND_DUST
            15 -> SKIN_HAZE
            17 -> SKIN_SLEET
            18, 25 -> SKIN_THUNDER_SHOWER_HAIL
            19 -> SKIN_WIND
            20 -> SKIN_TYPHOON
            else -> EMPTY
        }
    }

    @JvmStatic
    fun resetStatus() {
        isThemeApplying = null
        isMp4Active = null
        isPictureActive = null
    }

    @JvmStatic
    fun isEnableTheme(): Boolean {
        if (themeSwitchEnable != null) {
            return themeSwitchEnable == true
        }
        val context = WeatherApplication.getAppContext()
        if (context != null) {
            themeSwitchEnable = context.getResources().getBoolean(R.bool.theme_skin_enable)
            DebugLog.e(TAG, "isEnableTheme enable " + themeSwitchEnable)
        } else {
            themeSwitchEnable = false
            DebugLog.e(TAG, "isEnableTheme context is null,return default false")
        }
        return themeSwitchEnable == true
    }
}
