/*
 * Reads the weather service's version code once and caches two flags: old when the code is below
 * 40500, commercial when it is 40600 or more. A code such as 40550 is therefore neither. Every
 * method is synchronized on the class, and the getters return false for both flags until
 * initServiceInfo has run.
 */
package com.oplus.weather.base.compat;

import com.oplus.weather.WeatherApplication;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.LocalUtils;

public class CompactUtils {

    private static final String TAG = "WeatherCompactUtils";

    /**
     * weather service version code thresholds
     */
    private static final long NEW_SERVICE_MIN_VERSION_CODE = 40500L;
    private static final long COMMERCIAL_SERVICE_MIN_VERSION_CODE = 40600L;

    /**
     * Once set, later calls skip the version lookup, so the flags keep their first values even if
     * the service is updated while the process runs.
     */
    private static boolean sHasInit = false;
    private static boolean sIsOldService;
    private static boolean sIsCommercialService;

    public synchronized static void initServiceInfo() {
        if (!sHasInit) {
            long versionCode = LocalUtils.getWeatherServiceVersionCode(WeatherApplication.getAppContext());
            sIsOldService = versionCode < NEW_SERVICE_MIN_VERSION_CODE;
            sIsCommercialService = versionCode >= COMMERCIAL_SERVICE_MIN_VERSION_CODE;

            sHasInit = true;
            DebugLog.d(TAG, "initServiceInfo versionCode = " + versionCode
                    + ", sIsOldService " + sIsOldService);
        }
    }

    public synchronized static boolean isOldService() {
        return sIsOldService;
    }

    public synchronized static boolean isCommercialService() {
        return sIsCommercialService;
    }
}
