// Stand-in for the cloud config library's device and build descriptions: the app's channel info (ApkBuildInfo), the key
// one controller instance is kept under (BuildKey), screen size (CommonConditions) and package/ROM facts (DeviceInfo).
package com.heytap.nearx.tangramconfig.device

import android.content.Context
import android.os.Build
import com.heytap.nearx.tangramconfig.util.SystemProperty

class ApkBuildInfo @JvmOverloads constructor(
    private val channelId: String = "0",
    private val buildNo: String = "0",
    private val region: String = "",
    private val adg: Int = 0,
    private val customParams: Map<String, String> = emptyMap(),
    private val brand: String = ""
) {
    fun getChannelId() = channelId

    fun getBuildNo() = buildNo

    fun getRegion() = region

    fun getAdg() = adg

    fun getCustomParams() = customParams

    fun getBrand() = brand

    fun buildKey(productId: String) = BuildKey(productId, channelId, buildNo, region, adg.toString(), customParams)
}

data class BuildKey(
    val productId: String,
    val channelId: String,
    val buildNo: String,
    val region: String,
    val adg: String,
    val customParams: Map<String, String>
)

class CommonConditions(private val width: Int = 0, private val height: Int = 0) {
    fun getResolutionWidth() = width

    fun getResolutionHeight() = height
}

class DeviceInfo(private val context: Context) {
    private val packageInfo by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    fun getPackageName(): String = context.packageName

    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = packageInfo?.versionCode ?: 0

    fun getVersionName(): String = packageInfo?.versionName ?: ""

    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getRomVersion(): String = SystemProperty.get("ro.build.display.id", Build.DISPLAY ?: "")
}
