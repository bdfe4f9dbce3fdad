package com.oplus.weather.main.view

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import com.oplus.weather.R
import com.oplus.weather.databinding.FragmentWeatherMainBinding
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.widget.pullrefresh.PullRefreshLayout
import com.oplus.weather.widget.pullrefresh.WeatherRefreshHeaderView

class WeatherFragment : BaseWeatherFragment() {

    companion object {
        private const val TAG = "WeatherFragment"
    }

    @Volatile
    var forceUpdate = false
    var fragmentWeatherMainBinding: FragmentWeatherMainBinding? = null
    var headerView: WeatherRefreshHeaderView? = null
    private var canRequestLocation = false
    private lateinit var viewPager2CallOnResumeTimeOutCheck: Runnable
    private var mainActivity: WeatherMainActivity? = null
    private var currentIndex = -1
    private var createCallOnResume = false

    private fun handleOnResume() {
        // Returns early when the fragment is detached or its view is gone, because the steps below
        // post to the view and read its bindings.
        if (!isAdded || view == null) {
            DebugLog.w(TAG, "Fragment not added or view is null in handleOnResume")
            return
        }
        (activity as? WeatherMainActivity)?.run {
            onCheckSecondPage(cityData?.cityCode ?: "")
        }
        StatisticsUtils.setCityScrollEvent(false)
        // Only the first resume after creation, with exactly two cities, cancels the pending
        // ViewPager2 resume timeout check; later resumes leave it alone.
        if (!createCallOnResume && (mainActivity?.mainVM?.cityDatas?.size == 2)) {
            view?.removeCallbacks(viewPager2CallOnResumeTimeOutCheck)
        }
        // Set only after the check above, so that check cannot pass on any later resume.
        createCallOnResume = true
        refreshPrecipitationForecast()

        //refresh AD
        val binding = mainActivity?.binding
        // True only when this fragment's index equals the pager's current item, so the ad request
        // knows whether this page is the visible one.
        val currentInfoFragment =
            mainActivity != null && binding != null && binding.cityInfo != null && currentIndex == binding.cityInfo!!.currentItem
        val cityCode = cityData?.cityCode ?: ""
        val cityName = cityData?.cityName ?: ""
        // No ad request is made without a city code; a null city falls back to an empty code and
        // is skipped here.
        if (cityCode.isNotEmpty()) {
            adViewModel.requestAdWhenResume(
                false,
                cityName,
                cityCode,
                currentInfoFragment
            )
        }
        if (AppFeature.isExpVersion) {
            fragmentWeatherMainBinding?.recyclerView?.post {
                reportExposure(true)
            }
        }
        // Header statuses 3 and 2 both end the loading animation; any other status leaves it
        // running.
        if (headerView?.status == 3) {
            stopLoadingAnimation(true)
        } else if (headerView?.status == 2) {
            stopLoadingAnimation(true)
        }
        cityData?.run {
            DebugLog.ds(
                TAG,
                "onResume locationCity.placeDetailStatus:${this.placeDetailStatus}   ,  $this"
            )
            var needRequest = false
            if (!this.cityCode.isNullOrEmpty()) {
                if (StreetManager.getServerAndCloudIsSupportStreetLevel(this.placeDetailStatus) && StreetManager.isStreetLevelOpened() && this.isLocalCity) {
                    // A street-level relocation is needed only for a local city with street level
                    // supported and turned on, whose place status is -1 or whose place id is
                    // missing.
                    needRequest = (this.placeDetailStatus == -1 ||
                            this.placeId.isNullOrEmpty())
                }
                if (!this.cityCode.isNullOrEmpty() && needRequest) {
                    // Request location again to obtain the missing street-level place.
                    requestLocation(
                        showState = false,
                        forceLocation = true,
                        scene = 10300
                    )
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onFragmentIndexChanged(index: Int) {
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "onFragmentIndexChanged index ${index}, cityCode = ${cityData?.cityCode}")
        } else {
            DebugLog.d(TAG, "onFragmentIndexChanged index ${index}, name = ${cityData?.cityName}")
        }
        // Repeated calls with the same index skip the update, and binding items are updated only
        // when the index changes to 0.
        if (currentIndex != index) {
            currentIndex = index
            if (currentIndex == 0) {
                updateBindingItems(activity)
            }

        }

        fragmentWeatherMainBinding?.recyclerView?.run {
            DebugLog.ds(
                TAG,
                "onFragmentIndexChanged index ${index}, name = ${cityData?.cityName} scrollY =${currentScrollY}"
            )
            // Clamped at 0, so a scroll still inside the top margin gives no offset, e.g. scrollY
            // 30 with margin 50 gives 0.
            doVerticalScrollCoeAnimation(Math.max(0, currentScrollY - topMargin))
        }
    }

    private fun currentFragmentIndex(): Int {
        return mainActivity?.mainVM?.indexOfCityCode(cityData?.cityCode) ?: -1
    }

    private fun getHeaderViewLayoutParams(): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With blur, the header sits below the title bar, shifted by the negative divider margin;
        // dimen_95 is the fallback when the height is 0 or the activity is null. Without blur it
        // sits at dimen_0.
        var topDistance = if (mainActivity?.isSupportBlur == true) {
            if (mainActivity != null) {
                if ((mainActivity?.titleBarHeight ?: 0) > 0) {
                    DebugLog.d(
                        TAG,
                        "getHeaderViewLayoutParams, top is from getTitleBarHeight"
                    )
                    mainActivity!!.titleBarHeight + resources.getDimensionPixelSize(R.dimen.dimen_divider_line_margin_negative)
                } else {
                    DebugLog.w(
                        TAG,
                        "getHeaderViewLayoutParams, top is from defalut"
                    )
                    resources.getDimensionPixelSize(R.dimen.dimen_95)
                }
            } else {
                DebugLog.w(
                    TAG,
                    "getHeaderViewLayoutParams, top is from defalut"
                )
                resources.getDimensionPixelSize(R.dimen.dimen_95)
            }
        } else {
            resources.getDimensionPixelSize(R.dimen.dimen_0)
        }
        layoutParams.topMargin = topDistance

        DebugLog.d(TAG, "getHeaderViewLayoutParams, topMargin:${topMargin}")
        layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.dimen_16)
        return layoutParams
    }

