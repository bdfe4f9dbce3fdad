/*
 * Holds a weather card's views and sizes their text, icon and margins for a given dpi.
 * resizeBasicLayout is the entry point. When use15UI is true, reCurrentTempTextSize applies either
 * scale-factor sizes or fixed sizes, and the fixed path calls setReviseTextSize once main has a
 * height. Otherwise the temperature size and top margin depend only on cardSizeType.
 * clickRefreshItem spins a view and uses the shared btnRefreshing flag to skip clicks while a spin
 * is running.
 */
package com.oplus.weather.quickcard.base

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.card.WeatherMiddleQuickCard
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.marginEnd
import com.oplus.weather.quickcard.utils.marginStart
import com.oplus.weather.quickcard.utils.marginTop
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils.dpToPxByDensityDpi
import com.oplus.weather.quickcard.widget.ReSizeObserverLayout

/**
 * Open for subclasses; setTextSize15Less140 and setTextSizeThan140ForOOS check for
 * WeatherMiddleQuickCard.ViewHolder to adjust its rvHourWeather margins.
 */
open class BasicCardViewHolder(view: View) : BaseViewHolder(view) {

    val view: View;
    var main: ConstraintLayout
    val weatherCityName: TextView
    val cityWeatherTypeAnimView: LottieAnimationView
    /**
     * Nullable, so a layout without this id is tolerated; both icon-size steps skip it when it is
     * null.
     */
    val cityWeatherTypeView: ImageView?
    val cityWeatherTemp: TextView
    val cityWeatherTempUnit: TextView
    val tvWeatherType: TextView
    val tvWeatherMaxMinTemp: TextView
    val backgroundResView: View?
    val reSizeObserverLayout: ReSizeObserverLayout?

    var cardSizeType: Int = 0
    var needResizeLayout = true

    init {
        this.view = view
        this.main = view.findViewById(R.id.main)
        this.weatherCityName = view.findViewById(R.id.weather_city_name)
        this.cityWeatherTypeAnimView = view.findViewById(R.id.city_weather_type_anim_view)
        this.cityWeatherTypeView = view.findViewById(R.id.city_weather_type_view)
        this.cityWeatherTemp = view.findViewById(R.id.city_weather_temp)
        this.cityWeatherTempUnit = view.findViewById(R.id.city_weather_temp_unit)
        this.tvWeatherType = view.findViewById(R.id.tv_weather_type)
        this.tvWeatherMaxMinTemp = view.findViewById(R.id.tv_weather_max_min_temp)
        this.backgroundResView = view.findViewById(R.id.background_res_view)
        // The safe cast gives null when main is a plain ConstraintLayout rather than a
        // ReSizeObserverLayout.
        this.reSizeObserverLayout = main as? ReSizeObserverLayout
    }


