package com.oplus.weather.utils

import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.IAttendCity
import java.util.Locale
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * FileName: CityNameDegradeUtils
 * Description: Tool class for supporting city name demotion for foreign cities
 */
object CityNameDegradeUtils {

    private const val TAG = "CityNameDegradeUtils"

    // The feature switch to support the use of tertiary names in city information
    @VisibleForTesting
    const val IS_SUPPORT_USE_TERTIARY_NAME = true

    @VisibleForTesting
    val weatherDbHelper: WeatherDatabaseHelper by lazy {
        WeatherDatabaseHelper.getInstance()
    }

    /**
     * The minimum required version for the background service that supports the use of tertiary names
     * If the current background version is lower than this version, it means that tertiary names cannot be used
     */
    private const val WEATHER_SERVICE_VERSION_CODE = 14004000L

    /**
     * MainScope is backed by a SupervisorJob, so a failed card-delete launch does not cancel later
     * launches; nothing here ever cancels this scope.
     */
    private val scope = MainScope() + CoroutineName("CityNameDegradeUtils")

    /**
     * Uses the tertiary names in the city information returned by the background
     * when tertiary names can be used for the city
     * @param bean city information returned by weather service
     * @param isLocationCity bean is location city
     */
    @JvmStatic
    fun useTertiaryNameWhenForeignLocationCities(bean: CityInfoBean, isLocationCity: Boolean = true) {
        // When tertiary names are not allowed, the bean is left untouched and keeps the names the
        // service returned.
        if (!canUseTertiaryName(bean.countryID, isLocationCity)) {
            DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities can't use tertiary name")
            return
        }
        // The two names are swapped independently; a blank tertiary value keeps the existing name,
        // so only one of cityName and cityNameEn may change.
        if (!bean.tertiaryName.isNullOrBlank()) {
            bean.cityName = bean.tertiaryName
        } else {
            DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities tertiaryName is null")
        }
        if (!bean.tertiaryEnName.isNullOrBlank()) {
            bean.cityNameEn = bean.tertiaryEnName
        } else {
            DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities tertiaryEnName is null")
        }
    }

    /**
     * Uses the tertiary names of the city entity when tertiary names can be used for the city
     * @param attendCity city entity
     */
    @JvmStatic
    fun useTertiaryNameWhenForeignLocationCities(attendCity: IAttendCity) {
        // Unlike the bean overload, the location flag comes from the entity itself rather than
        // defaulting to true.
        if (!canUseTertiaryName(attendCity.countryCode, attendCity.locationCity)) {
            return
        }
        if (!attendCity.tertiaryName.isNullOrBlank()) {
            attendCity.cityName = attendCity.tertiaryName
        } else {
            DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities tertiaryName is null")
        }
        if (!attendCity.tertiaryEnName.isNullOrBlank()) {
            attendCity.cityNameEn = attendCity.tertiaryEnName
        } else {
            DebugLog.d(TAG, "useTertiaryNameWhenForeignLocationCities tertiaryEnName is null")
        }
    }

    /**
     * Check whether tertiary name can be used
     * @param countryCode country code
     * @param isLocationCity city is location city
     * @return canUseTertiaryName
     */
    @JvmStatic
    @VisibleForTesting
    fun canUseTertiaryName(countryCode: String?, isLocationCity: Boolean = true): Boolean {
        // With the switch fixed at true, this means tertiary names are allowed only when
        // needFilterInvalidCity returns true and the city is a location city.
        if (IS_SUPPORT_USE_TERTIARY_NAME && !needFilterInvalidCity(countryCode)) {
            return false
        }
        if (!isLocationCity) return false
        return true
    }

    /**
     * Check whether the city is a Chinese city
     * @param countryCode country code
     * @return current city is chinese city
     */
    @JvmStatic
    fun isCNCity(countryCode: String?): Boolean {
        // Case-insensitive match against the country of Locale.SIMPLIFIED_CHINESE, so "cn" and
        // "CN" both match; null never matches.
        return Locale.SIMPLIFIED_CHINESE.country.equals(
            countryCode,
            true
        )
    }

    /**
     * Whether the current city needs to be filtered based on tertiary name: not the exp version,
     * not a Chinese city, supported by the cloud config and the weather service version is high enough.
     * @param countryCode country code
     * @return current city is need filter
     */
    @JvmStatic
    fun needFilterInvalidCity(countryCode: String? = null): Boolean {
        // Every failed check returns false, so true needs all four conditions to pass, checked in
        // this order.
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "needFilterInvalidCity is exp version now")
            return false
        }
        if (isCNCity(countryCode)) {
            DebugLog.d(TAG, "needFilterInvalidCity is zh city")
            return false
        }
        val appContext = WeatherApplication.getAppContext()
        // Preferences are initialised before reading so the lookup does not depend on another
        // caller having set them up first.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
        val cloudIsSupportUseTertiaryNameWithCloud =
            SharedPreferenceManager
                .getSharedPreferences()
                .getBoolean("sp_key_support_city_name_degrade", true)
        if (!cloudIsSupportUseTertiaryNameWithCloud) {
            DebugLog.d(TAG, "needFilterInvalidCity cloud  can't support use tertiary name with cloud")
            return false
        }
        // A service version below 14004000 blocks tertiary names even when the cloud switch allows
        // them.
        if (LocalUtils.getWeatherServiceVersionCode(
                WeatherApplication.getAppContext()
            ) < WEATHER_SERVICE_VERSION_CODE
        ) {
            DebugLog.d(TAG, "needFilterInvalidCity is weather service version low")
            return false
        }
        return true
    }

    /**
     * Processing valid city logic used to support the use of tertiary names
     * @param isLocationCity is Location City
     * @param parentLocationKey id need to handle
     * @param needDeleteNow is delete now
     * @param countryCode country code
     * @return is handled valid city data
     */
    @JvmStatic
    @Synchronized
    fun handleValidCity(
        isLocationCity: Boolean,
        parentLocationKey: String?,
        needDeleteNow: Boolean = true,
        countryCode: String? = null
    ): Boolean {
        // 如果not need filter invalid city则将不可见的所有城市都status改为可见
        // 否则判断parentLocationKey是不是存在，如果存在则将当前city改为可见
        if (isLocationCity) {
            // When filtering does not apply, every hidden city becomes visible and
            // parentLocationKey is ignored.
            if (!needFilterInvalidCity(countryCode)) {
                return weatherDbHelper.visibleAllHideCities(needDeleteNow)
            } else if (parentLocationKey != null) {
                // 先隐藏parentLocationKey对应的城市，然后显示当前parentLocationKey
                weatherDbHelper.invisibleAttendCityByCode(parentLocationKey)
                val result =
                    weatherDbHelper.visibleAttendCityByCode(parentLocationKey, needDeleteNow)
                // The result is returned at once, while the card delete runs later on the IO
                // dispatcher, so true does not mean the card has been updated yet.
                scope.launch(Dispatchers.IO) {
                    DebugLog.ds(TAG, "handleValidCity delete card key:$parentLocationKey")
                    CardCityDataUpdateManager.postAppCityDelete(listOf(parentLocationKey))
                }
                return result
            } else {
                DebugLog.d(TAG, "handleValidCity  parentLocationKey is null")
            }
        }
        // Non-location cities and a null parentLocationKey both return false without touching the
        // database.
        return false
    }

}
