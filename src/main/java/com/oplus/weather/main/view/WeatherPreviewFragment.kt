/*
 * Shows one city's weather as a preview inside WeatherPreviewActivity. Each onStart calls
 * loadWeatherData, which asks the activity's view model for that city's weather on an IO
 * coroutine. Replies go to the companion callback onSuccess, which reaches the fragment and city
 * only through static weak references. That callback converts the reply, builds list items in
 * bindingItemScope, then posts work that stops the loading view, fills the adapter and re-enables
 * the refresh effect. Every failure path ends in requestWeatherInfoFailed, whose retry button runs
 * loadWeatherData again. onDestroyView cancels both jobs and drops the binding and activity.
 */
package com.oplus.weather.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.databinding.FragmentWeatherPreviewBinding
import com.oplus.weather.indexoperations.BannerController
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.transformToCityInfoLocalWithWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsInternetServerUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Most base-class location and database hooks are empty overrides, so data reaches this fragment
 * only through loadWeatherData and onSuccess.
 */
class WeatherPreviewFragment : BaseWeatherFragment() {

    private var previewActivity: WeatherPreviewActivity? = null
    private var fragmentWeatherPreviewBinding: FragmentWeatherPreviewBinding? = null
    /**
     * Stays true until the first successful bind, so autoAccessTodayGeneral runs at most once per
     * fragment instance.
     */
    private var isFirstReadTalkBack = true
    /**
     * Held as a field so onDestroyView can remove this same instance; the twink effect is turned
     * off in onCreateView and turned back on 500 ms after data is bound.
     */
    private val delayTwinkEnabledRun = Runnable {
        (fragmentWeatherPreviewBinding?.refreshLayout)?.setTwinkEnable(true)
    }