    /**
     * Tries three ways in order and stops at the first that applies: the getUseOOSUi branch with a
     * scale factor fetched with false, the default scale factor, or fixed sizes. Only the fixed
     * path goes on to the height-based setReviseTextSize.
     */
    fun reCurrentTempTextSize(dpi : Int) {
        if (WeatherCardUtils.getUseOOSUi()){
            val scaleFactor = WeatherCardUtils.getCardScaleFactor(cityWeatherTemp.context, false)
            // In this branch tvWeatherMaxMinTemp keeps its previous size; only the temperature,
            // city name and weather type are scaled.
            if (scaleFactor.supportCardScale()){
                //temperature
                val cityWeatherTempSize = if (WeatherCardLocalUtils.currentLanguageIsMy()) {
                    WeatherCardUtils.dpToPxByDensityDpi(30, dpi)
                } else {
                    WeatherCardUtils.dpToPxByDensityDpi(40, dpi)
                }
                // Each size is the converted base multiplied by avgScale. For example, an avgScale
                // of 1.5 makes the temperature 1.5 times the 40-unit size, or the 30-unit size
                // when currentLanguageIsMy is true.
                cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, cityWeatherTempSize * scaleFactor.avgScale)
                weatherCityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, WeatherCardUtils.dpToPxByDensityDpi(12, dpi) * scaleFactor.avgScale)
                tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, WeatherCardUtils.dpToPxByDensityDpi(10, dpi) * scaleFactor.avgScale)
                // Returning here also skips setReviseTextSize, so the height thresholds never
                // override scaled sizes.
                return
            }
        }

        // Reached when getUseOOSUi is false or its scale factor is unsupported; this call uses
        // getCardScaleFactor's default arguments.
        val scaleFactor = WeatherCardUtils.getCardScaleFactor(cityWeatherTemp.context)
        if (scaleFactor.supportCardScale()){
            val cityWeatherTempSize = if (WeatherCardLocalUtils.currentLanguageIsMy()) {
                WeatherCardUtils.dpToPxByDensityDpi(30, dpi)
            } else {
                WeatherCardUtils.dpToPxByDensityDpi(40, dpi)
            }
            cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, cityWeatherTempSize * scaleFactor.avgScale)
            weatherCityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, WeatherCardUtils.dpToPxByDensityDpi(14, dpi) * scaleFactor.avgScale)
            tvWeatherMaxMinTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, WeatherCardUtils.dpToPxByDensityDpi(14, dpi) * scaleFactor.avgScale)
            tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, WeatherCardUtils.dpToPxByDensityDpi(14, dpi) * scaleFactor.avgScale)
            return
        }

        if (WeatherCardLocalUtils.currentLanguageIsMy()){
            cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX,WeatherCardUtils.dpToPxByDensityDpi(30, dpi));
        }else{
            cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX,WeatherCardUtils.dpToPxByDensityDpi(40, dpi));
        }
        DebugLog.d(TAG, "reCurrentTempTextSize dpi $dpi cityWeatherTemp text size ${cityWeatherTemp.textSize} ${main.height}")
        // A positive height means main has been measured, so the threshold comparison can run now.
        if (main.height > 0) {
            setReviseTextSize(dpi)
        } else if (main.isLaidOut && !main.isLayoutRequested) {
            DebugLog.d(TAG, "doOnLayout dpi $dpi cityWeatherTemp text size ${main.height}")
            setReviseTextSize(dpi)
        } else {
            main.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so the revision runs once per call; each
                    // call that reaches this branch adds its own one-shot listener.
                    view?.removeOnLayoutChangeListener(this)
                    DebugLog.d(TAG, "doOnLayout dpi $dpi cityWeatherTemp text size ${main.height}")
                    setReviseTextSize(dpi)
                }
            })
        }

    }
    fun resizeBasicLayout(dpi: Int) {
        if (WeatherCardUtils.use15UI(view.context)) {
            resizeBasicLayoutLast(dpi)
        } else {
            resizeBasicLayout2(dpi)
        }
    }
    private fun resizeBasicLayoutLast(dpi: Int){
        reCurrentTempTextSize(dpi);
    }
    /**
     * Types 1 and 2 get a -8 top margin and a 32-unit temperature, and types 0 and 6 get -6 and
     * 36. Any other cardSizeType changes nothing and is only logged.
     */
    private fun resizeBasicLayout2(dpi: Int) {
        when(cardSizeType){
            1 -> {
                cityWeatherTemp.marginTop( -8, dpi)
                var size = WeatherCardUtils.dpToPxByDensityDpi(32, dpi)
                cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            2 -> {
                cityWeatherTemp.marginTop( -8, dpi)
                var size = WeatherCardUtils.dpToPxByDensityDpi(32, dpi)
                cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            6 -> {
                cityWeatherTemp.marginTop( -6, dpi)
                var size = WeatherCardUtils.dpToPxByDensityDpi(36, dpi)
                cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            0 -> {
                cityWeatherTemp.marginTop( -6, dpi)
                var size = WeatherCardUtils.dpToPxByDensityDpi(36, dpi)
                cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
        }
        DebugLog.d(TAG, "resizeLayout cardSize $cardSizeType dpi ${dpi} cityWeatherTemp text size ${cityWeatherTemp.textSize}")
    }

    /**
     * Skips the click while a spin is in progress. Otherwise it rotates the given view one full
     * turn and passes appContext and widgetCode to backgroundLocationActivityContinue.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun clickRefreshItem(
        appContext: Context,
        view: View,
        widgetCode: String
    ) {
        // btnRefreshing lives in the companion object, so a spin on any holder blocks clicks on
        // every holder.
        if(btnRefreshing) {
            DebugLog.d(TAG, "skip by click refreshing for widgetCode $widgetCode")
            return
        }
        DebugLog.d(
            TAG,
            "clickRefreshItem run refresh view anim and trigger background location guide or refresh data. widgetCode $widgetCode"
        )

        view.animate().apply {
            // The flag is cleared on both end and cancel, so an interrupted animation does not
            // leave clicks blocked.
            setListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    btnRefreshing = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    btnRefreshing = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    btnRefreshing = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            // rotationBy adds to the current rotation, so each click turns the view a further 360
            // degrees over 400 ms and it ends looking as it started.
            rotationBy(ROTATION_DEGREE).setDuration(ROTATION_DURATION).start()
        }
        // This call runs right after the animation starts, not when it ends, so the refresh step
        // does not wait for the spin.
        WeatherCardUtils.backgroundLocationActivityContinue(appContext, widgetCode)
    }

    /**
     * Compares main's current pixel height with a threshold converted at dpi: 140 for types 1, 0
     * and 262708, and 322 for type 2. Any other type, 6 included, changes nothing. Example: a card
     * whose height lies between the converted 140 and 322 gets the large set as type 1 but the
     * small set as type 2. A height exactly at the threshold counts as large.
     */
    internal fun setReviseTextSize(dpi: Int)  {
        when(cardSizeType) {
            // The larger text sizes are used once the card reaches the threshold height
            1, 0, 262708 -> {
                val reviseHeight = dpToPxByDensityDpi(140, dpi)
                DebugLog.d(
                    TAG, "reCurrentTempTextSize " +
                            "doOnPreDraw " +
                            " Card height =${main.height}" +
                            ", reviseHeight =${reviseHeight}" +
                            " cardSizeType=  $cardSizeType"
                )
                if (main.height >= reviseHeight) {
                    setTextSize15Than140(dpi)
                } else {
                    setTextSize15Less140(dpi)
                }
            }
          2 -> {
              val reviseHeight = dpToPxByDensityDpi(322, dpi)
              DebugLog.d(
                  TAG, "reCurrentTempTextSize " +
                          "doOnPreDraw " +
                          " Card height =${main.height}" +
                          ", reviseHeight =${reviseHeight}"
              )
              if (main.height >= reviseHeight) {
                  setTextSize15Than140(dpi)
              } else {
                  setTextSize15Less140(dpi)
              }
          }
        }
    }

    /**
     * Routes to setTextSizeThan140ForOOS under getUseOOSUi. Otherwise it sets 14-unit labels and a
     * 40-unit temperature, or 30 when currentLanguageIsMy is true.
     */
    private fun setTextSize15Than140(dpi: Int) {
        if (WeatherCardUtils.getUseOOSUi()){
            setTextSizeThan140ForOOS(dpi)
            return
        }
        var textSize = dpToPxByDensityDpi(14, dpi)
        weatherCityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // For types 0 and 6, tvWeatherType keeps whatever size it already had.
        if (0 != cardSizeType &&
            6 != cardSizeType) {
            tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        tvWeatherMaxMinTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        if (WeatherCardLocalUtils.currentLanguageIsMy()){
            var size = dpToPxByDensityDpi(30, dpi)
            cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }else{
            var size = dpToPxByDensityDpi(40, dpi)
            cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }

    /**
     * Sets city name, temperature and the two smaller labels to 11/22/9 when currentLanguageIsMy
     * is true, otherwise 12/30/10. Under getUseOOSUi it also sets the icon and hourly-list values
     * that setTextSizeThan140ForOOS sets back.
     */
    private fun setTextSize15Less140(dpi : Int) {
        var textSize: Float
        if (WeatherCardLocalUtils.currentLanguageIsMy()){
            textSize = dpToPxByDensityDpi(11, dpi)
            weatherCityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            var tempSize = dpToPxByDensityDpi(22, dpi)
            cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSize)
            textSize = dpToPxByDensityDpi(9, dpi)
            tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            tvWeatherMaxMinTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }else{
            textSize = dpToPxByDensityDpi(12, dpi)
            weatherCityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            var tempSize = dpToPxByDensityDpi(30, dpi)
            cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSize)
            textSize = dpToPxByDensityDpi(10, dpi)
            tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            tvWeatherMaxMinTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        if (WeatherCardUtils.getUseOOSUi()){

            // The icon is 24 units here and 30 in the large set; toInt truncates the converted
            // size to whole pixels.
            val weatherIconSize = dpToPxByDensityDpi(24, dpi).toInt()

            // The cast requires the parent to supply MarginLayoutParams; reassigning layoutParams
            // applies the new size on the next layout.
            cityWeatherTypeView?.let { view ->
                val linkLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                linkLayoutParams.width = weatherIconSize
                linkLayoutParams.height = weatherIconSize
                view.layoutParams = linkLayoutParams
            }

            // Margins of 5 here are reset to 0 by setTextSizeThan140ForOOS, so moving between the
            // two sets gives the same result each time.
            if (this is WeatherMiddleQuickCard.ViewHolder) {
                rvHourWeather.marginStart(5, dpi)
                rvHourWeather.marginEnd(5, dpi)
            }
        }
    }

    /**
     * Uses a fixed 40-unit temperature whatever the language, plus 12 and 10 for city name and
     * weather type; tvWeatherMaxMinTemp is not touched.
     */
    private fun setTextSizeThan140ForOOS(dpi: Int) {
        val cityWeatherTempSize = dpToPxByDensityDpi(40, dpi)
        cityWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, cityWeatherTempSize)
        weatherCityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPxByDensityDpi(12, dpi))
        tvWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPxByDensityDpi(10, dpi))

        val weatherIconSize = dpToPxByDensityDpi(30, dpi).toInt()

        cityWeatherTypeView?.let { view ->
            val linkLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            linkLayoutParams.width = weatherIconSize
            linkLayoutParams.height = weatherIconSize
            view.layoutParams = linkLayoutParams
        }

        if (this is WeatherMiddleQuickCard.ViewHolder) {
            rvHourWeather.marginStart(0, dpi)
            rvHourWeather.marginEnd(0, dpi)
        }
    }

    companion object {
        private const val TAG = "BasicCardViewHolder"
        @VisibleForTesting
        const val ROTATION_DEGREE = 360f

        @VisibleForTesting
        const val ROTATION_DURATION = 400L

        /**
         * Only the listener in clickRefreshItem writes this flag; clickRefreshItem reads it to
         * decide whether to skip a click.
         */
        @VisibleForTesting
        var btnRefreshing = false

    }
}
