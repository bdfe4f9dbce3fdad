/*
 * Installs itself as the process-wide uncaught exception handler and keeps a per-package crash
 * tally for the packages listed in SdkCrashCatchUtils. init swaps in this handler at once. On an
 * IO coroutine, init then loads the package list, resets every tally when the version code has
 * risen, and refreshes the call flags. On a crash, the stack trace is matched against those
 * package prefixes and the match's JSON entry in SdkCrashCatchUtils.sp is counted. The crash then
 * goes to the handler that was installed before, if there is one. Tallies and flags are shared
 * with SdkCrashCatchUtils through its preferences and loadAllCanCallApi.
 */
package com.oplus.weather.crashhandler

import androidx.annotation.Keep
import androidx.core.os.UserManagerCompat
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class CrashHandler() : Thread.UncaughtExceptionHandler {

    /**
     * Handler that was set before init replaced it; uncaughtException forwards every crash to it,
     * so earlier crash handling still runs after counting.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Packages to match against; it is empty until the IO coroutine in init replaces it, so
     * crashes before then are not counted.
     */
    private var crashInfo = arrayListOf<SdkCrashInfo>()

    companion object {

        @JvmStatic
        val instance: CrashHandler by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashHandler()
        }
        private const val TAG = "CrashHandler"

        // Holds the version code last seen by init; the read default of 0 makes the first run
        // count as an update.
        const val KEY_CRASH_WEATHER_APP_VERSION = "key_crash_weather_app_version"
    }

    fun init() {
        //IO线程读取本地Sp，判断增加历史Crash数是否当天
        MainScope().launch(Dispatchers.IO) {
            // Any failure here is only logged, and the call flags then keep their previous values,
            // which start as true.
            try {
                crashInfo = SdkCrashCatchUtils.loadLocalConfig()
                var update = false
                //是否更新APK，更新APK清空崩溃次数
                val context = WeatherApplication.getAppContext()
                // Preferences are only readable after user unlock; while locked, update stays
                // false and existing tallies are kept.
                if (context != null && UserManagerCompat.isUserUnlocked(context)) {
                    val verCode = LocalUtils.getVerCode()
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                    val oldVerCode = SharedPreferenceManager.sharedPreferences.getInt(
                        KEY_CRASH_WEATHER_APP_VERSION,
                        0
                    )
                    // Example: nothing stored reads as 0, so a current version of 120 gives true
                    // and every tally is reset.
                    update = verCode > oldVerCode
                }

                // On update, each package's entry becomes count 0 dated now, so isCanCallSdkByPKG
                // allows it on the next load.
                for (sdkCrashInfo in crashInfo) {
                    val sp = SdkCrashCatchUtils.sp
                    if (sp != null && update) {
                        DebugLog.i(TAG, "init,the app version updated，clear crash times")
                        val currentTime = System.currentTimeMillis()
                        val jsonObject = JSONObject()
                        jsonObject.put(SdkCrashCatchUtils.CRASH_COUNT, 0)
                        jsonObject.put(SdkCrashCatchUtils.CRASH_TIME, currentTime)
                        sp.edit().putString(sdkCrashInfo.sdkPackageName, jsonObject.toString()).commit()
                        // The new version code is stored, so later launches of the same version
                        // keep their tallies.
                        WeatherApplication.getAppContext().putValue(
                            KEY_CRASH_WEATHER_APP_VERSION,
                            LocalUtils.getVerCode()
                        )
                    }
                }
                // Recomputes the flags from stored tallies after any reset above.
                SdkCrashCatchUtils.loadAllCanCallApi()
            } catch (e: Throwable) {
                DebugLog.e(TAG, "init error:" + e.message)
            }
        }
        // This runs right away, not after the coroutine, so the handler is active while the list
        // is still empty.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }


    /**
     * The tally is committed before the earlier handler receives the crash.
     */
    override fun uncaughtException(thread: Thread, e: Throwable) {
        val sdkCrashInfo = matchSdkException(e)
        if (sdkCrashInfo != null) {
            count(sdkCrashInfo)
        }
        defaultHandler?.uncaughtException(thread, e)
    }

    /**
     * Updates the JSON tally for one package; CRASH_TIME keeps the first crash of the current day,
     * not the latest. It does nothing while storage is locked and only logs parse errors.
     */
    private fun count(sdkCrashInfo: SdkCrashInfo) {
        try {
            val sp = SdkCrashCatchUtils.sp
            if (sp != null) {
                val countString = sp.getString(sdkCrashInfo.sdkPackageName, "")
                val currentTime = System.currentTimeMillis()
                DebugLog.i(TAG, "count countString = $countString")
                if (countString != null && countString.isNotEmpty()) {
                    //当前有数据
                    val jsonObject = JSONObject(countString)
                    val oldCount = jsonObject.getInt(SdkCrashCatchUtils.CRASH_COUNT)
                    val firstCrashTime = jsonObject.getLong(SdkCrashCatchUtils.CRASH_TIME)
                    val newCrashCount = oldCount + 1
                    // Example: a stored count of 2 from earlier today becomes 3, which reaches
                    // LIMIT_CRASH_COUNT, so the flags are reloaded and this package's flag turns
                    // false.
                    if (SdkCrashCatchUtils.isSameDay(firstCrashTime)) {
                        //是当天崩溃,增加崩溃计数
                        val newJsonObject = JSONObject()
                        newJsonObject.put(SdkCrashCatchUtils.CRASH_COUNT, newCrashCount)
                        newJsonObject.put(SdkCrashCatchUtils.CRASH_TIME, firstCrashTime)
                        sp.edit().putString(sdkCrashInfo.sdkPackageName, newJsonObject.toString()).commit()
                        //判断是否当天崩溃了3次
                        if (newCrashCount >= SdkCrashCatchUtils.LIMIT_CRASH_COUNT) {
                            SdkCrashCatchUtils.loadAllCanCallApi()
                        }
                    } else {
                        //非当天崩溃，不增加崩溃计数，重置
                        val newJsonObject = JSONObject()
                        // A tally from an earlier day restarts at 1 with today's time.
                        newJsonObject.put(SdkCrashCatchUtils.CRASH_COUNT, 1)
                        newJsonObject.put(SdkCrashCatchUtils.CRASH_TIME, currentTime)
                        sp.edit().putString(sdkCrashInfo.sdkPackageName, newJsonObject.toString()).commit()
                    }
                    DebugLog.i(TAG,
                        "count = $newCrashCount, currentTime = $currentTime, firstCrashTime = $firstCrashTime"
                    )
                } else {
                    // With no entry yet, or an empty string, counting starts at 1 dated now.
                    val jsonObject = JSONObject()
                    jsonObject.put(SdkCrashCatchUtils.CRASH_COUNT, 1)
                    jsonObject.put(SdkCrashCatchUtils.CRASH_TIME, currentTime)
                    sp.edit().putString(sdkCrashInfo.sdkPackageName, jsonObject.toString()).commit()
                }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "count error:" + e.message)
        }
    }


    /**
     * Walks frames from the innermost outward and tries each package in list order for every
     * frame; the first class name starting with a package prefix wins. Only this throwable's own
     * frames are checked, not its causes.
     */
    private fun matchSdkException(e: Throwable): SdkCrashInfo? {
        try {
            e.stackTrace.forEach {
                val className = it.className
                DebugLog.i(TAG, "matchSdkException className = $className")
                for (sdkCrashInfo in crashInfo) {
                    DebugLog.i(TAG, "matchSdkException sdkCrashInfo.crashInfo = ${sdkCrashInfo.sdkPackageName}")
                    if (className.startsWith(sdkCrashInfo.sdkPackageName)) {
                        return sdkCrashInfo
                    }
                }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "matchSdkException error:" + e.message)
        }
        return null
    }

    /**
     * One package to watch; loadLocalConfig fills sdkCrashCount with LIMIT_CRASH_COUNT and leaves
     * firstCrashTime at 0.
     */
    @Keep
    data class SdkCrashInfo(val sdkCrashCount: Int, val sdkPackageName: String, val firstCrashTime: Long = 0L)
}
