/*
 * Keeps the weather background effect and the foreground mask in step with the home ViewPager2.
 * Scroll state goes to the effect controller, and settled scrolls refresh the foreground and main
 * UI for the resting page. Page selection switches the effect, remembers the page and publishes
 * it.
 */
package com.oplus.weather.main.amin

import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.main.skin.ProxyWeatherEffectController
import com.oplus.weather.main.utils.Constants

class MainBackgroundSwitchBehavior(
    private val background: ProxyWeatherEffectController?,
    private val weatherForegroundDrawable: WeatherForegroundDrawable,
    viewPager: ViewPager2,
    private val drawableConverter: (Int) -> WeatherTypePeriod,
    private val mainUiConverter: (Int,Boolean) -> Any
) : BaseMainPagerChangeListener(viewPager) {


    private var mPageSelected = 0
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        background?.onHorizontalScrolled(state)
    }

    override fun
            onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Runs only when the pager rests (offset 0). The flag passed to mainUiConverter is true
        // when the resting page is the last selected one.
        if (scrollOrientation == -1) {
            val weatherTypePeriod = drawableConverter(position)
            weatherForegroundDrawable.setCurrentTypePeriod(weatherTypePeriod)
            mainUiConverter(position,mPageSelected == position)
        }
    }

    override fun onPageSelected(position: Int) {
        val weatherTypePeriod = drawableConverter(position)
        background?.setCurrentEffect(weatherTypePeriod)
        weatherForegroundDrawable.setCurrentTypePeriod(weatherTypePeriod)
        mPageSelected = position
        // Because this uses postValue, observers get the position later on the main thread, and
        // rapid selections may merge into the last one.
        Constants.homeViewPagerChangeLiveData.postValue(position)
    }

}
