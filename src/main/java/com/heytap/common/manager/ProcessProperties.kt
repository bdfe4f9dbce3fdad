/*
 * Finds the name of the current process and builds a preference name from it, so processes with
 * different suffixes after ':' get distinct names. getProcessName() tries four sources in turn:
 * Application, ActivityThread reflection, ActivityManager's running-process list and
 * /proc/<pid>/cmdline. It stops at the first non-empty answer. processName caches that result
 * lazily, and processFlag and prefName read it.
 */
package com.heytap.common.manager

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.heytap.common.Logger
import com.heytap.common.util.default
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class ProcessProperties(val context: Context, val logger: Logger?, appIdSuffix: String) {

    private val TAG = "properties"
    private val PREF_NET_OKHTTP_BASE = "pref_net_okhttp_v2"

    /**
     * Computed once, on first access. In a process named "com.app:push" it is the base name, then
     * appIdSuffix, then "_push"; a process name without a colon adds nothing after the suffix.
     */
    val prefName by lazy {
        PREF_NET_OKHTTP_BASE + appIdSuffix + if (processFlag != null) "_" + processFlag else ""
    }

    // Part of the process name after the first ':', with further ':' replaced by '_'
    val processFlag: String?
        get() {
            // Unlike processName, the flag is recomputed and logged on every access. No colon, or
            // a colon at index 0, yields null; "com.a:b:c" gives "b_c".
            val processName: String? = this.processName
            val indexColon = (if (processName != null) processName.indexOf(":") else null).default()
            return if (indexColon > 0) {
                processName!!.substring(indexColon + 1).replace(":".toRegex(), "_").also {
                    var logger: Logger? = this@ProcessProperties.logger
                    if (logger != null) {
                        logger.i(TAG, "buildProperties processFlag ($it)")
                    }
                }
            } else null
        }

    val processName: String? by lazy {
        getProcessName(context).also {
            var logger: Logger? = this@ProcessProperties.logger
            if (logger != null) {
                logger.i(TAG, "buildProperties process($it)")
            }
        }
    }

    /**
     * The cmdline result is returned as is, so the chain can still yield null or an empty string
     * when every source fails.
     */
    fun getProcessName(context: Context): String? {
        var processName = getProcessNameByApplication()
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        processName = getProcessNameByActivityThread()
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        processName = getProcessNameByActivityManager(context)
        return if (!TextUtils.isEmpty(processName)) {
            processName
        } else getProcessNameByCmdline(context)
    }

    fun getProcessNameByApplication(): String? {
        return Application.getProcessName()
    }

    fun getProcessNameByActivityThread(): String? {
        var processName: String? = null
        return try {
            // The static currentProcessName of ActivityThread is invoked with a null receiver; a
            // non-String result or any thrown error gives null.
            @SuppressLint("PrivateApi") val activityThread =
                Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application::class.java.classLoader
                )
            @SuppressLint("DiscouragedPrivateApi")
            val getProcessName = activityThread.getDeclaredMethod("currentProcessName")
            getProcessName.isAccessible = true
            val returnStr = getProcessName.invoke(null)
            if (returnStr is String) returnStr else null
        } catch (e: Throwable) {
            e.printStackTrace()
            processName
        }
    }

    fun getProcessNameByActivityManager(context: Context): String? {
        try {
            val am =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list ends the search. Otherwise the entry whose pid matches this
            // process supplies the name, and errors become null.
            val runningAppProcessInfos = am.runningAppProcesses ?: return null
            for (appProcess in runningAppProcessInfos) {
                if (appProcess.pid == Process.myPid()) {
                    return appProcess.processName
                }
            }
        } catch (ignored: Throwable) {
        }
        return null
    }

    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    fun getProcessNameByCmdline(context: Context): String? {
        val pid = Process.myPid()
        var reader: BufferedReader? = null
        var processName: String? = null
        try {
            reader = BufferedReader(FileReader("/proc/" + pid + "/cmdline"))
            // The first line holds the NUL-separated arguments. Trimming characters at or below '
            // ' strips NULs and whitespace from both ends.
            processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) processName = processName!!.trim { it <= ' ' }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            processName = null
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return processName
    }
}
