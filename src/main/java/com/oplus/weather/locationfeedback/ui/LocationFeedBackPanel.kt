/*
 * Shows a bottom-sheet panel where the user picks a corrected position on a map and submits it as
 * location feedback. initView inflates the layout asynchronously. The inflation callback then
 * builds the toolbar, the verification chain, the map, the search bar, both POI lists, the
 * listeners and the observer, and starts verification. The VerificationListener callbacks choose
 * between the normal content and the network, location-service or permission tip views. When a map
 * move ends, a reverse geocode fills the nearby POI list and the view model's selected city,
 * district, POI and coordinates. Typed text is debounced on a shared main-thread handler into a
 * city POI search. Commit uploads through the view model, then handleCalibrationData saves the
 * choice and broadcasts it.
 */
package com.oplus.weather.locationfeedback.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.COUIRecyclerView
import com.coloros.maplib.OppoLatLonConverter
import com.coloros.maplib.map.OppoMap
import com.coloros.maplib.map.OppoTextureMapView
import com.coloros.maplib.model.OppoLatLng
import com.coloros.maplib.model.OppoMapStatus
import com.coloros.maplib.model.OppoPoiInfo
import com.coloros.maplib.search.OppoGeoCodeResult
import com.coloros.maplib.search.OppoGeoCoder
import com.coloros.maplib.search.OppoOnGetGeoCoderResultListener
import com.coloros.maplib.search.OppoOnGetPoiSearchResultListener
import com.coloros.maplib.search.OppoPoiCitySearchOption
import com.coloros.maplib.search.OppoPoiDetailResult
import com.coloros.maplib.search.OppoPoiResult
import com.coloros.maplib.search.OppoPoiSearch
import com.coloros.maplib.search.OppoReverseGeoCodeOption
import com.coloros.maplib.search.OppoReverseGeoCodeResult
import com.coloros.maplib.search.OppoSearchResult
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.searchview.COUISearchBar
import com.heytap.browser.tools.util.NetworkUtils
import com.oplus.flexiblewindow.FlexibleWindowManager
import com.oplus.weather.R
import com.oplus.weather.databinding.PanelLocationFeedbackBinding
import com.oplus.weather.ktx.gone
import com.oplus.weather.ktx.singleClick
import com.oplus.weather.ktx.visible
import com.oplus.weather.location.calibration.CoordinateTransform
import com.oplus.weather.location.calibration.FeedbackLocationInfo
import com.oplus.weather.locationfeedback.adapter.LocationPoiAdapter
import com.oplus.weather.locationfeedback.adapter.SearchPoiAdapter
import com.oplus.weather.locationfeedback.animator.SearchViewAnimatorHelper
import com.oplus.weather.locationfeedback.locationfeedback.VerificationListener
import com.oplus.weather.locationfeedback.model.CalibratedLocationInfo
import com.oplus.weather.locationfeedback.utils.FeedBackPermissionHelper
import com.oplus.weather.locationfeedback.utils.FeedbackLocationManager
import com.oplus.weather.locationfeedback.utils.FeedbackStatisticsUtils
import com.oplus.weather.locationfeedback.utils.LocationDistanceUtils
import com.oplus.weather.locationfeedback.utils.VerificationManager
import com.oplus.weather.locationfeedback.viewmodel.LocationFeedBackViewModel
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.statistics.StatisticsAppUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewEmptyUtil
import com.oplus.weather.utils.ViewUtils
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Registers itself in initEvent as the listener for geocoding, POI search, map status, search bar
 * state and verification results, so all those results arrive in the overrides below.
 */
