/*
 * Shows one city's weather in the mini app as a vertically scrolling recycler view and reports its
 * scroll offset to the hosting MiniMainActivity. onCreateView keeps the binding and recycler view.
 * onViewCreated registers the page with the activity and attaches the scroll and inflate
 * listeners. Once the main view holder is inflated, the inflate listener sets up the voice card
 * and warning pager and starts a database load. That load either asks for location or network
 * data, or binds the data after a short delay and then refreshes warnings and the voice icon.
 * onResume and onPause start and stop auto-refresh and the warning loop, update events reload this
 * city's data, and the voice card toggles text-to-speech with a frame-staged animation.
 */
package com.oplus.weather.main.view.miniapp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.adloop.WarnLoopTask
import com.oplus.weather.adloop.data.NoticeChildItem
import com.oplus.weather.adloop.utils.NoticeDataUtils
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.databinding.MiniFragmentWeatherMainBinding
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.singleClick
import com.oplus.weather.ktx.then
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.main.base.AndroidXLazyFragment
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.utils.NoticeLoopUtils
import com.oplus.weather.main.view.NetworkErrorToastShower
import com.oplus.weather.main.view.NetworkErrorTypeProvider
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.itemview.TodayWeatherItem
import com.oplus.weather.managers.MiniDataManager
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.permissions.PermissionResult
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.location.LocationReportHelper
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.network.scene.LocationDataScene
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import com.oplus.weather.widget.MiniWeatherRecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the AndroidXLazyFragment hooks (requestLocation, requestLocationImpl,
 * checkLocationService, loadWeatherDataFromDatabase and others), and this class calls several of
 * them itself.
 */
class MiniWeatherFragment : AndroidXLazyFragment() {

