/*
 * Drives the title bar city-name swipe animation from a ViewPager2. Every scroll forwards
 * direction and pixel offset to the title view model, and preloads the name of the page coming
 * into view. Selecting a page sets the current city name and its night type. A selection that
 * arrives mid-swipe emits the name through the view model's flow instead of setting it directly.
 */
package com.oplus.weather.main.amin

import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM
import com.oplus.weather.utils.DisplayUtils
import kotlinx.coroutines.launch

/**
 * Description:标题栏名称切换动画
 *
 */
class TitleBarHorizontalScrollAnimation(
    viewPager: ViewPager2,
    private val weatherTitleVm: WeatherTitleBarVM,
    private val cityNameConverter: (Int) -> String?,
    private val period :(Int)->Int
) : BaseMainPagerChangeListener(viewPager) {

    /**
     * Read once at construction, so it is not updated on later size changes.
     */
    var screenWidth = DisplayUtils.getScreenWidth(viewPager.context)
    private var isScrolling = false
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        isScrolling = positionOffset != 0F || positionOffsetPixels != 0
        // Passes the pixel offset, except when a fractional offset arrives with zero pixels. In
        // that case 1 is passed so the animation still sees a nonzero value.
        val align: Int = if (positionOffset == 0F || positionOffsetPixels != 0) {
            positionOffsetPixels
        } else {
            1
        }


        weatherTitleVm.doHorizontalScrollAnimation(false, scrollOrientation,align, screenWidth)
        when (scrollOrientation) {
            1 -> {
                val nextCity = cityNameConverter(position + 1)
                nextCity?.let { weatherTitleVm.setNextCityName(it) }
            }
            // When scrolling back, position is already the incoming page, so its own name is the
            // next name.
            2 -> {
                val currentCity = cityNameConverter(position)
                currentCity?.let { weatherTitleVm.setNextCityName(it) }
            }
        }

    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val currentCity = cityNameConverter(position)
        if (currentCity != null){
            if (isScrolling) {
                weatherTitleVm.mainScope.launch { weatherTitleVm.flow.emit(currentCity) }
            }else{
                weatherTitleVm.setCurrentCityName(currentCity)
            }
        }
        weatherTitleVm.setNightType(period(position))
    }

    val currentScrollOrientation:Int
    get() {
        return scrollOrientation
    }

}
