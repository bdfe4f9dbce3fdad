/*
 * Sends ad monitor URLs to MixAdManager for exposure and click events, taking URLs only from the
 * first track whose event code matches. An exposure is reported only while the view is both
 * globally visible and shown. postDelay either reports at once on first display or queues a
 * main-looper message keyed by the URL's hash. After 90 seconds that message rechecks the view
 * through a weak reference before reporting. Click reports build a MonitorEvent carrying a result
 * type, index and button position, and pending handler messages are the shared state that keeps
 * delayed exposures from stacking.
 */
package com.oplus.weather.ad.report

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.oplus.weather.ad.model.AdVO
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.ixtavio.cmn.biz.monitor.MonitorEvent
import com.ixtavio.mix.ad.MixAdManager
import java.lang.ref.WeakReference

object AdReportManager {

    private const val TAG = "AdReportManager"
    /**
     * Track event codes: event 1 marks exposure URLs and event 2 marks click URLs.
     */
    private const val EXPORTER_EVENT = 1
    private const val CLICK_EVENT = 2
    /**
     * 1000 * 90 = 90,000 ms is the wait before a queued exposure is rechecked and reported.
     */
    private const val DELAY_TIME: Long = 1000 * 90

    // Reports a delayed exposure only if the view is still visible when the message fires
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val mixAdObj = msg.obj as MixAdObj?
            val view = mixAdObj?.view?.get()
            val isShown: Boolean = view?.getGlobalVisibleRect(Rect()) ?: false
            val isVisible: Boolean = view?.isShown ?: false
            if (isShown && isVisible) {
                MixAdManager.getInstance().reportMonitor(mixAdObj?.url, mixAdObj?.event)
            }
        }

    }

    fun postDelay(
            event: MonitorEvent,
            trackArray: Array<AdVO.Track>?,
            view: View,
            isFirstDisplay: Boolean
    ) {
        if (trackArray == null) {
            return
        }

        // Only the first exposure track is used, so URLs in later tracks with event 1 are ignored.
        val tracks = trackArray.filter {
            it.event == EXPORTER_EVENT
        }
        tracks.firstOrNull()?.urls?.forEach {
            val isShown: Boolean = view.getGlobalVisibleRect(Rect())
            val isVisible: Boolean = view.isShown
            if (isShown && isVisible && !it.isNullOrEmpty()) {
                // The URL's hashCode becomes the message key, so the same URL posted again maps to
                // the same pending message.
                postDelay(event, it, view, it.hashCode(), isFirstDisplay)
            }
        }
    }

    private fun postDelay(
            event: MonitorEvent,
            url: String,
            view: View,
            key: Int,
            isFirstDisplay: Boolean
    ) {
        val mixAdObj = MixAdObj(url = url, event = event, view = WeakReference(view))
        val message = Message.obtain()
        message.what = key
        message.obj = mixAdObj
        DebugLog.d(TAG, " what ${message.what}")
        // On first display, with nothing pending for this key and the view shown, the exposure is
        // reported immediately and no message is queued. Otherwise a message is queued unless one
        // with this key is already pending, so calls repeated within 90 s don't stack.
        if (isFirstDisplay && !handler.hasMessages(message.what) && view.isShown) {
            val isShown: Boolean = view.getGlobalVisibleRect(Rect())
            if (isShown) {
                MixAdManager.getInstance().reportMonitor(url, event)
                DebugLog.d("devuser", " postDelay $url")
            }
        } else {
            if (!handler.hasMessages(message.what)) {
                handler.sendMessageDelayed(message, DELAY_TIME)
            } else {
                DebugLog.d(TAG, " the same message")
            }
        }
    }

    /**
     * Defaults to WEB_URL. When typeCode is present, the result is DEEP_LINK if both dplUrl and
     * pkg are non-empty, else QA if instantUrl is set and the instant platform is installed. An
     * empty typeCode keeps WEB_URL even when a deep link exists.
     */
    private fun getType(currentAd: AdVO.AD?, context: Context): MonitorEvent.ClickResultType {
        var type = MonitorEvent.ClickResultType.WEB_URL
        if (currentAd == null) {
            return type
        }
        if (currentAd.typeCode.isNullOrEmpty()) {
            DebugLog.w(TAG, "typeCode is null")
        } else {
            if (!currentAd.dplUrl.isNullOrEmpty() &&
                    !currentAd.pkg.isNullOrEmpty()
            ) {
                type = MonitorEvent.ClickResultType.DEEP_LINK
            } else {
                if (!currentAd.instantUrl.isNullOrEmpty() &&
                        LocalUtils.isInstantPlatformInstalled(context)
                ) {
                    type = MonitorEvent.ClickResultType.QA
                }
            }
        }
        return type
    }

    fun reportAirQualityClick(trackArray: Array<AdVO.Track>?, ad: AdVO.AD, view: View) {
        val context = view.context
        val type = getType(ad, context)
        if (trackArray == null) {
            return
        }

        val tracks = trackArray.filter {
            it.event == CLICK_EVENT
        }
        // Only the first click track's URLs are reported, and empty URLs are skipped.
        val track = tracks.firstOrNull()
        track?.urls?.forEach {
            if (!it.isNullOrEmpty()) {
                DebugLog.d(TAG, " goto reportAirQualityClick $it")
                reportAirQualityClick(it, type)
            }
        }
    }

    fun reportAirQualityExport(trackArray: Array<AdVO.Track>?, view: View?) {
        // A null view, or one that is off screen or not shown, stops the report before any tracks
        // are read.
        if (!(view?.getGlobalVisibleRect(Rect()) == true && view.isShown)) {
            DebugLog.w(TAG, " reportAirQualityExport false")
            return
        }

        if (trackArray == null) {
            return
        }

        val tracks = trackArray.filter {
            it.event == EXPORTER_EVENT
        }
        val track = tracks.firstOrNull()
        track?.urls?.forEach {
            if (!it.isNullOrEmpty()) {
                reportAirQualityExport(it, view)
            }
        }
    }
    
    /**
     * Visibility is checked again for each URL, and the event is built with no click details.
     */
    private fun reportAirQualityExport(url: String, view: View?) {
        val builder = MonitorEvent.Builder()
        val isShown: Boolean = view?.getGlobalVisibleRect(Rect()) ?: false
        val isVisible: Boolean = view?.isShown ?: false
        if (isShown && isVisible) {
            DebugLog.d(TAG, " reportAirQualityExport $url")
            MixAdManager.getInstance().reportMonitor(url, builder.build())
        }
    }

    private fun reportAirQualityClick(
            url: String,
            type: MonitorEvent.ClickResultType
    ) {
        val builder = MonitorEvent.Builder()
        // Air-quality clicks always use click index 10, while life-index clicks take the index
        // from the caller.
        builder.setClickAdIndex(10)
        builder.setClickResultType(type)
        builder.setClickPosition(MonitorEvent.ClickPositionType.CLICK_BUTTON)
        DebugLog.d(TAG, " reportAirQualityClick $url")
        MixAdManager.getInstance().reportMonitor(url, builder.build())
    }

    fun reportLifeIndexClick(
            trackArray: Array<AdVO.Track>?,
            type: MonitorEvent.ClickResultType,
            clickAdIndex: Int
    ) {
        if (trackArray == null) {
            return
        }

        val tracks = trackArray.filter {
            it.event == CLICK_EVENT
        }
        val track = tracks.firstOrNull()
        track?.urls?.forEach {
            if (!it.isNullOrEmpty()) {
                DebugLog.w(TAG, " goto reportLifeIndexClick $it")
                reportLifeIndexClick(it, type, clickAdIndex)
            }
        }
    }

    private fun reportLifeIndexClick(
            url: String,
            type: MonitorEvent.ClickResultType,
            clickAdIndex: Int
    ) {
        val builder = MonitorEvent.Builder()
        builder.setClickAdIndex(clickAdIndex)
        builder.setClickResultType(type)
        builder.setClickPosition(MonitorEvent.ClickPositionType.CLICK_BUTTON)
        DebugLog.d(TAG, " reportLifeIndexClick $url")
        MixAdManager.getInstance().reportMonitor(url, builder.build())
    }

    /**
     * Payload for a delayed exposure message; the weak view reference keeps the view from being
     * held alive for the 90 s wait.
     */
    data class MixAdObj(
            val url: String,
            val event: MonitorEvent,
            val view: WeakReference<View>
    )
}
