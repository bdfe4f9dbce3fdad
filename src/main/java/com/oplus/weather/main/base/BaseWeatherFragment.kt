package com.oplus.weather.main.base

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.indexoperations.IndexOperationsItem
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingAdapter
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.itemview.FutureDayWeatherItem
import com.oplus.weather.main.view.itemview.TodayWeatherItem
import com.oplus.weather.scrollInfo.InformationImpl
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.widget.WeatherRecyclerView
import com.oplus.weather.widget.pullrefresh.PullRefreshLayout
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One city page of the main list: the grid of binding items, its vertical scroll state between
 * the first page (header band) and the second page, and the rebuilding of items from
 * [currentWeather].
 */
abstract class BaseWeatherFragment : AndroidXLazyFragment() {

    companion object {
        private const val TAG = "BaseWeatherFragment"
        private const val FIRST_INIT_ANIM_DURATION = 300L
    }

    var recyclerView: WeatherRecyclerView? = null
    var bindingAdapter: BindingAdapter? = null

    /**
     * The same list the adapter holds (setData keeps it without a copy), so an index found in the
     * adapter's data is valid here too.
     */
    var itemDataList: List<BindingItem>? = null
    var currentWeather: WeatherWrapper? = null

    /**
     * Scroll offset of the list: 0 on the first page, [topMargin] once the header band has been
     * scrolled past.
     */
    var currentScrollY = 0

    /** Height of the header band (item 0), which is the page height of the activity. */
    val topMargin: Int
        get() = getPageHeight()

    /** The virtual location city page shows a blank page that must not scroll. */
    var canScrollVertically = true

    var createItemJob: Job? = null
    var loadDataJob: Job? = null

    private var itemScope: CoroutineScope? = null

    /**
     * Items are built off the main thread, one build at a time: the item creators keep shared state.
     * The scope is cancelled with the view.
     */
    val bindingItemScope: CoroutineScope
        get() = itemScope ?: CoroutineScope(SupervisorJob() + WeatherMainActivity.singleThreadCoroutineDispatcher + CoroutineName("BindingItemScope"))
            .also { itemScope = it }

    private var isPullInfoRefresh = false
    private var isFirstInitUiAnimPlayed = false

    abstract fun getBindingRecyclerView(): WeatherRecyclerView?
    abstract fun getBindingRefreshLayout(): PullRefreshLayout?
    abstract fun isSecondPage(): Boolean
    abstract fun doVerticalScrollAnimation(scrollY: Int)
    abstract fun doVerticalScrollCoeAnimation(scrollY: Int)
    abstract fun getPageHeight(): Int
    abstract fun stopOperationFoldLoop(isTablet: Boolean)
    abstract fun isShowQuestion(hideQuestion: Boolean): Boolean
    abstract fun doFirstCheckSecondPage()

