/*
 * Reads telephony data through a vendor manager class by reflection: the data subscription slot,
 * one slot's network operator string, and one slot's cell location. Each method resolves the
 * class, gets an instance from its static getDefault(Context), then invokes the named method on
 * that instance. Every failure, including a missing class, is logged and becomes a fallback value:
 * -1, an empty string, or null.
 */
package com.oplus.weather.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.CellLocation
import java.lang.reflect.InvocationTargetException

/**
 * 调用feature工具
 * InvocationTargetException:当目标方法（被反射调用的方法）抛出异常时，
 * 反射机制会将该异常包装成InvocationTargetException类型并抛出
 */
@SuppressLint("PrivateApi")
internal object ColorTelephonyUtils {
    private const val TAG = "ColorTelephony"
    private const val CLASS_OPLUS_TELEPHONY_MANAGER = "android.telephony.ColorOSTelephonyManager"
    private const val METHOD_NAME_GETDEFAULT = "getDefault"
    private const val METHOD_NAME_COLORGETDATASUBSCRIPTION = "colorGetDataSubscription"
    private const val METHOD_NAME_GETNETWORKOPERATORGEMINI = "getNetworkOperatorGemini"
    private const val METHOD_NAME_GETCELLLOCATION = "getCellLocation"
    /**
     * Resolved on first use inside a caller's try block, so an absent class is caught and logged
     * there. A failed lazy initializer stores nothing, so the lookup is retried on the next call.
     */
    private val mOplusTelephonyManager: Class<*> by lazy {
        Class.forName(CLASS_OPLUS_TELEPHONY_MANAGER)
    }

    /**
     * 获取颜色数据订阅
     */
    @JvmStatic
    fun getColorDataSubscription(context: Context): Int {
        var slotId = -1
        try {
            // 获取ColorOSTelephonyManager实例
            val getDefaultMethod =
                mOplusTelephonyManager.getMethod(METHOD_NAME_GETDEFAULT, Context::class.java)
            // getDefault is static, so the receiver passed to invoke is ignored. The returned
            // object is the instance the following method runs on.
            val oplusTelephonyManager = getDefaultMethod.invoke(mOplusTelephonyManager, context)
            val method = mOplusTelephonyManager.getMethod(METHOD_NAME_COLORGETDATASUBSCRIPTION)
            // The cast unboxes the reflective result. A null or non-Int result throws, is caught
            // below, and leaves slotId at -1.
            slotId = method.invoke(oplusTelephonyManager) as Int
            DebugLog.i(TAG, "getColorDataSubscription slotId = $slotId")
        } catch (e: InvocationTargetException) {
            DebugLog.e(TAG, " InvocationTargetException = ${e.message}")
        } catch (e: Exception) {
            DebugLog.e(TAG, " error = ${e.message}")
        }
        return slotId
    }

    /**
     * 读取颜色网络运营
     */
    @JvmStatic
    fun getNetworkOperatorGemini(context: Context, vSlot: Int): String {
        var mccMnc = ""
        try {
            val getDefaultMethod =
                mOplusTelephonyManager.getMethod(METHOD_NAME_GETDEFAULT, Context::class.java)
            val oplusTelephonyManager = getDefaultMethod.invoke(mOplusTelephonyManager, context)

            val method =
                mOplusTelephonyManager.getMethod(METHOD_NAME_GETNETWORKOPERATORGEMINI, Int::class.java)
            // A null result fails the non-null String cast and falls back to the empty string.
            mccMnc = method.invoke(oplusTelephonyManager, vSlot) as String
        } catch (e: InvocationTargetException) {
            DebugLog.e(TAG, " InvocationTargetException = ${e.message}")
        } catch (e: Exception) {
            DebugLog.e(TAG, " error = ${e.message}")
        }
        return mccMnc
    }

    /**
     * 获取颜色小区定位
     */
    @JvmStatic
    fun getColorCellLocation(context: Context, vSlot: Int): CellLocation? {
        var cell: CellLocation? = null
        try {
            val getDefaultMethod =
                mOplusTelephonyManager.getMethod(METHOD_NAME_GETDEFAULT, Context::class.java)
            val oplusTelephonyManager = getDefaultMethod.invoke(mOplusTelephonyManager, context)

            val method = mOplusTelephonyManager.getMethod(METHOD_NAME_GETCELLLOCATION, Int::class.java)
            // A null result fails the non-null cast and is caught, so the caller gets null, the
            // same as on any error.
            cell = method.invoke(oplusTelephonyManager, vSlot) as CellLocation
            DebugLog.i(TAG, "getColorCellLct cell = $cell")
        } catch (e: InvocationTargetException) {
            DebugLog.e(TAG, " InvocationTargetException = ${e.message}")
        } catch (e: Exception) {
            DebugLog.e(TAG, " error = ${e.message}")
        }
        return cell
    }
}
