package com.oplus.weather.main.view.itemview

import android.view.View
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.bindingAdapter.TextViewAdapter
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.databinding.MiniViewHolderWeatherMainBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.itemview.iteminfo.ItemHelperOfFDW
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.ResourcesUtils
import java.lang.ref.WeakReference

class FutureDayWeatherItem(
    private val cityId: Int,
    private val isAllow15DayExpand: Boolean
) : PeriodBindingItem(), ItemSpacing, IDynamicColorOptions {

    companion object {
        @JvmStatic
        private var cachedChartPagerFontScale: Float = 0f

        @JvmStatic
        private var cachedChartPagerHeight: Int = 0

        @JvmStatic
        private var cachedChartPagerTablet: Boolean = false

        @JvmStatic
        private var cachedChartPagerWidth: Int = 0
    }

    private var childList: ArrayList<PeriodBindingItem> = ArrayList()

    var updateChildItemHeightDelayCount = 0
    /**
     * No-op until the pages have been set up with expansion allowed.
     */
    private var on15DayFoldExpandClick: (Boolean) -> Unit = {}

    val isLineChartMode: ObservableBoolean = ObservableBoolean(FutureDayViewModeHelper.isLineChartMode())

    private val isLineChartSupported: ObservableBoolean =
        ObservableBoolean(UIConfigManager.getLocalDayChartStyleConfig().isOn)

    private var lineChartModeSyncCallback: Observable.OnPropertyChangedCallback? = null
    private var tabletListNeedRelayout = false

    private var lastAppliedListChartVisibility: Boolean? = null
    private var pagerAdapter: FutureDayPagerAdapter? = null

    private var listChartPagerBindingRef: WeakReference<ItemFutureDayWeatherBinding>? = null

    /**
     * -1 means no viewport width has been applied yet.
     */
    private var lastAppliedChartViewportWidthPx: Float = -1f
    private var pendingCollapseListWhenChartPageSettled = false
    /**
     * One instance per item lets unregister match it by identity.
     */
    private val listChartPageSettledCollapseCallback = ListChartPageSettledCollapseCallback(this)

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (!AppFeatureUtils.isSweetPotato()) {
            DebugLog.d(
                FutureDayWeatherItem::class.java.simpleName,
                "onBindViewHolder, cityId：$cityId, childList.size:${childList.size}, isAllow15DayExpand:$isAllow15DayExpand, obj:$this"
            )
        }
        when (binding) {
            is ItemFutureDayWeatherBinding -> {
                // The binding may come from another item, so state from the last bind is reset
                // before anything is applied.
                lastAppliedListChartVisibility = null
                pendingCollapseListWhenChartPageSettled = false
                clearFutureDayCardGlobalLayoutListeners(binding.futureDayCardView)

                ViewAdapter.setCardBackgroundColor(binding.futureDayCardView, 1, this)
                // The old observer is dropped so that repeated binds do not stack callbacks on the
                // same property.
                lineChartModeSyncCallback?.let { isLineChartMode.removeOnPropertyChangedCallback(it) }
                lineChartModeSyncCallback = null

                val chartSupported = UIConfigManager.getLocalDayChartStyleConfig().isOn
                // The support flag is fixed when the item is built, while chartSupported is read
                // fresh. When support is off, the mode is forced to list even if a chart mode was
                // saved.
                if (isLineChartSupported.get()) {
                    val savedMode = FutureDayViewModeHelper.isLineChartMode()
                    if (isLineChartMode.get() != savedMode) {
                        isLineChartMode.set(savedMode)
                    }
                } else {
                    isLineChartMode.set(false)
                }
                if (chartSupported) {
                    setupSegmentButtons(binding)
                }

                setupViewPager(binding)

                binding.futureDayCardViewConstraintLayout.tag = this

                // The chart is shown only when both the flag from construction and the current
                // config allow it, and chart mode is on.
                val isBigCardShowChart = isLineChartSupported.get() && isLineChartMode.get() && chartSupported
                if (!DisplayUtils.useTabletUI(binding.root.context)) {
                    if (isBigCardShowChart) {
                        presetPagerHeightForChartPage(binding)
                    } else {
                        presetPagerHeightForListPage(binding)
                    }
                }
                binding.dailyPager.post {
                    // The view holder may be rebound to another item before this runnable runs;
                    // the tag set above names the current owner, so a mismatch means the work
                    // belongs to a stale bind.
                    if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
                    // Page 1 is the chart and page 0 is the list.
                    safeSetCurrentItem(binding, if (isBigCardShowChart) 1 else 0, false)
                    initPagesWhenReady(binding, isBigCardShowChart, attempt = 0)
                }
            }
            is MiniViewHolderWeatherMainBinding -> {
                // The mini card has no pager; it only colors the card and fills the list.
                ViewAdapter.setCardBackgroundColor(binding.futureDayCardView, 1, this, true)
                binding.futureDayRecyclerView
                    .setData(childList)
            }
        }
    }

    /**
     * Retries on the next frame (up to three times) until the list page, and the chart page when
     * supported, have been inflated by the pager, then binds both pages.
     */
    private fun initPagesWhenReady(binding: ItemFutureDayWeatherBinding, useChart: Boolean, attempt: Int) {
        // Attempt 0 is called from a runnable that has already checked the tag, so only the
        // retries need to check it again.
        if (attempt > 0 && binding.futureDayCardViewConstraintLayout.tag !== this) {
            DebugLog.d(FutureDayWeatherItem::class.java.simpleName, "initPagesWhenReady skipped stale callback, cityId=$cityId attempt=$attempt")
            return
        }
        val needChart = isLineChartSupported.get()
        val listReady = getListViews() != null
        val chartReady = getChartViews() != null

        // Waits at most three extra frames. After that it carries on with whatever pages exist,
        // because the setup methods return early when their views are missing.
        if (!(listReady && (chartReady || !needChart)) && attempt < 3) {
            binding.dailyPager.post { initPagesWhenReady(binding, useChart, attempt + 1) }
            return
        }
        // Gives up only when nothing is inflated and a chart is expected. With the chart off and
        // no list, the setup calls simply do nothing.
        if (!listReady && !chartReady && needChart) return

        tabletListNeedRelayout = true
        setupListPage(binding)
        setupChartPage(binding)
        val isTablet = DisplayUtils.useTabletUI(binding.root.context)

        if (isAllow15DayExpand) {
            if (!isTablet) {
                setFutureDayRecyclerViewFoldStatus(binding)
            }
            on15DayFoldExpandClick = { skipReport ->
                DebugLog.d(FutureDayWeatherItem::class.java.simpleName, "onFuture15Click invoke, skipReport:$skipReport")
                doFutureDayRecyclerViewFoldAnimation(binding, skipReport)
            }
        } else if (childList.size < 15) {
            showSevenDaysWeather(binding)
        }
        updateListChartVisibility(binding, useChart)

        // On phones the row height is applied after layout and the method returns early. Only
        // tablets reset the delay counter.
        if (!isTablet) {
            getListViews()?.recyclerView?.let { recyclerView ->
                val context = recyclerView.context
                val childItemHeight = ItemHelperOfFDW.getItemDefaultHeight(context)
                binding.futureDayCardView.post {
                    if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
                    updateItemViewHeight(childItemHeight, recyclerView)
                }
            }
            return
        }
        updateChildItemHeightDelayCount = 0
    }

    /**
     * Switches the pager page once any fake drag or inner scroll has stopped, retrying on the next
     * frame (up to four times) while the pager is still scrolling or the switch throws.
     */
    private fun safeSetCurrentItem(
        binding: ItemFutureDayWeatherBinding,
        targetPage: Int,
        smoothScroll: Boolean,
        attempt: Int = 0
    ) {
        val dailyPager = binding.dailyPager
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return
        val innerRecyclerView = dailyPager.getChildAt(0) as? RecyclerView
        if (dailyPager.isFakeDragging) {
            runCatching { dailyPager.endFakeDrag() }
        }
        runCatching { innerRecyclerView?.stopScroll() }
        // While the inner RecyclerView is still moving, the switch waits a frame. After four
        // retries it switches anyway.
        if (innerRecyclerView != null && innerRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE && attempt < 4) {
            dailyPager.post { safeSetCurrentItem(binding, targetPage, smoothScroll, attempt + 1) }
            return
        }
        val result = runCatching { dailyPager.setCurrentItem(targetPage, smoothScroll) }
        if (result.isFailure && attempt < 4) {
            // Retries after a thrown switch never animate, even if the first call asked for smooth
            // scrolling.
            dailyPager.post { safeSetCurrentItem(binding, targetPage, false, attempt + 1) }
        }
    }

    private fun setupViewPager(binding: ItemFutureDayWeatherBinding) {
        val dailyPager = binding.dailyPager
        releasePageSwitchAnimator(true)
        cancelPagerBottomButtonCrossFade(binding)
        listChartPagerBindingRef = WeakReference(binding)
        // A recycled pager may still carry the page callback of the item it was bound to before.
        val previousOwner = dailyPager.getTag(R.id.tag_future_day_pager_page_callback_owner) as? FutureDayWeatherItem
        // The earlier owner's animator, fake drag and callback must be released first, or they
        // would keep driving this pager.
        if (previousOwner != null && previousOwner !== this) {
            previousOwner.releasePageSwitchAnimator(true)
            if (dailyPager.isFakeDragging) {
                runCatching { dailyPager.endFakeDrag() }
            }
            previousOwner.unregisterListChartPagerCallback(dailyPager)
        }
        dailyPager.setTag(R.id.tag_future_day_pager_page_callback_owner, this)
        if (dailyPager.adapter == null) {
            dailyPager.adapter = FutureDayPagerAdapter().also { pagerAdapter = it }
            // With two pages, a limit of 1 keeps both the list and the chart inflated, so either
            // page's views can be found while the other is shown.
            dailyPager.offscreenPageLimit = 1
            // Pages change only from code, never by swiping.
            dailyPager.isUserInputEnabled = false
            (dailyPager.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false
            // Removing the callback before adding it keeps a pager that is bound repeatedly from
            // holding the same callback twice.
            unregisterListChartPagerCallback(dailyPager)
            dailyPager.registerOnPageChangeCallback(listChartPageSettledCollapseCallback)
        } else {
            pagerAdapter = dailyPager.adapter as? FutureDayPagerAdapter
            unregisterListChartPagerCallback(dailyPager)
            dailyPager.registerOnPageChangeCallback(listChartPageSettledCollapseCallback)
        }
    }

    private fun setupListPage(binding: ItemFutureDayWeatherBinding) {
        val listViews = getListViews() ?: return
        presetListRecyclerViewHeightBeforeSetData(binding)
        listViews.recyclerView.setData(childList)
        listViews.future15ContentTv.text = if (canExpandList()) {
            ResourcesUtils.getContext().getString(R.string.daily_forecast_check_more)
        } else {
            ResourcesUtils.getContext().getString(R.string.daily_forecast_check_details)
        }
        applyPeriodStyle(listViews.future15ContentTv)
        listViews.future15Container.setOnClickListener { onFuture15Clicked(it) }
        applyPeriodStyle(listViews.tvFoldFuture15Day)
        listViews.foldBtnWrapper.setOnClickListener { onFuture15Clicked(it) }
        applyPeriodStyle(listViews.future15ContentJump)
        listViews.jumpBtnWrapper.setOnClickListener { jumpToFutureDetail(it) }
        // The tag marks that the font size was already fitted, so recycled views are not resized
        // again on every bind.
        if (listViews.future15ContentTv.getTag(R.id.tag_font_size_applied) != true) {
            TextViewAdapter.setSuitableFontSize(listViews.future15ContentTv, 3)
            TextViewAdapter.setSuitableFontSize(listViews.tvFoldFuture15Day, 3)
            TextViewAdapter.setSuitableFontSize(listViews.future15ContentJump, 3)
            listViews.future15ContentTv.setTag(R.id.tag_font_size_applied, true)
        }
        ViewCompat.setAccessibilityDelegate(listViews.future15Content, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Screen readers announce this container as a button.
                info.className = Button::class.java.name
            }
        })
        if (AppFeatureUtils.noOutLinkFeature) {
            listViews.future15Content.visibility = View.GONE
        }
    }

    private fun setupChartPage(binding: ItemFutureDayWeatherBinding) {
        val chartViews = getChartViews() ?: return
        // The chart page can be inflated even when the chart is unsupported. It is then left
        // unbound.
        if (!isLineChartSupported.get()) return
        val viewportWidth = resolveChartScrollViewportWidth(binding)
        if (viewportWidth <= 0f) {
            // Not laid out yet; try again on the next frame.
            binding.dailyPager.post {
                if (binding.futureDayCardViewConstraintLayout.tag !== this) return@post
                setupChartPage(binding)
            }
            return
        }
        lastAppliedChartViewportWidthPx = viewportWidth
        chartViews.lineChart.setViewportWidthPx(viewportWidth)
        chartViews.lineChart.setChartPressWeatherNightPeriod(Period.useNightMode(period))
        // The saved offset is read before the reset. A listener left on this recycled scroll view
        // from an earlier bind could otherwise store the reset position first.
        val savedScrollX = ItemHelperOfFDW.getScrollX(cityId)
        chartViews.chartScroll.scrollTo(0, 0)
        chartViews.lineChart.setData(convertChildListToChartPoints())
        chartViews.lineChart.setOnDayClickListener { _ ->
            if (binding.futureDayCardViewConstraintLayout.tag !== this) return@setOnDayClickListener
            jumpToFutureDetail(chartViews.lineChart)
        }
        chartViews.chartScroll.setOnScrollChangeListener { _, x, _, _, _ ->
            ItemHelperOfFDW.saveScrollX(cityId, x)
        }
        // A saved offset wins. Without one, RTL layouts start from the far edge.
        if (savedScrollX > 0) {
            chartViews.chartScroll.scrollTo(savedScrollX, 0)
        } else if (ViewCompat.getLayoutDirection(chartViews.chartScroll) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // In RTL the chart starts at its right edge.
            val child = chartViews.chartScroll.getChildAt(0)
            if (child != null) {
                // Example: child width 1200, viewport 400 and padding 16 on each side give 1200 -
                // 400 + 32 = 832.
                val maxScrollX = child.width - chartViews.chartScroll.width +
                    chartViews.chartScroll.paddingLeft + chartViews.chartScroll.paddingRight
                // Content no wider than the viewport leaves nothing to scroll, so the chart stays
                // at 0.
                if (maxScrollX > 0) {
                    chartViews.chartScroll.scrollTo(maxScrollX, 0)
                }
            }
        }
        applyPeriodStyle(chartViews.secondaryBtn)
        chartViews.secondaryBtnContainer.setOnClickListener { jumpToFutureDetail(it) }
        if (chartViews.secondaryBtn.getTag(R.id.tag_font_size_applied) != true) {
            TextViewAdapter.setSuitableFontSize(chartViews.secondaryBtn, 3)
            chartViews.secondaryBtn.setTag(R.id.tag_font_size_applied, true)
        }
        tryRegisterDailyPagerViewportListener(binding)
    }

}
