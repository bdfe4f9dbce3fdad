/*
 * Tracks whether one view is covered, and when it counts as exposed, by polling on a handler every
 * 500 ms while scheduled. onAttach holds the view weakly and starts polling; onFocus starts or
 * stops polling by focus and attachment; onDetach and onDestroy stop polling and drop the view.
 * Each poll feeds ViewUtils.isViewCovered into a ViewCoverStatus and reports cover changes to the
 * listener. onExpose fires after enough uncovered time in a row. Per-position settings can replace
 * the default duration and area percent at construction.
 */
package com.ixtavio.overseas.ad.cmn.base.widget

import android.os.Handler
import android.view.View

import com.ixtavio.overseas.ad.api.IViewMonitorListener
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import com.ixtavio.overseas.ad.cmn.base.utils.ViewUtils

import java.lang.ref.WeakReference

class ViewMonitor(mPosId: String, mHandler: Handler, mMonitorListener: IViewMonitorListener) {
    private var exposed: Boolean = false
    @Volatile
    private var viewRef: WeakReference<View>? = null
    private val posId = mPosId
    private val handler = mHandler
    private val listener = mMonitorListener
    private var coverStatus: ViewCoverStatus = ViewCoverStatus()
    /**
     * Uncovered time in ms, grown by CHECK_INTERVAL on each visible poll before exposure and reset
     * to 0 on any cover.
     */
    private var exposeTime: Long = 0
    private var exposeDuration: Long = 1000
    private var exposeAreaPercent = DEFAULT_EXPOSE_AREA_PERCENT
    /**
     * Guarded by the monitor's lock; tells checkTask whether to post itself again.
     */
    private var checkScheduled = false

    companion object {
        private const val CHECK_INTERVAL = 500L
        private const val DEFAULT_EXPOSE_AREA_PERCENT = 50
    }

    private val checkTask = object : Runnable {
        override fun run() {
            viewRef?.let {
                // A collected view, or a cleared reference, ends the chain because nothing is
                // posted again.
                val view = it.get() ?: return
                var isCover = false
                if (view.isAttachedToWindow) {
                    isCover = ViewUtils.isViewCovered(view, exposeAreaPercent)
                }
                if (isCover) {
                    exposeTime = 0
                    exposed = false
                    coverStatus.cover()
                    if (coverStatus.isCoverStatusChanged()) {
                        listener.isViewCover(true)
                    }
                } else {
                    if (!exposed) {
                        // With the default 1000 ms duration, two uncovered polls in a row reach
                        // 1000 and fire onExpose on the second.
                        exposeTime += CHECK_INTERVAL
                    }
                    coverStatus.visible()
                    if (coverStatus.isCoverStatusChanged()) {
                        listener.isViewCover(false)
                    }
                }
                if (!exposed && exposeTime >= exposeDuration) {
                    listener.onExpose()
                    // exposed stays true until a cover resets it, so another onExpose needs a new
                    // uncovered stretch.
                    exposed = true
                }
                // A cancel made while this check ran stops the chain; a new schedule replaces it.
                synchronized(this@ViewMonitor) {
                    if (checkScheduled) {
                        handler.removeCallbacks(this)
                        handler.postDelayed(this, CHECK_INTERVAL)
                    }
                }
            }
        }
    }

    init {
        coverStatus = ViewCoverStatus()
        // Applies only when exposeSwitch is 1; otherwise the defaults of 1000 ms and 50 percent
        // stay. The area percent is clamped to 0..100, e.g. 150 becomes 100.
        AdStrategyDelegate.getPosIdInfoData(posId)?.let {
            if (it.exposeSwitch == 1) {
                exposeDuration = it.exposeDuration.toLong()
                var percent = it.exposeAreaPercent
                if (percent < 0) {
                    percent = 0
                }
                if (percent > 100) {
                    percent = 100
                }
                exposeAreaPercent = percent
            }
        }
    }

    private fun scheduleCheck(isSchedule: Boolean) {
        synchronized(this) {
            checkScheduled = isSchedule
            // Removing first keeps at most one pending check, so repeated attach or focus calls do
            // not stack polls.
            handler.removeCallbacks(checkTask)
            if (isSchedule) {
                handler.postDelayed(checkTask, CHECK_INTERVAL)
            }
        }
    }

    fun onAttach(view: View) {
        viewRef = WeakReference(view)
        scheduleCheck(true)
    }

    fun onDestroy() {
        // Stops polling before dropping the reference; a check that is already running finds
        // checkScheduled false and does not post again.
        scheduleCheck(false)
        viewRef?.run {
            clear()
            viewRef = null
        }
    }

    fun onDetach() {
        scheduleCheck(false)
        viewRef?.run {
            clear()
            viewRef = null
        }
    }

    fun onFocus(isFocus: Boolean) {
        val view = viewRef?.get()
        // Resumes only for a live, attached view with focus; in every other case pending checks
        // are cancelled.
        scheduleCheck(view != null && isFocus && view.isAttachedToWindow)
    }
}
