/*
 * Shows the mini screen's weather effect through a WeatherSurfaceView. Start, pause and release go
 * straight to that view's onResume, onPause and release. Each weather update, whether it comes
 * from a page position, a background change or an update animation, is reduced to a weather type,
 * an AdditionInfo and the current city page index. That triple goes to the view's no-gradient
 * update and is remembered as the last set of parameters.
 */
package com.oplus.weather.main.skin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Window
import com.oplus.weather.databinding.MiniActivityWeatherMainBinding
import com.oplus.weather.ktx.onVerticalScrolled
import com.oplus.weather.ktx.setCurrentEffect
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weathereffect.AdditionInfo
import com.oplus.weathereffect.WeatherSurfaceView

class MiniWeatherEffectControllerR(
    var context: Context,
    var binding: MiniActivityWeatherMainBinding,
) : BaseWeatherEffectControllerR(context) {
    companion object {
        const val TAG = "MiniWeatherEffectControllerR"
    }

    fun getWeatherEffectView(): WeatherSurfaceView {
        return mWeatherEffectView
    }

    /**
     * 判断是否包含动效的渐变View
     */
    fun containsWeatherEffectView(): Boolean {
       // indexOfChild returns -1 when the view is not a direct child, so this is false until
       // initView has attached it.
       return binding.weatherEffectContainer.indexOfChild(mWeatherEffectView) != -1
    }

    private fun addWeatherEffectView() {
        // Clearing first keeps a repeated initView from adding the same view twice. The view is
        // added with the container's default layout params.
        binding.weatherEffectContainer.removeAllViews()
        binding.weatherEffectContainer.addView(mWeatherEffectView)
    }

    override fun initView(foreground: Drawable, pageHeight: Int) {
        // super.initView is not called. The view is attached and given its foreground and page
        // height here.
        addWeatherEffectView()
        mWeatherEffectView.setForeground(foreground)
        mWeatherEffectView.setPageHeight(pageHeight)
        ThemeColor.clearBgColorCache()
    }

    override fun onStart() {
        // The view is resumed on start rather than in onResume, which is empty. This pairs with
        // onPause.
        mWeatherEffectView.onResume()
    }

    override fun onResume() {
    }

    override fun onPause(needStop: Boolean) {
        mWeatherEffectView.onPause()
    }

    override fun doVerticalScrollAnimation(scrollY: Int) {
        // The view always gets an offset of 0, whatever scrollY is.
        mWeatherEffectView.onVerticalScrolled(0)
    }

    override fun doVerticalScrollCoeAlpha(scrollY: Int) {
    }

    override fun onHorizontalScrolled(state: Int) {
    }

    override fun updateMainUiByPosition(
        mainVM: MainVM,
        position: Int,
        isFromTool: Boolean,
        forceWeatherAnim: Boolean,
        resetSinglePrivacy: Boolean
    ) {
        val type = mainVM.getDrawableTypePeriod(position).type
        // Unlike the type lookup, this passes the tablet-UI and split-screen state into the
        // animation info.
        val animImpl = mainVM.getAnimWeatherInfo(position, DisplayUtils.useTabletUI(), LocalUtils.isSplitScreen(), true)
        val additionInfo = animImpl.animWeatherInfoR.getAdditionInfo()
        // The page index is the city pager's current item, not the position argument.
        val pageIndex = binding.cityInfo.currentItem
        requestWeatherUpdateNoGradientAnim(type, additionInfo, pageIndex)
    }

    override fun release() {
        mWeatherEffectView.release()
    }

    override fun updateBackgroundEffect(
        currentPeriod: WeatherTypePeriod,
        additionWeatherInfoImpl: AdditionWeatherInfoImpl,
        pageHeight: Int,
        isSecondPage: Boolean
    ) {
        additionWeatherInfoImpl.animWeatherInfoR.getAdditionInfo().let { additionInfo ->
            val pageIndex = binding.cityInfo.currentItem
            val type = currentPeriod.type
            // The weather type comes from the given period, not from the addition info.
            requestWeatherUpdateNoGradientAnim(type, additionInfo, pageIndex)
            mWeatherEffectView.setCurrentEffect(currentPeriod)
            mWeatherEffectView.setPageHeight(pageHeight)
            // On the second page, the vertical scroll animation is started at offset 0 after the
            // new page height is set.
            if (isSecondPage) mWeatherEffectView.doVerticalScrollAnim(0)
        }
    }

    override fun doWeatherUpdateAnim(type: Int, additionWeatherInfoImpl: AdditionWeatherInfoImpl) {
        requestWeatherUpdateNoGradientAnim(
            type,
            additionWeatherInfoImpl.animWeatherInfoR.getAdditionInfo(),
            binding.cityInfo.currentItem
        )
    }

    override fun setNavBackgroundColor(window: Window?) {
    }

    override fun setNavMainBackgroundColor(window: Window?, weatherTypePeriod: WeatherTypePeriod) {
    }

    override fun setNavCommonBackgroundColor(window: Window?) {
    }

    override fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod) {
    }

    override fun requestWeatherUpdateNoGradientAnim(
        weatherType: Int,
        info: AdditionInfo,
        pageIndex: Int
    ) {
        // Saved before the view is updated, so lastWeatherEffectParams always matches the latest
        // request.
        lastWeatherEffectParams = Triple(weatherType, info, pageIndex)
        val weatherScreenType = WeatherTypeUtils.getWeatherScreenType(weatherType, true)
        DebugLog.d(TAG, "requestWeatherUpdateNoGradientAnim, $weatherType -> $weatherScreenType")
        // The view gets the mapped screen type rather than the raw weather type.
        mWeatherEffectView.doWeatherUpdateNoGradientAnim(weatherScreenType, info, pageIndex)
    }
}