    companion object {
        const val TAG = "MiniWeatherFragment"

        private const val MAX_SCROLL_Y_CHANGE: Int = 50
        /**
         * Delay in milliseconds between a finished database load and binding its data into the
         * recycler view.
         */
        private const val DELAY_START_TIME = 50L
        /** Scene of the requests the mini app makes after a database load. */
        private const val DO_REFRESH_DATE_FROM_LOCAL = LocationDataScene.SCENE_MIN_APP_PAGE

        private const val OPLUS_FLAG_ACTIVITY_CONTINUE_REQUIRED = 0x10000000

        private const val OPLUS_FLAG_ACTIVITY_CONTINUE_PRIVACY = 0x2000000
        /**
         * Shared by every instance. Each onCreateView overwrites it with that fragment's binding
         * and each onDestroyView sets it to null, so it holds whatever the last writer left.
         */
        @SuppressLint("StaticFieldLeak")
        var binding: MiniFragmentWeatherMainBinding? = null

        @JvmStatic
        fun newInstance(city: CityInfoLocal): MiniWeatherFragment {
            val fragment = MiniWeatherFragment()
            val bundle = Bundle()
            bundle.putSerializable("city_data", city)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Recreated on every onResume with a callback that reloads from the database on the main
     * dispatcher, and stopped in onPause.
     */
    private var miniDataManager: MiniDataManager? = null
    /**
     * Set in onViewCreated. When the host is not a MiniMainActivity it stays null, and every
     * scroll report or title update routed through it does nothing.
     */
    var miniMainActivity: MiniMainActivity? = null
    /**
     * Last vertical offset in pixels computed by the scroll listener. It is reset to 0 whenever
     * the page is snapped to a fixed position and is replayed to the activity in
     * onFragmentIndexChanged.
     */
    private var mScollerY: Int = 0
    /**
     * Once true, doFirstCheckSecondPage returns at once, so the first alignment happens only once
     * per fragment instance.
     */
    private var isFirstCheckSecondPage = false
    /**
     * Held weakly, so requestLocationPermission builds a new PermissionFlow whenever the previous
     * one has been collected.
     */
    private var permissionFlowReference: WeakReference<PermissionFlow>? = null
    /**
     * Obtained for the view lifecycle owner in onViewCreated and released in onDestroyView.
     */
    private var locationHelper: LocationServiceHelper? = null
    /** Set when a database load asks for location; cleared when that location answers. */
    private var isRequestCity = false
    var miniWeatherRecyclerView: MiniWeatherRecyclerView? = null
    /**
     * Attached to the warning pager on inflate, filled in initDataBindingRelateData, and asked for
     * its text view when warning widths are measured.
     */
    val miniAppWarnViewPagerLoopAdapter = MiniAppWarnsViewPagerLoopAdapter()

    /**
     * The voice card and warning pager exist only inside the main view holder, so their setup and
     * the first database load wait until the recycler view reports that holder inflated.
     */
    private val miniMainInflateListener: MiniWeatherRecyclerView.InflateListener = object : MiniWeatherRecyclerView.InflateListener {
        override fun onInflated() {
            DebugLog.d(TAG,"mini main view holder inflated, init viewpager and load data from db.")
            miniWeatherRecyclerView?.miniViewHolderWeatherMainBinding?.let {
                // Replaces the voice card's margins with dimension resources; the cast assumes its
                // layout params are margin params.
                it.cardVoice.layoutParams = (it.cardVoice.layoutParams as ViewGroup.MarginLayoutParams)
                    .apply {
                        marginStart = ResourcesUtils.getDimensionPixelOffset(ResourcesUtils.context, R.dimen.dimen_2)
                        bottomMargin = ResourcesUtils.getDimensionPixelOffset(ResourcesUtils.context, R.dimen.dimen_24)
                    }

                // The click toggles playback. If the holder has no todayWeatherItem yet, the click
                // returns without doing anything.
                it.cardVoice.singleClick(800L) {
                    onPlayAudio(it.playVoice, it.todayWeatherItem ?: return@singleClick)
                }
                // Labels the click action for accessibility services with the
                // ready-for-voice-broadcast string, so the spoken hint describes what the card
                // does.
                ViewCompat.setAccessibilityDelegate(it.cardVoice, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_CLICK,
                                ResourcesUtils.getString(R.string.accessk_weather_ready_voice_broadcast)
                            )
                        )
                    }
                })
                it.miniWarnNotice.adapter = miniAppWarnViewPagerLoopAdapter
                // Users cannot swipe the warning pager; its pages change only through code such as
                // WarnLoopTask.
                it.miniWarnNotice.isUserInputEnabled = false
                NoticeLoopUtils.initNoticeViewPager2LayoutManager(WeakReference(it.miniWarnNotice))
                // After this first load binds data, doOnLoaded aligns the page with the activity's
                // second-page state.
                loadWeatherDataFromDatabase(doOnLoaded = {
                    doFirstCheckSecondPage()
                })
            }
        }
    }

    /**
     * Toggles speech. When nothing is playing and the system is not muted, it records the city
     * code and location flag in TtsBroadcastUtils, sets requestPlaying to 2, starts speech and
     * installs the icon listener. When muted it only shows a toast. When anything is playing,
     * whichever city it is for, it stops playback, clears the shared state and lets setPlayIcon
     * redraw the icon.
     */
    fun onPlayAudio(playVoice: EffectiveAnimationView, item: TodayWeatherItem) {
        if (WeatherTtsManager.isPlaying().not()) {
            if (TtsBroadcastUtils.isSystemMuted(ResourcesUtils.context)) {
                ResourcesUtils.getString(R.string.please_add_volume).showToast()
                return
            }
            TtsBroadcastUtils.currentPlayCityCode = item.cityCode
            TtsBroadcastUtils.isPlayLocationCity = item.isLocationCity
            TtsBroadcastUtils.requestPlaying.set(2)
            onPlayAudioClick(item)
            setPlayListener(playVoice)
        } else {
            WeatherTtsManager.stopAudio()
            TtsBroadcastUtils.clearCurrentPlayCityCode()
            TtsBroadcastUtils.clearListener()
            setPlayIcon(playVoice, item)
        }
    }

    /**
     * Builds the spoken text from the item. The weather part is a single description when day and
     * night match (for example "Sunny"); otherwise it is current_weather_info formatted with both,
     * as with "Sunny" and "Cloudy". Periods 0 to 4 choose their own template, and any other period
     * uses the evening one.
     */
    fun onPlayAudioClick(item: TodayWeatherItem) {
        val minTemp = item.minTemp
        val maxTemp = item.maxTemp
        val windDirection = item.windDirectionInfo
        val windDescription = item.windShortInfo
        val weatherDescription =
            if (item.dayWeatherDesc == item.nightWeatherDesc) {
                item.dayWeatherDesc
            } else {
                ResourcesUtils.getString(
                    R.string.current_weather_info,
                    item.dayWeatherDesc,
                    item.nightWeatherDesc
                )
            }
        val currentTimePeriod: Int = TtsBroadcastUtils.getCurrentTimePeriod()
        val tts = when (currentTimePeriod) {
            0 -> ResourcesUtils.getString(
                R.string.early_morning_weather_tts, weatherDescription, minTemp, maxTemp, windDirection, windDescription
            )
            1 -> ResourcesUtils.getString(
                R.string.morning_weather_tts, weatherDescription, minTemp, maxTemp, windDirection, windDescription
            )
            2 -> ResourcesUtils.getString(
                R.string.late_morning_weather_tts, weatherDescription, minTemp, maxTemp, windDirection, windDescription
            )
            3 -> ResourcesUtils.getString(
                R.string.noon_weather_tts,
                weatherDescription, minTemp, maxTemp, windDirection, windDescription
            )
            4 -> ResourcesUtils.getString(
                R.string.afternoon_weather_tts,
                weatherDescription, minTemp, maxTemp, windDirection, windDescription
            )
            else -> ResourcesUtils.getString(
                R.string.evening_weather_tts, weatherDescription,
                minTemp, maxTemp, windDirection, windDescription
            )
        }
        // The finished text and period go to playAudio on the IO dispatcher, so speech is not
        // started on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            playAudio(tts, item, currentTimePeriod)
        }
    }

    /**
     * If speech is playing for this item's city, the icon goes to the repeating broadcast loop and
     * gets the listener. Otherwise the animation stops, is reset to frame 0 over the full range 0
     * to 338, and loses every animator listener.
     */
    private fun setPlayIcon(playVoice: EffectiveAnimationView, item: TodayWeatherItem) {
        if (WeatherTtsManager.isPlaying()
            && TtsBroadcastUtils.currentPlayCityCode.isNotEmpty()
            && TtsBroadcastUtils.currentPlayCityCode == item.cityCode
        ) {
            playRepeatBroadcastAnimation(playVoice)
            setPlayListener(playVoice)
        } else {
            playVoice.cancelAnimation()
            playVoice.setMinAndMaxFrame(0, 338)
            playVoice.frame = 0
            playVoice.removeAllAnimatorListeners()
        }
    }

    /**
     * Loops frames 58 to 143 without end. If an animation is already running it returns, so
     * repeated calls do not restart the loop.
     */
    fun playLoadingLoop(playVoice: EffectiveAnimationView) {
        if (playVoice.isAnimating) {
            DebugLog.d(TAG, "playLoadingLoop already animating, skip")
            return
        }
        playVoice.setMinAndMaxFrame(58, 143)
        playVoice.repeatCount = ValueAnimator.INFINITE
        playVoice.playAnimation()
    }

    /**
     * Plays frames 150 to 158 once. When they end, it continues into the repeating loop only if
     * speech is still playing for this fragment's city (checked against cityData rather than an
     * item); otherwise it stops.
     */
    fun playEnterBroadcastAnimation(playVoice: EffectiveAnimationView) {
        playVoice.cancelAnimation()
        playVoice.setMinAndMaxFrame(150, 158)
        playVoice.frame = 150
        playVoice.repeatCount = 0
        playVoice.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (WeatherTtsManager.isPlaying()
                    && TtsBroadcastUtils.currentPlayCityCode.isNotEmpty()
                    && TtsBroadcastUtils.currentPlayCityCode == cityData?.cityCode
                ) {
                    playRepeatBroadcastAnimation(playVoice)
                } else {
                    playVoice.cancelAnimation()
                }
            }
        })
        playVoice.playAnimation()
    }

    /**
     * Loops frames 158 to 338 from frame 158. It is skipped while another animation runs, which is
     * why playEnterBroadcastAnimation calls it only from onAnimationEnd.
     */
    fun playRepeatBroadcastAnimation(playVoice: EffectiveAnimationView) {
        if (playVoice.isAnimating) {
            DebugLog.d(TAG, "playRepeatBroadcastAnimation already animating, skip")
            return
        }
        playVoice.setMinAndMaxFrame(158, 338)
        playVoice.frame = 158
        playVoice.repeatCount = ValueAnimator.INFINITE
        playVoice.playAnimation()
    }

    private fun setPlayListener(playVoice: EffectiveAnimationView) {
        // TtsBroadcastUtils holds a single listener, so installing one here replaces any listener
        // set by another page.
        TtsBroadcastUtils.playListener = TtsPlayListener(playVoice, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.d(TAG, "onCreate")
    }

    /**
     * The base class inflates the view. If viewBinding is not a MiniFragmentWeatherMainBinding,
     * both binding and the recycler view stay null, and the inflate listener and data binding
     * never run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        binding = viewBinding as? MiniFragmentWeatherMainBinding
        miniWeatherRecyclerView = binding?.recyclerView
        return rootView

    }

    /**
     * Registers the page with the activity before anything can scroll, and ties the location
     * helper to the view lifecycle so onDestroyView can release both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        DebugLog.d(TAG, "onViewCreated：" + cityData?.cityName)
        miniMainActivity = activity as? MiniMainActivity
        miniMainActivity?.addWeatherFragment(this)
        locationHelper = miniMainActivity?.let {
            LocationServiceHelper.getInstance(viewLifecycleOwner, it)
        }
        miniWeatherRecyclerView?.setOnClickListener {
            DebugLog.d(TAG, "miniFragmentWeatherMainBindingrootOnClickListener")
        }

        // Turns the first visible position into a page offset. For example, item 0 with top -120
        // gives 120, and item 1 with top -30 and a pageHeight of 2000 gives 2030. Positions past 1
        // are ignored, so the offset freezes once the second item leaves the top.
        miniWeatherRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only the resumed page reports, so pages kept alive beside it in the pager do not
                // drive the activity's scroll animation.
                if (isResumed.not()) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val pos = layoutManager.findFirstVisibleItemPosition()

                if (pos > 1) return
                val item = layoutManager.findViewByPosition(pos) ?: return

                var y = -item.top

                if (pos != 0) {
                    y += (miniMainActivity?.pageHeight ?: 0)
                }

                mScollerY = y

                miniMainActivity?.doVerticalScrollAnimation(y)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling settles, the activity checks second-page alignment using this
                // city's code, or "" when there is no city.
                if (isResumed && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    miniMainActivity?.doVerticalScrollCheckSecondPage(cityData?.cityCode ?: "")
                }
            }

        })

        miniWeatherRecyclerView?.inflateListener = miniMainInflateListener
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        DebugLog.d(TAG, "onViewStateRestored：" + cityData?.cityName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        DebugLog.d(TAG, "onSaveInstanceState：" + cityData?.cityName)
    }

    override fun onResume() {
        super.onResume()

        // Lets the activity realign pages around this city as it becomes visible.
        if (activity is MiniMainActivity) {
            (activity as MiniMainActivity).onCheckSecondPage(cityData?.cityCode ?: "")
        }

        DebugLog.d(TAG, "onResume：" + cityData?.cityName + ", fragment:" + this)
        StatisticsUtils.setCityScrollEvent(true)
        // A new manager is created on each resume; its refresh callback reloads this city from the
        // database on the main dispatcher.
        miniDataManager = MiniDataManager {
            this@MiniWeatherFragment.loadAsync(Dispatchers.Main) { loadWeatherDataFromDatabase() }
        }
        miniDataManager?.startAutoRefresh()
        // Warning looping is global to WarnLoopTask, so each resumed page restarts it and onPause
        // stops it.
        WarnLoopTask.startPlay()
    }

    override fun onPause() {
        super.onPause()
        DebugLog.d(TAG, "onPause：" + cityData?.cityName)
        miniDataManager?.stopAutoRefresh()

        WarnLoopTask.stopPlay()
    }

    override fun onStop() {
        super.onStop()
        DebugLog.d(TAG, "onStop：" + cityData?.cityName)
    }

    /**
     * Replays the stored offset so the activity's alpha matches this page after a page switch.
     * Export builds log the city code instead of the name.
     */
    fun onFragmentIndexChanged(index: Int) {
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "onFragmentIndexChanged index ${index}, cityCode = ${cityData?.cityCode} mScollerY = $mScollerY")
        } else {
            DebugLog.d(
                TAG, "onFragmentIndexChanged index ${index}, name = ${cityData?.cityName} mScollerY= $mScollerY"
            )
        }
        miniMainActivity?.doVerticalScrollCoeAlpha(mScollerY)
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLog.d(TAG, "onDestroy：" + cityData?.cityName)
    }

    /**
     * Undoes the registrations from onViewCreated and observeDataUpdateEvent, and clears the
     * shared companion binding even if another page wrote it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        miniMainActivity?.removeWeatherFragment(this)
        LocationServiceHelper.release(viewLifecycleOwner)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 0)
        miniWeatherRecyclerView?.inflateListener = null
        cityData?.release()
        locationHelper?.onDestroy(viewLifecycleOwner)
        binding = null
    }

    /**
     * The observer is registered under key 0 and removed under the same key in onDestroyView. When
     * the app was opened from the tool, every event forces a network refresh.
     */
    override fun observeDataUpdateEvent() {
        WeatherUpdateDataNotifyUtils.addObserver(this, 0) {
            if (SharedPreferenceManager.getIsFromTool()) {
                loadSuspendAsync {
                    requestNetworkData(false, forceUpdate = true, forceChangeNotify = true)
                }
            } else {
                when (it) {
                    is UpdateWeatherEvent -> {
                        // Events with cityType 3 reload from the database only on success and skip
                        // the network-error and city-matching checks below.
                        if (it.cityType == 3) {
                            if (it.result) {
                                loadAsync { loadWeatherDataFromDatabase() }
                            }
                            return@addObserver
                        }
                        if (!it.result) {
                            checkNetworkErrorType()
                            return@addObserver
                        }
                        // A null list counts as no match. For example, locationKeyList ["A", "B"]
                        // with cityCode "B" triggers a reload, while an event naming neither this
                        // code nor this id is ignored.
                        val keyExits = it.locationKeyList?.any { key ->
                            key == cityData?.cityCode
                        } ?: false
                        val idExits = it.cityIdList?.any { id ->
                            id == cityData?.id
                        } ?: false
                        val isCurrentUpdate = keyExits || idExits
                        DebugLog.d(TAG, "keyExits $keyExits idExits $idExits")
                        if (!isCurrentUpdate) {
                            DebugLog.d(TAG, "not is current update skip.")
                            return@addObserver
                        }
                        loadAsync {
                            loadWeatherDataFromDatabase()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun doBeforeRequest() {

    }

    /**
     * Privacy gate before any location work. Export builds need the user-need-know agreement and
     * otherwise do nothing. Other builds go ahead once single privacy is agreed. When privacy was
     * not withdrawn, they start the privacy flow only for a location city being added on a local
     * city page.
     */
    override fun requestLocation(
        showState: Boolean,
        isAddLocationCity: Boolean,
        doRefreshFull: Boolean,
        forceLocation: Boolean,
        scene: Int,
        coords: Pair<Double, Double>?
    ) {
        DebugLog.d(
            TAG,
            "isSinglePrivacyAgreed:${PrivacyStatement.isSinglePrivacyAgreed()}, add loaction city:$isAddLocationCity"
        )
        if (AppFeature.isExpVersion) {
            if (PrivacyStatement.isAgreedUserNeedKnow()) {
                requestLocationImpl(
                    showState, isAddLocationCity, doRefreshFull, forceLocation, scene, coords
                )
            }
        } else {
            if (PrivacyStatement.isSinglePrivacyAgreed()) {
                requestLocationImpl(
                    showState, isAddLocationCity, doRefreshFull, forceLocation, scene, coords
                )
            } else if (PrivacyStatement.isWithdrawPrivacy.not()) {
                if (isAddLocationCity && cityData?.isLocalCity == true) {
                    PrivacyManager.start({
                    }, null, 2f)
                } else {
                    PrivacyStatement.isWithdrawPrivacy = false
                }
            }
        }
    }

    /**
     * Returns true without any check when the host is not a WeatherMainActivity. With location
     * switched off, it falls back to a network refresh for a city that already has a code and
     * returns false. It also returns false when location is unavailable and the network provider
     * is GMS.
     */
    override fun checkLocationService(scene: Int): Boolean {
        (activity as? WeatherMainActivity)?.let {
            val locationEnable = AutoLocationService.isLocationEnable(it)
            DebugLog.d(TAG, "location switch open: $locationEnable")
            if (!locationEnable) {
                if (cityData?.cityCode?.isNotEmpty() == true) {
                    requestNetworkData(false, scene = scene)
                }
                return false
            }
            if (!AutoLocationService.isLocationAvailable(it)) {
                if (AutoLocationService.networkLocationProviderIsGMS()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Looks up the located city by id off the main thread, then updates the title and city info
     * and requests network data at the located coordinates. doRefreshFull becomes forceUpdate.
     */
    override fun handleLocalResultCity(
        cityId: Int,
        lat: Double,
        lng: Double,
        locationKey: String,
        doRefreshFull: Boolean,
        scene: Int
    ) {
        DebugLog.ds(TAG, "handleLocalResultCity cityId:$cityId ")
        loadAsync {
            WeatherDataRepository.getInstance().queryCityInfoById(cityId)
        }.then { localCity ->

            DebugLog.ds(
                TAG,
                "handleLocalResultCity cityId = ${localCity?.cityId}   cityName = ${localCity?.cityName}  cityCode = ${localCity?.cityCode}"
            )

            // The title comes from this page's cityData, not the looked-up city. With street names
            // allowed, "Name Place" is used, or null if the name is empty; otherwise the plain
            // city name.
            val tempCityName: String? =
                if (cityData?.canShowStreetName() == true) {
                    if (!cityData?.cityName.isNullOrEmpty()) {
                        cityData?.cityName + " " + cityData?.placeName
                    } else {
                        null
                    }
                } else {
                    cityData?.cityName
                }

            miniMainActivity?.updateLocationCityTitleBar(tempCityName)
            miniMainActivity?.updateLocationCityInfo(localCity)
            requestNetworkData(false, lat = lat, lng = lng, forceUpdate = doRefreshFull, scene = scene)
        }
    }

    /**
     * With permission granted, it checks location services and observes one location result.
     * Without permission, it refreshes from the network when the city already has a code.
     * Otherwise it asks for permission, but only when adding a location city.
     */
    override fun requestLocationImpl(
        showState: Boolean,
        isAddLocationCity: Boolean,
        doRefreshFull: Boolean,
        forceLocation: Boolean,
        scene: Int,
        coords: Pair<Double, Double>?
    ) {
        val locationGranted: Boolean = isLocationGranted()
        DebugLog.d(TAG, "requestLocation location permission : $locationGranted")
        if (locationGranted) {
            if (!checkLocationService()) {
                return
            }
            DebugLog.d(TAG, "start get location")
            val onSuccess = onSuccess@{ cityId: Int, lat: Double, lng: Double, locationKey: String ->
                DebugLog.d(TAG, "on local success")
                handleLocalResultCity(cityId, lat, lng, locationKey, doRefreshFull, scene)
            }
            // Observing with viewLifecycleOwner needs an attached fragment with a view, so nothing
            // is requested otherwise.
            if (isAdded) {
                LocationReportHelper.locatingMark(
                    2,
                    1,
                    "location trigger"
                )
                // The helper always receives scene 2; the scene argument only reaches the network
                // requests made later.
                locationHelper?.requestLocation(
                    scene = 2,
                    forceLocation = forceLocation,
                    givenCoordinates = coords
                )?.observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<LocationResult> {
                    override fun onChanged(it: LocationResult) {
                        // The observer removes itself on the first result, so it handles exactly
                        // one answer. It clears isRequestCity whatever the outcome, which lets a
                        // later database load ask again.
                        locationHelper!!.removeCallbackIfSet(this, viewLifecycleOwner)
                        isRequestCity = false
                        when {
                            it.isSuccess -> {
                                onSuccess(it.cityId, it.latitude, it.longitude, it.locationKey)
                                // Coordinates are saved as the last location only when the caller
                                // supplied given coordinates.
                                if (coords != null) {
                                    LocationSdk.saveLastLocationInfo(
                                        WeatherApplication.getAppContext(),
                                        it.latitude,
                                        it.longitude,
                                    )
                                }
                            }

                            it.isFailure -> {
                                checkNetworkErrorType()
                                // A failed location also hands control to
                                // PrivacyManager.miniAppContinue when a context is available.
                                context?.let {
                                    PrivacyManager.miniAppContinue(it)
                                }
                            }
                        }
                    }
                })
            }
        } else {
            DebugLog.d(TAG, "no has location permission. start request. $isAddLocationCity")
            if (activity != null) {
                if (cityData?.cityCode.isNullOrEmpty().not()) {
                    requestNetworkData(false, forceUpdate = doRefreshFull, scene = scene)
                } else if (isAddLocationCity) {
                    // Once permission is granted, location is retried with forceLocation true. On
                    // denial, the city code is checked again at that moment before a network
                    // refresh.
                    requestLocationPermission({
                        requestLocation(
                            showState = false,
                            doRefreshFull = doRefreshFull,
                            forceLocation = true,
                            scene = scene,
                            coords = coords
                        )
                    }, {
                        DebugLog.d(TAG, "user was rejected permission.")
                        if (cityData?.cityCode.isNullOrEmpty().not()) {
                            requestNetworkData(false, forceUpdate = doRefreshFull, scene = scene)
                        }
                    })
                }
            }
        }
    }

    /**
     * Does nothing without a context. Otherwise it loads the error type asynchronously and shows
     * the matching toast.
     */
    override fun checkNetworkErrorType() {
        val context = context ?: return
        loadAsync(loader = NetworkErrorTypeProvider).then(NetworkErrorToastShower(context))
    }

    /**
     * Does nothing without cityData. The background stage builds either a placeholder or the
     * stored weather. The second stage then chooses between asking for location, asking for
     * network data, or binding.
     */
    override fun loadWeatherDataFromDatabase(
        cache: Boolean,
        isFromNetwork: Boolean,
        latitude: Double?,
        longitude: Double?,
        doOnLoaded: (() -> Unit)?
    ) {
        DebugLog.d(
            TAG,
            "loadWeatherDataFromDatabase cache:$cache ,isFromNetwork:$isFromNetwork , cityData is null ${cityData == null}"
        )
        cityData?.run {
            loadSuspendAsync {
                // A non-zero guide type means the location-related setup is incomplete. A virtual
                // location city then gets an empty placeholder wrapper with an empty location key
                // instead of a database query.
                val isWeatherLocationSwitchClosed =
                    GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(context) != 0
                if (isVirtualLocationCity && isWeatherLocationSwitchClosed) {
                    WeatherWrapper(
                        weatherInfoModel = WeatherInfoModel(),
                    ).apply {
                        isVirtualLocationCity = true
                        isLocationCity = true
                        locationKey = ""
                    }
                } else {
                    WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
                        id,
                        cityCurrentTime,
                        cityTimezone,
                        false
                    )?.apply {
                        isVirtualLocationCity = false
                        // When the stored model has no fifteen-day ad link, it is filled from the
                        // attended city's dailyAdLink found by city code, or "" when that is
                        // absent.
                        if (TextUtils.isEmpty(weatherInfoModel.mFutureFifteenAdLink)) {
                            val infoModel: WeatherInfoModel = weatherInfoModel
                            val fullWeather = WeatherDatabaseHelper.getInstance()
                                .queryFullWeatherByLocationKeyFromDataBase(this@run.cityCode)
                            infoModel.mFutureFifteenAdLink = fullWeather?.attendCity?.dailyAdLink ?: ""
                        }
                    }
                }
            }.then {
                var isRequested = false
                val isWeatherLocationSwitchClosed =
                    GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(context) != 0
                // A local city with no data, or a placeholder, asks for location once.
                // isRequestCity blocks further requests until the location observer answers.
                if (isWeatherLocationSwitchClosed && isRequestCity.not() && isLocalCity && (it == null || isVirtualLocationCity)) {
                    isRequestCity = true
                    requestLocation(showState = false, doRefreshFull = false, scene = DO_REFRESH_DATE_FROM_LOCAL)
                    isRequested = true
                } else if (it == null) {
                    checkNetworkErrorType()
                    requestNetworkData(false, latitude, longitude, forceUpdate = false, scene = DO_REFRESH_DATE_FROM_LOCAL)
                    isRequested = true
                }
                // A cache load, or a load that just started a request, stops here without binding;
                // the next reload after new data binds instead.
                if (cache || isRequested) {
                    return@then
                }

                if (miniWeatherRecyclerView != null) {
                    // Binding is delayed 50 ms and depends on this page's recycler view being set.
                    // When it is null, neither binding nor doOnLoaded runs.
                    miniWeatherRecyclerView?.postDelayed({
                        miniWeatherRecyclerView?.bindWeatherData(cityData, it, latitude, longitude)
                        initDataBindingRelateData(it, false)
                        doOnLoaded?.invoke()
                    }, DELAY_START_TIME)
                }
            }
        }
    }

    /**
     * Work that follows a bind of [ww]: the warning pager gets the city's warnings (its card hides
     * without any) and the loop task is pointed at them, the voice icon is restored, and a
     * placeholder city gets the empty-data click. With [startLoop] the warnings start looping at
     * once; otherwise onResume starts them.
     */
    fun initDataBindingRelateData(ww: WeatherWrapper?, startLoop: Boolean) {
        val mainBinding = miniWeatherRecyclerView?.miniViewHolderWeatherMainBinding ?: return
        if (ww == null || ww.isVirtualLocationCity || ww.locationKey.isNullOrEmpty()) {
            // Runs before the null check, so a missing wrapper still sets up the empty-data click.
            setEmptyDataClickEvent()
        }
        ww ?: return
        // Warnings are read from noticeChildBaseBean after NoticeDataUtils.createWeatherWarn has
        // run on the wrapper.
        NoticeDataUtils.createWeatherWarn(ww)
        val warns: List<NoticeChildItem> = ww.noticeChildBaseBean?.warns.orEmpty()
        mainBinding.weatherWarnContainer.visibility = if (warns.isEmpty()) View.GONE else View.VISIBLE
        miniAppWarnViewPagerLoopAdapter.setData(warns)
        if (warns.isNotEmpty()) {
            // Measurement is posted to the pager so it runs after pending layout work, once the
            // adapter can supply a text view.
            mainBinding.miniWarnNotice.post { calculateAndSetWarnItemWidth(warns) }
        }
        WarnLoopTask.initTask(mainBinding.miniWarnNotice, warns, ww, true)
        if (startLoop) {
            WarnLoopTask.startPlay()
        }
        mainBinding.todayWeatherItem?.let { setPlayIcon(mainBinding.playVoice, it) }
    }

    /**
     * Picks the longest title by character count, keeping the first on ties because the comparison
     * is strict. For example, "Rain" and "Heavy Rain" choose "Heavy Rain". Measuring that title at
     * 180.6 px gives a container width of 180 plus the dimen_37 offset. Without an adapter text
     * view, nothing changes.
     */
    fun calculateAndSetWarnItemWidth(warns: List<NoticeChildItem>) {
        var maxTextWidth = ""
        (0 until warns.size).forEach {
            if (warns.getOrNull(it)?.title?.length ?: 0 > maxTextWidth.length) {
                maxTextWidth = warns.getOrNull(it)?.title ?: ""
            }
        }
        val warnItemTextWidth = miniAppWarnViewPagerLoopAdapter.getTextView()?.paint?.measureText(maxTextWidth) ?: return
        miniWeatherRecyclerView?.miniViewHolderWeatherMainBinding?.weatherWarnContainer?.apply {
            layoutParams = layoutParams?.apply {
                width = warnItemTextWidth.toInt() + getWarnHorizontalSpace(context)
            }
        }
    }

    private fun getWarnHorizontalSpace(context: Context): Int {
        return ResourcesUtils.getDimensionPixelOffset(context, R.dimen.dimen_37)
    }

    /**
     * Location data can be fetched only when single privacy is agreed, permission is granted and
     * location services are on. If any of these is missing, it shows the authorize-required text
     * and makes the activity's main layout restart the privacy flow on click. When all hold,
     * nothing set earlier is undone.
     */
    fun setEmptyDataClickEvent() {
        val locationGranted: Boolean? = context?.isLocationGranted()
        val locationServiceToggle = AutoLocationService.isLocationEnable(context)
        val locationOK = locationGranted == true && locationServiceToggle
        val singlePrivacyAgreed = ObjectConstructInjector.isSinglePrivacyAgreed()
        val needTrigger =
            singlePrivacyAgreed && locationOK
        DebugLog.d(
            TAG,
            "isSinglePrivacyAgreed：$singlePrivacyAgreed,locationOK:$locationOK "
        )
        if (!needTrigger) {
            miniWeatherRecyclerView?.miniViewHolderWeatherMainBinding?.tvAuthorizeRequired?.apply {
                post {
                    miniWeatherRecyclerView?.miniViewHolderWeatherMainBinding?.tvAuthorizeRequired?.visibility =
                        View.VISIBLE
                }
            }
            miniMainActivity?.binding?.main?.setOnSimpleClickListener {
                DebugLog.d(TAG, "click main layout")
                // A click does something only after privacy has been agreed and when the context
                // is a MiniMainActivity; otherwise it just logs.
                if (PrivacyStatement.isPrivacyAgreed()) {
                    (context as? MiniMainActivity)?.run {
                        PrivacyManager.setPrivacyIsRequestingStatus(false)
                        PrivacyManager.start({}, null, 2f)
                        Unit
                    } ?: DebugLog.d(TAG, "context is not MiniMainActivity or context is null" + context)
                } else {
                    DebugLog.d(TAG, "setEmptyDataClickEvent PrivacyStatement.isPrivacyAgreed() is false")
                }
            }
        }
    }

    /**
     * Reuses one PermissionFlow, bound to the child fragment manager and asking for the location
     * permission. A grant calls doOnGranted(true), and every result calls after. The dialog status
     * is set to 4 once resumed and to -1 after a denial.
     */
    fun requestLocationPermission(
        doOnGranted: (Boolean) -> Unit,
        doOnDenied: () -> Unit = {},
        after: () -> Unit = {}
    ) {
        if (permissionFlowReference?.get() == null) {
            this.permissionFlowReference = WeakReference(PermissionFlow())
        }

        permissionFlowReference?.get()?.apply {
            with(childFragmentManager)
            request(Constants.PermissionField.location)
            this.doOnGranted { doOnGranted(true) }
            this.doOnDenied {
                val locationResult =
                    (it[Constants.PermissionField.location.keyPermission] as PermissionResult?)
                // A refusal with no upcoming guide skips doOnDenied entirely. Any other denial
                // calls doOnDenied.
                if (locationResult != null && !locationResult.isGranted && !locationResult.upcomingGuide) {
                    // Permission refused for good: only continue when no city with a code is available yet
                    val cityDatas = miniMainActivity?.mainVM?.cityDatas
                    if (cityDatas?.isEmpty() == true || cityDatas?.first()?.cityCode?.isEmpty() == true) {
                        lifecycleScope.launch {
                            continueMiniAppAfterDelay(this@MiniWeatherFragment)
                        }
                    }
                } else {
                    doOnDenied()
                }
                PrivacyManager.setCurrentDialogStatus(context, -1)
            }
            this.doOnResult { after() }
            lifecycleScope.launchWhenResumed {
                PrivacyManager.setCurrentDialogStatus(context, 4)
            }
            start()
        }
    }

    /**
     * Pages whose city matches the left, center or right code keep their scroll. Any other page
     * snaps to item 1 when the activity is on its second page, otherwise to item 0, and resets its
     * offset. For example, with codes A, B and C, the page for D snaps.
     */
    fun onCheckSecondPage(left: String, center: String, right: String) {

        val activity = activity as? MiniMainActivity ?: return

        val code = cityData?.cityCode ?: return

        if (code == left) return

        if (code == center) return

        if (code == right) return

        val rv: RecyclerView =
            miniWeatherRecyclerView ?: return
        val adapter = rv.adapter ?: return

        if (adapter.itemCount < 1) return

        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return

        layoutManager.scrollToPositionWithOffset(if (activity.isSecondPage) 1 else 0, 0)

        mScollerY = 0
    }

    /**
     * Like onCheckSecondPage, but only the center page is excluded, so every other page snaps to
     * match once a vertical scroll settles.
     */
    fun doVerticalScrollCheckSecondPage(center: String) {
        val activity = activity as? MiniMainActivity ?: return

        val code = cityData?.cityCode ?: return

        if (code == center) return

        val rv: RecyclerView = miniWeatherRecyclerView ?: return
        val adapter = rv.adapter ?: return

        if (adapter.itemCount < 1) return

        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return

        layoutManager.scrollToPositionWithOffset(if (activity.isSecondPage) 1 else 0, 0)

        mScollerY = 0
    }

    /**
     * Requires a MiniMainActivity host and an adapter with at least one item. The flag is set
     * before posting, so calls made before the post runs are ignored. Posting lets the snap run
     * after the recycler view has laid out the freshly bound data.
     */
    fun doFirstCheckSecondPage() {

        if (isFirstCheckSecondPage) return

        val activity = activity as? MiniMainActivity ?: return

        val rv: MiniWeatherRecyclerView =
            miniWeatherRecyclerView ?: return
        val adapter = rv.adapter ?: return

        if (adapter.itemCount < 1) return

        val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return

        isFirstCheckSecondPage = true

        rv.post {
            mScollerY = 0
            layoutManager.scrollToPositionWithOffset(if (activity.isSecondPage) 1 else 0, 0)
        }
    }

    @LayoutRes
    override fun layoutRes(): Int {
        return R.layout.mini_fragment_weather_main
    }
}