    companion object {
        private const val TAG = "WeatherPreviewFragment"
        /**
         * Delay in milliseconds before requestWeatherInfoFailed swaps the loading view for the
         * error layout.
         */
        private const val ANIM_DELAY: Long = 260
        private const val DELAY_TWINK_ENABLED_TIME: Long = 500

        //offer static cityData
        private var cityInfoAdopt: WeakReference<CityInfoLocal>? = null
        /**
         * These are static, so they are shared by all instances; only the fragment that most
         * recently ran onCreateView, and the city most recently passed to a request, receive a
         * reply.
         */
        private var weatherPreviewFragmentWeak: WeakReference<WeatherPreviewFragment>? = null
        /**
         * A null reply, a city reference that has been collected, and a failed conversion all end
         * in requestWeatherInfoFailed. Otherwise it sets cityData and currentWeather and starts
         * item creation. If the fragment reference is gone, the reply is dropped after conversion.
         */
        val onSuccess = fun(attendFullWeather: AttendFullWeather?) {
            val weatherPreviewFragment = weatherPreviewFragmentWeak?.get()
            if (attendFullWeather == null) {
                weatherPreviewFragment?.requestWeatherInfoFailed()
                return
            }
            // If the city reference has been collected, the reply is treated as a failed request.
            val cityInfoLocal = cityInfoAdopt?.get() ?: run {
                weatherPreviewFragment?.requestWeatherInfoFailed()
                return
            }
            val localWeatherDatabaseHelper = WeatherDatabaseHelper.getInstance()
            // The conversion uses the requested city's current time and timezone; a null result is
            // treated as a failure.
            val weatherWrapper = localWeatherDatabaseHelper.fullWeatherConvertWeatherWrapper(
                cityInfoLocal.cityCurrentTime,
                cityInfoLocal.cityTimezone,
                attendFullWeather
            ) ?: run {
                weatherPreviewFragment?.requestWeatherInfoFailed()
                return
            }
            weatherPreviewFragment?.cityData = attendFullWeather.transformToCityInfoLocalWithWeather()
            // locationKey comes from the requested city's cityCode, not from the cityData rebuilt
            // one line earlier.
            weatherWrapper.locationKey = cityInfoLocal.cityCode
            weatherPreviewFragment?.currentWeather = weatherWrapper
            if (weatherPreviewFragment != null) {
                // Kept in createItemJob so a new load or onDestroyView can cancel it; if
                // bindingItemScope is null no job starts and nothing is bound.
                weatherPreviewFragment.createItemJob = weatherPreviewFragment.bindingItemScope?.launch {
                    val infos = WeatherUiConfigUtils.getInstance().createBindingItems(weatherPreviewFragment.activity, weatherWrapper)
                    weatherPreviewFragment.requestScrollbarInfo(weatherWrapper)
                    val recyclerView = weatherPreviewFragment.fragmentWeatherPreviewBinding?.recyclerView
                    // The outer post stops the loading animation, and the inner post queues the
                    // binding as a second message. As a result, the animation has stopped before
                    // the adapter receives the items.
                    recyclerView?.post {
                        weatherPreviewFragment.stopLoadingAnim()
                        recyclerView?.post {
                            DebugLog.d(
                                TAG,
                                "loadWeatherDataFromDatabase city:[" + cityInfoLocal.id + "]"
                            )
                            weatherPreviewFragment.itemDataList = infos
                            weatherPreviewFragment.itemDataList?.let {
                                weatherPreviewFragment.bindingAdapter?.setData(it)
                            }
                            if (weatherPreviewFragment.isFirstReadTalkBack) {
                                // Runs only on the first successful bind; 480 is passed through as
                                // is.
                                weatherPreviewFragment.autoAccessTodayGeneral(480)
                                weatherPreviewFragment.isFirstReadTalkBack = false
                            }
                            if (weatherPreviewFragment.fragmentWeatherPreviewBinding?.loadingLayout?.visibility == View.VISIBLE) {
                                weatherPreviewFragment.fragmentWeatherPreviewBinding?.loadingLayout?.visibility =
                                    View.GONE
                            }
                            if (weatherPreviewFragment.fragmentWeatherPreviewBinding?.errorLayout?.visibility == View.VISIBLE) {
                                weatherPreviewFragment.fragmentWeatherPreviewBinding?.errorLayout?.visibility =
                                    View.GONE
                            }
                            // The activity's add button is enabled only here, after a successful
                            // bind.
                            weatherPreviewFragment.previewActivity?.enableAddButton(true)
                            weatherPreviewFragment.enableRefreshTwink()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The safe cast leaves the field null if the base class made a different binding type, and
        // every later use goes through ?.
        fragmentWeatherPreviewBinding = viewBinding as? FragmentWeatherPreviewBinding
        recyclerView = fragmentWeatherPreviewBinding?.recyclerView
        updateRootViewPadding()
        fragmentWeatherPreviewBinding?.refreshLayout?.setTwinkEnable(false)
        // Registers this instance as the target for the static onSuccess and error callbacks.
        weatherPreviewFragmentWeak = WeakReference(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        // The hosting activity must be WeatherPreviewActivity; any other host makes this cast
        // throw.
        previewActivity = activity as WeatherPreviewActivity
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scroll deltas are ignored while not resumed, so currentScrollY only accumulates
                // dy from scrolls seen while resumed.
                if (!isResumed) {
                    return
                }
                currentScrollY += dy
                calculateCurrentScrollY(recyclerView)
            }
        })
        scrollToTop()

    }

    override fun onStart() {
        super.onStart()
        DebugLog.d(TAG, "onStart")
        // Reloads every time the fragment starts, so returning to the page requests fresh weather.
        loadWeatherData()
    }

    override fun onResume() {
        super.onResume()
        DebugLog.d(TAG, "onResume")
        cityData?.let {
            // Reported only for non-exp builds, placeType 7 and a non-empty city name.
            if (!AppFeature.isExpVersion && it.placeType == 7 &&
                it.cityName != null && it.cityName!!.isNotEmpty()
            ) {
                StatisticsInternetServerUtils.reportPageShow(
                    "3",
                    it.cityName
                )
            }
        }
    }

    fun enableRefreshTwink() {
        DebugLog.d(TAG, "post enableRefreshTwink")
        fragmentWeatherPreviewBinding?.refreshLayout?.postDelayed(
            delayTwinkEnabledRun,
            DELAY_TWINK_ENABLED_TIME
        )
    }

    /**
     * Cancels any running load and item-creation jobs before starting again, so at most one of
     * each is active. Does nothing while cityData is null. The loading animation starts only when
     * the view model has no local weather to show. The request runs on Dispatchers.IO in the view
     * lifecycle scope.
     */
    private fun loadWeatherData() {
        DebugLog.d(TAG, "loadWeatherDataFromDatabase, cityData is null:${cityData == null}")
        if (loadDataJob?.isActive == true) {
            DebugLog.d(TAG, "loadWeatherDataFromDatabase load new task,cancel old task.")
            loadDataJob?.cancel("load new task,cancel old task.")
        }
        if (createItemJob?.isActive == true) {
            DebugLog.d(
                TAG,
                "loadWeatherDataFromDatabase create new item task,cancel old item create task.")
            createItemJob?.cancel("create new item task,cancel old item create task.")
        }
        cityData?.let {
            val attendFullWeather = previewActivity?.weatherPreviewVM?.localAttendFullWeather
            if (attendFullWeather == null) {
                startLoadingAnim()
            }
            // 请求数据获取最新的天气
            loadDataJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Set inside the coroutine just before the request, so onSuccess reads the city of
                // the latest request.
                cityInfoAdopt = WeakReference(it)
                // Both outcomes return through the static weak reference, not through this
                // instance directly.
                previewActivity?.weatherPreviewVM?.getPreviewWeatherInfo(it.cityCode, onSuccess) {
                    DebugLog.e(TAG, "getPreviewWeatherInfo failed:$it")
                    val weatherPreviewFragment = weatherPreviewFragmentWeak?.get()
                    weatherPreviewFragment?.requestWeatherInfoFailed()
                }
            }
        }
    }

    private fun startLoadingAnim() {
        DebugLog.d(TAG, "startLoadingAnim")
        // When loadingLayout is null the assignment below is a no-op because of ?.
        if (fragmentWeatherPreviewBinding?.loadingLayout == null || fragmentWeatherPreviewBinding?.loadingLayout?.visibility != View.VISIBLE
        ) {
            fragmentWeatherPreviewBinding?.loadingLayout?.visibility = View.VISIBLE
        }
        // start LoadingAnim
        if (fragmentWeatherPreviewBinding?.lottieLoadingView?.isAnimating == true) {
            return
        }
        fragmentWeatherPreviewBinding?.lottieLoadingView?.playAnimation()
    }

    fun stopLoadingAnim() {
        DebugLog.d(TAG, "stopLoadingAnim")
        if (fragmentWeatherPreviewBinding?.lottieLoadingView?.isAnimating == true) {
            fragmentWeatherPreviewBinding?.lottieLoadingView?.cancelAnimation()
        }
        // Safe to call repeatedly: it cancels only a running animation and skips a layout that is
        // already GONE.
        if (fragmentWeatherPreviewBinding?.loadingLayout?.visibility == View.GONE) {
            return
        }
        fragmentWeatherPreviewBinding?.loadingLayout?.visibility = View.GONE
    }

    fun requestWeatherInfoFailed() {
        // Posted with ANIM_DELAY on errorLayout; if the binding is null, nothing is posted. The
        // retry listener hides the error layout and reloads, and that reload cancels any jobs
        // still active.
        fragmentWeatherPreviewBinding?.errorLayout?.postDelayed({
            DebugLog.d(TAG, "requestWeatherInfoFailed, stop LoadingAnim and show errorLayout")
            stopLoadingAnim()
            fragmentWeatherPreviewBinding?.errorLayout?.visibility = View.VISIBLE
            fragmentWeatherPreviewBinding?.refreshBtn?.setOnClickListener {
                fragmentWeatherPreviewBinding?.errorLayout?.visibility = View.GONE
                startLoadingAnim()
                loadWeatherData()
            }
        }, ANIM_DELAY)
    }

    override fun onDestroyView() {
        // Removes a pending twink runnable while the binding still exists.
        fragmentWeatherPreviewBinding?.refreshLayout?.removeCallbacks(delayTwinkEnabledRun)
        if (loadDataJob?.isActive == true) {
            loadDataJob?.cancel("WeatherPreviewFragment onDestroyView")
        }
        loadDataJob = null
        if (createItemJob?.isActive == true) {
            createItemJob?.cancel("WeatherPreviewFragment onDestroyView")
        }
        createItemJob = null
        stopLoadingAnim()
        previewActivity = null
        super.onDestroyView()
        // Cleared only after super.onDestroyView returns, so base-class teardown still sees the
        // binding.
        fragmentWeatherPreviewBinding = null
    }

    override fun layoutRes() = R.layout.fragment_weather_preview

    override fun getBindingRecyclerView() = fragmentWeatherPreviewBinding?.recyclerView

    override fun getBindingRefreshLayout() = fragmentWeatherPreviewBinding?.refreshLayout

    /**
     * Returns false when no activity is attached.
     */
    override fun isSecondPage() =
        previewActivity?.isSecondPage ?: false

    override fun doVerticalScrollAnimation(scrollY: Int) {
        previewActivity?.doVerticalScrollAnimation(scrollY)
    }

    override fun doVerticalScrollCoeAnimation(scrollY: Int) {
        previewActivity?.doVerticalScrollCoeAnimation(scrollY, 0)
    }

    override fun getPageHeight(): Int {
        // Returns 0 when no activity is attached.
        return previewActivity?.pageHeight ?: 0
    }

    override fun stopOperationFoldLoop(isTablet: Boolean) {
        // Stops the banner loop only on tablets, and only when the city has an id.
        if (isTablet && cityData?.cityId != null) {
            DebugLog.d(TAG, "stopOperationFoldLoop ${cityData?.cityId}")
            BannerController.getBannerController(cityData?.cityId ?: -1)?.stopLoop()
        }
    }

    override fun observeDataUpdateEvent() {
    }

    /**
     * The preview never shows the question entry and never checks location service.
     */
    override fun isShowQuestion(hideQuestion: Boolean) = false

    override fun checkLocationService(scene: Int) = false

    override fun checkNetworkErrorType() {

    }

    override fun doFirstCheckSecondPage() {

    }

    override fun doBeforeRequest() {
    }

    /**
     * Left empty: the preview does not read weather from the database or request a location;
     * onSuccess supplies all data.
     */
    override fun loadWeatherDataFromDatabase(
        cache: Boolean, isFromNetwork: Boolean,
        latitude: Double?, longitude: Double?, doOnLoaded: (() -> Unit)?
    ) {

    }

    override fun requestLocation(
        showState: Boolean, isAddLocationCity: Boolean,
        doRefreshFull: Boolean, forceLocation: Boolean, scene: Int,
        coords: Pair<Double, Double>?
    ) {

    }

    override fun requestLocationImpl(
        showState: Boolean, isAddLocationCity: Boolean,
        doRefreshFull: Boolean, forceLocation: Boolean, scene: Int,
        coords: Pair<Double, Double>?
    ) {
    }

    override fun handleLocalResultCity(
        cityId: Int,
        lat: Double,
        lng: Double,
        locationKey: String,
        doRefreshFull: Boolean,
        scene: Int
    ) {

    }
}
