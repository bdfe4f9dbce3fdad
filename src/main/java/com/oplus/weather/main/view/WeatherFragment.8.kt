package com.oplus.weather.main.view

import android.graphics.Rect
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.core.base.handler.IViewStateHandler
import com.oplus.weather.databinding.FragmentWeatherMainBinding
import com.oplus.weather.indexoperations.BannerController
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.widget.WeatherRecyclerView
import com.oplus.weather.widget.pullrefresh.PullRefreshLayout
import com.oplus.weather.widget.pullrefresh.WeatherRefreshHeaderView
import kotlinx.coroutines.Job

open class WeatherFragment() : BaseWeatherFragment() {

    companion object {
        private const val TAG = "WeatherFragment"
    }

    var mainActivity: WeatherMainActivity? = null

    private var fragmentWeatherMainBinding: FragmentWeatherMainBinding? = null

    private var headerView: WeatherRefreshHeaderView? = null

    var currentIndex: Int = RecyclerView.NO_POSITION

    fun refreshPrecipitationForecast() {
        (activity as? WeatherMainActivity)?.refreshPrecipitationForecast()
    }

    /**
     * Walks only the rows the grid reports as visible. When nothing is laid out, both positions
     * are NO_POSITION (-1), so the single pass finds no row or view and skips.
     */
    private fun reportExposure(isResumeScene: Boolean = false) {
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val itemData = itemDataList?.getOrNull(i)
            val layoutRes = itemData?.layoutResourceId
            val itemView = layoutManager.findViewByPosition(i)
            // Skips rows that are attached but have no on-screen area, so hidden rows are never
            // counted as exposed.
            if (itemView?.getGlobalVisibleRect(Rect()) != true) continue
            // In the export version the resume scene only notifies visibility, without reporting exposure
            if (AppFeature.isExpVersion) {
                (itemData as? IViewStateHandler)?.onViewVisible(itemView)
                // On resume in the export build, rows are told they are visible but no exposure
                // event is sent.
                if (isResumeScene) {
                    continue
                }
            }
            if (layoutRes != null && layoutRes == OPPOInternalAdManager.getLayoutResourceId()) {
                DebugLog.d(TAG, "report ad banner exposure")
                StatisticsUtils.onCommon(WeatherApplication.getAppContext(), "event_ad_banner_exposure")
            } else if (layoutRes != null && layoutRes == adViewModel.getExpAdLayoutResourceId()) {
                adViewModel.reportExpAdBannerExposure()
            } else if (layoutRes != null && layoutRes == GuideOpenLocationRelatedPermissionItem.layoutId || layoutRes == GuideOpenLocationRelatedPermissionItem.singleLayoutId) {
                (itemData as? GuideOpenLocationRelatedPermissionItem)?.let {
                    it.reportExposure()
                }
            }
            if (i == lastVisibleItemPosition) {
                break
            }
        }
    }

    private var isFirstCheckSecondPage = false
    var checkAndShowMorningUpdateDialog: (() -> Unit)? = null
    var loadTimeDataJob: Job? = null

    /**
     * Only fragments whose city is none of the three given codes are reset. The pages being shown
     * keep their scroll position.
     */
    fun onCheckSecondPage(left: String, center: String, right: String) {
        val act = activity as? WeatherMainActivity ?: return
        val cityCode = cityData?.cityCode ?: return
        // Resets the list to the top of the current mode: row 1 on the second page, row 0
        // otherwise.
        if (cityCode != left && cityCode != center && cityCode != right) {
            val recyclerView = fragmentWeatherMainBinding?.recyclerView ?: return
            val adapter = recyclerView.adapter ?: return
            if (adapter.itemCount < 1) {
                return
            }
            val linearLayoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
            if (!act.isSupportBlur()) {
                val offset = if (act.isSecondPage()) { 1 } else { 0 }
                linearLayoutManager.scrollToPositionWithOffset(offset, 0)
            } else {
                // 用于表示是否是二级页，二级页的话的排版稍许的不同
                if (act.isSecondPage()) {
                    // With blur, row 1 sits lower by the difference of the two top spaces. For
                    // example, 120px - 80px leaves row 1 40px below the top.
                    val offsetValue = ResourcesUtils.getDimensionPixelSize(act, R.dimen.support_blur_top_space_height) -
                            ResourcesUtils.getDimensionPixelSize(act, R.dimen.top_space_height)
                    linearLayoutManager.scrollToPositionWithOffset(1, offsetValue)
                    DebugLog.ds(TAG, "onCheckSecondPage,act.isSecondPage:${act.isSecondPage()}," +
                            "${cityData?.cityName}, offset:$offsetValue")
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
            // 用于表示是否是二级页，二级页的话的排版稍许的不同
            currentScrollY = if (act.isSecondPage()) {
                getTopMargin()
            } else {
                0
            }
            DebugLog.ds(TAG, "onCheckSecondPage end: isSecondPage ${act.isSecondPage()} " +
                    "Y=$currentScrollY ${cityData?.cityName}")
        }
    }

    fun doVerticalScrollCheckSecondPage(center: String) {
        val act = activity as? WeatherMainActivity ?: return
        val cityCode = cityData?.cityCode ?: return
        // Unlike onCheckSecondPage, only the centre page is left alone here.
        if (cityCode == center) {
            return
        }

        val recyclerView = fragmentWeatherMainBinding?.recyclerView ?: return
        val adapter = recyclerView.adapter ?: return
        if (adapter.itemCount < 1) {
            return
        }
        val linearLayoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
        if (!act.isSupportBlur()) {
            val offset = if (act.isSecondPage()) { 1 } else { 0 }
            linearLayoutManager.scrollToPositionWithOffset(offset, 0)
        } else {
            // 用于表示是否是二级页，二级页的话的排版稍许的不同
            if (act.isSecondPage()) {
                val offsetValue = ResourcesUtils.getDimensionPixelSize(act, R.dimen.support_blur_top_space_height) -
                        ResourcesUtils.getDimensionPixelSize(act, R.dimen.top_space_height)
                linearLayoutManager.scrollToPositionWithOffset(1, offsetValue)
                DebugLog.ds(TAG, "doVerticalScrollCheckSecondPage,act.isSecondPage:${act.isSecondPage()}," +
                        "${cityData?.cityName}, offset:$offsetValue")
            } else {
                linearLayoutManager.scrollToPositionWithOffset(0, 0)
            }
        }
        // 用于表示是否是二级页，二级页的话的排版稍许的不同
        currentScrollY = if (act.isSecondPage()) {
            getTopMargin()
        } else {
            0
        }
        DebugLog.ds(TAG, "doVerticalScrollCheckSecondPage end:  ${act.isSecondPage()} $currentScrollY ${cityData?.cityName}")
    }

    override fun doFirstCheckSecondPage() {
        // 该方法用于，首次进入二级页
        if (isFirstCheckSecondPage) {
            return
        }
        val act = activity as? WeatherMainActivity ?: return
        val recyclerView = fragmentWeatherMainBinding?.recyclerView ?: return
        val adapter = recyclerView.adapter ?: return
        if (adapter.itemCount < 1) {
            return
        }
        val linearLayoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
        // The flag is set before posting, so repeated calls cannot queue a second reset. It stays
        // false when the list is empty, so a later call retries.
        isFirstCheckSecondPage = true
        // Posted so the scroll runs after the list has laid out its first rows.
        recyclerView.post {
            if (!act.isSupportBlur()) {
                val offset = if (act.isSecondPage()) { 1 } else { 0 }
                linearLayoutManager.scrollToPositionWithOffset(offset, 0)
            } else {
                // 用于表示是否是二级页，二级页的话的排版稍许的不同
                if (act.isSecondPage()) {
                    val offsetValue = ResourcesUtils.getDimensionPixelSize(act, R.dimen.support_blur_top_space_height) -
                            ResourcesUtils.getDimensionPixelSize(act, R.dimen.top_space_height)
                    linearLayoutManager.scrollToPositionWithOffset(1, offsetValue)
                    DebugLog.ds(TAG, "doFirstCheckSecondPage,act.isSecondPage:${act.isSecondPage()}," +
                            "${cityData?.cityName}, offset:$offsetValue")
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
            // 用于表示是否是二级页，二级页的话的排版稍许的不同
            currentScrollY = if (act.isSecondPage()) {
                getTopMargin()
            } else {
                0
            }
        }
    }

    fun refreshUpdateTime() {
        headerView?.forecastTimeSecondRefreshText()
    }

    fun isNullOrEmptyForCityData():Boolean{
        return cityData?.cityCode.isNullOrEmpty()
    }

    override fun getBindingRecyclerView(): WeatherRecyclerView? {
        return fragmentWeatherMainBinding?.recyclerView
    }

    override fun getBindingRefreshLayout(): PullRefreshLayout? {
        return fragmentWeatherMainBinding?.refreshLayout
    }

    override fun isSecondPage(): Boolean {
        // Reports false while the fragment is not attached to the main activity.
        return mainActivity?.isSecondPage() == true
    }

    override fun doVerticalScrollAnimation(scrollY: Int) {
        mainActivity?.doVerticalScrollAnimation(scrollY)
    }

    override fun doVerticalScrollCoeAnimation(scrollY: Int) {
        mainActivity?.doVerticalScrollCoeAnimation(scrollY, currentFragmentIndex())
    }

    /**
     * Returns 0 when there is no activity, so callers must handle a zero height.
     */
    override fun getPageHeight(): Int = mainActivity?.getPageHeight() ?: 0

    override fun stopOperationFoldLoop(isTablet: Boolean) {
        // Acts only on tablets and only for a fragment that has a city.
        if (!isTablet || cityData?.cityCode.isNullOrEmpty()) {
            return
        }
        val viewModel = mainActivity?.getMainVM()
        val currentCityCode = if (viewModel != null) {
            // A missing activity position falls back to -1.
            viewModel.getCurrentCityCode(mainActivity?.currCityPosition ?: -1)
        } else {
            null
        }
        // Stops the loop only when this fragment's city is the one currently selected. A null code
        // never matches a non-empty city code.
        if (currentCityCode != cityData?.cityCode) {
            return
        }
        // A city without an id looks up controller -1.
        val bannerController = BannerController.getBannerController(cityData?.id ?: -1)
        bannerController?.stopLoop()
        DebugLog.d(TAG, "stopOperationFoldLoop ${cityData?.cityId}  ${bannerController.hashCode()}")
    }

    fun hideTimeSecondRefresh() {
        DebugLog.d(TAG,"hideTimeSecondRefresh")
        headerView?.hideTimeSecondRefresh()
    }

    fun scrollRecyclerView(distance: Float) {
        // toInt truncates toward zero, so 12.9f scrolls 12px and -0.5f does not scroll.
        recyclerView?.smoothScrollBy(0, distance.toInt())
    }

    override fun isShowQuestion(hideQuestion: Boolean): Boolean {
        // Only the page at index 0 can show the question.
        return currentIndex == 0 && !hideQuestion
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_weather_main
    }

}
