/*
 * Finds the name of the current process, first by matching this process's pid in ActivityManager's
 * list of running processes, then by reading /proc/<pid>/cmdline through the pid overload. The
 * Context overload accepts the /proc result only when it contains the package name. Both overloads
 * return null instead of throwing when anything fails.
 */
package com.oplus.nearx.cloudconfig.util

import android.app.ActivityManager
import android.content.Context

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

/**
 *
 *功能描述:App Process Utils
 */
object ProcessProperties {

    /**
     * Get process name.
     */
    fun getProcessName(context: Context): String? {
        try {
            val am =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            val processInfos = am.runningAppProcesses

            if (processInfos != null) {
                val pid = android.os.Process.myPid()

                for (appProcess in processInfos) {
                    // Entries with an empty name are skipped, so the /proc fallback can still run
                    // for this pid.
                    if (appProcess.pid == pid && !appProcess.processName.isNullOrEmpty()) {
                        return appProcess.processName
                    }
                }
            }

            val procName = getProcessName(android.os.Process.myPid())

            // Package "com.example" with cmdline "com.example:push" passes, while "sh" gives null.
            return if (procName.isNullOrEmpty() || !procName.contains(context.packageName)) {
                null
            } else {
                procName
            }
        } catch (e: Exception) {
            return null
        }

    }

    /**
     * Get process name.
     */
    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))

            // Only the first line is kept, and trimming removes characters only at its ends.
            var processName: String? = reader.readLine()
            if (!processName.isNullOrEmpty()) {
                // cmdline is padded with NUL bytes, so trim every control character as well
                processName = processName.trim { it <= ' ' }
            }

            return processName
        } catch (throwable: Exception) {
            return null
        } finally {
            // A failure to close is ignored, so it cannot replace the name or null already being
            // returned.
            try {
                reader?.close()
            } catch (exception: IOException) {

            }


        }
    }

}
