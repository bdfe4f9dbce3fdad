package com.oplus.weather.main.view

import android.annotation.SuppressLint
import com.oplus.questionnaire.utils.IgnoreChecker
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.FragmentWeatherMainBinding
import com.oplus.weather.indexoperations.IndexOperationsItem
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.main.recycler.BindingAdapter
import com.oplus.weather.main.recycler.ItemPeriod
import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem
import com.oplus.weather.main.view.itemview.QuestionnaireItem
import com.oplus.weather.main.view.itemview.VirtualLocateCityItem
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.widget.pullrefresh.WeatherRefreshHeaderView

open class WeatherFragment : BaseWeatherFragment() {
    companion object

    internal var fragmentWeatherMainBinding: FragmentWeatherMainBinding? = null
    internal var headerView: WeatherRefreshHeaderView? = null
    private var mainActivity: WeatherMainActivity? = null
    private var removeVirItemRetryCount = 0
    private var currentIndex: Int = -1


    @SuppressLint("NotifyDataSetChanged")
    private fun initObserver() {
        // Location observers are registered only for the first pager page or a local city. Other
        // pages never react to passive location or street-level events.
        if (mainActivity?.binding?.cityInfo?.currentItem == 0 || cityData?.isLocalCity == true) {
            LiteEventBus.instance
                .with("passive_location_data_type", hashCode().toString())
                .observe(viewLifecycleOwner) { _state ->
                    val result: LocationResult = _state as? LocationResult ?: return@observe
                    DebugLog.d("WeatherFragment", "on passive location data changed")
                    handleLocalResultCity(
                        result.cityId,
                        result.latitude,
                        result.longitude,
                        result.locationKey,
                        false,
                        result.scene
                    )
                }

            LiteEventBus.instance
                .with("street_level_switch_changed", hashCode().toString())
                .observe(this) {
                    if (cityData?.isLocalCity == true) {
                        then(
                            this.loadAsync(block = ::initObserverLoadLocal),
                            ::initObserverAfterLoad
                        )
                        // The network request with the street-level flags is made only when the
                        // payload is Boolean true. A false payload only reloads local data.
                        if (it is Boolean && it) {
                            requestNetworkData(
                                false,
                                sIsStreetLocationFinish = true,
                                sIsJustReLocation = true,
                                _trigger = 10300
                            )
                        }
                    }
                }
        }

        LiteEventBus.instance
            .with("page_changed", hashCode().toString())
            .observe(viewLifecycleOwner) {
                DebugLog.d("WeatherFragment", "on page changed, should scroll to 0,0")
                val itemView = mainActivity ?: return@observe
                bindingAdapter?.dismissRainfallMap(itemView)
                scrollToTop()
            }
        LiteEventBus.instance
            .with("unit_changed", hashCode().toString())
            .observe(viewLifecycleOwner) {
                DebugLog.d("WeatherFragment", "unit changed, load data from db")
                loadWeatherDataFromDatabase(false, false)
            }

        LiteEventBus.instance
            .with("close_ad_item", hashCode().toString())
            .observe(viewLifecycleOwner) {
                // With no weather loaded yet the list is rebuilt from the database. Otherwise the
                // existing weather rebuilds the items.
                if (currentWeather == null) {
                    loadWeatherDataFromDatabase(true)
                } else {
                    updateBindingItems(activity)
                }
            }

        LiteEventBus.instance
            .with("close_dialog", hashCode().toString())
            .observe(viewLifecycleOwner) {
                // The network dialog is released only when the flow did not start from a clock
                // location city and no privacy dialog status is set.
                if (!PrivacyStatement.isFromClockLocationCity
                    && PrivacyManager.currentDialogStatus == -1) {
                    PrivacyStatement.releaseNetWorkDialog()
                }
                dismissPermissionGuideDialog()
            }

        LiteEventBus.instance
            .with("page_card_bg_change", hashCode().toString())
            .observe(viewLifecycleOwner) {
                DebugLog.d("WeatherFragment", "page card bg change,call recyclerView adapter notifyDataSetChanged")
                recyclerView?.adapter?.notifyDataSetChanged()
            }

        LiteEventBus.instance
            .with("switches_popular_recommended", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                val cityId: String? = cityData?.cityCode
                val cityName: String = cityData?.cityName ?: ""
                // Ads need a non-empty city code. The city name falls back to an empty string.
                if (!cityId.isNullOrEmpty()) {
                    DebugLog.d(
                        "WeatherFragment",
                        "${cityData?.cityName}, EventConstants.SWITCHES_POPULAR_RECOMMENDED = $_state"
                    )
                    bindingAdapter?.refreshAdView()
                    if (_state as? Boolean == true) {
                        adViewModel.requestExpAD(true, cityName, cityId)
                        // The page counts as visible only when the pager's current item equals
                        // this fragment's index.
                        val isVisibleToUser = mainActivity?.binding?.cityInfo?.currentItem == currentIndex
                        adViewModel.requestAdWhenResume(true, cityName, cityId, isVisibleToUser)
                    }
                }
            }

        LiteEventBus.instance
            .with("popular_recommended_close_feed_ad", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                val tag: String = cityData?.cityCode ?: ""
                // Only the page whose city code equals the payload refreshes its ads. A city with
                // no code never matches.
                if (tag.isEmpty() || tag != _state) {
                    return@observe
                }
                (bindingAdapter)?.refreshAdView()
            }

        LiteEventBus.instance
            .with("popular_recommended_close_feed_ad", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                val tag: String = cityData?.cityCode ?: ""
                if (tag.isEmpty() || tag != _state) {
                    return@observe
                }
                (bindingAdapter)?.refreshAdView()
            }

        LiteEventBus.instance
            .with("guide_location_related_permission_item_change", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                if (cityData?.isLocalCity != false && cityData?.isVirtualLocationCity != true) {
                    if (_state !is Int) {
                        return@observe
                    }
                    DebugLog.d("WeatherFragment", "observe GUIDE_LOCATION_RELATED_PERMISSION_ITEM_CHANGE receive event $_state")
                    when(_state) {
                        1 -> {
                            var itemIndex: Int = -1
                            bindingAdapter?.apply {
                                // If several guide items exist, the last matching index wins and
                                // only that one is removed.
                                data.forEachIndexed { index, item ->
                                    if (item is GuideOpenLocationRelatedPermissionItem) {
                                        itemIndex = index
                                    }
                                }
                                DebugLog.d("WeatherFragment", "event EVENT_REMOVE_GUIDE_ITEM itemIndex $itemIndex")
                                if (itemIndex != -1) {
                                    notifyItemRemoved(itemIndex)
                                    // The index was found in the adapter's data but is used on
                                    // itemDataList, so both lists must keep items in the same
                                    // order.
                                    itemDataList?.removeAt(itemIndex)
                                }
                            }
                        }
                        2 -> {
                            DebugLog.d("WeatherFragment", "event EVENT_REFRESH_GUIDE_ITEM")
                            loadSuspendAsync { refreshGuideItem() }
                        }
                        else -> {}
                    }
                } else {
                    DebugLog.d("WeatherFragment", "observe receive event $_state not locate city.")
                    return@observe
                }
            }

        LiteEventBus.instance
            .with("real_time_notify_remove_card", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                bindingAdapter?.data?.forEach {
                    if (it is IndexOperationsItem) {
                        it.removeRealTimeNotifyItem()
                    }
                }
            }
    }

