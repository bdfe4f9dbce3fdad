/*
 * Decides whether the current process is the app's main process by comparing the package name with
 * the name found for this pid among the running app processes. A failed lookup logs the exception
 * instead of throwing. A null context is treated as the main process.
 */
package com.ixtavio.overseas.ad.cmn.base.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object SystemUtil {
    @JvmStatic
    fun isMainProcess(context: Context?): Boolean {
        return context?.let {
            var isMainProcess = true
            try {
                val pid = Process.myPid()
                val am = it.getSystemService(Context.ACTIVITY_SERVICE)
                var processName = ""
                if (am is ActivityManager) {
                    processName =
                        am.runningAppProcesses?.firstOrNull { p -> p != null && p.pid == pid }?.processName
                            ?: ""
                }
                // If no entry matches the pid, the name stays empty and the result is false; an
                // exception thrown before this line leaves the initial true.
                isMainProcess = it.packageName == processName
            } catch (e: Exception) {
                AdLogUtils.e("SystemUtil", e)
            }
            return@let isMainProcess
        } ?: true
    }

    @JvmStatic
    fun isMainProcess(context: Context?, processName: String?): Boolean {
        // Compares against a name the caller supplies and does no lookup. A null context gives
        // true; a null name with a non-null context gives false.
        return context?.let { it.packageName == processName } ?: true
    }

    @JvmStatic
    fun getProcessName(context: Context?): String {
        var processName = ""
        try {
            val pid = Process.myPid()
            val am = context?.getSystemService(Context.ACTIVITY_SERVICE)
            if (am is ActivityManager) {
                am.runningAppProcesses?.firstOrNull { p -> p != null && p.pid == pid }
                    ?.let {
                        processName = it.processName ?: ""
                    }
            }
        } catch (e: Exception) {
            AdLogUtils.e("SystemUtil", e)
        }
        // Empty when the context is null, the service is not an ActivityManager, no entry matches
        // the pid, or an exception was caught.
        return processName
    }
}
