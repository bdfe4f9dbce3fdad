/*
 * Decides whether official location calibration applies and, if it does, whether the calibrated
 * area is at street or district level. The companion's static checks look at the build flavor, the
 * OS level and a boolean meta-data flag that another installed package publishes. The instance
 * property combines these with StreetManager's cloud switch, the calibration feedback count and
 * the user's stored street setting.
 */
package com.oplus.weather.street

import android.content.Context
import android.content.pm.PackageManager
import com.oplus.weather.WeatherApplication
import com.oplus.weather.location.calibration.AreaSource
import com.oplus.weather.location.calibration.CalibrationAreaData
import com.oplus.weather.location.calibration.CalibrationDataManager
import com.oplus.weather.location.calibration.ICalibrationSupport
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.SystemProp

/**
 * Support for official calibration location.
 */
class CalibrationSupport : ICalibrationSupport {

    companion object {
        private const val TAG = "CalibrationSupport"
        private const val WEATHER_SERVICE_PACKAGE_NAME = "com.coloros.weather.service"
        private const val SUPPORT_CALIBRATION_VERSION = "support_calibration"

        /**
         * Query from weather service to check whether support calibration location or not.
         */
        @JvmStatic
        fun queryCalibrationData(context: Context = WeatherApplication.getAppContext()): Boolean {
            return try {
                val appInfo = context.packageManager.getApplicationInfo(
                    WEATHER_SERVICE_PACKAGE_NAME, PackageManager.GET_META_DATA
                )
                // A bundle with no meta-data gives null, and comparing with true turns both that
                // and a missing key into false.
                val result = appInfo.metaData?.getBoolean(SUPPORT_CALIBRATION_VERSION) == true
                DebugLog.d(TAG, "queryCalibrationData result = $result")
                result
            } catch (e: Throwable) {
                // Any failure, such as the package not being installed, is logged and treated as
                // no support.
                DebugLog.e(TAG, "queryCalibrationData ${e.message}")
                false
            }
        }

        /**
         * Check if supports official calibration location.
         */
        @JvmStatic
        fun supportCalibration(): Boolean {
            // The cheap flag checks run first, so the package manager is queried only on
            // non-experimental builds above U.
            if (AppFeature.isExpVersion) {
                return false
            }

            if (!SystemProp.isAboveU()) {
                return false
            }

            return queryCalibrationData()
        }

        @JvmStatic
        fun noSupportCalibrationName(): Boolean {
            // For example, an English locale returns true without any further checks, while
            // Simplified Chinese returns the negation of supportCalibration.
            return if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
                true
            } else !supportCalibration()
        }
    }

    /**
     * Loads the cloud flag from preferences, so calibrationStatus does not read the field's
     * default of true.
     */
    init {
        // Initialize street settings
        StreetManager.initStreetSettings()
    }

    override val calibrationStatus: CalibrationAreaData get() {
        if (noSupportCalibrationName() || !StreetManager.getCloudConfigStreetLevelOpenStatus()) {
            return CalibrationAreaData(false, AreaSource.DISTRICT)
        }

        val calibrationDataManager = CalibrationDataManager.getCalibrationDataManager(
            WeatherApplication.getAppContext()
        )

        // A feedback count of zero or less means calibration is unsupported, even when every
        // earlier check passed.
        val supportState = if (calibrationDataManager.feedbackLocationInfoSize <= 0) {
            DebugLog.d(TAG, "getCalibrationStatus  supportState false  size =0")
            CalibrationAreaData(false, AreaSource.DISTRICT)
        } else {
            // The street setting is true only when the stored value is 1, which selects STREET.
            val isUsedStreet = StreetManager.getUsedStreetLevel(WeatherApplication.getAppContext())
            val supportState = if (isUsedStreet) {
                DebugLog.d(TAG, "getCalibrationStatus  supportState true  use street")
                CalibrationAreaData(true, AreaSource.STREET)
            } else {
                DebugLog.d(TAG, "getCalibrationStatus  supportState true  use district")
                CalibrationAreaData(true, AreaSource.DISTRICT)
            }

            supportState
        }

        return supportState
    }
}
