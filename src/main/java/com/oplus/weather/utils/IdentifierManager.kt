/*
 * Reads device identifiers through reflection on a system class when the object is first used. The
 * init block loads the class, creates an instance and looks up four methods that each take a
 * Context. If a step throws, that step and every later one stay null, and the getters that depend
 * on them return an empty string. OAID and VAID are also withheld on exp builds while isNotOpenID
 * returns true.
 */
package com.oplus.weather.utils

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.weather.plugin.feature.AppFeature
import java.lang.reflect.Method

@SuppressLint("PrivateApi")
object IdentifierManager {
    private const val REGION_ID = "ID"
    private const val TAG = "IdentifierManager"
    private var idProviderClass: Class<*>? = null
    private var idProviderImpl: Any? = null
    private var getUDIDMethod: Method? = null
    private var getOAIDMethod: Method? = null
    private var getVAIDMethod: Method? = null
    private var getAAIDMethod: Method? = null

    init {
        try {
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
            // If creating the instance fails, no method lookups run, and every getter returns an
            // empty string.
            idProviderImpl = idProviderClass!!.newInstance();
            getUDIDMethod = idProviderClass?.getMethod("getUDID", Context::class.java);
            getOAIDMethod = idProviderClass?.getMethod("getOAID", Context::class.java);
            getVAIDMethod = idProviderClass?.getMethod("getVAID", Context::class.java);
            // Lookups run in this order. If getOAID is missing, the VAID and AAID lookups are also
            // skipped.
            getAAIDMethod = idProviderClass?.getMethod("getAAID", Context::class.java);
        } catch (e: Exception) {
            DebugLog.e(TAG, "init Exception: ${e.message ?: ""}");
        }
    }

    fun getUDId(context: Context): String {
        return invokeMethod(context, getUDIDMethod) ?: ""
    }

    fun getOAId(context: Context): String {
        // The ID is returned only on non-exp builds, or on exp builds where isNotOpenID is false.
        if (AppFeature.isExpVersion && isNotOpenID()) {
            DebugLog.d(TAG, "oaid is not allowed on exp version.")
            return ""
        }
        return invokeMethod(context, getOAIDMethod) ?: ""
    }

    fun getVAId(context: Context): String {
        if (AppFeature.isExpVersion && isNotOpenID()) {
            DebugLog.d(TAG, "vaid is not allowed on exp version.")
            return ""
        }
        return invokeMethod(context, getVAIDMethod) ?: ""
    }

    fun getAAId(context: Context): String {
        return invokeMethod(context, getAAIDMethod) ?: ""
    }

    /**
     * Returns null when the instance or method is missing, or when the call throws. A null or
     * non-String result fails the cast inside the try and also yields null.
     */
    private fun invokeMethod(context: Context, method: Method?): String? {
        if (idProviderImpl == null || method == null) {
            return null
        }
        return try {
            method.invoke(idProviderImpl, context) as String;
        } catch (e: Exception) {
            e.printStackTrace();
            null
        }
    }

    /**
     * True unless the device is realme and the region mark equals "ID", ignoring case. For
     * example, realme with region "id" gives false, so an exp build still returns OAID and VAID.
     */
    fun isNotOpenID(): Boolean {
        return !AppFeatureUtils.isRealme()
                || !REGION_ID.equals(SystemProp.getRegionMark(), true)
    }
}
