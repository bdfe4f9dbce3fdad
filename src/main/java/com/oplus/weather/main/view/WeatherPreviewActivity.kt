/*
 * Shows a preview of one city's weather, passed in through the starting intent, with cancel and
 * add buttons in a title bar. The city is placed in a WeatherPreviewFragment inside city_info, and
 * a weather background effect is drawn behind it. onCreate reads the city, stores its code and
 * name in shared companion fields and attaches the fragment. The WeatherPreviewVM's add, cancel
 * and data-loaded LiveData drive the screen: adding sets the result, sends a LiteEventBus event
 * and opens WeatherMainActivity; loaded data updates the effect, the colours and the title. The
 * title bar buttons are resized by posted layout passes, which let views measure first, and the
 * shared fields are cleared again in onDestroy.
 */
package com.oplus.weather.main.view

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.databinding.ActivityWeatherPreviewBinding
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.base.AndroidXLazyFragment
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.skin.AdditionWeatherInfoImpl
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.BackgroundBlurUtils
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.main.viewmodel.WeatherPreviewVM
import com.oplus.weather.utils.CityNameUtil
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.TtsBroadcastUtils

/**
 * Supplies BaseWeatherMainActivity with its layout, binding views and view model, and overrides
 * its scroll, effect and lifecycle hooks for a single previewed city.
 */