    private fun initRefreshView() {
        val pullRefreshLayout = fragmentWeatherMainBinding?.refreshLayout
        pullRefreshLayout?.let {
            headerView = WeatherRefreshHeaderView(it.context)
            headerView?.pullRefreshLayout = pullRefreshLayout
            headerView?.run {
                this@WeatherFragment.recyclerView?.let { recycler -> this.setRecyclerView(recycler) }
            }
            fragmentWeatherMainBinding?.cityFragmentRootView?.addView(
                headerView,
                getHeaderViewLayoutParams()
            )

            it.setHeaderView(headerView)
            it.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
                override fun onLoading() {
                }

                override fun onRefresh() {
                    // Pull-to-refresh on a page that is not resumed is ignored.
                    if (!isResumed) {
                        return
                    }
                    if (currentWeather?.isLocationCity == true) {
                        val mainActivity = getMainActivity()
                        mainActivity?.let {
                            it.mainVM?.run {
                                // A location city clears the hotspot state before its GPS-based
                                // refresh.
                                this.hotSpot = 0
                                this.setHotspotEndVisibility(false)
                            }
                        }
                    }
                    refreshPageData(
                        forceRequestAllByGps = currentWeather?.isLocationCity == true,
                        scene = 10200
                    )
                    setPullInfoRefresh(true)
                    forceUpdate = true

                    notifyIndexOperationsBannerRefreshState(true)
                }
            })
            it.setOnOverScrollListener { scrollY: Float ->
                if (isResumed) {
                    mainActivity?.doOverScroll(scrollY)
                }
            }

        }

    }

    override fun isUpdateLocation(): Boolean {
        DebugLog.d(
            TAG,
            "isUpdateLocation ${mainActivity?.needCheckShowLocationRelatedDialog} ${mainActivity?.mainVM?.cityDatas?.size} ${cityData?.isVirtualLocationCity}"
        )
        if (cityData?.isVirtualLocationCity == true) {
            // A virtual location city that is the only city, while the location dialog check is
            // pending, counts as updated without asking the base class.
            if (mainActivity?.needCheckShowLocationRelatedDialog == true && mainActivity?.mainVM?.cityDatas?.size == 1) {
                updateLoadedTimeMills()
                return true
            }
        }

        return super.isUpdateLocation()
    }

    fun otherGuideBlockDialogHandlerAfterAction() {
        if (cityData?.isLocalCity == true && cityData?.isVirtualLocationCity == true) {
            mainActivity?.setNeedCheckShowLocationRelatedDialog(true)
            requestLocation(showState = true, forceLocation = true, scene = 10300)
        }
    }

    override fun requestLocation(
        showState: Boolean,
        isAddLocationCity: Boolean,
        doRefreshFull: Boolean,
        forceLocation: Boolean,
        scene: Int,
        coords: Pair<Double, Double>?
    ) {
        if (!isLocationGranted(this)) {
            StatisticsInternetServerUtils.reportLocationResult("1")
        }
        // The search-return flag is used up here, so it stops just one location request.
        if (mainActivity?.isSearchCityReturn == true) {
            mainActivity?.setSearchCityReturn(false)
            DebugLog.d(
                TAG,
                "requestLocation interrupt, reason city search return"
            )
            return
        }

        DebugLog.d(
            TAG,
            "request location: showAnim:$showState, add location city:$isAddLocationCity"
        )
        var isFromContinueBySystem = false
        // The extra is read and then cleared, so the system-continue check below applies once per
        // intent; intent access failures are only logged.
        runCatching {
            isFromContinueBySystem =
                mainActivity?.intent?.getBooleanExtra("is_from_continue_by_system", false) ?: false
            mainActivity?.intent?.putExtra("is_from_continue_by_system", false)
        }.onFailure {
            DebugLog.d(TAG, "An error occurred while parsing data")
        }

        // The non-short-circuit `or` evaluates both the privacy and permission checks.
        if (isFromContinueBySystem && (!PrivacyStatement.isSinglePrivacyAgreed or !isLocationGranted(
                this@WeatherFragment
            ))
        ) {
            DebugLog.d(
                TAG,
                "is first from system continue and not has SinglePrivacyAgreed or not has location permission"
            )
            resetRefreshLayoutAndCityNameOnLocalFailed()
            return
        }

        // The lambda parameter hides the field of the same name; the result is used only inside
        // this callback.
        loadSuspendAsync {
            canRequestLocation()
        }.then({ canRequestLocation ->
            if (canRequestLocation) {
                kotlin.runCatching {
                    requestLocationInner(
                        showState, isAddLocationCity, doRefreshFull, forceLocation, scene, coords
                    )
                }.onFailure {
                    DebugLog.e(TAG, "call requestLocationInner error ", it)
                }
            } else {
                // When location cannot be requested, weather is still loaded from the network
                // without coordinates.
                requestNetworkData(false, null, null, doRefreshFull, true, scene)
                checkAndShowMorningUpdateDialog?.invoke()
            }
        })
    }
}
