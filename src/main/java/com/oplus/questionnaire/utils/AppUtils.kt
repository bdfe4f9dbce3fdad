/*
 * Reads this app's own version code, version name and label from the package manager. Any failure
 * is logged, and the method returns 0 or an empty string instead of throwing.
 */
package com.oplus.questionnaire.utils

import android.content.Context

object AppUtils {

    @JvmField
    val TAG: String = AppUtils::class.java.simpleName

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            // longVersionCode is narrowed with toInt, which keeps only its low 32 bits.
            context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
        } catch (e: Exception) {
            LogUtil.e(TAG, e.message)
            0
        }
    }

    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            LogUtil.e(TAG, e.message)
            ""
        }
    }

    @JvmStatic
    fun getAppName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            packageManager.getPackageInfo(context.packageName, 0).applicationInfo?.loadLabel(packageManager)?.toString() ?: ""
        } catch (e: Exception) {
            LogUtil.e(TAG, e.message)
            ""
        }
    }

}
