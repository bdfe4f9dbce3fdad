/*
 * Drives the city-picker panel into and out of search mode on the fragment's binding. init puts
 * the toolbar, search row and city list back at rest. animToSearch builds a set that fades out the
 * toolbar and city list while lifting the search row by the toolbar's height, and animBackSearch
 * builds the reverse. Each animator starts from the view's current value, so a set built while the
 * other is still running picks up from where the views are instead of jumping.
 */
package com.oplus.weather.quickcard.setting.anim

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator

import com.oplus.weather.databinding.QuickCardSettingChoseCityFragmentBinding

/**
 * 选择城市面板动画：进入搜索时标题栏淡出、搜索框上移到标题栏的位置，城市列表淡出；返回时反向。
 */
class SettingCityAnimProvider : ISettingAnimProvider {

    companion object {
        private const val DURATION = 300L
        /**
         * Cubic Bézier easing with control points (0.3, 0) and (0.1, 1), shared by both directions
         * so the reverse mirrors the forward motion.
         */
        private val INTERPOLATOR = PathInterpolator(0.3f, 0f, 0.1f, 1f)
    }

    override fun init(bind: QuickCardSettingChoseCityFragmentBinding) {
        bind.toolbar.alpha = 1f
        bind.llSearchView.translationY = 0f
        bind.rvMineCity.alpha = 1f
        bind.rvMineCity.visibility = View.VISIBLE
    }

    override fun animToSearch(bind: QuickCardSettingChoseCityFragmentBinding): AnimatorSet? {
        // The negative height lifts the search row by exactly the toolbar's height: with a 56 px
        // toolbar the row ends at translationY -56. A toolbar with height 0 leaves the row where
        // it is.
        val offset = -bind.toolbar.height.toFloat()
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(bind.toolbar, View.ALPHA, bind.toolbar.alpha, 0f),
                ObjectAnimator.ofFloat(bind.llSearchView, View.TRANSLATION_Y, bind.llSearchView.translationY, offset),
                ObjectAnimator.ofFloat(bind.rvMineCity, View.ALPHA, bind.rvMineCity.alpha, 0f)
            )
            duration = DURATION
            interpolator = INTERPOLATOR
        }
    }

    override fun animBackSearch(bind: QuickCardSettingChoseCityFragmentBinding): AnimatorSet? {
        // The list is made visible before its fade-in so the fade can be seen even if the list had
        // been hidden; init sets it visible for the same reason.
        bind.rvMineCity.visibility = View.VISIBLE
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(bind.toolbar, View.ALPHA, bind.toolbar.alpha, 1f),
                ObjectAnimator.ofFloat(bind.llSearchView, View.TRANSLATION_Y, bind.llSearchView.translationY, 0f),
                ObjectAnimator.ofFloat(bind.rvMineCity, View.ALPHA, bind.rvMineCity.alpha, 1f)
            )
            duration = DURATION
            interpolator = INTERPOLATOR
        }
    }
}