    // 移除虚拟定位城市卡片
    internal fun removeVirtualLocateCityItem() {
        if (fragmentWeatherMainBinding != null) {
            setCanScrollVertically(true)
        }
        // Prefer bindingAdapter and fall back to the RecyclerView's adapter only when
        // bindingAdapter is null.
        var adapter = (recyclerView?.adapter as? BindingAdapter)
        adapter = if (bindingAdapter != null) {
            bindingAdapter
        } else {
            adapter
        }

        DebugLog.d("WeatherFragment", "removeVirtualLocateCityItem binding exits: ${fragmentWeatherMainBinding != null} " +
                "size:${adapter?.data?.size} ")
        adapter?.let {
            var itemIndex: Int = -1
            it.data.forEachIndexed { index, item ->
                if (item is VirtualLocateCityItem) {
                    itemIndex = index
                }
            }
            DebugLog.d("WeatherFragment", "removeVirtualLocateCityItem itemIndex $itemIndex")
            if (itemIndex != -1) {
                // On failure the error is only logged and control falls through to the one-time
                // reload below. On success the function returns so no reload happens.
                kotlin.runCatching {
                    it.notifyItemRemoved(itemIndex)
                    itemDataList?.removeAt(itemIndex)
                }.onFailure {
                    DebugLog.e("WeatherFragment", "removeVirtualLocateCityItem onFailure ${it.message}")
                }.onSuccess {
                    return
                }
            }
            // The reload runs only once per fragment, since nothing shown resets the counter. The
            // first miss on non-empty data reloads from the database, and later misses do nothing.
            if (removeVirItemRetryCount == 0 && it.data.isNotEmpty()) {
                removeVirItemRetryCount++
                loadWeatherDataFromDatabase(false, false)
            }
        }
    }