    fun initAdapter() {
        val recycler = getBindingRecyclerView() ?: return
        recyclerView = recycler
        val context = recycler.context
        val adapter = BindingAdapter(cityData)
        bindingAdapter = adapter
        val spanCount = BindingItemHelper.getBindingSpanCount(context)
        val layoutManager = object : GridLayoutManager(context, spanCount) {
            override fun canScrollVertically(): Boolean =
                this@BaseWeatherFragment.canScrollVertically && super.canScrollVertically()
        }
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.data.getOrNull(position) ?: return spanCount
                return item.getItemSpanSize(spanCount).coerceIn(1, spanCount)
            }
        }
        recycler.layoutManager = layoutManager
        recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val layoutParams = view.layoutParams
                val position = parent.getChildAdapterPosition(view)
                val item = adapter.data.getOrNull(position)
                if (layoutParams is GridLayoutManager.LayoutParams && item is ItemSpacing) {
                    val isInMultiWindowMode = (parent.context as? Activity)?.isInMultiWindowMode ?: false
                    item.setItemSpacing(parent.context, outRect, layoutParams.spanIndex, isInMultiWindowMode, spanCount)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        })
        recycler.adapter = adapter
        itemDataList?.let { adapter.setData(it) }
    }

    /**
     * Without blur the page content starts below the title bar; with blur it runs under it.
     */
    fun updateRootViewPadding() {
        val root = viewBinding?.root ?: return
        val activity = activity as? BaseWeatherMainActivity
        val top = if (activity == null || activity.isSupportBlur) {
            0
        } else {
            val titleBarHeight = (activity as? WeatherMainActivity)?.getTitleBarHeight() ?: 0
            if (titleBarHeight > 0) {
                titleBarHeight
            } else {
                LocalUtils.getStatusBarHeight(activity) +
                    ResourcesUtils.getDimensionPixelSize(activity, R.dimen.main_margintop_weather_title_height)
            }
        }
        root.setPadding(root.paddingLeft, top, root.paddingRight, root.paddingBottom)
    }

    /**
     * The real offset while the header band (items 0 and 1) is on screen, or -1 when the list is
     * past it and there is no page to settle on.
     */
    fun reallyCurrentScrollY(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return -1
        if (layoutManager.findFirstVisibleItemPosition() > 1) {
            return -1
        }
        return WeatherRecyclerView.obtainRecyclerViewScrollY(recyclerView, topMargin)
    }

    /**
     * Re-reads the offset from the layout while the header band is visible (the summed dy drifts),
     * then drives the activity's title bar and background by it.
     */
    fun calculateCurrentScrollY(recyclerView: RecyclerView) {
        val scrollY = reallyCurrentScrollY(recyclerView)
        if (scrollY >= 0) {
            currentScrollY = scrollY
        }
        doVerticalScrollAnimation(currentScrollY)
        doVerticalScrollCoeAnimation(currentScrollY - topMargin)
    }

    fun scrollToTop() {
        val recycler = recyclerView ?: return
        recycler.stopScroll()
        recycler.scrollToPosition(0)
        currentScrollY = 0
    }

    fun smoothScrollToTop() {
        recyclerView?.smoothScrollToTop()
    }

    /** The next scroll bar information request is a pull-to-refresh and fetches again. */
    fun setPullInfoRefresh(isRefresh: Boolean) {
        isPullInfoRefresh = isRefresh
    }

    fun requestScrollbarInfo(ww: WeatherWrapper) {
        val locationKey = ww.locationKey
        if (locationKey.isNullOrEmpty()) {
            return
        }
        val isRefresh = isPullInfoRefresh
        isPullInfoRefresh = false
        InformationImpl.getInformationImpl(locationKey, ww)?.requestScrollbarInfo(ww.weatherDataSource, isRefresh)
    }

    /**
     * Rebuilds the items from [currentWeather], for example when the question card or an ad card
     * comes or goes.
     */
    fun updateBindingItems(activity: Activity?, hideQuestion: Boolean = false) {
        val ww = currentWeather ?: return
        ww.showQuestion = isShowQuestion(hideQuestion)
        if (createItemJob?.isActive == true) {
            createItemJob?.cancel("update binding items, cancel old item create task.")
        }
        createItemJob = bindingItemScope.launch {
            val items = WeatherUiConfigUtils.getInstance().createBindingItems(activity, ww)
            withContext(Dispatchers.Main) {
                if (view == null) {
                    return@withContext
                }
                itemDataList = items
                bindingAdapter?.setData(items)
            }
        }
    }

    /** No weather is stored for the city: the page is built from the blank weather. */
    fun showEmptyWeatherFallback() {
        DebugLog.d(TAG, "showEmptyWeatherFallback ${cityData?.cityCode}")
        if (itemDataList.isNullOrEmpty()) {
            updateBindingItems(activity)
        }
    }

    /** Moves the accessibility focus to the today card after [delay] ms. */
    fun autoAccessTodayGeneral(delay: Long) {
        recyclerView?.postDelayed({
            val index = itemDataList?.indexOfFirst { it is TodayWeatherItem } ?: -1
            if (index < 0) {
                return@postDelayed
            }
            recyclerView?.layoutManager?.findViewByPosition(index)
                ?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }, delay)
    }

    fun startIndexOperationsBanner(position: Int) {
        bindingAdapter?.data?.forEach {
            if (it is IndexOperationsItem) {
                it.startBannerLoop(activity, position)
            }
        }
    }

    /**
     * The future day card follows the saved list/chart mode; pages other than the current one
     * are rebound so they open in it.
     */
    fun updateFutureDayViewMode(useLineChart: Boolean, isCurrentPage: Boolean) {
        itemDataList?.forEachIndexed { index, item ->
            if (item is FutureDayWeatherItem && item.isLineChartSupported.get()) {
                item.isLineChartMode.set(useLineChart)
                if (!isCurrentPage) {
                    bindingAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /** The list fades in the first time items are shown in this view. */
    fun playFirstInitUiAnimation() {
        if (isFirstInitUiAnimPlayed) {
            return
        }
        isFirstInitUiAnimPlayed = true
        val recycler = recyclerView ?: return
        recycler.alpha = 0f
        recycler.animate().alpha(1f).setDuration(FIRST_INIT_ANIM_DURATION).start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        itemScope?.cancel("view destroyed")
        itemScope = null
        isFirstInitUiAnimPlayed = false
        bindingAdapter = null
        recyclerView = null
    }
}
