// Stand-in for the tracking SDK's process-wide settings (GlobalConfigHelper) and the list of app ids in use
// (ContextManager).
package com.oplus.nearx.track.internal.common.content

import android.annotation.SuppressLint
import android.content.Context
import com.oplus.nearx.track.StdId
import com.oplus.nearx.track.internal.common.TrackEnv
import java.util.concurrent.CopyOnWriteArrayList

@SuppressLint("StaticFieldLeak")
object GlobalConfigHelper {
    lateinit var context: Context

    /** Build facts of the app; the ids are filled in when the id service is present (it is not here). */
    class ApkBuildInfo {
        @Volatile
        var stdIdSync: StdId? = null
    }

    val apkBuildInfo = ApkBuildInfo()

    @Volatile
    var enableLog = false

    @get:JvmName("enableLocalTestDeviceModeValue")
    @set:JvmName("enableLocalTestDeviceModeValue")
    @Volatile
    var enableLocalTestDeviceMode = false

    /** Events are stored and counted in this process (there is no separate tracking process here). */
    @Volatile
    var enableTrackInCurrentProcess = true

    /** Whether the user allowed the network; until then nothing may leave the device. */
    @Volatile
    var isCtaOpen = false

    /** The SDK's name in upload paths. */
    var sdkLogo = "track"

    @Volatile
    private var env = TrackEnv.RELEASE

    @Volatile
    private var feedbackRegion = ""

    fun getEnableLocalTestDeviceMode() = enableLocalTestDeviceMode

    fun getEnv() = env

    fun setEnv(value: TrackEnv) {
        env = value
    }

    fun getFeedbackRegion() = feedbackRegion

    fun setFeedbackRegion(region: String) {
        feedbackRegion = region
    }

    fun isInitialized() = this::context.isInitialized
}

object ContextManager {
    private val appIds = CopyOnWriteArrayList<Long>()

    fun addTrackAppId(appId: Long) {
        if (!appIds.contains(appId)) appIds.add(appId)
    }

    fun getTrackAppIdList(): List<Long>? = appIds.toList().ifEmpty { null }
}
