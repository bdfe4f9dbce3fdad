package com.oplus.weather.street

import android.content.Context
import com.oplus.providers.AppSettings
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.VersionCompatibleUtils

/**
 * Manager class responsible for handling street-level weather data.
 * Provides functionality to manage street settings and check availability.
 */
object StreetManager {

    private const val TAG = "StreetManager"
    private const val KEY_SP_USED_STREET_LEVEL = "key_sp_used_street_level"
    const val KEY_SP_LAST_REFRESH_TIME = "last_refresh_time"

    /**
     * The same key names the system setting on OS12 and above and the shared-preference entry
     * below it. Values are 1 for on and 0 for off.
     */
    private const val STREET_LEVEL_SETTING = "street_switch"

    /**
     * Server status codes for street level data availability
     */
    object ServerStreetLevelStatus {
        /** Server has street level data available */
        const val SERVER_HAS_STREET_LEVEL_DATA = 0
        /** Server does not have street level data */
        const val SERVER_NO_STREET_LEVEL_DATA = 1
        /** Three parties do not support street level data */
        const val SERVER_THREE_PARTIES_NOT_SUPPORT_STREET_LEVEL = 2
        /** Server has closed street level functionality */
        const val SERVER_CLOSED_STREET_LEVEL = 3
        /** Server has closed street level setting */
        const val SERVER_CLOSED_STREET_LEVEL_SETTING = 4
    }

    /** User preference for street level data usage */
    @Volatile
    private var isStreetNameOpened = false

    /** Cloud configuration for street level support */
    @Volatile
    private var isCloudConfigStreetNameOpened = true

    /**
     * Initializes street settings from shared preferences.
     */
    @JvmStatic
    fun initStreetSettings(context: Context? = WeatherApplication.getAppContext()) {
        DebugLog.d(TAG, "Initializing street settings")
        try {
            // A null context leaves cloud support off, while a missing preference entry defaults
            // to on. Any exception turns both flags off.
            isCloudConfigStreetNameOpened = context?.let {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(it)
                val mSharedPreferences = SharedPreferenceManager.sharedPreferences
                mSharedPreferences.getBoolean("sp_key_support_street", true)
            } ?: false

            isStreetNameOpened = getUsedStreetLevel(context)
            DebugLog.d(
                TAG, "Street settings initialized - Cloud config: $isCloudConfigStreetNameOpened," +
                        " User setting: $isStreetNameOpened"
            )
        } catch (e: Throwable) {
            DebugLog.e(TAG, "Failed to initialize street settings: ${e.message}", e)
            isCloudConfigStreetNameOpened = false
            isStreetNameOpened = false
        }
    }

    /**
     * Updates street switch configuration to local storage.
     * Only updates if not using street level data.
     */
    fun updateStreetSwitchConfigToLocal() {
        // Once street level has been used, the UI config no longer overrides the local switch.
        if (getIsUsedStreetLevel()) {
            return
        }
        val status = UIConfigManager.streetSwitchStatus
        // Writes only on change, avoiding a redundant settings write.
        if (status != isStreetNameOpened) {
            updateStreetLevelOpenStatus(status)
        }
    }

