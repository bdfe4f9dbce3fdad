package com.oplus.weather.main.view.itemview

import android.animation.ValueAnimator
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.segmentbutton.COUISegmentButtonLayout
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import java.lang.ref.WeakReference
import java.util.ArrayList

class FutureDayWeatherItem(
    private val cityId: Int,
    private val locationKey: String,
    private val isAllow15DayExpand: Boolean,
    private var childList: ArrayList<PeriodBindingItem>,
    private var on15DayFoldExpandClick: (Boolean) -> Unit,
) : PeriodBindingItem(), ItemSpacing, IDynamicColorOptions {

    val isLineChartMode = ObservableBoolean()

    /**
     * Set when switching to the chart collapsed an expanded list, so switching back can expand it
     * again. Cleared once the list is restored.
     */
    private var collapsedBySwitchToChart = false

    private var pendingSwitchRunnable: Runnable? = null
    private var pageSwitchAnimator: android.animation.ValueAnimator? = null
    private var pagerAdapter: FutureDayPagerAdapter? = null
    private var listChartPagerBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null

    internal var updateChildItemHeightDelayRunnable: Runnable? = null
    internal var updateChildItemHeightDelayCount: Int = 0

    private var lastAppliedListChartVisibility: Boolean? = null
    private var pendingCollapseListWhenChartPageSettled = false

    private var lineChartModeSyncCallback: Observable.OnPropertyChangedCallback? = null
    private var lineChartModeSyncBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null
    private var suppressListChartVisibilityInLineChartModeSync = false

    private var tabletListNeedRelayout = false
    private var tabletListGlobalLayoutPending = false

    private fun setupSegmentButtons(binding: ItemFutureDayWeatherBinding) {
        // Drops any callback from an earlier setup so rebinding never stacks observers. The
        // binding is held weakly so the observable does not keep a detached view tree alive.
        lineChartModeSyncCallback?.let { isLineChartMode.removeOnPropertyChangedCallback(it) }
        lineChartModeSyncCallback = null
        lineChartModeSyncBindingRef = WeakReference(binding)

        val lineChartFirst = UIConfigManager.getLocalDayChartStyleConfig().isDefaultLineChartMode()
        val context: android.content.Context = binding.root.context
        val segmentTitles: Array<String> =
            if (lineChartFirst) {
                arrayOf(
                    context.getString(R.string.daily_forecast_line_chart),
                    context.getString(R.string.daily_forecast_list)
                )
            } else {
                arrayOf(
                    context.getString(R.string.daily_forecast_list),
                    context.getString(R.string.daily_forecast_line_chart)
                )
            }
        installSegmentAccessibilityFix(binding.segmentButtonsSmall)
        binding.segmentButtonsSmall.setSegmentButtons(segmentTitles)
        binding.segmentButtonsSmall.visibility = View.VISIBLE

        // 设置选中与未选中标签的颜色
        binding.segmentButtonsSmall.setSegmentSelectedTextColor(ContextCompat.getColor(context, R.color.color_white))
        binding.segmentButtonsSmall.setSegmentUnselectedTextColor(ContextCompat.getColor(context, R.color.color_white_54))

        binding.segmentButtonsSmall.setSegmentButtonDrawDelegate(object: COUISegmentButtonLayout.SegmentButtonDrawDelegate {
            override fun getCustomBackgroundPaint(): Array<Paint> {
                val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                normalPaint.style = Paint.Style.FILL
                if (Period.useNightMode(period)) {
                    normalPaint.color = ContextCompat.getColor(context, R.color.color_white_6)
                } else {
                    normalPaint.color = ContextCompat.getColor(context, R.color.color_black_6)
                }
                return arrayOf(normalPaint)
            }

            override fun getCustomIndicatorPaint(): Array<Paint> {
                val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                normalPaint.style = Paint.Style.FILL
                normalPaint.color = ContextCompat.getColor(context, R.color.color_white_10)
                return arrayOf(normalPaint)
            }

        })
        // 用于跟踪是否已完成滑动切换，避免重复触发
        var hasCompletedSwipe = false
        var lastSwipeFromTo: Pair<Int, Int>? = null
        val segmentButtonTracePageId = trackPageId(binding.segmentButtonsSmall.context)
        val segmentButtonsTraceId = StatisticsInternetServerUtils.getTraceId("4")

        // 添加切换监听器，滑动或选中变化时切换列表/折线图模式
        binding.segmentButtonsSmall.setOnSelectedSegmentChangeListener { fromPosition, toPosition, positionOffset ->
            val isLineChartTarget: Boolean
            // Equal positions mean the selection has settled, from a tap or a finished swipe. The
            // target comes from the selected index: index 0 is the line chart when lineChartFirst,
            // otherwise index 1.
            if (fromPosition == toPosition) {
                val selected = binding.segmentButtonsSmall.selectedSegmentPosition
                isLineChartTarget = if (lineChartFirst) selected == 0 else selected == 1
                val currentSelected = isLineChartMode.get()
                if (currentSelected == isLineChartTarget) {
                    return@setOnSelectedSegmentChangeListener
                }
                hasCompletedSwipe = false
            } else {
                isLineChartTarget = if (lineChartFirst) toPosition == 0 else toPosition == 1
                val swipeKey = fromPosition to toPosition
                // hasCompletedSwipe resets only when the from/to pair changes, so one swipe
                // reports and saves once, not on every offset callback.
                if (lastSwipeFromTo != swipeKey) {
                    lastSwipeFromTo = swipeKey
                    hasCompletedSwipe = false
                }
            }

            val currentSelected = isLineChartMode.get()
            if (currentSelected == isLineChartTarget) {
                return@setOnSelectedSegmentChangeListener
            }

            // Maps both segment orders onto one scale for the offset. For example, with the line
            // chart first and the list as target, an offset of 0.005 stays 0.005. Below 0.01
            // re-arms hasCompletedSwipe, so the next move toward the target reports and saves
            // again.
            val effectiveOffset =
                when {
                    lineChartFirst ->
                        if (isLineChartTarget) 1f - positionOffset else positionOffset
                    else ->
                        if (isLineChartTarget) positionOffset else 1f - positionOffset
                }

            if (effectiveOffset < 0.01f) {
                hasCompletedSwipe = false
            }

            // A detached view neither reports nor schedules a switch. The swipe-tracking state
            // above has already been updated by this point.
            if (!binding.root.isAttachedToWindow) {
                return@setOnSelectedSegmentChangeListener
            }

            // 之前未完成切换时，上报点击并保存视图模式
            if (!hasCompletedSwipe) {
                hasCompletedSwipe = true
                futureReportElementClick(
                    segmentButtonsTraceId,
                    "",
                    if (isLineChartTarget) "15" else "14",
                    segmentButtonTracePageId
                )
                // The flag stops the mode callback from changing list/chart visibility while the
                // mode is saved. If saving updates isLineChartMode at once, only the segment
                // selection syncs, and the delayed runnable applies visibility. The finally block
                // clears the flag even if the save throws.
                suppressListChartVisibilityInLineChartModeSync = true
                try {
                    FutureDayViewModeHelper.saveViewMode(isLineChartTarget)
                } finally {
                    suppressListChartVisibilityInLineChartModeSync = false
                }
            }

            // 延迟执行后续逻辑，避免用户快速滑动/切换造成抖动闪烁
            pendingSwitchRunnable?.let { binding.segmentButtonsSmall.removeCallbacks(it) }

            val runnable = Runnable {
                onListLineToggleWithExpandCollapse(isLineChartTarget, true)

                // 进入折线图时折叠已展开的列表，退出折线图时恢复展开。
                val hasExpandState =
                    isLineChartTarget &&
                        isAllow15DayExpand &&
                        canExpandList() &&
                        FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
                val collapsedByChart =
                    !isLineChartTarget &&
                        isAllow15DayExpand &&
                        collapsedBySwitchToChart
                // True while the pager has not yet reached page 1. On phones the list collapse
                // then waits until the chart page settles, instead of running now.
                val settleOnChart = isLineChartTarget && binding.dailyPager.currentItem != 1
                if (hasExpandState) {
                    collapsedBySwitchToChart = true
                    if (!DisplayUtils.useTabletUI(binding.root.context)) {
                        pendingCollapseListWhenChartPageSettled = settleOnChart
                    }
                }
                // After the chart collapsed an expanded list on phones, returning to the list
                // targets 15 rows plus a last-row buffer. For example, 15 × 60 px + 20 px = 920
                // px. Zero means no collapse target.
                val shouldCollapseToTarget =
                    if (!collapsedByChart || DisplayUtils.useTabletUI(binding.root.context)) {
                        0
                    } else {
                        val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
                        itemHeight * 15 +
                            getLastRowBufferPx(binding.root.resources)
                    }
                updateListChartVisibility(binding, isLineChartTarget, shouldCollapseToTarget)

                // 若有展开折叠记录，就做展开折叠的逻辑
                if (hasExpandState) {
                    // Tablets only drop the expanded record. Phones collapse at once when the
                    // chart is already showing, and clear the deferred collapse so it cannot run
                    // twice.
                    if (DisplayUtils.useTabletUI(binding.root.context)) {
                        FutureDayExpandRecordHelper.removeFutureDayExpandStatus(locationKey)
                    } else if (!settleOnChart && isLineChartTarget) {
                        pendingCollapseListWhenChartPageSettled = false
                        applyInstantListCollapseWhenChartVisible(binding)
                    }
                } else if (collapsedByChart) {
                    // 若是折线图切换到列表、切换前为展开状态，则（非平板UI）列表仍为折叠状态，切换后展开列表
                    if (DisplayUtils.useTabletUI(binding.root.context)) {
                        // Tablets restore the expanded record instead of animating the list
                        // height.
                        FutureDayExpandRecordHelper.recordFutureDayExpandStatus(locationKey)
                        collapsedBySwitchToChart = false
                    } else {
                        FutureDayExpandRecordHelper.removeFutureDayExpandStatus(locationKey)
                        // 直接做列表高度动画
                        doFutureDayRecyclerViewFoldAnimation(binding, true, pageSwitchAnimator?.isRunning == true, false)
                        collapsedBySwitchToChart = false
                    }
                }

                if (isLineChartTarget) {
                    reportElementShow(ResourcesUtils.getContext(), "4")
                } else {
                    reportElementShow(ResourcesUtils.getContext(), "3")
                }
            }
            pendingSwitchRunnable = runnable
            binding.segmentButtonsSmall.postDelayed(runnable, 80)

        }

        binding.segmentButtonsSmall.addOnAttachStateChangeListener(object : android.view.View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: android.view.View) {
                }

                // A runnable still pending at detach would touch views that are gone, so it is
                // removed and forgotten.
                override fun onViewDetachedFromWindow(v: android.view.View) {
                    // 清理资源，避免在 detach 后继续执行
                    pendingSwitchRunnable?.let {
                        v.removeCallbacks(it)
                    }
                    pendingSwitchRunnable = null
                }
            })

        // 初始时设置正确的选中状态
        val selectedPosition = when {
            lineChartFirst -> if (isLineChartMode.get()) 0 else 1
            else -> if (isLineChartMode.get()) 1 else 0
        }
        // 避免在附加/选中过程中触发无意义刷新：仅在真正需要时再设置
        if (binding.segmentButtonsSmall.selectedSegmentPosition != selectedPosition) {
            binding.segmentButtonsSmall.selectSegmentAt(selectedPosition)
        }

        val callback =
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(
                    sender: Observable,
                    propertyId: Int,
                ) {
                    // The callback outlives nothing it needs: it does nothing once the binding is
                    // collected or detached.
                    val b = lineChartModeSyncBindingRef?.get() ?: return
                    if (!b.root.isAttachedToWindow) return
                    val isLineChart = isLineChartMode.get()
                    val desired =
                        when {
                            lineChartFirst -> if (isLineChart) 0 else 1
                            else -> if (isLineChart) 1 else 0
                        }
                    // Same guard as the initial selection, so syncing the segment does not loop
                    // back through the change listener.
                    if (b.segmentButtonsSmall.selectedSegmentPosition != desired) {
                        b.segmentButtonsSmall.selectSegmentAt(desired)
                    }
                    if (suppressListChartVisibilityInLineChartModeSync) {
                        return
                    }
                    updateListChartVisibility(b, isLineChart)
                }
            }
        lineChartModeSyncCallback = callback
        isLineChartMode.addOnPropertyChangedCallback(callback)
    }

    /**
     * 点击图表中第 **index** 天时，交给对应的子项处理点击。
     */
    internal fun onChartDayClicked(
        index: Int,
        view: View,
    ) {
        // getOrNull tolerates an index past the list. Items that are not
        // FutureDayWeatherChildItem, or not clickable, are ignored.
        val child = childList.getOrNull(index) as? FutureDayWeatherChildItem
        if (child == null || !child.itemClickable) {
            return
        }
        val cornerRadius = COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
        child.onFutureDayClickedItem(view, cornerRadius)
    }

    // 点击未来15天：可展开时切换展开收起，否则跳转详情
    fun onFuture15Clicked(view: View) {
        DebugLog.d("FutureDayWeatherItem", "onFuture15Clicked，cityId：$cityId")
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        val futureWeatherTraceId = StatisticsInternetServerUtils.getTraceId("4")
        if (canExpandList()) {
            DebugLog.d("FutureDayWeatherItem", "onFuture15Clicked on15DayFoldExpandClick call")
            val futureWeatherBtnType =
                if (FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)) {
                    "17"
                } else {
                    "16"
                }
            futureReportElementClick(
                futureWeatherTraceId,
                "",
                futureWeatherBtnType,
                trackPageId(view.context)
            )
            on15DayFoldExpandClick.invoke(false)
        } else {
            jumpToFutureDetail(view)
        }
    }

    /**
     * Expanding needs the feature enabled and at least 15 children. Otherwise a 15-day click opens
     * the detail page.
     */
    private fun canExpandList(): Boolean = isAllow15DayExpand && childList.size >= 15

    // 配置变更时，为重新绑定重置 item 状态
    fun resetForRebindOnConfigChanged() {
        DebugLog.d("FutureDayWeatherItem", "resetForRebindOnConfigChanged cityId=$cityId")

        // 1. 行重置
        setRow(0)

        // 2. 页面切换动画取消
        releasePageSwitchAnimator(true)

        // 3. 按钮渐变取消
        cancelPagerBottomButtonCrossFade(null)

        // 4. 取消 dailyPager 视口监听
        unregisterDailyPagerViewportListener()

        // Each step runs in its own runCatching, so one failure is logged and the remaining
        // cleanup still runs. Nothing here runs once the binding has been collected.
        listChartPagerBindingRef?.get()?.let { b ->
            val pager = b.dailyPager

            runCatching {
                // Pending height updates are cancelled and the list height returns to
                // WRAP_CONTENT. Layout params are reassigned only when they differ, to avoid an
                // extra layout pass.
                pagerAdapter?.listPageViews?.recyclerView?.let { rv ->
                    updateChildItemHeightDelayRunnable?.let { rv.removeCallbacks(it) }
                    rv.stopScroll()
                    rv.layoutParams?.apply {
                        if (height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            rv.layoutParams = this
                            rv.requestLayout()
                        }
                    }
                }
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged reset list RecyclerView failed", it) }

            runCatching {
                // A fake drag is ended, and scrolling stopped, before the adapter is cleared
                // below.
                if (pager.isFakeDragging) {
                    pager.endFakeDrag()
                }
                (pager.getChildAt(0) as? RecyclerView)?.stopScroll()
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged stop pager scrolling/drag failed", it) }

            runCatching {
                // Clearing the adapter, with pagerAdapter reset to null later, forces a fresh
                // adapter on the next bind.
                pager.adapter = null
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged clear pager adapter failed", it) }

            runCatching {
                var pagerLpChanged = false
                pager.layoutParams?.apply {
                    if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        pagerLpChanged = true
                    }
                    if (height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        pagerLpChanged = true
                    }
                    if (pagerLpChanged) {
                        pager.layoutParams = this
                    }
                }

                var orientationChanged = false
                if (pager.orientation != ViewPager2.ORIENTATION_HORIZONTAL) {
                    pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    orientationChanged = true
                }

                // requestLayout runs only when a size or the orientation actually changed.
                if (pagerLpChanged || orientationChanged) {
                    pager.requestLayout()
                }
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged reset pager layoutParams failed", it) }

            runCatching {
                clearFutureDayCardGlobalLayoutListeners(b.futureDayCardView)
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged clear global layout listeners failed", it) }

            runCatching {
                unregisterListChartPagerCallback(pager)
            }.onFailure { DebugLog.e("FutureDayWeatherItem", "resetForRebindOnConfigChanged unregister pager callback failed", it) }
            DebugLog.d("FutureDayWeatherItem", "resetForRebindOnConfigChanged cityId=$cityId appliedToBinding")
        }
        // These fields reset even when the binding is gone, so the next bind starts from a known
        // state. lastAppliedListChartVisibility = null lets the next visibility update apply
        // unconditionally.
        pagerAdapter = null
        updateChildItemHeightDelayCount = 0
        lastAppliedListChartVisibility = null
        pendingCollapseListWhenChartPageSettled = false
        tabletListNeedRelayout = true
        tabletListGlobalLayoutPending = false
    }
}
