// Stand-in for the common library's ApkInfo: the package name and version name of the running app.
package com.heytap.common.manager

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.iinterface.IApkInfo

class ApkInfo(private val context: Context, private val logger: Logger?) : IApkInfo {
    override fun packageName(): String = context.packageName

    override fun appVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        logger?.w("ApkInfo", "appVersion", e)
        ""
    }
}
