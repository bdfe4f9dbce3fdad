/*
 * Stores per-package crash tallies in a private preferences file and turns them into three call
 * flags, read through the isCanCall getters. Each tally is a JSON string keyed by package prefix
 * and holds a count plus the time of that day's first crash. CrashHandler writes these tallies.
 * The flags stay true until loadAllCanCallApi recomputes them. Storage opens only after user
 * unlock, so before then every check reads as allowed.
 */
package com.oplus.weather.crashhandler

import android.content.Context
import android.content.SharedPreferences
import androidx.core.os.UserManagerCompat
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * @desc sdk崩溃规避
 *
 */
object SdkCrashCatchUtils {

    private const val TAG = "SdkCrashCatchUtils"

    private const val ABTEST_SDK_PACKAGE_NAME = "com.oplus.serverconfig"
    private const val AD_SDK_PACKAGE_NAME = "com.ixtavio"
    private const val CLOUD_CONFIG_SDK_PACKAGE_NAME = "com.heytap.nearx.tangramconfig"
    /**
     * The order of this array sets the order in which CrashHandler tries prefixes against each
     * frame.
     */
    private val sdkPackageName = arrayOf(AD_SDK_PACKAGE_NAME, ABTEST_SDK_PACKAGE_NAME, CLOUD_CONFIG_SDK_PACKAGE_NAME)
    private const val SP = "crash_info"
    const val CRASH_COUNT = "crash_count"
    const val CRASH_TIME = "crash_time"
    /**
     * Once a package reaches this many crashes in one calendar day, its flag stays false until a
     * reload on a later day.
     */
    const val LIMIT_CRASH_COUNT = 3

    /**
     * While the field is null, the getter retries opening the file on each read, so storage locked
     * at startup becomes available once the user unlocks.
     */
    var sp: SharedPreferences? = null
        get() {
            val context = WeatherApplication.getAppContext()
            if (field == null && context != null && UserManagerCompat.isUserUnlocked(context)) {
                DebugLog.d(TAG, "sp is null user unlock reinit.")
                field = context.getSharedPreferences(SP, Context.MODE_PRIVATE)
            }
            return field
        }
    /**
     * All flags start true, so every package is allowed until a reload finds a blocking tally.
     */
    private var canCallADApi = true
    private var canCallABTestApi = true
    private var canCallCloudConfigApi = true

    /**
     * Runs on first access to the object; the getter above covers a user who is still locked at
     * this point.
     */
    init {
        val context = WeatherApplication.getAppContext()
        if (context != null && UserManagerCompat.isUserUnlocked(context)) {
            sp = context.getSharedPreferences(SP, Context.MODE_PRIVATE)
        } else {
            DebugLog.d(TAG, "sp init err , user not unlock.")
        }
    }

    /**
     * Returns false only when the stored count is at least LIMIT_CRASH_COUNT. It returns true for
     * no entry, a parse error or locked storage. A block only lasts for the day stored with
     * the count.
     */
    @JvmStatic
    private fun isCanCallSdkByPKG(sdkPackageName: String): Boolean {
        try {
            val sp = this.sp
            sp?.let {
                val countString = it.getString(sdkPackageName, "")
                // Example: a count of 3 dated today returns false, while a count of 3 dated
                // yesterday returns true.
                if (countString?.isNotEmpty() == true) {
                    //当前有数据
                    val jsonObject = JSONObject(countString)
                    val crashCount = jsonObject.getInt(SdkCrashCatchUtils.CRASH_COUNT)
                    DebugLog.d(TAG, "isCanCallSdkByPKG  $sdkPackageName crashCount:$crashCount")
                    //判断是否当天崩溃了3次
                    if (crashCount >= SdkCrashCatchUtils.LIMIT_CRASH_COUNT &&
                        isSameDay(jsonObject.getLong(SdkCrashCatchUtils.CRASH_TIME))) {
                        return false
                    }
                }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG,"isCanCallSdkByPKG has error:"+e.message)
        }
        return true
    }

    @JvmStatic
    fun loadAllCanCallApi() {
        // Each flag is recomputed independently, with one preference read per package.
        canCallADApi = isCanCallSdkByPKG(AD_SDK_PACKAGE_NAME)
        canCallABTestApi = isCanCallSdkByPKG(ABTEST_SDK_PACKAGE_NAME)
        canCallCloudConfigApi = isCanCallSdkByPKG(CLOUD_CONFIG_SDK_PACKAGE_NAME)
    }

    /**
     * 加载本地Sdk配置
     */
    @JvmStatic
    fun loadLocalConfig(): ArrayList<CrashHandler.SdkCrashInfo> {
        DebugLog.e(TAG,"loadLocalConfigFile")
        // Builds a fresh list from the fixed package array on each call; nothing is read from
        // storage.
        val list = arrayListOf<CrashHandler.SdkCrashInfo>()
        sdkPackageName.forEach {
            list.add(CrashHandler.SdkCrashInfo(LIMIT_CRASH_COUNT, it))
        }
        return list
    }

    @JvmStatic
    fun isSameDay(firstCrashTime: Long): Boolean {
        // Compares year, month and day in the default calendar and time zone; for example, 23:50
        // and 00:10 the next day count as different days, so the tally resets.
        val currentTime = System.currentTimeMillis()
        val date1 = Date(firstCrashTime)
        val date2 = Date(currentTime)
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.setTime(date1)
        cal2.setTime(date2)
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
    }

    @JvmStatic
    fun isCanCallABTestApi(): Boolean {
        // Returns the value from the last loadAllCanCallApi call; these getters never read storage
        // themselves.
        return canCallABTestApi
    }

    @JvmStatic
    fun isCanCallADApi(): Boolean {
        return canCallADApi
    }

    @JvmStatic
    fun isCanCallCloudConfigApi(): Boolean {
        return canCallCloudConfigApi
    }
}