class WeatherPreviewActivity : BaseWeatherMainActivity() {
    companion object {
        private const val TAG: String = "WeatherPreviewActivity"
        const val REQUEST_CODE = 2
        /**
         * Shared across the process: set from the intent city in onCreate and reset to empty in
         * onDestroy, so an empty value means no preview is open or the city had no code.
         */
        var currentPreViewCityCode: String = ""
        var currentPreViewCityName: String = ""
        /**
         * Weather code for the placeholder effect and night foreground period that onStart uses
         * while the view model has no current temperature.
         */
        private const val DEFAULT_WEATHER_CODE_NUMBER = 56

        /**
         * Delay before re-balancing the title bar buttons after a configuration change
         */
        private const val TITLE_BAR_SYMMETRY_DELAY_TIME = 100L;

        /** Opens the preview of [city]; the result comes back under [REQUEST_CODE]. */
        @JvmStatic
        fun startWeatherPreviewActivityForResult(activity: android.app.Activity, city: CityInfoLocal) {
            val intent = Intent(activity, WeatherPreviewActivity::class.java)
            // The key "city_data" must match the one read in onCreate, or the preview opens
            // without a city and no fragment is created.
            intent.putExtra("city_data", city)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Stays null until initViewModel casts baseBinding; every access is null-safe, so calls made
     * before then do nothing.
     */
    private var binding: ActivityWeatherPreviewBinding? = null
    var weatherPreviewVM: WeatherPreviewVM? = null

    /**
     * Becomes true once the add flow launches WeatherMainActivity; onStop then passes false to the
     * effect controller's onPause.
     */
    private var isAddCity = false

    /**
     * Read from the intent; when true, the add statistic prefixes the city name with
     * "preview_from_search_".
     */
    private var isFromSearch = false


    /**
     * City passed in by the starting intent
     */
    private var originCityInfoLocal: CityInfoLocal? = null

    /**
     * Reused from the fragment manager when one already sits in city_info (e.g. after recreation),
     * otherwise created in onCreate.
     */
    private var fragment: WeatherPreviewFragment? = null
    /**
     * Stamped in onResume so that onPause can report how long the page was shown.
     */
    var showTime: Long = 0L
    /**
     * With blur, city_info is laid out below the main view and the gradient blur view is shown;
     * without it, the blur view is hidden and city_info sits below the title bar. If the params
     * are not RelativeLayout params, only the visibility changes.
     */
    private fun initBlurView() {
        val layoutParams = binding?.cityInfo?.layoutParams as? RelativeLayout.LayoutParams
        if (isSupportBlur) {
            layoutParams?.addRule(RelativeLayout.BELOW, R.id.main)
            binding?.blurView?.visibility = View.VISIBLE
            binding?.cityInfo?.layoutParams = layoutParams
            binding?.blurView?.let { BackgroundBlurUtils.setMaskGradientBlur(it) }
        } else {
            binding?.blurView?.visibility = View.GONE
            layoutParams?.addRule(RelativeLayout.BELOW, R.id.include_title_bar)
            binding?.cityInfo?.layoutParams = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.d(TAG, "onCreate")
        // The safe cast turns a missing or wrongly typed extra into null, which leaves both shared
        // fields empty and skips creating the fragment.
        originCityInfoLocal = intent.getSerializableExtra("city_data") as? CityInfoLocal
        currentPreViewCityCode = originCityInfoLocal?.cityCode ?: ""
        currentPreViewCityName = originCityInfoLocal?.cityName ?: ""
        isFromSearch = intent.getBooleanExtra("preview_from_search_", false)
        DebugLog.d(TAG, "onCreate originCityInfoLocal is exits: ${originCityInfoLocal != null}")

        // Prefers the name the view model already holds over the intent city; nothing is written
        // while the view model is still null.
        weatherPreviewVM?.currentCityName?.value =
                weatherPreviewVM?.cityInfoLocal?.cityName ?: originCityInfoLocal?.cityName
        fragment = supportFragmentManager.findFragmentById(R.id.city_info) as? WeatherPreviewFragment
        // A new fragment is created only when none was found and a city exists, so a recreated
        // activity does not stack a second fragment.
        if (fragment == null && originCityInfoLocal != null) {
            fragment = AndroidXLazyFragment.newInstance(
                    originCityInfoLocal!!,
                    WeatherPreviewFragment::class.java
            )
            supportFragmentManager.beginTransaction().replace(R.id.city_info, fragment!!).commit()
        }
        StatisticsUtils.reportPreviewPageEvent("0", null)
        // The marquee observer is registered only when the font size passes this check; otherwise
        // the title text is left to the binding.
        if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
            weatherPreviewVM?.currentCityName?.observe(this) { cityName ->
                binding?.includeTitleBar?.currentCityName?.let {
                    CityNameUtil.startMarqueeOnce(
                            it,
                            cityName,
                            true
                    )
                }
            }
        }
        initBlurView()
    }

    /**
     * @param newConfig 新的配置信息
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
       super.onConfigurationChanged(newConfig)
        // The period at position 0 drives the night foreground; outside night mode, or with no
        // view model, the foreground is left unchanged.
        val nightTypePeriod = weatherPreviewVM?.getDrawableTypePeriod(0)
        if (LocalUtils.isNightMode() && nightTypePeriod != null) {
            screenForegroundDrawable.setCurrentTypePeriod(nightTypePeriod)
            screenForegroundDrawable.animateVerticalScroll(0)
        }
        titleBarConfigChanged()
        // Runs after titleBarConfigChanged has reset the buttons to WRAP_CONTENT, so the 100 ms
        // delay lets them re-measure for the new configuration before their widths are read.
        symmetryTitleBarButton(TITLE_BAR_SYMMETRY_DELAY_TIME)
    }

    /**
     * Fine tune the title bar child components when the UI format changes
     */
    private fun titleBarConfigChanged() {
        // Posted, even with zero delay, so the reset happens after the current configuration pass;
        // the city name also gets a minimum width of dimen_70.
        binding?.includeTitleBar?.rlPreviewContainer?.postDelayed({
            (binding?.includeTitleBar?.btnCancel?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                this.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }.let {
                binding?.includeTitleBar?.btnCancel?.layoutParams = it
            }
            (binding?.includeTitleBar?.btnAdd?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                this.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }.let {
                binding?.includeTitleBar?.btnAdd?.layoutParams = it
            }
            (binding?.includeTitleBar?.currentCityName?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                this.matchConstraintMinWidth =
                        ResourcesUtils.getDimensionPixelSize(this@WeatherPreviewActivity, R.dimen.dimen_70)
            }.let {
                binding?.includeTitleBar?.currentCityName?.layoutParams =
                        it
            }
        }, 0L)
    }

    override fun updateBackgroundEffect(useTablet: Boolean, isSplitScreen: Boolean) {
        if (weatherPreviewVM != null) {
            // Acts only once the city has a current temperature. The page height is always
            // refreshed, but on tablets the method returns before the effect controller is
            // updated.
            if (weatherPreviewVM?.cityInfoLocal?.todayWeather?.currentTemp != null) {
                DebugLog.d(TAG, "updateBackgroundEffect")
                val drawableTypePeriod = weatherPreviewVM?.getDrawableTypePeriod(0)
                val weatherInfo = weatherPreviewVM?.getAnimWeatherInfo(0, useTablet, isSplitScreen)
                pageHeight = LocalUtils.getWeatherNavHeight(this)
                screenForegroundDrawable.setPageHeight(pageHeight)
                if (useTablet) {
                    return
                }
                if (drawableTypePeriod != null && weatherInfo != null) {
                    weatherEffectController?.updateBackgroundEffect(drawableTypePeriod, weatherInfo, pageHeight, false)
                }
            }
        }
    }

    override fun smoothFragmentScrollToTop() {
       if (fragment != null) {
           fragment!!.smoothScrollToTop()
       }
    }

    override val bindingCityInfo: ViewGroup?
        get() = binding?.cityInfo

    override fun doVerticalScrollAnimation(scrollY: Int, animSurfaceView: Boolean) {
        // Example: with pageHeight 2000, scrollY 1999 keeps the first page and 2000 marks the
        // second.
        isSecondPage = scrollY >= pageHeight
    }

    override fun doVerticalScrollCoeAnimation(scrollY: Int, position: Int) {
        // Only the effect alpha follows the scroll; position is ignored here.
        weatherEffectController?.doVerticalScrollCoeAlpha(scrollY)
    }

    override fun onStart() {
        super.onStart()
        // Without a current temperature, a placeholder effect built from
        // DEFAULT_WEATHER_CODE_NUMBER is played with per-animation set, and in night mode the
        // foreground gets that code with period 1.
        if (weatherPreviewVM?.cityInfoLocal?.todayWeather?.currentTemp == null) {
            if (LocalUtils.isNightMode()) {
                val nightTypePeriod = WeatherTypePeriod(DEFAULT_WEATHER_CODE_NUMBER, 1)
                screenForegroundDrawable.setCurrentTypePeriod(nightTypePeriod)
                screenForegroundDrawable.animateVerticalScroll(0)
            }

            weatherEffectController?.doWeatherUpdateAnim(
                    DEFAULT_WEATHER_CODE_NUMBER,
                    AdditionWeatherInfoImpl(ArrayList(), -1, false, false, false).apply {
                        this.setPerAnim(true)
                    })
        }
    }

    override fun onResume() {
        super.onResume()
        showTime = System.currentTimeMillis()
        StatisticsInternetServerUtils.reportPageShow("3")
    }

    override fun onPause() {
        super.onPause()
        // Reports the time since onResume in ms as a string, e.g. showTime 1000 and now 4500 gives
        // "3500".
        StatisticsInternetServerUtils.reportPageTime(
            "3",
            (System.currentTimeMillis() - showTime).toString()
        )
        weatherEffectController?.activityPause()
    }

    override fun onStop() {
        super.onStop()
        DebugLog.d(TAG, "onStop")
        // The flag is false once a city was added, so the controller is paused differently when
        // leaving for the main screen.
        weatherEffectController?.onPause(!isAddCity)
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLog.d(TAG, "onDestroy")
        // Clears the shared preview identity so later readers do not see a closed preview.
        currentPreViewCityCode = ""
        currentPreViewCityName = ""

    }

    override fun initView() {
        super.initView()
        // The add button is enabled only when the city already has a current temperature. The
        // button balancing is posted without delay.
        val hasData = weatherPreviewVM?.cityInfoLocal?.todayWeather?.currentTemp != null
        enableAddButton(hasData)
        symmetryTitleBarButton()
        Constants.isFold = true
    }

    /**
     * A disabled add button is also dimmed to color_white_20, and an enabled one uses color_white.
     */
    fun enableAddButton(enabled: Boolean) {
        DebugLog.d(TAG, "enableAddButton, enabled:$enabled")
        binding?.includeTitleBar?.btnAdd?.isEnabled = enabled
        if (enabled) {
            binding?.includeTitleBar?.btnAdd?.setTextColor(getColor(R.color.color_white))
        } else {
            binding?.includeTitleBar?.btnAdd?.setTextColor(getColor(R.color.color_white_20))
        }
    }

    /**
     * Gives the cancel and add buttons the same size and limits the city name width to the
     * container width minus both buttons and their margins.
     * @param delayTime Postdelay delay time
     */
    private fun symmetryTitleBarButton(delayTime: Long = 0) {
        // Both buttons take the larger current height, and the larger current width unless either
        // label (text plus padding) is wider, in which case the wider label wins. Example: widths
        // 120 and 90 with label widths 100 and 140 give 120 < 140, so both become 140 wide.
        binding?.includeTitleBar?.currentCityName?.postDelayed({
            DebugLog.d(TAG, "symmetryTitleBarButton")
            var changeBtnSize: Boolean = false
            val desiredHeight =
                    Math.max(
                            binding?.includeTitleBar?.btnCancel?.height ?: 0,
                            binding?.includeTitleBar?.btnAdd?.height ?: 0
                    )
            var desiredWidth =
                    Math.max(
                            binding?.includeTitleBar?.btnCancel?.width ?: 0,
                            binding?.includeTitleBar?.btnAdd?.width ?: 0
                    )
            DebugLog.d(
                    TAG,
                    "btnCancel?.width:${binding?.includeTitleBar?.btnCancel?.width}, btnAdd?.width:${binding?.includeTitleBar?.btnAdd?.width}"
            )
            val measureBtnCancelTextWidth =
                    (binding?.includeTitleBar?.btnCancel?.paint?.measureText(
                            this.getString(
                                    R.string.button_cancel
                            )
                    )?.toInt() ?: 0) + (binding?.includeTitleBar?.btnCancel?.paddingLeft
                            ?: 0) + (binding?.includeTitleBar?.btnCancel?.paddingRight ?: 0)
            val measureBtnAddTextWidth =
                    (binding?.includeTitleBar?.btnAdd?.paint?.measureText(this.getString(R.string.add))
                            ?.toInt()
                            ?: 0) + (binding?.includeTitleBar?.btnAdd?.paddingLeft
                            ?: 0) + (binding?.includeTitleBar?.btnAdd?.paddingRight ?: 0)
            DebugLog.d(
                    TAG,
                    "btnCancel?.measureBtnCancelTextWidth:${measureBtnCancelTextWidth}, btnAdd?.measureBtnAddTextWidth:${measureBtnAddTextWidth}"
            )
            // Uses the measured labels only when the laid-out width is too small for either one,
            // so a wider layout width is kept.
            if (desiredWidth < measureBtnCancelTextWidth || desiredWidth < measureBtnAddTextWidth) {
                desiredWidth = Math.max(measureBtnCancelTextWidth, measureBtnAddTextWidth)
            }
            /**
             * Give both buttons the same width and height
             */
            // CANCEL
            (binding?.includeTitleBar?.btnCancel?.layoutParams as? ConstraintLayout.LayoutParams).apply {
                // The cancel params are written back when the height changed or the width differs;
                // return@apply skips the write when both already match.
                if (this?.height == desiredHeight) {

                } else {
                    this?.height = desiredHeight
                    changeBtnSize = true
                }
                if (this?.width == desiredWidth) {
                    if (!changeBtnSize) {
                        return@apply
                    }
                } else {
                    this?.width = desiredWidth
                }
                binding?.includeTitleBar?.btnCancel?.layoutParams = this
            }
            // ADD
            changeBtnSize = false
            (binding?.includeTitleBar?.btnAdd?.layoutParams as? ConstraintLayout.LayoutParams).apply {
                // The add params are written back only when the height changed; the width is set
                // on the same params object either way.
                if (this?.height == desiredHeight) {

                } else {
                    this?.height = desiredHeight
                    changeBtnSize = true
                }
                if (this?.width == desiredWidth) {

                } else {
                    this?.width = desiredWidth
                }
            }.let {
                if (changeBtnSize) {
                    binding?.includeTitleBar?.btnAdd?.layoutParams = it
                }
            }
            val rlPreviewContainerWith = binding?.includeTitleBar?.rlPreviewContainer?.width
            // Skipped until the container has been measured, since a width of 0 would give a
            // negative city name width.
            if (rlPreviewContainerWith != null && rlPreviewContainerWith > 0) {
                // Leaves room for both buttons and their margins on each side. Example: container
                // 1080 px, buttons 140 px, dimen_16 as 48 px and dimen_4 as 12 px give 1080 - 280
                // - 96 - 24 = 680 px.
                val maxCityNameWith =
                        rlPreviewContainerWith - 2 * desiredWidth - 2 * ResourcesUtils.getDimensionPixelSize(
                                this,
                                R.dimen.dimen_16
                        ) -
                                2 * ResourcesUtils.getDimensionPixelSize(
                            this,
                            R.dimen.dimen_4
                        )
                (binding?.includeTitleBar?.currentCityName?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    this.width = maxCityNameWith
                }.let {
                    binding?.includeTitleBar?.currentCityName?.layoutParams = it
                }
                DebugLog.d(
                        TAG,
                        "btnWidth:$desiredWidth, rlPreviewContainerWith:$rlPreviewContainerWith, maxCityNameWith:$maxCityNameWith"
                )
            }
        }, delayTime)

    }

    override fun initViewModel() {
        super.initViewModel()
        // The cast yields null if the base binding is a different type, and every binding access
        // then does nothing.
        binding = (baseBinding as? ActivityWeatherPreviewBinding)
        val viewModelProvider = ViewModelProvider(this)
        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        weatherPreviewVM = viewModelProvider.get(WeatherPreviewVM::class.java)
        binding?.viewModel = weatherPreviewVM
    }


    override val bindingMain: View?
        get() = binding?.main

    override val bindingIncludeTitleBar: ViewDataBinding?
        get() = binding?.includeTitleBar

    override val activityLayoutRes: Int
        get() = R.layout.activity_weather_preview

    override fun asyncLayoutInflate(): ViewDataBinding? {
        // Inflates activityLayoutRes and installs it as the content view in one call.
        return DataBindingUtil.setContentView(this, activityLayoutRes)
    }

    override fun getViewModel(): MainVM? {
        return weatherPreviewVM
    }

    override fun observerLiveData() {
        val addObServer = weatherPreviewVM?.addObServer
        // A null code is ignored. Any other code sets the result; an empty code then just
        // finishes, while a non-empty one runs the full add flow.
        addObServer?.observe(this) { code ->
            DebugLog.ds(TAG, "add city:$code")
            if (code != null) {
                // REQUEST_CODE is also used as the result code returned to the caller.
                setResult(REQUEST_CODE)
                if (code.isNotEmpty()) {
                    val attendCity = weatherPreviewVM?.localAttendFullWeather?.attendCity
                    val cityName = attendCity?.cityName
                    StatisticsUtils.reportPreviewPageEvent("1",if (isFromSearch) "preview_from_search_" + cityName else cityName)

                    val cityInfoLocal = weatherPreviewVM?.cityInfoLocal
                    // Falls back to -1 when the attended city or its id is absent, and writes the
                    // same id to both cityId and id.
                    val id = weatherPreviewVM?.localAttendFullWeather?.attendCity?.id ?: -1

                    cityInfoLocal?.cityId = id
                    cityInfoLocal?.id = id

                    // Sends the new code, the view model's city and the fragment's current weather
                    // to listeners of "main_city_add".
                    LiteEventBus.instance.send(
                            "main_city_add", AddCityWeatherInfo(
                            code,
                            weatherPreviewVM?.cityInfoLocal,
                            fragment?.currentWeather)
                    )

                    val intent =Intent(this, WeatherMainActivity::class.java)
                    intent.putExtra(
                        "extra_weather_add",
                        true
                    )
                    startActivity(intent)
                    // Set after launching, so the onStop that follows leaving this screen sees it.
                    isAddCity = true

                } else {
                    finish()
                }
            }
        }

        val cancelObserver = weatherPreviewVM?.cancelObserver
        cancelObserver?.observe(this) {
            if (it) {
                val currentCityCode = weatherPreviewVM?.cityInfoLocal?.cityCode ?: ""
                // Speech is stopped only when this preview's city is the one playing; an empty
                // playing code never matches.
                if (TtsBroadcastUtils.currentPlayCityCode.isNotEmpty() && TtsBroadcastUtils.currentPlayCityCode == currentCityCode) {
                    TtsBroadcastUtils.audioStop()
                }
                StatisticsUtils.reportPreviewPageEvent("2", null)
                finish()
            }
        }
        weatherPreviewVM?.onDataLoaded?.observe(this) {
            if (it) {
                // Posted so the animation update runs after pending layout of the effect
                // container.
                binding?.weatherEffectContainer?.post {
                    updateWeatherAnimAndUi()
                }

            }
        }
    }

    /**
     * Applies to every startActivity call from this activity, including the add flow. The slide
     * transition is used only in flexible-mode window scenarios.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        val config = resources.configuration
        if (WindowNativeUtils.isScenarioFlexibleMode(config)) {
            overridePendingTransition(
                R.anim.coui_open_slide_enter,
                R.anim.coui_open_slide_exit
            )
        }
    }

    private fun updateWeatherAnimAndUi() {
        DebugLog.d(TAG, "updateWeatherAnimAndUi")
        // Returns early without a view model; the later !! uses rely on this check.
        if (weatherPreviewVM == null) {
            return
        }
        val drawableTypePeriod: WeatherTypePeriod = weatherPreviewVM!!.getDrawableTypePeriod(0)
        weatherEffectController?.setCurrentEffect(drawableTypePeriod)
        // One runnable is cleared and reused across loads, then posted 200 ms later with position
        // 0 and the new period.
        toggleCityAnimEffectRunnable?.clear()
        if (toggleCityAnimEffectRunnable == null) {
            toggleCityAnimEffectRunnable = ToggleCityTransformAnimEffectRunnable()
        }
        toggleCityAnimEffectRunnable?.apply {
            this.position = 0
            this.drawableTypePeriod = drawableTypePeriod
        }?.let {
            binding?.main?.postDelayed(it, 200)
        }
        weatherEffectController?.setNavMainBackgroundColor(this.window, drawableTypePeriod)
        // In night mode the foreground drawable follows the loaded period, as in
        // onConfigurationChanged.
        if (LocalUtils.isNightMode()) {
            screenForegroundDrawable.setCurrentTypePeriod(drawableTypePeriod)
            screenForegroundDrawable.animateVerticalScroll(0)
        }
        // The city text colour is taken from the loaded period.
        weatherPreviewVM!!.cityTextColor.value =
                ThemeColor.getTodayWeatherColor(drawableTypePeriod.period)
        //When the currently used cities are different
        if (weatherPreviewVM!!.currentCityName.value != weatherPreviewVM?.cityInfoLocal?.cityName) {
            if (weatherPreviewVM?.cityInfoLocal?.cityName != null) {
                binding?.includeTitleBar?.btnCancel?.post {
                    weatherPreviewVM!!.currentCityName.value =
                            weatherPreviewVM?.cityInfoLocal?.cityName
                    //Re-balance the title bar for the new city name
                    symmetryTitleBarButton()
                }
            }
        }

    }


}
