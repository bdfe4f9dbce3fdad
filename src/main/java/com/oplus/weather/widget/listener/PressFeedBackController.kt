/*
 * Routes a view's touch event to the supplied IPressEventHandleLogic, which does all the work; the
 * interface also holds the shared long-touch delay.
 */
package com.oplus.weather.widget.listener

import android.view.MotionEvent
import android.view.View

/**
 * 触摸事件 处理器
 */
object PressFeedBackController {

    fun processPressEvent(view: View, event: MotionEvent, logic: IPressEventHandleLogic) {
        logic.processPressEvent(view, event)
    }

    interface IPressEventHandleLogic {

        companion object {
            const val TAG = "IPressEventHandleLogic"

            /**
             * Milliseconds after ACTION_DOWN before the V2 handler ends feedback as a long touch.
             */
            const val LONG_TOUCHING_TIME = 200L
        }

        /**
         * 处理 点击事件
         */
        fun processPressEvent(view: View, event: MotionEvent)

        fun clearResource()
    }
}
