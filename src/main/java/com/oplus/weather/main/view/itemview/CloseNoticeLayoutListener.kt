/*
 * Drives the collapse of a notice card from its listener callbacks. On start it shows the start
 * binding's noticeView and has the item animate from noticeList to noticeView. On end it hides the
 * end binding's noticeList. Cancel and repeat do nothing.
 */
package com.oplus.weather.main.view.itemview

import android.animation.Animator
import android.view.View

import com.oplus.weather.databinding.ItemWeatherNoticeBinding

internal class CloseNoticeLayoutListener(
    private val endBinding: ItemWeatherNoticeBinding,
    private val startBinding: ItemWeatherNoticeBinding,
    private val item: NoticeItem
) :Animator.AnimatorListener{
    override fun onAnimationEnd(animator: Animator) {
        endBinding.noticeList.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {
        startBinding.noticeView.visibility = View.VISIBLE
        item.contentAnimation(startBinding.noticeList,startBinding.noticeView)
    }
}