    private var currentPeriod = -1

    @SuppressLint("NotifyDataSetChanged")
    fun onPeriodChanged(period: Int) {
        // This skips work when the view is not bound or the period is unchanged. Otherwise every
        // ItemPeriod is updated and the whole list is redrawn.
        if (fragmentWeatherMainBinding != null && currentPeriod != period) {
            currentPeriod = period
            itemDataList?.let { list ->
                list.forEach { item ->
                    if (item is ItemPeriod) {
                        item.changePeriod(currentPeriod)
                    }
                }
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    private var createCallOnResume: Boolean = false
    // Posted from onStart with a one second delay when onResume has not been called yet
    private lateinit var viewPager2CallOnResumeTimeOutCheck:Runnable

    override fun onStart() {
        super.onStart()

        DebugLog.d("WeatherFragment", "onStart  ${hashCode()}   currentIndex =$currentIndex  currentScrollY =$currentScrollY")
        val index: Int = currentIndex
        // Questionnaire items are refreshed only on the first page, and only inside the ignore
        // period.
        if (index == 0) {
            DebugLog.d("WeatherFragment", "refresh Question item")
            bindingAdapter?.data?.forEach { item ->
                if (item is QuestionnaireItem) {
                    if (IgnoreChecker.isInIgnorePeriod(WeatherApplication.getAppContext())){
                        DebugLog.e("WeatherFragment", "refresh Question item")
                        bindingAdapter!!.notifyItemChanged(bindingAdapter!!.data.indexOf(item))
                    }
                }
            }
        }

        // The one-second timeout check is posted only while onResume has not run and there are
        // exactly two cities.
        if (!createCallOnResume) {
            mainActivity?.mainVM?.cityDatas?.let {
                if (it.size == 2) {
                    view?.postDelayed(viewPager2CallOnResumeTimeOutCheck, 1000L)
                }
            }
        }
    }

    override fun onResume() {
        // The id and header status are read before super.onResume so the log shows the state on
        // entry.
        val id = cityData?.id
        val head1viewStatus: Int? = headerView?.status

        DebugLog.d("WeatherFragment", "onResume cityId: $id headViewStatus:$head1viewStatus")
        super.onResume()
        // Without a view, both the page-show report and handleOnResume are skipped.
        if (view == null) {
            DebugLog.w("WeatherFragment", "View is null in onResume")
            return
        }
        cityData?.let {
            // The page-show report is sent only on non-exp builds, for placeType 7 with a
            // non-empty city name.
            if (!AppFeature.isExpVersion && it.placeType == 7) {
                it.cityName?.let { name ->
                    if (name.isNotEmpty()) {
                        StatisticsInternetServerUtils.reportPageShow("1", it.cityName)
                    }
                }
            }
        }
        handleOnResume()
    }



}
