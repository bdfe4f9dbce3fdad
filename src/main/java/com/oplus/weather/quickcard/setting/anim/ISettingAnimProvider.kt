package com.oplus.weather.quickcard.setting.anim

import android.animation.AnimatorSet

import com.oplus.weather.databinding.QuickCardSettingChoseCityFragmentBinding

/**
 * 双城卡修改面板动画接口
 */
interface ISettingAnimProvider {

    /**
     * 初始化
     */
    fun init(bind: QuickCardSettingChoseCityFragmentBinding)

    /**
     * 设置为搜索动画
     */
    fun animToSearch(bind: QuickCardSettingChoseCityFragmentBinding): AnimatorSet?

    /**
     * 返回搜索动画
     */
    fun animBackSearch(bind: QuickCardSettingChoseCityFragmentBinding): AnimatorSet?

}
