/*
 * Drives the expansion of a notice card from its listener callbacks, mirroring the collapse
 * listener. On start it shows the start binding's noticeList and has the item animate from
 * noticeView to noticeList. On end it hides the end binding's noticeView. Cancel and repeat do
 * nothing.
 */
package com.oplus.weather.main.view.itemview

import android.animation.Animator
import android.view.View

import com.oplus.weather.databinding.ItemWeatherNoticeBinding

internal class OpenNoticeLayoutListener(
    private val endBinding: ItemWeatherNoticeBinding,
    private val startBinding: ItemWeatherNoticeBinding,
    private val item: NoticeItem
) :Animator.AnimatorListener{
    override fun onAnimationStart(animation: Animator) {
        startBinding.noticeList.visibility = View.VISIBLE
        item.contentAnimation(startBinding.noticeView,startBinding.noticeList)
    }

    override fun onAnimationEnd(animation: Animator) {
        endBinding.noticeView.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