    /**
     * Updates the street level open status.
     * @param opened True to enable street level, false to disable
     */
    @JvmStatic
    fun updateStreetLevelOpenStatus(opened: Boolean) {
        // The in-memory value changes first, so a null context or a failed write leaves memory and
        // storage disagreeing until the next initStreetSettings.
        isStreetNameOpened = opened
        val applicationContext = WeatherApplication.getAppContext() ?: run {
            DebugLog.e(TAG, "Cannot update street level status: context is null")
            return
        }

        try {
            if (SystemProp.isAboveOS12()) {
                AppSettings.System.putInt(
                    applicationContext.contentResolver,
                    STREET_LEVEL_SETTING,
                    if (opened) 1 else 0
                )
            } else {
                WeatherSettingUtils.putStreetLevelSwitchSetting(if (opened) 1 else 0)
            }
            DebugLog.d(TAG, "Street level status updated to: $opened")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "Failed to update street level status: ${e.message}", e)
        }
    }

    /**
     * Gets the usage status of street level data.
     */
    @JvmStatic
    fun getIsUsedStreetLevel(): Boolean {
        return try {
            // Preferences are initialised before reading, and any failure reads as not used.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            SharedPreferenceManager.sharedPreferences.getBoolean(
                KEY_SP_USED_STREET_LEVEL,
                false
            )
        } catch (e: Throwable) {
            DebugLog.e(TAG, "Failed to get street level usage status: ${e.message}", e)
            false
        }
    }

    /**
     * Gets the street level status from system settings or shared preferences.
     * @param context Application context
     * @return True if street level is enabled
     */
    @JvmStatic
    fun getUsedStreetLevel(context: Context?): Boolean {
        if (context == null) {
            DebugLog.w(TAG, "Cannot get street level status: context is null")
            return false
        }

        return try {
            if (SystemProp.isAboveOS12()) {
                // Only a stored value of exactly 1 counts as on, and an absent entry reads as 0.
                AppSettings.System.getInt(
                    context.contentResolver,
                    STREET_LEVEL_SETTING,
                    0
                ) == 1
            } else {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                SharedPreferenceManager.sharedPreferences.getInt(STREET_LEVEL_SETTING, 0) == 1
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "Failed to get street level status: ${e.message}", e)
            false
        }
    }

    /**
     * Checks if current device supports street level data.
     * @return True if device is compatible with street level data
     */
    @JvmStatic
    fun checkCurrentPhoneSupportStreetLevel(): Boolean {
        // Check experimental version
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "Experimental version does not support street level")
            return false
        }

        // Check Android version
        if (SystemProp.isBeforeQ()) {
            DebugLog.d(TAG, "Street level only supports Android R and above")
            return false
        }

        // Check weather service compatibility
        val context = WeatherApplication.getAppContext()
        // A failing compatibility check counts as no grid point support.
        val serviceSupportsGridPoint = try {
            VersionCompatibleUtils.isWeatherServiceSupportGridPoint(context)
        } catch (e: Throwable) {
            false
        }

        // Either U or above, or a service with grid point support, is enough. For example, an
        // older release with a supporting service passes.
        if (!SystemProp.isAboveU() && !serviceSupportsGridPoint) {
            DebugLog.d(
                TAG, "Device does not meet street level requirements: " +
                        "Android U+ or supported weather service"
            )
            return false
        }

        return true
    }

    /**
     * Checks if street level data is available and enabled.
     * @return True if street level data is available and enabled
     */
    @JvmStatic
    fun isStreetLevelOpened(): Boolean {
        // The device check gates the in-memory switch, so a switched-on value is ignored on
        // unsupported devices.
        if (!checkCurrentPhoneSupportStreetLevel()) return false
        return isStreetNameOpened
    }

    /**
     * Checks if server and cloud configuration support street level data.
     * @param serverStatus Server status code for street level data
     * @return True if both server and cloud configuration support street level data
     */
    @JvmStatic
    fun getServerAndCloudIsSupportStreetLevel(serverStatus: Int): Boolean {
        val checkCurrentPhoneSupportStreetLevel = checkCurrentPhoneSupportStreetLevel()
        if (!checkCurrentPhoneSupportStreetLevel) {
            return false
        }
        DebugLog.d(
            TAG, "Checking street level support - Cloud config: $isCloudConfigStreetNameOpened," +
                    " Server status: $serverStatus"
        )

        // Only codes 3 and 4 count as server-side off, while 0, 1, 2 and any unknown code pass.
        // For example, SERVER_NO_STREET_LEVEL_DATA (1) with cloud config on returns true.
        val isServerSupportStreetLevel =
            serverStatus != ServerStreetLevelStatus.SERVER_CLOSED_STREET_LEVEL &&
                    serverStatus != ServerStreetLevelStatus.SERVER_CLOSED_STREET_LEVEL_SETTING
        val hasCloudConfigSupportStreetLevel = isCloudConfigStreetNameOpened
        return hasCloudConfigSupportStreetLevel && isServerSupportStreetLevel
    }

    /**
     * Records that street level data has been used by the user.
     */
    @JvmStatic
    fun putUsedStreetLevel() {
        try {
            val context = WeatherApplication.getAppContext()
            // Nothing here resets this flag once it is true, and from then on
            // updateStreetSwitchConfigToLocal stops syncing from UI config.
            SharedPreferenceManager.putValue(context, KEY_SP_USED_STREET_LEVEL, true)
            DebugLog.d(TAG, "Street level usage recorded")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "Failed to record street level usage: ${e.message}", e)
        }
    }

    /**
     * Gets the cloud configuration status for street level data.
     * @return True if street level is enabled in cloud configuration
     */
    @JvmStatic
    fun getCloudConfigStreetLevelOpenStatus(): Boolean {
        // Reflects memory only. It is true by default until initStreetSettings loads it from
        // preferences.
        return isCloudConfigStreetNameOpened
    }

    /**
     * Updates the cloud configuration status for street level data.
     * @param opened True to enable street level data in cloud configuration
     */
    @JvmStatic
    fun updateCloudConfigStreetLevelOpenStatus(opened: Boolean) {
        // Memory only and not persisted, so the next initStreetSettings overwrites it with the
        // stored preference.
        isCloudConfigStreetNameOpened = opened
    }
}
