/*
 * Answers version gates by comparing OplusBuild.getOplusOSVERSION() with fixed codes and
 * Build.VERSION.SDK_INT with platform release constants, and adds a check on two system
 * properties. Each check catches any Throwable and answers false. A device where the OS version
 * call throws is therefore treated as below every threshold.
 */
package com.oplus.weather.common.osdk

import android.os.Build
import android.util.Log
import com.oplus.os.OplusBuild
import com.oplus.weather.common.utils.DebugLog

object VersionUtils {
    private const val TAG = "VersionUtils"

    /**
     * Codes are compared with >=, so each check also holds on the named release itself. The 13.2
     * code (28) lies above the 13 code (26) even though it is declared first.
     */
    private const val CODE_OS_VERSION_11_3 = 22
    private const val CODE_OS_VERSION_13_2 = 28
    private const val CODE_OS_VERSION_13 = 26
    private const val CODE_OS_VERSION_15_0_0 = 34
    private const val CODE_OS_VERSION_16_0_0 = 37

    /**
     * These are the two properties isQeOff reads; only a case-insensitive match with PROPERTY_TRUE
     * counts as on.
     */
    private const val PROPERTY_QCOM_QE_OFF = "persist.sys.assert.panic"
    private const val PROPERTY_MTK_QE_OFF = "persist.sys.assert.enable"
    private const val PROPERTY_TRUE = "true"

    /**
     * 是否大于ColorOS13.2版本
     */
    @JvmStatic
    fun isAboveOS132(): Boolean {
        return try {
            OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_13_2
        } catch (t: Throwable) {
            Log.w(TAG, "isAboveOS132 : ${t.message}")
            false
        }
    }

    @JvmStatic
    fun isOsVersion11_3(): Boolean {
        return try {
            OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_11_3
        } catch (t: Throwable) {
            Log.w(TAG, "isOsVersion11_3Exception : ${t.message}")
            false
        }
    }

    /**
     * 判断操作系统版本是否高于ColorOS 13
     *
     * @return true 高于ColorOS 13; false 非ColorOS 13及以上
     */
    @JvmStatic
    fun isAboveOS13(): Boolean {
        return try {
            OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_13
        } catch (t: Throwable) {
            Log.d(TAG, "Get OsVersion Exception : ${t.message}")
            false
        }
    }

    /**
     * 是否大于ColorOS 13，小于ColorOS 15
     */
    @JvmStatic
    fun isAboveOS13UnderOS15(): Boolean {
        return try {
            // The version is read twice, and the check holds for codes 26 through 33; for example,
            // 28 passes and 34 fails.
            OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_13 &&
                    OplusBuild.getOplusOSVERSION() < CODE_OS_VERSION_15_0_0
        } catch (t: Throwable) {
            Log.d(TAG, "Get OsVersion Exception : ${t.message}")
            false
        }
    }

    /**
     * 是否大于ColorOS 15
     */
    @JvmStatic
    fun isAboveOS15(): Boolean {
        return try {
            OplusBuild.getOplusOSVERSION() >= CODE_OS_VERSION_15_0_0
        } catch (t: Throwable) {
            Log.d(TAG, "Get OsVersion Exception : ${t.message}")
            false
        }
    }

    /**
     * 是否大于ColorOS 16
     */
    @JvmStatic
    fun isAboveOS16(): Boolean {
        return try {
            val osVersion = OplusBuild.getOplusOSVERSION()
            // This check also logs the version it read, which helps when tracing why the gate
            // passed or failed.
            DebugLog.d(TAG,"isAboveOS16, osVersion:$osVersion")
            osVersion >= CODE_OS_VERSION_16_0_0
        } catch (t: Throwable) {
            DebugLog.e(TAG, "isAboveOS16 get OsVersion Exception : ${t.message}")
            false
        }
    }

    @JvmStatic
    fun isQeOff(): Boolean {
        // get() falls back to an empty string, so an absent property counts as not true. For
        // example, panic "TRUE" with enable empty gives false, and both empty gives true.
        return try {
            val qcomQeFunctionState = SystemPropNativeUtils.get(PROPERTY_QCOM_QE_OFF)
            val mtkQeFunctionState = SystemPropNativeUtils.get(PROPERTY_MTK_QE_OFF)
            // persist.sys.assert.panic / persist.sys.assert.enable：
            // 任一key=true 表示qe功能打开，两者都不为true时视为qe功能关闭
            !PROPERTY_TRUE.equals(qcomQeFunctionState, true) && !PROPERTY_TRUE.equals(mtkQeFunctionState, true)
        } catch (t: Throwable) {
            // On failure the result is false, so QE is not treated as off.
            false
        }
    }

    @JvmStatic
    fun isQ(): Boolean {
        return try {
            // SDK_INT checks with >= include the named release, so isR also holds on R itself and
            // later.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        } catch (t: Throwable) {
            false
        }
    }

    @JvmStatic
    fun isR(): Boolean {
        return try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        } catch (t: Throwable) {
            false
        }
    }

    @JvmStatic
    fun isAboveR(): Boolean {
        return try {
            // This check uses >, so it is false on R itself and true only from the next release
            // on, unlike isR.
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.R
        } catch (t: Throwable) {
            false
        }
    }

    @JvmStatic
    fun isS(): Boolean {
        return try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        } catch (t: Throwable) {
            false
        }
    }
}
