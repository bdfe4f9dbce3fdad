package com.oplus.weather.main.view.itemview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.segmentbutton.COUISegmentButtonLayout
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils

/**
 * 未来15天天气
 */
class FutureDayWeatherItem : PeriodBindingItem(), ItemSpacing, IDynamicColorOptions {
    /**
     * Raised on every call to applyFoldExpandStateWithoutAnimation.
     */
    internal var foldExpandAnimGeneration = 0
    private var foldExpandAnim: ValueAnimator? = null
    private var showAnimation: ObjectAnimator? = null
    private var dismissAnimation: ObjectAnimator? = null
    /**
     * Limits the delayed height retry in updateItemViewHeight to one until the next collapse.
     */
    internal var updateChildItemHeightDelayCount = 0
    internal var updateChildItemHeightDelayRunnable: Runnable? = null

    // 分段按钮收到无障碍事件时同步选中状态并刷新容器
    private class SegmentAccessibilityDelegate(
        private val container: COUISegmentButtonLayout,
        private val segmentIndex: Int,
    ) : AccessibilityDelegateCompat() {
        override fun sendAccessibilityEvent(host: View, eventType: Int) {
            when (eventType) {
                AccessibilityEvent.TYPE_VIEW_SELECTED,
                AccessibilityEvent.TYPE_VIEW_CLICKED,
                -> {
                    // Failures in the selection nudge and in the redraw are swallowed, so super
                    // below still sends the event.
                    try { nudgeSelection() } catch (e: Throwable) {}
                    try { container.invalidate() } catch (e: Throwable) {}
                }
                AccessibilityEvent.TYPE_VIEW_FOCUSED,
                AccessibilityEvent.TYPE_VIEW_HOVER_ENTER,
                -> {
                    try { container.invalidate() } catch (e: Throwable) {}
                }
            }
            super.sendAccessibilityEvent(host, eventType)
        }

        /**
         * Initializing an event also syncs the selection and redraws the container, after the base
         * class has filled the event.
         */
        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
            super.onInitializeAccessibilityEvent(host, event)
            try { nudgeSelection() } catch (e: Throwable) {}
            try { container.invalidate() } catch (e: Throwable) {}
        }

