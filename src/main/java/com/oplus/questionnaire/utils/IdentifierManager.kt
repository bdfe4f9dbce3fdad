/*
 * Supplies a device identifier, preferring StdIDSDK and falling back to a method found by
 * reflection on a platform class. initSdk must run first: it initialises the SDK and caches the
 * reflected instance and methods in the shared fields. A system setting can suppress the
 * identifier entirely.
 */
package com.oplus.questionnaire.utils

import android.content.Context
import android.provider.Settings
import com.oplus.stdid.sdk.StdIDSDK
import java.lang.reflect.Method

object IdentifierManager {

    @JvmField
    var mClass: Class<*>? = null
    @JvmField
    var mIdProviderImpl: Any? = null

    @JvmField
    var mGetVAIDMethod: Method? = null
    @JvmField
    var mGetOUIDMethod: Method? = null

    @JvmStatic
    fun initSdk(context: Context) {
        LogUtil.d("IdentifierManager", "initSdk")
        // 初始化 StdIDSDK
        StdIDSDK.init(context)
        initInvokeMethod()
    }

    fun initInvokeMethod() {
        LogUtil.d("IdentifierManager", "initInvokeMethod")
        // Any failure here is logged and leaves the remaining fields null, which invokeMethod
        // treats as unavailable.
        try {
            mClass = Class.forName("com.android.id.impl.IdProviderImpl")
            mIdProviderImpl = mClass!!.newInstance()
            mGetVAIDMethod = mClass!!.getMethod("getVAID", Context::class.java)
            mGetOUIDMethod = mClass!!.getMethod("getOUID", Context::class.java)
        } catch (e: Exception) {
            LogUtil.e("IdentifierManager", "initInvokeMethod error: ${e.message}")
        }
    }

    @JvmStatic
    fun getOUID(context: Context): String? {
        val antiAdvertiseSwitchOn = isAntiAdvertiseSwitchOn(context)
        LogUtil.d("IdentifierManager", "isAntiAdvertiseSwitchOn -> $antiAdvertiseSwitchOn")
        // 如果有防炒开关则返回空字符串
        if (antiAdvertiseSwitchOn) {
            // A suppressed identifier comes back as an empty string, while a failed reflection
            // lookup yields null.
            return ""
        }

        // 优先从单应用防炒SDK中获取OUID
        return if (StdIDSDK.isSupported()) {
            StdIDSDK.getOUID(context)
        } else invokeMethod(context, mGetOUIDMethod)
    }

    fun invokeMethod(context: Context, method: Method?): String? {
        var tempId: String? = null
        // Returns null when the instance or method is missing or the call fails; errors are logged
        // rather than thrown.
        if (mIdProviderImpl != null && method != null) {
            try {
                tempId = method.invoke(mIdProviderImpl, context) as String?
            } catch (e: Exception) {
                LogUtil.e("IdentifierManager", "invokeMethod error: ${e.message}")
            }
        } else {
            LogUtil.w("IdentifierManager", "invokeMethod -> IdProviderImpl =  $mIdProviderImpl or method = $method is null!!")
        }
        return tempId
    }

    @JvmStatic
    fun clearSdk(context: Context) {
        LogUtil.d("IdentifierManager", "clearSdk")
        StdIDSDK.clear(context)
    }

    // OUID 防炒开关
    @JvmStatic
    fun isAntiAdvertiseSwitchOn(context: Context?): Boolean {
        // The setting defaults to 1 when absent, so the switch counts as on only when it is
        // explicitly 0.
        return Settings.Secure.getInt(context?.contentResolver, "openid_toggle", 1) == 0
    }
}
