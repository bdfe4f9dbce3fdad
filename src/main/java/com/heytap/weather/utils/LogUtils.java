/*
 * Writes Android log lines tagged with a fixed prefix plus the caller's module tag. The d and e
 * methods go through log, which writes nothing unless WeatherSdkClient.sDebugLog is set. ds also
 * needs sEXP to be false, while i writes directly and ignores both flags.
 */
package com.heytap.weather.utils;

import android.util.Log;

import com.heytap.weather.WeatherSdkClient;

public class LogUtils {
    private static final String LOG_TAG = "Weather_sdk_";

    public LogUtils() {
    }

    public static void d(String moduleTag, String text) {
        log(3, moduleTag, text);
    }

    /**
     * 仅在非 EXP 模式下输出 debug 日志
     */
    public static void ds(String moduleTag, String text) {
        if (!WeatherSdkClient.sEXP) {
            log(3, moduleTag, text);
        }
    }

    public static void e(String moduleTag, String text) {
        log(6, moduleTag, text);
    }

    public static void e(String moduleTag, String text, Throwable throwable) {
        String trace = Log.getStackTraceString(throwable);
        log(6, moduleTag, text + "\n" + trace);
    }

    public static void i(String moduleTag, String text) {
        String tag = "Weather_sdk_" + moduleTag;
        Log.i(tag, text);
    }

    private static void log(int type, String moduleTag, String text) {
        if (!WeatherSdkClient.sDebugLog) {
            return;
        }
        // 3 and 6 are the values of Log.DEBUG and Log.ERROR; any other type is dropped.
        if (type == 6) {
            Log.e("Weather_sdk_" + moduleTag, text);
        } else if (type == 3) {
            Log.d("Weather_sdk_" + moduleTag, text);
        }
    }
}
