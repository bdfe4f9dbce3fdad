/*
 * Plays a one-shot highlight on a list row. createHighLight stores the duration and builds a task,
 * and showHighLight runs that task on the given view. The task only acts on a
 * COUICardListSelectedItemLayout: it starts the appear animation and posts the disappear call
 * after the stored duration. Any other view type is ignored, and showHighLight does nothing until
 * createHighLight has been called.
 */
package com.oplus.weather.setting.widget

import android.view.View
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.oplus.weather.utils.DebugLog

/**
 * 默认的View高亮
 */
internal class DefaultViewHighLight : IViewHighLight {

    /**
     * Null before createHighLight and again after a once-only show, so a later show does nothing
     * until the highlight is created again.
     */
    private var highLightTask: ((View,Long) -> Unit)? = null
    private var highlightTime: Long = 400

    override fun createHighLight(highlightTime: Long) {
        this.highlightTime = highlightTime
        highLightTask = { itemView: View, l: Long ->
            when(itemView) {
                is COUICardListSelectedItemLayout -> cardListSelectedItemLayoutHighLight(itemView, l)
            }
        }
    }

    private fun cardListSelectedItemLayoutHighLight(itemView: COUICardListSelectedItemLayout, highlightTime: Long) {
        DebugLog.d(TAG, "cardListSelectedItemLayoutHighLight startAppearAnimation")
        itemView.startAppearAnimation()
        itemView.postDelayed({
            DebugLog.d(TAG, "cardListSelectedItemLayoutHighLight startDisAppearAnimationOrNot")
            itemView.startDisAppearAnimationOrNot()
        }, highlightTime)
    }

    override fun showHighLight(highLightView: View, onlyOnce: Boolean) {
        highLightTask?.invoke(highLightView, highlightTime)
        if (onlyOnce) {
            highLightTask = null
        }
    }

    companion object {
        const val TAG = "DefaultViewHighLight"
    }
}
