/*
 * Runs press feedback animations for touched views. Each view gets a COUIPressFeedbackHelper,
 * cached by the view's hash code behind a weak reference, so a collected helper is simply rebuilt
 * on the next event. The helper is called with true on ACTION_DOWN and with false on release. One
 * shared flag and one shared delayed runnable keep that release call from repeating within a
 * press, whether UP/CANCEL, the long-touch timer or cancelFeedBackAnim triggers it.
 */
package com.oplus.weather.widget.listener

import android.view.MotionEvent
import android.view.View
import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper
import com.oplus.weather.widget.listener.PressFeedBackController.IPressEventHandleLogic.Companion.LONG_TOUCHING_TIME
import java.lang.ref.WeakReference

/**
 * 城市Item 被点击后 触发的动画
 */
class CityItemPressFeedBackEventHandleLogicV2 :
    PressFeedBackController.IPressEventHandleLogic {

    /**
     * Set once the release animation has run for the current press and cleared on each
     * ACTION_DOWN, so later release paths skip it.
     */
    private var isExecuteCancel = false

    // 记录最近一次按下的按钮
    private var lastPressHelper: COUIPressFeedbackHelper? = null
    private var lastPressView: WeakReference<View>? = null
    /**
     * A single instance is shared by every view, so removeCallbacks on a view drops only what was
     * posted to that view.
     */
    private var longRunnable = LongTouchRunnable()

    /**
     * Values are weak, so an entry may hold a cleared reference; processPressEvent treats that
     * like a missing entry.
     */
    private val pressFeedBackViewMap = linkedMapOf<String, WeakReference<COUIPressFeedbackHelper>>();

    override fun processPressEvent(view: View, event: MotionEvent) {
        var pressHelper = pressFeedBackViewMap[view.hashCode().toString()]?.get()
        if (pressHelper == null) {
            pressHelper = COUIPressFeedbackHelper(view, 0)
            pressFeedBackViewMap[view.hashCode().toString()] = WeakReference(pressHelper)
        }

        lastPressHelper = pressHelper
        lastPressView = WeakReference(view)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isExecuteCancel = false
                pressHelper.executeFeedbackAnimator(true)
                // If the finger stays down for LONG_TOUCHING_TIME, the runnable ends the feedback
                // early and the later UP finds the flag already set.
                view.postDelayed(longRunnable, LONG_TOUCHING_TIME)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                if (!isExecuteCancel) {
                    isExecuteCancel = true
                    pressHelper.executeFeedbackAnimator(false)
                }
                // Removed on both UP and CANCEL so a short tap never reaches the long-touch path.
                view.removeCallbacks(longRunnable)
            }
            else -> {

            }
        }
    }

    /**
     * Acts only on the most recent press and is a no-op if that press was already released.
     */
    fun cancelFeedBackAnim() {
        if (!isExecuteCancel) {
            isExecuteCancel = true
            lastPressHelper?.executeFeedbackAnimator(false)

            lastPressView?.get()?.removeCallbacks(longRunnable)
            lastPressView = null
        }
    }

    override fun clearResource() {
        pressFeedBackViewMap.clear()
        lastPressHelper = null

        // Callbacks can be removed only while the view is still reachable; the weak reference is
        // dropped afterwards either way.
        lastPressView?.get()?.removeCallbacks(longRunnable)
        lastPressView = null
    }

    inner class LongTouchRunnable : Runnable {

        override fun run() {
            isExecuteCancel = true
            lastPressHelper?.executeFeedbackAnimator(false)
        }
    }
}