@SuppressLint("RestrictedApi")
class LocationFeedBackPanel : COUIPanelFragment(), OppoOnGetGeoCoderResultListener,
        OppoOnGetPoiSearchResultListener, OppoMap.OnMapStatusChangeListener, COUISearchBar.OnStateChangeListener, VerificationListener {

    /**
     * The handler lives in the companion object, so every instance shares it; onDestroyView clears
     * all its callbacks, which also cancels a pending debounced search.
     */
    companion object {
        private const val TAG = "LocationFeedBackPanel"
        /**
         * Debounce in milliseconds: each text change removes the pending searchRunnable and
         * reposts it, so a search runs 750 ms after the last keystroke.
         */
        const val SEARCH_DELAY: Long = 750
        /**
         * Zoom applied both when the first location fix arrives and when initMapUI restores an
         * existing selection.
         */
        private const val ZOOM_LEVEL = 15f
        private const val TEM_MINUTES = (1000 * 60 * 10).toLong() // 10 minutes
        /**
         * Fine and coarse location, passed to the permission settings intent built for
         * tvSettingPermission.
         */
        val LOCATION_PERMISSION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        /**
         * Size in dip, applied only when the language check passes and the font scale is at least
         * FONT_SCALE_MAX.
         */
        private const val LANGUAGE_MY_SEARCH_TEXT_SIZE = 20f
        /**
         * Scale for the WGS84 coordinates with HALF_UP, e.g. 31.234567 becomes 31.2346 and
         * 121.45675 becomes 121.4568.
         */
        private const val FOUR_DECIMALS_GPS = 4
        /**
         * handleCalibrationData refuses once the saved count reaches this: a count of 14 still
         * allows a fifteenth entry, a count of 15 shows the limit toast.
         */
        private const val MAX_FEEDBACK_LOCATIONS = 15
        private const val FONT_SCALE_MAX = 1.6f

        // Search bar states
        private const val SEARCH_STATE_COLLAPSED = 0
        /**
         * Compared against COUISearchBar.searchState and passed to changeStateWithAnimation and
         * changeStateImmediately.
         */
        private const val SEARCH_STATE_EXPAND = 1

        /**
         * Created on first use on the main looper, so searchRunnable always runs on the UI thread.
         */
        private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    }

    private var locationAdapter: LocationPoiAdapter? = null
    private var searchPoiAdapter: SearchPoiAdapter? = null
    var dialogBuilder: AlertDialog? = null
    /**
     * Last successful city search result, submitted to searchPoiAdapter.
     */
    private var mAllPoi: MutableList<OppoPoiInfo>? = null
    /**
     * True after a map touch or a search-result tap, false after tapping a nearby POI;
     * reverseGeoCode only runs while true, so moving the map to a tapped POI does not replace the
     * list it came from.
     */
    private var isTouch = true
    /**
     * Cleared on the first location fix, which is the only place requestLocation records
     * centerPoint.
     */
    private var isFirstLocation = true
    /**
     * Kept from onActivityCreated so the asynchronous inflation callback can pass it to the map
     * view's onCreate.
     */
    private var savedInstanceState : Bundle? = null

    private var locationFeedBackViewModel: LocationFeedBackViewModel? = null
    private var search: OppoGeoCoder? = null
    private var poiSearch: OppoPoiSearch? = null
    private var oppoTextureMapView: OppoTextureMapView? = null
    private var oppoMap: OppoMap? = null
    /**
     * Updated on every map status change; reverseGeoCode does nothing while it is null.
     */
    private var currentMapStatus: OppoMapStatus? = null
    private var binding: PanelLocationFeedbackBinding? = null
    /**
     * Set by onConfigurationChanged when the activity is in multi-window mode, and reset by
     * onUiResumed after it recomputes the empty views.
     */
    private var isQuitMultiWindow: Boolean = false
    /**
     * Screen point of the map target; searchPosition turns it back into coordinates, and it stays
     * null until the first fix or map move.
     */
    private var centerPoint: Point? = null
    /**
     * Lets onUiResumed load the empty-view animations only on the first resume that finds the
     * empty layer visible.
     */
    private var isFirstEnterEmptyView = true

    /**
     * Set at the end of the inflation callback; onResume calls onUiResumed only after this, and
     * the callback calls it itself when the fragment is already resumed, so both orders of
     * inflation and resume are covered.
     */
    private var isSyncInflated = false

    // Whether the search bar is expanded
    private var isSearchViewActivated = false

    // Verification manager used throughout the calibration flow
    private var verificationManager: VerificationManager? = null

    /**
     * Built with the binding and the verification manager, so it can only be created inside the
     * inflation callback.
     */
    private var searchViewAnimatorHelper : SearchViewAnimatorHelper? = null

    /**
     * Lazy, so it is first created in initEvent after binding exists and captures the real search
     * bar; onDestroyView removes this same instance.
     */
    private val mOnWindowFocusChangeListener: WinFocusChangeListener by lazy {
        WinFocusChangeListener(binding?.couiSearchBar)
    }

    /**
     * Holds the search bar weakly, so the view tree observer does not keep it alive; whenever the
     * window focus changes while the bar is collapsed, the bar drops its focus.
     */
    class WinFocusChangeListener(bar: COUISearchBar?) : ViewTreeObserver.OnWindowFocusChangeListener {
        private val weakReference = WeakReference(bar)
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            val searchBar = weakReference.get() ?: return
            if (searchBar.searchState == SEARCH_STATE_COLLAPSED) {
                searchBar.clearFocus()
            }
        }
    }

    /**
     * Runs on the main handler after the debounce delay. Blank text hides both the no-result tip
     * and the result list. Without a network it shows a toast and stops. Otherwise it starts a
     * city search on page 0, and the results arrive in onGetPoiResult.
     */
    private val searchRunnable = Runnable {
        val binding =  binding ?: return@Runnable

        val searchViewText = binding.couiSearchBar.searchEditText?.text.toString()
        if (searchViewText.trim().isEmpty()) {
            binding.llNoContentTip.gone()
            binding.searchResultList.gone()
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastManager.showToast(
                    ResourcesUtils.getString(R.string.update_data_failed),
                    activity, false
                )
                return@Runnable
            }
            // Skips the search only when the current city is known and empty; currentCity is
            // filled by onActivityCreated and by each reverse geocode.
            if (locationFeedBackViewModel?.currentCity?.isEmpty() != true) {
                poiSearch?.searchInCity(OppoPoiCitySearchOption().city(
                    locationFeedBackViewModel?.currentCity)
                        .keyword(searchViewText)
                        .pageNum(0))
            }
        }
    }

    /**
     * Returns at once when the binding is missing.
     */
    private fun initSearchView(searchBarActionListener: SearchBarActionListener) {
        binding?.couiSearchBar ?: return

        val couiSearchBar = binding?.couiSearchBar
        val hint = ResourcesUtils.getString(R.string.weather_settings_location_feedback_search)
        couiSearchBar?.searchEditText?.hint = hint
        val viewFontScale: Float = ViewUtils.getViewFontScale()
        // Shrink the search text for this language at large font scales so it is not clipped
        if (LanguageCodeUtils.isLanguageMy() && viewFontScale >= FONT_SCALE_MAX) {
            couiSearchBar?.searchEditText?.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                LANGUAGE_MY_SEARCH_TEXT_SIZE
            )
        }
        // Tapping the collapsed bar opens search mode. Without a network it instead clears the
        // selection, which disables commit through the observer, and shows the network tip.
        couiSearchBar?.setOnClickListener {
            if (!NetworkUtil.isNetworkAvailable()) {
                binding?.emptyLl?.visibility = View.VISIBLE
                locationFeedBackViewModel?.selectLocationLatLng?.value = null
                updateUiVisible(networkNotConnectTipVisible = true)
                showAnimation()
                return@setOnClickListener
            }
            // Ignore clicks while the search bar exit animation is running
            if (searchViewAnimatorHelper?.checkExitAnimationIsRunning() == true) {
                return@setOnClickListener
            }
            if (couiSearchBar?.searchState == SEARCH_STATE_COLLAPSED) {
                // Clears results from the previous search before the bar expands.
                searchPoiAdapter?.submitList(arrayListOf())
                // Start the search bar enter animation
                searchViewAnimatorHelper?.enterSearchMode()
                couiSearchBar?.changeStateWithAnimation(SEARCH_STATE_EXPAND)
            }
        }

        // The functional button closes search mode. onBackPressed also goes through this path by
        // clicking it.
        couiSearchBar?.functionalButton?.setOnClickListener {
            // Ignore the cancel button while the search bar enter animation is running
            if (searchViewAnimatorHelper?.checkEnterAnimationIsRunning() == true) {
                return@setOnClickListener
            }
            if (couiSearchBar?.searchState == SEARCH_STATE_EXPAND) {
                // Clears the result list so an old search does not show on the next expand.
                searchPoiAdapter?.submitList(arrayListOf())
                // Start the search bar exit animation
                searchViewAnimatorHelper?.exitSearchMode()
                couiSearchBar?.changeStateWithAnimation(SEARCH_STATE_COLLAPSED)
            }
        }

        // Starts unfocused, so the keyboard does not open with the panel.
        couiSearchBar?.clearFocus()

        // Every edit goes to onQueryTextChange, which restarts the debounce timer.
        this.binding?.couiSearchBar?.searchEditText?.doOnTextChanged { text, _, _, _ ->
            searchBarActionListener.onQueryTextChange(text.toString())
        }
    }

    /**
     * Both callbacks post searchRunnable after SEARCH_DELAY; onQueryTextChange first removes any
     * pending run, so rapid typing leads to a single search.
     */
    inner class SearchBarActionListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            handler.removeCallbacks(searchRunnable)
            handler.postDelayed(searchRunnable, SEARCH_DELAY)
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            handler.postDelayed(searchRunnable, SEARCH_DELAY)
            return false
        }
    }

    /**
     * Gets the view model scoped to this fragment and loads the current-location city on the IO
     * dispatcher.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        locationFeedBackViewModel = ViewModelProvider(this)[LocationFeedBackViewModel::class.java]
        lifecycleScope.launch(Dispatchers.IO) {
            val city: IAttendCity? = locationFeedBackViewModel?.getCurrentLocationCityInfo()
            val locationKey = city?.locationKey
            // Only a city with a non-empty location key sets currentCity (tertiaryName or empty)
            // and realLocationOppoLatLng, which handleCalibrationData later uses as the reference
            // for the distance check.
            if (city != null && locationKey != null && locationKey.isNotEmpty()) {
                locationFeedBackViewModel?.currentCity = city.tertiaryName ?: ""
                locationFeedBackViewModel?.realLocationOppoLatLng =
                        OppoLatLng(city.latitude, city.longitude)
            }
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Inflates the layout off the main thread with AsyncLayoutInflater and finishes setup in its
     * callback, which runs later on the main thread. runCatching covers only the code that starts
     * the inflation; on failure the parent sheet is dismissed.
     */
    override fun initView(panelView: View?) {
        super.initView(panelView)
        runCatching {
            dragView.visibility = View.INVISIBLE
            context?.let {
                    AsyncLayoutInflater(it).inflate(
                            R.layout.panel_location_feedback, null
                    ) { view, _, _ ->
                        binding = PanelLocationFeedbackBinding.bind(view)
                        (contentView as? ViewGroup)?.addView(view)
                        binding?.let {
                            // Order matters here. The verification manager must exist before the
                            // animator helper that receives it. initMapUI creates the map,
                            // geocoder and POI search, and initPoiList creates the adapters,
                            // before initEvent attaches listeners to them. Verification starts
                            // last, so its callbacks find every view ready.
                            initToolbar()
                            verificationManager = VerificationManager().apply {
                                buildVerificationChain(true)
                            }
                            searchViewAnimatorHelper = SearchViewAnimatorHelper(it, verificationManager)
                            // Init map UI
                            initMapUI(savedInstanceState)
                            // Init search view
                            initSearchView(SearchBarActionListener())
                            // Init POI list
                            initPoiList()
                            // Init animators
                            searchViewAnimatorHelper?.initAnimator()
                            // Init events
                            initEvent(it)
                            // Init data observers
                            initObserver()
                            // Runs the network, location service and permission checks, then
                            // reports through the VerificationListener overrides.
                            verificationManager?.startVerification()

                            // Marks setup complete for onResume; if the fragment resumed during
                            // inflation, the UI resume work runs here instead.
                            isSyncInflated = true
                            if (isResumed) {
                                onUiResumed()
                            }
                        }
                    }
                }

        }.exceptionOrNull()?.run {
            DebugLog.e(TAG, "initMapUI here have a error,so dismiss panel")
            (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
        }
    }

    /**
     * Commit is enabled only while the selected coordinates pass the helper's validity check, so
     * clearing the selection to null disables it. The observer is bound to the fragment's
     * lifecycle.
     */
    private fun initObserver() {
        locationFeedBackViewModel?.selectLocationLatLng?.observe(this) {
            DebugLog.d(TAG, "initObserver selectLocationLatLng.value:${it}")
            binding?.toolbar?.menu?.findItem(R.id.commit)?.isEnabled = !FeedBackPermissionHelper.invalidLatLon(it)
        }
    }

    /**
     * Returns without a context. itemAnimator is null on both lists, so submitList updates do not
     * animate.
     */
    private fun initPoiList() {
        val context = context ?: return
        val parent = (parentFragment as? COUIBottomSheetDialogFragment)
        val dialog = parent?.dialog as? COUIBottomSheetDialog
        // Colors the sheet's navigation bar to match the elevated card background.
        dialog?.window?.navigationBarColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorBackgroundElevatedWithCard)
        locationAdapter = LocationPoiAdapter(context)
        binding?.rvPoi?.adapter = locationAdapter
        binding?.rvPoi?.itemAnimator = null
        COUIDarkModeUtil.setForceDarkAllow(binding?.rvPoi, false)
        COUIDarkModeUtil.setForceDarkAllow(binding?.searchResultList, false)
        binding?.rvPoi?.addItemDecoration(COUIRecyclerView.COUIRecyclerViewItemDecoration(context))
        searchPoiAdapter = SearchPoiAdapter(context)
        binding?.searchResultList?.itemAnimator = null
        binding?.searchResultList?.adapter = searchPoiAdapter
        binding?.searchResultList?.addItemDecoration(COUIRecyclerView.COUIRecyclerViewItemDecoration(context))
    }

    /**
     * Shows the loading spinner only when no location is selected yet. On success the GPS fix is
     * converted with convertGPSToAmap; when the converter returns null, the raw coordinates are
     * used. The result becomes both the real and the selected location.
     */
    private fun requestLocation() {
       activity?.let { activity ->
           binding?.poiLoading?.visibility =
               if (locationFeedBackViewModel?.selectLocationLatLng?.value == null) View.VISIBLE else View.GONE

           locationFeedBackViewModel?.requestLocation(viewLifecycleOwner, activity, {
               val latLonConverter = OppoLatLonConverter.getInstance(context).convertGPSToAmap(
                   context, it.latitude, it.longitude
               )
               val location = if (latLonConverter == null) {
                   OppoLatLng(it.latitude, it.longitude)
               } else {
                   OppoLatLng(latLonConverter.latitude, latLonConverter.longitude)
               }
               locationFeedBackViewModel?.realLocationOppoLatLng = location
               locationFeedBackViewModel?.selectLocationLatLng?.value = location
               // On the first fix, records the screen point of the current map target before the
               // map moves. searchPosition later converts this point back to coordinates.
               if (isFirstLocation) {
                   isFirstLocation = false
                   centerPoint = oppoMap?.mapStatus?.targetScreen
               }
               // Centres the map on the fix at ZOOM_LEVEL. The move ends in
               // onMapStatusChangeFinish, which reverse-geocodes while isTouch is true.
               val builder = OppoMapStatus.Builder()
               builder.target(location).zoom(
                   ZOOM_LEVEL
               )
               oppoMap?.setMapStatus(builder.build())
               oppoMap?.animateMapStatus(location)
           }, {
               ToastManager.showToast(resources.getString(R.string.weather_settings_network_exception))
               binding?.poiLoading?.visibility = View.GONE
           })
       }
    }

    /**
     * Reverse-geocodes the latitude and longitude of the map center
     */
    private fun reverseGeoCode() {
        try {
            DebugLog.d(
                TAG,
                "reverseGeoCode mIsTouch=$isTouch,mCurrentMapStatus==null ? ${currentMapStatus == null} " +
                        "------ ${Thread.currentThread().name}"
            )
            // Only runs after a user-driven move with a known map status. The listener is set
            // again before every request.
            if (isTouch && currentMapStatus != null) {
                search?.setOnGetGeoCodeResultListener(this)
                search?.reverseGeoCode(OppoReverseGeoCodeOption().location(currentMapStatus?.target))
                // Before the new result arrives, selects the first POI of the current list and its
                // location. onGetReverseGeoCodeResult replaces both when the result comes back.
                if (locationAdapter?.currentList?.isNotEmpty() == true) {
                    locationFeedBackViewModel?.selectLocationLatLng?.value =
                        (locationAdapter?.currentList?.first() as? OppoPoiInfo)?.location
                    locationAdapter?.setSelectItemIndex()
                }
            }
        } catch (e: Exception) {
            // Any exception also hides the spinner, so it does not stay visible.
            DebugLog.e(TAG, "reverseGeoCode has an error.", e)
            binding?.poiLoading?.visibility = View.GONE
        }
    }

    /**
     * Every flag defaults to false, so each call shows only the named section. For example,
     * updateUiVisible(contentVisible = true) shows the search bar and content and hides all three
     * tip layouts.
     */
    private fun updateUiVisible(
        contentVisible: Boolean = false,
        locationServiceVisible: Boolean = false,
        permissionTipVisible: Boolean = false,
        networkNotConnectTipVisible: Boolean = false
    ) {
        val binding = this@LocationFeedBackPanel.binding ?: return
        // Search bar
        binding.couiSearchBar.isVisible = !networkNotConnectTipVisible
        // Main content area
        binding.contentLayout.isVisible = contentVisible && binding.couiSearchBar.searchState == SEARCH_STATE_COLLAPSED
        binding.notLocationServiceLayout.isVisible = locationServiceVisible
        binding.notPermissionTipLayout.isVisible = permissionTipVisible
        binding.networkNotConnectTipLayout.isVisible = networkNotConnectTipVisible
    }

    /**
     * No forward geocode is started here, so this only hides the spinner.
     */
    override fun onGetGeoCodeResult(result: OppoGeoCodeResult?) {
        binding?.poiLoading?.visibility = View.GONE
    }

    /**
     * On an error or a null result, only the spinner is hidden and the old list stays.
     */
    override fun onGetReverseGeoCodeResult(result: OppoReverseGeoCodeResult?) {
        if (result == null || result.error != OppoSearchResult.ERRORNO.NO_ERROR) {
            DebugLog.e(TAG, "onGetReverseGeoCodeResult  result  error:${result?.error}")
            binding?.poiLoading?.visibility = View.GONE
        } else {
            DebugLog.d(TAG, "onGetReverseGeoCodeResult  result?.poiList size:${result.poiList?.size}   ${Thread.currentThread()?.name}")
            // A result without a city keeps the previous currentCity, which is what searchRunnable
            // searches in. The selected city and district fall back to empty.
            locationFeedBackViewModel?.currentCity = result.city ?: locationFeedBackViewModel?.currentCity ?: ""
            locationFeedBackViewModel?.selectLocationCity = result.city ?: ""
            // Setting the selected location re-evaluates the commit button through initObserver.
            locationFeedBackViewModel?.selectLocationLatLng?.value = result.location
            locationFeedBackViewModel?.selectLocationDistrict = result.district ?: ""
            locationAdapter?.submitList(result.poiList)
            // Selects the first POI and stores its name as selectPoi; an empty list leaves the
            // previous selectPoi.
            if (result.poiList?.isNotEmpty() == true) {
                locationAdapter?.setSelectItemIndex()
                locationFeedBackViewModel?.selectPoi = result.poiList?.get(0)?.name ?: ""
            }
            binding?.poiLoading?.visibility = View.GONE
        }
    }

    /**
     * Handles the calibration data and saves the feedback location
     * @param context context used to read and save the feedback locations
     */
    fun handleCalibrationData(context: Context) {
        if (FeedbackLocationManager.getFeedbackLocationCount(context) >= MAX_FEEDBACK_LOCATIONS) {
            ToastManager.showToast(ResourcesUtils.getString(
                R.string.weather_settings_feed_back_limit
            ))
            return
        }

        // Currently selected location
        val selectedLocation = locationFeedBackViewModel?.selectLocationLatLng?.value

        // Check the distance threshold
        val isWithinThreshold = LocationDistanceUtils.isWithinThreshold(
            context,
            selectedLocation,
            locationFeedBackViewModel?.realLocationOppoLatLng
        )
        if (isWithinThreshold) {
            val poiName = locationFeedBackViewModel?.selectPoi ?: ""
            val district = locationFeedBackViewModel?.selectLocationDistrict ?: ""
            // Uses the address of the current-list POI whose name matches selectPoi, falling back
            // to the district when the list is empty or has no match.
            val address = if (locationAdapter?.currentList?.isNotEmpty() == true) {
                (locationAdapter?.currentList?.find {
                    (it as OppoPoiInfo).name == poiName
                } as? OppoPoiInfo)?.address ?: district
            } else district

            selectedLocation?.let {
                // Convert to the WGS84 coordinate system
                val wgs84 = CoordinateTransform.gcj02ToWgs84(selectedLocation.longitude, selectedLocation.latitude)

                val latitude = BigDecimal(wgs84[1]).setScale(FOUR_DECIMALS_GPS, RoundingMode.HALF_UP)
                val longitude = BigDecimal(wgs84[0]).setScale(FOUR_DECIMALS_GPS, RoundingMode.HALF_UP)

                val locationInfo = CalibratedLocationInfo(
                    latitude.toDouble(),
                    longitude.toDouble(),
                    district,
                    poiName,
                    address
                )
                // Saves the rounded WGS84 values, not the map coordinates held in the view model.
                saveFeedbackLocation(context, latitude.toDouble(), longitude.toDouble())
                // Publishes the calibrated location on the event bus under this key for any
                // subscriber.
                LiteEventBus.instance.send("location_feedback_calibrated", locationInfo)
            }
            // The success toast follows the threshold result even when no location is selected.
            ToastManager.showToast(ResourcesUtils.getString(R.string.weather_settings_calibrated_positioning))

        } else {
            ToastManager.showToast(ResourcesUtils.getString(
                R.string.weather_settings_calibrated_positioning_failure))
        }

        // Reports the panel's outcome, within the threshold or not.
        FeedbackStatisticsUtils.feedbackLocation(context, isWithinThreshold)

    }

    /**
     * Saves the feedback location
     */
    private fun saveFeedbackLocation(context: Context, latitude: Double, longitude: Double) {
        runCatching {
            val selectedLocation = locationFeedBackViewModel?.selectLocationLatLng?.value
            val selectedPoi = locationFeedBackViewModel?.selectPoi ?: ""
            val selectLocationCity = locationFeedBackViewModel?.selectLocationCity ?: ""

            if (selectedLocation != null && selectedPoi.isNotEmpty()) {
                val address =
                    if (locationAdapter?.currentList?.isNotEmpty() == true) {
                        (locationAdapter?.currentList?.find {
                            (it as OppoPoiInfo).name == selectedPoi
                        } as? OppoPoiInfo)?.address ?: selectLocationCity
                    } else selectLocationCity

                val locationInfo = FeedbackLocationInfo(
                    selectedPoi,
                    address,
                    latitude,
                    longitude,
                    selectLocationCity
                )

                FeedbackLocationManager.saveFeedbackLocation(context, locationInfo)
                DebugLog.ds(TAG, "saveFeedbackLocation success: $selectedPoi  locationInfo = $locationInfo")
            }
        }.exceptionOrNull()?.let {
            DebugLog.e(TAG, "saveFeedbackLocation error: ${it.message}", it)
        }
    }

    /**
     * Reloads the empty-view animations, resizes the empty views and the map, and re-runs
     * verification while search is collapsed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only flags the multi-window state; onUiResumed does the resize and clears the flag.
        if (activity?.isInMultiWindowMode == true) {
            isQuitMultiWindow = true
        }
        showAnimation()
        dealEmptyView()
        updateLayoutStyle()
        if (binding?.couiSearchBar?.searchState == SEARCH_STATE_COLLAPSED) {
            verificationManager?.startVerification()
        }
    }

    /**
     * Any exception from the window manager call is treated as not suitable.
     */
    fun isFlexibleActivitySuitable(configuration: Configuration?): Boolean {
        return runCatching {
            FlexibleWindowManager.isFlexibleActivitySuitable(configuration)
        }.getOrElse {
            false
        }
    }

    /**
     * Picks the map height in this order: flexible window, then no context, then screen height up
     * to dimen_370, then up to dimen_500, else dimen_235. For example, a screen height above the
     * dimen_370 value but not above dimen_500 gets the 4:3 small height.
     */
    private fun updateLayoutStyle() {
        val isFlexibleActivitySuitable = isFlexibleActivitySuitable(resources.configuration)
        val constraintLayout = binding?.mapFrameLayout ?: return
        val lp = constraintLayout.layoutParams as ConstraintLayout.LayoutParams

        val mapHeight = when {
            isFlexibleActivitySuitable -> {    // flexible window
                resources.getDimension(R.dimen.dimen_120)
            }

            context == null -> {
                resources.getDimension(R.dimen.dimen_235)
            }

            DisplayUtils.getScreenHeight(context!!) <= resources.getDimension(R.dimen.dimen_370) -> {
                resources.getDimension(R.dimen.location_feedback_map_height_16_9_small)
            }

            DisplayUtils.getScreenHeight(context!!) <= resources.getDimension(R.dimen.dimen_500) -> {
                resources.getDimension(R.dimen.location_feedback_map_height_4_3_small)
            }

            else -> {
                resources.getDimension(R.dimen.dimen_235)
            }
        }
        lp.height = mapHeight.toInt()
        constraintLayout.layoutParams = lp
    }

    /**
     * Attaches all listeners; it relies on initMapUI and initPoiList having created the map,
     * searchers and adapters.
     */
    private fun initEvent(binding: PanelLocationFeedbackBinding) {
        verificationManager?.setVerificationListener(this)
        search?.setOnGetGeoCodeResultListener(this)
        poiSearch?.setOnGetPoiSearchResultListener(this)
        oppoMap?.setOnMapStatusChangeListener(this)
        // Turns off the map's own location layer.
        oppoMap?.setMyLocationEnabled(false)
        oppoMap?.setOnMapTouchListener(touchListener)
        // Tapping a nearby POI sets isTouch to false, so the resulting map move does not
        // reverse-geocode and reset this list. It then marks the item, stores its name and moves
        // the map to it.
        locationAdapter?.itemClickListener = { itemView, index ->
            isTouch = false
            oppoMap?.clear()
            locationAdapter?.getItem(index)?.let {
                locationAdapter?.apply {
                    if (currentList.isNotEmpty()) {
                        setSelectItemIndex(index)
                        locationFeedBackViewModel?.selectPoi =
                            (locationAdapter?.currentList?.get(index) as? OppoPoiInfo)?.name ?: ""
                    }
                }
                val location = it.location
                locationFeedBackViewModel?.selectLocationLatLng?.value = location
                oppoMap?.animateMapStatus(location)
            }
        }

        // Tapping a search result sets isTouch to true, so the map move that follows
        // reverse-geocodes and fills the nearby list around that result. The bar collapses
        // immediately and the content returns.
        searchPoiAdapter?.itemClickListener = { itemView, index ->
            isTouch = true
            val item = searchPoiAdapter?.getItem(index)
            binding.contentLayout.visible()
            binding.searchResultList.gone()
            item?.let {
                val location = it.location
                binding.couiSearchBar.changeStateImmediately(SEARCH_STATE_COLLAPSED)
                // Start the search bar exit animation
                searchViewAnimatorHelper?.exitSearchMode()
                oppoMap?.animateMapStatus(location)
                locationFeedBackViewModel?.selectLocationLatLng?.value = location
                updateUiVisible(contentVisible = true)
            }
        }

        // A user-triggered verification makes onAllVerificationsPassed request a new fix even when
        // a location is already selected.
        binding.ivLocationCurrent.setOnClickListener {
            verificationManager?.startVerification(true)
        }

        // Back collapses the expanded search bar, Enter triggers a search
        setDialogOnKeyListener { _, keyCode, event ->
            DebugLog.d(TAG, "setDialogOnKeyListener keyCode:${keyCode}  event?.action:${event?.action}")
            // Both keys are consumed only while search is expanded; every other case returns
            // false, so the dialog handles it.
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                if(binding.couiSearchBar.searchState == SEARCH_STATE_EXPAND) {
                    binding.couiSearchBar.changeStateImmediately(SEARCH_STATE_COLLAPSED)
                    // Start the search bar exit animation
                    searchViewAnimatorHelper?.exitSearchMode()
                    return@setDialogOnKeyListener true
                }
            }else if(keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_UP){
                if(binding.couiSearchBar.searchState == SEARCH_STATE_EXPAND) {
                    // Enter restarts the debounce just as typing does, instead of searching at
                    // once.
                    handler.removeCallbacks(searchRunnable)
                    handler.postDelayed(searchRunnable, SEARCH_DELAY)
                    return@setDialogOnKeyListener true
                }
            }
            return@setDialogOnKeyListener false
        }

        // Hides the keyboard when the result list is dragged.
        binding.searchResultList.setOnTouchListener(hideSoftInputTouchListener)
        // Each settings button opens a screen through startActivitySetting, whose result re-runs
        // verification; launch errors are only logged.
        binding.tvSettingNetWork.singleClick {
            kotlin.runCatching {
                val intent = FeedBackPermissionHelper.getWirelessSettingsIntent()
                startActivitySetting.launch(intent)
            }.exceptionOrNull()?.let {
                DebugLog.e(TAG, "tvSettingNetWork.singleClick , error = ${it.message}")
            }
        }

        binding.tvSettingServiceLocation.singleClick {
            kotlin.runCatching {
                val intent = FeedBackPermissionHelper.getIntent()
                startActivitySetting.launch(intent)
            }.exceptionOrNull()?.let {
                DebugLog.e(TAG, "tvSettingServiceLocation.singleClick , error = ${it.message}")
            }
        }

        binding.tvSettingPermission.singleClick {
            kotlin.runCatching {
                val permissions = ArrayList<String>(LOCATION_PERMISSION.toList())
                val intent = FeedBackPermissionHelper.getSettingIntentForLocationPermission(permissions)
                startActivitySetting.launch(intent)
            }.exceptionOrNull()?.let {
                DebugLog.e(TAG, "tvSettingPermission.singleClick, error = ${it.message}")
            }

        }

        // Lets onStateChange track the expanded state and the navigation bar color.
        binding.couiSearchBar.addOnStateChangeListener(this)

        // Window focus listener
        view?.viewTreeObserver?.addOnWindowFocusChangeListener(mOnWindowFocusChangeListener)
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it starts. Activity result registration must be done in that window.
     */
    private val startActivitySetting = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Verify again after returning from the settings page
            verificationManager?.startVerification()
    }

    /**
     * Every touch event sets isTouch to true; lifting the finger reverse-geocodes the map centre
     * on the IO dispatcher.
     */
    private val touchListener = OppoMap.OnMapTouchListener {
        isTouch = true
        if (it.action == MotionEvent.ACTION_UP) {
            // Search the address at the map center once the finger is lifted
            lifecycleScope.launch(Dispatchers.IO) {
                searchPosition()
            }
        }
    }

    /**
     * Returns false, so the list still receives the touch and scrolls.
     */
    private val hideSoftInputTouchListener =
            View.OnTouchListener { view, motionEvent ->
                if (view?.context is Activity) {
                    // Hide the keyboard while the list is scrolled
                    val eventAction = motionEvent.action
                    if (eventAction == MotionEvent.ACTION_MOVE) {
                        hideSoftInput()
                    }
                }
                false
            }

    /**
     * Creates the map view with the activity and forwards the saved state to its onCreate. When
     * there is no activity, the return leaves the whole method before the geocoder and POI search
     * are created.
     */
    private fun initMapUI(savedInstanceState: Bundle?) {
        binding?.let { binding ->
            val activityRefer = activity ?: return
            oppoTextureMapView = OppoTextureMapView(activityRefer).apply {
                onCreate(this@LocationFeedBackPanel.context, savedInstanceState)
            }
            oppoTextureMapView?.showScaleControl(true)
            oppoTextureMapView?.showZoomControls(false)
            oppoMap = oppoTextureMapView?.map
            oppoMap?.setMapType(1)

            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Inserted at index 0, so the map is drawn beneath the frame's other children.
            binding.mapFrameLayout.addView(oppoTextureMapView, 0, lp)
        }
        search = OppoGeoCoder.newInstance()
        poiSearch = OppoPoiSearch.newInstance()
        // When the view model already holds a selection, the map is centred on it.
        locationFeedBackViewModel?.selectLocationLatLng?.value?.let {
            val builder = OppoMapStatus.Builder()
            builder.target(it).zoom(ZOOM_LEVEL)
            oppoMap?.setMapStatus(builder.build())
            oppoMap?.animateMapStatus(it)
        }
    }

    /**
     * Reverse-geocodes the map center point to update the POI list
     */
    fun searchPosition() {
        val centerPoint = centerPoint ?: return
        val centerLatLng = oppoMap?.fromScreenLocation(centerPoint)
        try {
            search?.reverseGeoCode(OppoReverseGeoCodeOption().location(centerLatLng))
        } catch (e: Exception) {
            DebugLog.e(TAG, "searchPosition exception:${e.message}")
        }
    }

    private fun hideSoftInput() {
        // Hide the soft keyboard
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the window token of dragView's root view, which belongs to the panel's window.
        imm?.hideSoftInputFromWindow(dragView.rootView.windowToken, 0)
    }

    /**
     * Initializes the toolbar
     */
    private fun initToolbar() {
        val binding = binding ?: return
        binding.toolbar?.apply {
            visibility = View.VISIBLE
            title = context.getString(R.string.weather_settings_location_feedback_choice)
            setIsTitleCenterStyle(true)
            inflateMenu(R.menu.menu_map_location)
            val menuCancel = menu?.findItem(R.id.cancel)
            menuCancel?.setOnMenuItemClickListener {
                // Removes the map view before dismissing the parent sheet.
                this@LocationFeedBackPanel.binding?.mapFrameLayout?.removeAllViews()
                parentFragment.let {
                    (it as? COUIBottomSheetDialogFragment)?.dismiss()
                }
                true
            }
            val menuCommit = menu?.findItem(R.id.commit)
            // Starts disabled; initObserver enables it once a valid location is selected.
            menuCommit?.isEnabled = false
            menuCommit?.setOnMenuItemClickListener {
                // Shows the loading dialog and starts the upload. The completion callback
                // dismisses the dialog and then applies and saves the calibration.
                createOrShowLoadingDialog()
                StatisticsAppUtils.reportFeedbackSubmitClick()
                locationFeedBackViewModel?.uploadFeedbackToFms(WeakReference(context)) {
                    dialogBuilder?.dismiss()
                    handleCalibrationData(context)
                }
                true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the lifecycle to the map view.
        oppoTextureMapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Before inflation finishes, the inflation callback calls onUiResumed instead.
        if (isSyncInflated) {
            onUiResumed()
        }
        context?.let { FeedbackStatisticsUtils.feedbackPanelDisplay(it) }
    }

    /**
     * Resumes the map, handles the first display of the empty layer and any pending multi-window
     * resize, and re-checks network, service and permission while search is collapsed. This means
     * returning from another screen re-checks the state.
     */
    private fun onUiResumed() {
        oppoTextureMapView?.onResume()

        if (binding?.emptyLl?.visibility == View.VISIBLE && isFirstEnterEmptyView) {
            showAnimation()
            isFirstEnterEmptyView = false
            if (activity?.isInMultiWindowMode == true) {
                dealEmptyView()
            }
        }
        if (isQuitMultiWindow) {
            dealEmptyView()
            isQuitMultiWindow = false
        }

        // Verify again while the search bar is collapsed
        if (binding?.couiSearchBar?.searchState == SEARCH_STATE_COLLAPSED) {
            verificationManager?.startVerification()
        }
    }

    /**
     * Removes the listeners first, then cancels the shared handler's pending work. It destroys the
     * map view on an IO coroutine, destroys the geocoder and POI search, and detaches the
     * verification listener so late results do not touch released views.
     */
    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(mOnWindowFocusChangeListener)
        binding?.couiSearchBar?.removeOnStateChangeListener(this)
        // The adapters hold a Context
        locationAdapter = null
        searchPoiAdapter = null
        super.onDestroyView()
        // Remove all pending messages
        handler.removeCallbacksAndMessages(null)
        binding?.mapFrameLayout?.removeAllViews()
        locationFeedBackViewModel?.releaseData(viewLifecycleOwner)
        locationFeedBackViewModel?.selectLocationLatLng?.removeObservers(this)
        locationAdapter?.itemClickListener = null
        searchPoiAdapter?.itemClickListener = null
        oppoMap?.setMyLocationEnabled(false)
        oppoMap?.setOnMapStatusChangeListener(null)
        oppoMap?.setOnMapTouchListener(null)
        // MainScope is not tied to this fragment, so this launch is not cancelled with the view.
        MainScope().launch(Dispatchers.IO) {
            oppoTextureMapView?.onDestroy()
        }
        search?.setOnGetGeoCodeResultListener(null)
        search?.destroy()
        poiSearch?.setOnGetPoiSearchResultListener(null)
        poiSearch?.destroy()
        searchViewAnimatorHelper?.stopAllAnimator()
        verificationManager?.setVerificationListener(null)
        verificationManager = null
        binding?.let {
            it.imgNoService.cancelAnimation()
            it.searchResultEmpty.emptyAnim.cancelAnimation()
            it.imgNoNetwork.cancelAnimation()
            it.imgNoService.removeAllAnimatorListeners()
            it.searchResultEmpty.emptyAnim.removeAllAnimatorListeners()
            it.imgNoNetwork.removeAllAnimatorListeners()
        }
    }

    /**
     * On an error or a null result, only a log is written and the list stays as it was.
     */
    override fun onGetPoiResult(result: OppoPoiResult?) {
        if (result == null || result.error != OppoSearchResult.ERRORNO.NO_ERROR) {
            DebugLog.e(TAG, "onGetPoiResult  result  error:${result?.error}")
            return
        }

        if (result.error == OppoSearchResult.ERRORNO.NO_ERROR) {
            DebugLog.d(TAG, "onGetPoiResult  result?.allPoi size:${result.allPoi?.size}          ${Thread.currentThread()?.name}")
            mAllPoi = result.allPoi
            // An empty result shows the no-content tip and loads its animation; a null result is
            // submitted as an empty list.
            if (mAllPoi != null && mAllPoi?.isNotEmpty() == true) {
                binding?.llNoContentTip?.gone()
                binding?.searchResultList?.visible()
            } else {
                binding?.llNoContentTip?.visible()
                binding?.searchResultList?.gone()
                showAnimation()
            }
            searchPoiAdapter?.submitList(mAllPoi ?: arrayListOf())
        }
    }

    /**
     * POI detail lookups are never started here.
     */
    override fun onGetPoiDetailResult(result: OppoPoiDetailResult?) {}

    override fun onMapStatusChangeStart(result: OppoMapStatus?) {}

    override fun onMapStatusChangeStart(result: OppoMapStatus?, reason: Int) {}

    /**
     * Keeps the status current during a move, so reverseGeoCode has a target when the move ends.
     */
    override fun onMapStatusChange(status: OppoMapStatus?) {
        currentMapStatus = status
    }

    /**
     * After each finished move, reverse-geocodes the centre, then updates centerPoint from the
     * final status.
     */
    override fun onMapStatusChangeFinish(status: OppoMapStatus?) {
        currentMapStatus = status
        reverseGeoCode()
        oppoMap?.apply {
            if (mapStatus != null) {
                centerPoint = mapStatus?.targetScreen
            }
        }
    }

    /**
     * Reuses the existing dialog: a dialog already showing is cancelled and shown again. The first
     * call creates and shows a new rotating dialog.
     */
    private fun createOrShowLoadingDialog() {
        dialogBuilder?.let {
            if (it.isShowing) dialogBuilder?.cancel() // avoid stacking the loading dialog
            dialogBuilder?.show()
        } ?: run {
            dialogBuilder = COUIRotatingDialogBuilder(
                context,
                getString(R.string.weather_settings_feedback_commiting)
            ).show()
        }
    }

    /**
     * Sets the no-service, no-result and no-network animations, each given a dark and a light
     * resource; ViewEmptyUtil decides which one is used.
     */
    private fun showAnimation() {
        val context = context ?: return
        ViewEmptyUtil.setEmptyAin(
            binding?.imgNoService,
            R.raw.locations_dark,
            R.raw.locations_light,
            context
        )
        ViewEmptyUtil.setEmptyAin(
            binding?.searchResultEmpty?.emptyAnim,
            R.raw.no_search_result_dark,
            R.raw.no_search_result,
            context
        )
        ViewEmptyUtil.setEmptyAin(
            binding?.imgNoNetwork,
            R.raw.no_network_dark,
            R.raw.no_network_light,
            context
        )
    }

    /**
     * Re-adjusts the sizes of the empty views
     */
    private fun dealEmptyView() {
        binding?.let {
            ViewEmptyUtil.dealEmptyViewNew(
                it.emptyLl,
                it.notLocationServiceLayout,
                it.imgNoService
            )
            ViewEmptyUtil.dealEmptyViewNew(
                it.llNoContentTip,
                it.llNoContentTip,
                it.searchResultEmpty.emptyAnim
            )
            ViewEmptyUtil.dealEmptyViewNew(
                it.emptyLl,
                it.networkNotConnectTipLayout,
                it.imgNoNetwork
            )
        }
    }

    // Leaves the search mode when the search bar is expanded
    fun onBackPressed() {
        if (isSearchViewActivated) {
            binding?.couiSearchBar?.functionalButton?.performClick()
        }
    }

    /**
     * Tracks the expanded state for onBackPressed and switches the activity's navigation bar
     * color.
     */
    override fun onStateChange(from: Int, to: Int) {
        when (to) {
            SEARCH_STATE_EXPAND -> {

                isSearchViewActivated = true
                activity?.window?.navigationBarColor = COUIContextUtil.getColor(context,
                    R.color.coui_transparence
                )
            }
            SEARCH_STATE_COLLAPSED -> {
                isSearchViewActivated = false
                activity?.window?.navigationBarColor = COUIContextUtil.getAttrColor(context,
                    R.attr.couiColorBackground
                )
            }
        }
    }

    /**
     * Checks whether the normal location selection page can be shown
     * @return true if the selected latitude and longitude are valid and the normal page is shown
     */
    private fun showNormalPageWhenValidLatLon(): Boolean {
        // Returns false when there is no view model. When the selected coordinates are valid, it
        // also hides the empty layer and shows the content as a side effect.
        return locationFeedBackViewModel?.let { viewModel ->
            !FeedBackPermissionHelper.invalidLatLon(viewModel.selectLocationLatLng.value).also {
                if (it) {
                    binding?.emptyLl?.visibility = View.GONE
                    updateUiVisible(contentVisible = true)
                }
            }
        } ?: false
    }

    /**
     * Tints the parent sheet's panel background each time the panel is shown.
     */
    override fun onShow(isShowOnFirstPanel: Boolean?) {
        super.onShow(isShowOnFirstPanel)
        val parent = (parentFragment as? COUIBottomSheetDialogFragment)
        val dialog = parent?.dialog as? COUIBottomSheetDialog
        dialog?.setPanelBackgroundTintColor(COUIContextUtil.getAttrColor(context, R.attr.couiColorSurfaceWithCard))
    }

    /**
     * Called when the network, location service and location permission checks all pass.
     * Shows the normal page and requests the location if none is selected yet or the user triggered the check.
     *
     * @param isActiveTriggering whether the verification was triggered by the user
     * @see VerificationListener#onAllVerificationsPassed
     */
    override fun onAllVerificationsPassed(isActiveTriggering: Boolean) {
        val viewModel = locationFeedBackViewModel ?: return
        binding?.emptyLl?.visibility = View.GONE
        updateUiVisible(contentVisible = true)

        // Requests a fix only when nothing is selected yet or the user asked for it, so routine
        // re-checks keep the chosen point.
        if (viewModel.selectLocationLatLng.value == null || isActiveTriggering) {
            requestLocation()
        }
    }

    /**
     * Called when the network check fails; shows the network tip and clears the selected location.
     *
     * @see VerificationListener#onNetworkVerificationFailed
     */
    override fun onNetworkVerificationFailed() {
        binding?.emptyLl?.visibility = View.VISIBLE
        updateUiVisible(networkNotConnectTipVisible = true)
        // Clearing the selection disables commit through initObserver.
        locationFeedBackViewModel?.selectLocationLatLng?.value = null
        showAnimation()
    }

    /**
     * Called when the location service (GPS) check fails.
     * Shows the location service tip unless a valid location is selected; in that case a user-triggered
     * check asks to enable the location service.
     *
     * @param isActiveTriggering whether the verification was triggered by the user
     * @see VerificationListener#onLocationServiceVerificationFailed
     */
    override fun onLocationServiceVerificationFailed(isActiveTriggering: Boolean) {
        // With a valid selection the normal page stays. For example, when the service is off but a
        // point is already picked, only a user-triggered check opens the service dialog.
        if (!showNormalPageWhenValidLatLon()) {
            binding?.emptyLl?.visibility = View.VISIBLE
            updateUiVisible(locationServiceVisible = true)
        } else if (isActiveTriggering) {
            requestGps()
        }
    }

    /**
     * Called when the location permission check fails.
     * Shows the permission tip unless a valid location is selected; in that case a user-triggered
     * check requests the permission.
     *
     * @see VerificationListener#onLocationPermissionVerificationFailed
     */
    override fun onLocationPermissionVerificationFailed(isActiveTriggering: Boolean) {
        // As with the service check, a valid selection keeps the page, and only a user-triggered
        // check asks for the permission.
        if (!showNormalPageWhenValidLatLon()) {
            binding?.emptyLl?.visibility = View.VISIBLE
            updateUiVisible(permissionTipVisible = true)
        } else if (isActiveTriggering) {
            requestLocationPermission()
        }
    }

    private fun requestGps() {
        val activityRefer = activity ?: return
        // Shows the location service dialog with an empty first callback and a second one that
        // only logs.
        FeedBackPermissionHelper.showCheckLocationServiceDialog(activityRefer, { }, {
            DebugLog.e(TAG, "requestGps Service not enable")
        })
    }

    private fun requestLocationPermission() {
        // The first callback re-runs verification as user-triggered, which leads to a new location
        // request once all checks pass.
        FeedBackPermissionHelper.requestLocationFinePermission(
            childFragmentManager, true, {
                verificationManager?.startVerification(true)
            }, { }
        )
    }
}