        /**
         * With no selection listener, a click on the segment child stands in for selection.
         * Otherwise the listener is called directly with this index.
         */
        private fun nudgeSelection() {
            val listener = container.onItemSelectedListener
            if (listener == null) {
                try {
                    container.getChildAt(segmentIndex)?.performClick()
                } catch (e: Throwable) {}
            } else {
                try {
                    container.let { c ->
                        listener.onSegmentButtonSelected(c, segmentIndex)
                    }
                } catch (e: Throwable) {}
            }
        }
    }

    private fun installSegmentAccessibilityFix(layout: COUISegmentButtonLayout) {
        val count = layout.childCount
        for (i in 0 until count) {
            val v = layout.getChildAt(i)
            // Children that are not TextViews are skipped, but the index still counts them, so
            // segmentIndex matches the child position in the layout.
            val tv = v as? TextView ?: continue
            ViewCompat.setAccessibilityDelegate(tv, SegmentAccessibilityDelegate(layout, i))
        }
    }

    private var link: String? = null
    private val cityId: Int
    private val locationKey: String
    private val isAllow15DayExpand: Boolean
    private var childList: ArrayList<PeriodBindingItem>
    private val isLineChartMode: ObservableBoolean
    private val isLineChartSupported: ObservableBoolean

    internal fun updateItemViewHeight(
        itemHeight: Int,
        recyclerView: RecyclerView,
    ) {
        DebugLog.d(TAG, "updateItemViewHeight itemHeight:$itemHeight recyclerView:${recyclerView.height} ${recyclerView.measuredHeight} ${recyclerView.children.count()} ${recyclerView.childCount}")
        for (view in recyclerView.children) {
            setLayoutParamsH(itemHeight, view)
        }

        // 如果还有遗留的没有正确绑定上的ViewHolder，延时再更新一次
        if (recyclerView.childCount < childList.size && updateChildItemHeightDelayCount == 0) {
            updateChildItemHeightDelayCount++
            updateChildItemHeightDelayRunnable =
                Runnable { updateItemViewHeight(itemHeight, recyclerView) }.apply {
                    recyclerView.postDelayed(this, 320)
                }
        }
    }

    fun jumpToFutureDetail(view: View) {
        // Without a link, nothing is reported and no page opens.
        if (link.isNullOrEmpty()) {
            return
        }
        val monitorPageId: String = this.trackPageId(view.context)
        val traceId: String = StatisticsInternetServerUtils.getTraceId("4")
        val isLineChart = isLineChartMode.get() && isLineChartSupported.get()
        val isNewStyle = UIConfigManager.getLocalDayChartStyleConfig().isOn
        // The new chart style reports "13" for the line chart and "12" for the list. The old style
        // always reports "2". The same value goes to the click report and to the web statistics
        // info.
        val btnType = if (isNewStyle) {
            if (isLineChart) "13" else "12"
        } else {
            "2"
        }
        this.futureReportElementClick(traceId, "", btnType, monitorPageId)
        val jumpWebParam = BrowserCommonUtils.JumpWebStaticsInfo(traceId, monitorPageId, btnType)
        BrowserCommonUtils.setJumpWebStaticsInfo(jumpWebParam)

        val itemView: TextView? = view.findViewById<TextView>(R.id.tv_fold_future15_day)
        val futureView: TextView? = view.findViewById<TextView>(R.id.future15_content_tv)
        val futureView1: TextView? = view.findViewById<TextView>(R.id.future15_content_jump)
        // Pressed states are cleared before the jump so these views are not left highlighted.
        futureView1?.setPressed(false)
        futureView?.setPressed(false)
        itemView?.setPressed(false)
        ViewSeamlessUtils.setSeamlessParams(view, view.height / 2)
        // Whether the line chart is shown is passed to the page as the isLineMode query parameter.
        val linkWithAcc = LocalUtils.appendQueryParameter(
            this.link,
            "isLineMode",
            isLineChart.toString(),
        )
        LocalUtils.startBrowserForAd(
            true,
            view.context,
            linkWithAcc,
            "event_weather_ad_daily",
            false,
            true,
        )
    }


    /**
     * The incoming button starts at alpha 0 so it stays hidden during its 100 ms start delay. The
     * two 200 ms fades overlap and end 300 ms after the start. Both animators are kept so an
     * instant switch can cancel them.
     */
    private fun buttonAlphaAnimation(toDismissButton: View, toShowButton: View, builder: AnimatorSet.Builder) {
        toShowButton.alpha = 0f
        ObjectAnimator.ofFloat(toShowButton, "alpha", 0f, 1f).apply {
            duration = 200
            startDelay = 100
            builder.with(this)
            showAnimation = this
        }
        ObjectAnimator.ofFloat(toDismissButton, "alpha", 1f, 0f).apply {
            duration = 200
            builder.with(this)
            dismissAnimation = this
        }
    }

    private fun setFutureDayRecyclerViewFoldStatus(binding: ItemFutureDayWeatherBinding) {
        val views = getListViews() ?: return
        DebugLog.ds("FutureDayWeatherItem", "setFutureDayRecyclerViewFoldStatus, cityId:$cityId, isAllow15DayExpand:$isAllow15DayExpand")
        if (!DisplayUtils.useTabletUI(views.root.context)) {
            val isExpand = FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
            DebugLog.d(TAG, "setFutureDayRecyclerViewFoldStatus, cityId：$cityId, isExpand:$isExpand, future15Content's visibility:${views.future15Content.visibility == View.VISIBLE}, foldContent's visibility:${views.foldContent.visibility == View.VISIBLE}")
            // With fewer than 15 items, the 7-row layout is used even when expansion is recorded.
            if (!isExpand || childList.size < 15) {
                // 未展开时，只显示上方7日预报
                val lp = views.recyclerView.layoutParams
                val res = binding.root.resources
                val lastRowBuffer = getLastRowBufferPx(res)
                // For example, 60 px rows give 7 × 60 = 420 px, plus the last-row buffer.
                val h = getItemHeight(binding, R.dimen.item_future_day_height) * 7 + lastRowBuffer
                // The update is skipped when both the height and the visible part already match.
                if (lp.height != h || views.future15Content.visibility != View.VISIBLE) {
                    setRecyclerViewParam(h, views.recyclerView)
                    views.future15Content.visibility = View.VISIBLE
                    views.future15Content.alpha = 1f
                    views.foldContent.visibility = View.GONE
                }
            } else {
                // 立即更新一次高度
                val lp = views.recyclerView.layoutParams
                val res = binding.root.resources
                val lastRowBuffer = getLastRowBufferPx(res)
                val h = getItemHeight(binding, R.dimen.item_future_day_height) * 15 + lastRowBuffer
                if (lp.height != h || views.foldContent.visibility != View.VISIBLE) {
                    setRecyclerViewParam(h, views.recyclerView)
                    views.future15Content.visibility = View.GONE
                    views.foldContent.visibility = View.VISIBLE
                    views.foldContent.alpha = 1f
                }
            }
        } else {
            val isExpand = FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
            DebugLog.d(TAG, "setFutureDayRecyclerViewFoldStatus tablet, cityId：$cityId, isExpand:$isExpand, future15Content's visibility:${views.future15Content.visibility == View.VISIBLE}, foldContent's visibility:${views.foldContent.visibility == View.VISIBLE}")
            if (!isExpand || childList.size < 15) {
                // 未展开时，只显示上方7日预报
                val lp = views.recyclerView.layoutParams
                val res = binding.root.resources
                val lastRowBuffer = getLastRowBufferPx(res)
                val h = getItemHeight(binding, R.dimen.item_future_day_height) * 7 + lastRowBuffer
                if (lp.height != h || views.future15Content.visibility != View.VISIBLE) {
                    setRecyclerViewParam(h, views.recyclerView)
                    views.future15Content.visibility = View.VISIBLE
                    views.future15Content.alpha = 1f
                    views.foldContent.visibility = View.GONE
                }
            } else {
                // 立即更新一次高度
                val lp = views.recyclerView.layoutParams
                val res = binding.root.resources
                val h15TabTablet = binding.root.resources.getDimensionPixelSize(R.dimen.item_future_15_height)
                val paddingTop = binding.root.resources.getDimensionPixelSize(R.dimen.dimen_16)
                val lastRowBuffer = getLastRowBufferPx(res)
                // The expanded tablet height leaves out h15TabTablet plus the dimen_16 padding.
                // For example, with 60 px rows, a 48 px h15TabTablet and 16 px padding: 900 − 64 =
                // 836 px, plus the buffer.
                val h = getItemHeight(binding, R.dimen.item_future_day_height) * 15 - (h15TabTablet + paddingTop) + lastRowBuffer
                if (lp.height != h || views.foldContent.visibility != View.VISIBLE) {
                    setRecyclerViewParam(h, views.recyclerView)
                    views.future15Content.visibility = View.GONE
                    views.foldContent.visibility = View.VISIBLE
                    views.foldContent.alpha = 1f
                }
            }
        }
        // This runs after both branches, so the no-outlink feature hides future15Content whichever
        // branch ran.
        if (AppFeatureUtils.getNoOutLinkFeature()) {
            views.future15Content.visibility = View.GONE
        }
        // The list page height is recomputed only when the line chart is off or not supported.
        if (!isLineChartMode.get() || !isLineChartSupported.get()) {
            updatePagerHeightForListPage(binding)
        }
    }

    private fun applyInstantListCollapseWhenChartVisible(binding: ItemFutureDayWeatherBinding) {
        val holderRef = this
        binding.dailyPager.post {
            // The binding can be rebound to another item before this posted block runs. The
            // reference check on the tag drops the block unless the binding still belongs to this
            // item.
            if (binding.futureDayCardViewConstraintLayout.tag !== holderRef) return@post
            if (binding.dailyPager.currentItem != 1) return@post
            if (!isLineChartMode.get()) return@post
            if (!FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)) return@post
            // The recorded state is expanded, so this runs the collapse branch. Because skipReport
            // is true, the expand record is kept and no statistics are sent. Only the visible list
            // shrinks to 7 rows while the stored choice stays expanded. The pager height is not
            // changed and the chart pager is not remeasured.
            applyFoldExpandStateWithoutAnimation(binding, true, true, remeasureChartPagerAfterCollapse = false)
        }
    }

    /**
     * 无展开/收起列表动画时，根据 [FutureDayExpandRecordHelper] 记录的状态切换 7↔15 行高度。
     * [skipReport] 为 true 时不记统计，收起时也不清除展开记录。
     * [skipPagerHeightUpdate] 为 true 时不更新 Pager 高度。
     * [remeasureChartPagerAfterCollapse] 为 false 时不在收起后调 [updatePagerHeightForChartPage]。
     */
    private fun applyFoldExpandStateWithoutAnimation(
        binding: ItemFutureDayWeatherBinding,
        skipReport: Boolean,
        skipPagerHeightUpdate: Boolean,
        remeasureChartPagerAfterCollapse: Boolean = true,
    ) {
        val views = getListViews() ?: return
        // Running or started animations are cancelled first so their updates do not overwrite the
        // heights and alphas set below.
        showAnimation?.let { a ->
            if (a.isRunning || a.isStarted) a.cancel()
        }
        dismissAnimation?.let { a ->
            if (a.isRunning || a.isStarted) a.cancel()
        }
        foldExpandAnim?.let { a ->
            if (a.isRunning || a.isStarted) a.cancel()
        }
        // This is raised on every instant switch, so any value read before this call no longer
        // matches.
        foldExpandAnimGeneration++

        val isExpand = FutureDayExpandRecordHelper.isFutureDayExpandStatus(locationKey)
        val res = binding.root.resources
        val lastRowBuffer = getLastRowBufferPx(res)
        DebugLog.d(
            TAG,
            "applyFoldExpandStateWithoutAnimation cityId=$cityId isExpand=$isExpand skipReport=$skipReport remeasureChart=$remeasureChartPagerAfterCollapse",
        )
        // This works as a toggle on the recorded state. If it is not expanded and there are at
        // least 15 items, the list expands to 15 rows. Every other case collapses to 7, including
        // lists with fewer than 15 items.
        if (!isExpand && childList.size >= 15) {
            val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
            val h = itemHeight * 15 + lastRowBuffer
            setRecyclerViewParam(h, views.recyclerView)
            if (!skipPagerHeightUpdate) {
                val pageHeight = calculateListPageHeight(binding = binding, recyclerViewHeight = h)
                setPagerHeight(binding, pageHeight)
            }
            updateItemViewHeight(itemHeight, views.recyclerView)
            views.future15Content.visibility = View.GONE
            views.foldContent.visibility = View.VISIBLE
            views.foldContent.alpha = 1f
            // The expand record is written even when skipReport is true. The collapse branch
            // removes it only when skipReport is false.
            FutureDayExpandRecordHelper.recordFutureDayExpandStatus(locationKey)
            if (!skipReport) {
                StatisticsUtils.reportEventDay15Expand(WeatherApplication.getAppContext(), true)
            }
        } else {
            val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
            val h = itemHeight * 7 + lastRowBuffer
            setRecyclerViewParam(h, views.recyclerView)
            if (!skipPagerHeightUpdate) {
                val pageHeight = calculateListPageHeight(binding = binding, recyclerViewHeight = h)
                setPagerHeight(binding, pageHeight)
            }
            // Collapsing cancels a pending delayed height retry and resets the counter, so the
            // next expand can schedule one again.
            updateChildItemHeightDelayRunnable?.let { views.recyclerView.removeCallbacks(it) }
            updateChildItemHeightDelayRunnable = null
            updateChildItemHeightDelayCount = 0
            updateItemViewHeight(itemHeight, views.recyclerView)
            views.future15Content.visibility = View.VISIBLE
            views.future15Content.alpha = 1f
            views.foldContent.visibility = View.GONE
            if (!skipReport) {
                FutureDayExpandRecordHelper.removeFutureDayExpandStatus(locationKey)
                StatisticsUtils.reportEventDay15Expand(WeatherApplication.getAppContext(), false)
            }
            // 手机线形图模式：收起后立即按收起高度重新测量 pager（15天→7天）
            if (skipPagerHeightUpdate &&
                !DisplayUtils.useTabletUI(binding.root.context) &&
                remeasureChartPagerAfterCollapse
            ) {
                updatePagerHeightForChartPage(binding)
            }
        }
    }

    companion object {

        private const val TAG = "FutureDayWeatherItem"
        private fun doFutureDayRecyclerViewFoldAnimationFirstListener(
            item: FutureDayWeatherItem,
            views: ListPageViews,
            skipPagerHeightUpdate: Boolean,
            binding: ItemFutureDayWeatherBinding,
            itemHeight: Int,
            it: ValueAnimator,
        ) {
            // An animated value that is not an Int is read as 0.
            val animatedValue = it.animatedValue as? Int ?: 0
            item.setRecyclerViewParam(animatedValue, views.recyclerView)
            if (!skipPagerHeightUpdate) {
                item.setPagerHeight(
                    binding, item.calculateListPageHeight(binding = binding, recyclerViewHeight = animatedValue),
                )
            }
            // The middle argument is the number of whole rows that fit the animated height, minus
            // one. For example, 450 px / 60 px rows = 7 rows, minus 1 gives 6.
            item.updateItemViewHeight(
                itemHeight, animatedValue / itemHeight - 1, views.recyclerView,
            )
        }

        private fun doFutureDayRecyclerViewFoldAnimationSecondListener(
            item: FutureDayWeatherItem,
            views: ListPageViews,
            skipPagerHeightUpdate: Boolean,
            binding: ItemFutureDayWeatherBinding,
            itemHeight: Int,
            it: ValueAnimator,
        ) {
            val animatedValue = it.animatedValue as? Int ?: 0
            item.setRecyclerViewParam(animatedValue, views.recyclerView)
            if (!skipPagerHeightUpdate) {
                item.setPagerHeight(
                    binding, item.calculateListPageHeight(binding = binding, recyclerViewHeight = animatedValue),
                )
            }
            item.updateItemViewHeight(itemHeight, views.recyclerView)
        }
    }
}
