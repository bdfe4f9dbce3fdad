package com.oplus.weather.main.view.itemview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.widget.DailyTemperatureLineChartView
import java.lang.ref.WeakReference

class FutureDayWeatherItem(period: Int, private var link: String?, private val cityId: Int,
                           locationKey: String, isAllow15DayExpand: Boolean, isLocationCity: Boolean) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {
    private val locationKey: String = locationKey


    private val isAllow15DayExpand: Boolean = isAllow15DayExpand
    private val isLocationCity: Boolean = isLocationCity
    private var childList: ArrayList<PeriodBindingItem> = arrayListOf()

    private var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.defaultOptions

    private var on15DayFoldExpandClick: (Any?) -> Unit = {}

    private val isLineChartMode = ObservableBoolean(false)

    /**
     * 默认 true；为 true 时平板长条图页才会重新计算卡片高度，计算后的全局布局回调中置 false。
     */
    private var tabletListNeedRelayout: Boolean = true
    private var lastAppliedListChartVisibility: Boolean? = null
    /** 上一次已应用的长条图视口宽度（px），NaN 表示尚未应用 */
    private var lastAppliedChartViewportWidthPx: Float = Float.NaN
    private val isLineChartSupported = ObservableBoolean(true)
    /** 切页目标页，-1 表示没有待确认的目标页 */
    private var pageSwitchTargetPage: Int = -1
    /** 为 true 时，手机端在长条图页选中后立即收起列表 */
    private var pendingCollapseListWhenChartPageSettled: Boolean = false
    /**
     * The binding is held weakly, so this long-lived callback does not keep a recycled card's
     * views alive.
     */
    private var listChartPagerBindingRef: WeakReference<com.oplus.weather.databinding.ItemFutureDayWeatherBinding>? = null
    private var pageSwitchAnimator: ValueAnimator? = null
    private var pagerAdapter: FutureDayPagerAdapter? = null

    private val listChartPageSettledCollapseCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val binding = listChartPagerBindingRef?.get() ?: return
            // The card's view is recycled between items, and its tag names the item that currently
            // owns it. A callback left over from an earlier item returns here, so it never changes
            // a card that is bound to another item.
            if (binding.futureDayCardViewConstraintLayout.tag !== this@FutureDayWeatherItem) return
            if (position != 1) return
            if (!pendingCollapseListWhenChartPageSettled) return
            // The instant collapse after the chart page settles is done only on phones.
            if (DisplayUtils.useTabletUI(binding.root.context)) return
            pendingCollapseListWhenChartPageSettled = false
            applyInstantListCollapseWhenChartVisible(binding)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // The safety net runs once per requested switch. Only an idle state that follows a
            // recorded target (at least 0) can snap the pager.
            if (state == ViewPager2.SCROLL_STATE_IDLE && pageSwitchTargetPage >= 0) {
                val targetPage = pageSwitchTargetPage
                pageSwitchTargetPage = -1
                val binding = listChartPagerBindingRef?.get() ?: return
                // The target page is cleared before this check, so a stale owner also drops the
                // safety net instead of retrying it on the next idle.
                if (binding.futureDayCardViewConstraintLayout.tag !== this@FutureDayWeatherItem) return
                /** 停止滚动后仍未停在目标页时，直接跳到目标页。 */
                if (binding.dailyPager.currentItem != targetPage) {
                    DebugLog.d("FutureDayWeatherItem", "IDLE safety-net: currentItem=${binding.dailyPager.currentItem} != target=$targetPage, snap")
                    runCatching {
                        (binding.dailyPager.getChildAt(0) as? RecyclerView)?.stopScroll()
                    }
                    safeSetCurrentItem(binding, targetPage, false)
                }
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    private val listViews get() = pagerAdapter?.listPageViews
    private val chartViews get() = pagerAdapter?.chartPageViews

    /**
     * 返回长条图页底部当前可见的操作按钮，不可见时为 null。
     */
    private fun chartPageBottomActionView(cv: ChartPageViews): TextView? {
        return when {
            cv.secondaryBtnContainer.visibility == View.VISIBLE &&
                isViewChainVisible(cv.secondaryBtn) -> cv.secondaryBtn
            else -> null
        }
    }

    /**
     * Visibility is checked up every ancestor. The walk ends when the parent is not a View, and
     * any ancestor that is not VISIBLE makes the whole chain invisible.
     */
    private fun isViewChainVisible(view: View?): Boolean {
        var current: View? = view
        while (current != null) {
            if (current.visibility != View.VISIBLE) return false
            current = current.parent as? View
        }
        return true
    }

    /**
     * When both buttons could show, the expand/fold button wins over the 15-day button.
     */
    private fun listPageBottomActionView(lv: ListPageViews): TextView? {
        return when {
            lv.foldContent.visibility == View.VISIBLE &&
                isViewChainVisible(lv.future15ContentJump) -> lv.future15ContentJump
            lv.future15Content.visibility == View.VISIBLE &&
                isViewChainVisible(lv.future15ContentTv) -> lv.future15ContentTv
            else -> null
        }
    }



    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val itemSpaceLeftRight = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = itemSpaceLeftRight
        outRect.right = itemSpaceLeftRight
        // Items get no top spacing. The bottom gap is twice the side spacing.
        outRect.bottom = itemSpaceLeftRight * 2
    }

    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
    }

    /**
     * 应用长条图/列表切换与高度动画。
     * @param useLineChart true 表示应展示长条图（折线图语义），false 表示列表
     */
    private fun updateListChartVisibility(binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding, useLineChart: Boolean, overrideListRvHeight: Int = 0) {
        // Switching to the list cancels a pending collapse, so a later chart-page selection from
        // an old request does not collapse the list.
        if (!useLineChart) {
            pendingCollapseListWhenChartPageSettled = false
        }
        // A call is skipped only when a value has already been applied, the same mode is requested
        // again, and the pager already sits on the matching page. While
        // lastAppliedListChartVisibility is null, nothing is ever skipped.
        if (shouldSkipDuplicateListChartVisibility(binding, if (useLineChart) 1 else 0, useLineChart)) return
        val pager = binding.dailyPager
        val targetPage = if (useLineChart) 1 else 0

        val pageSame = pager.currentItem == (if (useLineChart) 1 else 0)

        /** 已在目标页：清理残留的底部按钮渐变，并终止仍在运行的切页动画。 */
        if (pageSame) {
            cancelPagerBottomButtonCrossFade(binding)
        }

        // The pager is already on the target page but a switch animation is still running. The
        // animator, any fake drag and the inner RecyclerView scroll are all stopped before the
        // snap, so none of them can move the pager again afterwards.
        if (pageSame) {
            val anim = pageSwitchAnimator
            if (anim != null && anim.isRunning) {
                releasePageSwitchAnimator(true)
                if (pager.isFakeDragging) {
                    runCatching { pager.endFakeDrag() }
                }
                runCatching {
                    (pager.getChildAt(0) as? RecyclerView)?.stopScroll()
                }
                safeSetCurrentItem(binding, targetPage, false)
            }
        }
        // On phones the page and the card height are animated together. On tablets the buttons
        // cross-fade and the pager scrolls smoothly to the target page.
        if (!pageSame && !DisplayUtils.useTabletUI(binding.root.context)) {
            animatePageSwitchAndHeight(binding, useLineChart, overrideListRvHeight)
        } else if (!pageSame) {
            startPagerBottomButtonCrossFade(binding, useLineChart)
            safeSetCurrentItem(binding, targetPage, true)
        }
        lastAppliedListChartVisibility = useLineChart

        val context = binding.root.context
        handleExpandButtonShow(context)

        /** 切页动画运行中时不应用两侧布局。 */
        val pageAnimRunning = pageSwitchAnimator?.isRunning == true
        if (!pageAnimRunning) {
            if (useLineChart) {
                applyChartSideListChartVisibility(binding)
            } else {
                applyListSideListChartVisibility(binding)
            }
        }
    }

    private fun handleExpandButtonShow(context: Context) {
        // The list's expand and 15-day buttons are hidden only on a tablet whose list can expand.
        // In every other case they stay visible.
        val expandButtonVisibility = if (DisplayUtils.useTabletUI(context) && canExpandList()) View.GONE else View.VISIBLE

        /** 平板且可展开列表时隐藏展开与 15 日按钮 */
        listViews?.foldContainer?.visibility = expandButtonVisibility
        listViews?.future15Container?.visibility = expandButtonVisibility
    }

    private fun shouldSkipDuplicateListChartVisibility(
        binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding,
        targetPage: Int,
        useLineChart: Boolean
    ): Boolean {
        return lastAppliedListChartVisibility != null && binding.dailyPager.currentItem == targetPage && lastAppliedListChartVisibility == useLineChart
    }

    internal fun applyChartSideListChartVisibility(binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding) {
        if (DisplayUtils.useTabletUI(binding.futureDayCardView.context)) {
            registerTabletChartGlobalLayoutForListChartVisibility(binding)
        } else {
            updatePagerHeightForChartPage(binding)
        }
    }

    private var tabletChartPostLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var tabletChartGlobalLayoutPending = false

    private fun registerTabletChartGlobalLayoutForListChartVisibility(binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding) {
        val cv = binding.futureDayCardView
        // At most one listener is pending at a time. Once the first global layout clears
        // tabletListNeedRelayout, the card height is not recalculated again.
        if (tabletChartGlobalLayoutPending || !tabletListNeedRelayout) return
        onTabletChartGlobalLayoutForListChartVisibility(binding, cv)
        tabletChartGlobalLayoutPending = true
        tabletChartPostLayoutListener?.let {
            runCatching { if (cv.viewTreeObserver.isAlive) cv.viewTreeObserver.removeOnGlobalLayoutListener(it) }
            tabletChartPostLayoutListener = null
        }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                /** 只监听一次。 */
                runCatching { if (cv.viewTreeObserver.isAlive) cv.viewTreeObserver.removeOnGlobalLayoutListener(this) }
                if (tabletChartPostLayoutListener === this) tabletChartPostLayoutListener = null
                tabletChartGlobalLayoutPending = false
                tabletListNeedRelayout = false
            }
        }
        tabletChartPostLayoutListener = listener
        cv.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun onTabletChartGlobalLayoutForListChartVisibility(
        binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding,
        cv: View
    ) {
        if (binding.futureDayCardViewConstraintLayout.tag !== this) return
        // A height of 0 or less means the card has not been measured yet, so no size is derived
        // from it.
        if (!cv.isAttachedToWindow || cv.height <= 0 || !FutureDayViewModeHelper.isLineChartMode()) return
        /** 卡片高度按 7 日列表高度计算。 */
        val listH = getItemHeight(binding, R.dimen.item_future_day_height) * 7
        val bottomInsetPx = binding.futureDayCardViewConstraintLayout.paddingBottom
        val listHeaderH = binding.futureDayHeader.height
        val dividerH = binding.dividerLine.height
        val scrollPaddingTop = cv.resources.getDimensionPixelSize(R.dimen.dimen_18)
        val scrollMarginBottom = cv.resources.getDimensionPixelSize(R.dimen.dimen_12)
        val btnHeight = cv.resources.getDimensionPixelSize(R.dimen.dimen_44)
        val btnMarginTop = cv.resources.getDimensionPixelSize(R.dimen.dimen_16)
        val systemFontScale = ViewUtils.getViewFontScale()
        /** 大字号时为按钮区额外预留高度。 */
        val fontScaleExtraHeightPx = when {
            systemFontScale >= 1.6f -> cv.resources.getDimensionPixelSize(R.dimen.dimen_20)
            systemFontScale >= 1.15f -> cv.resources.getDimensionPixelSize(R.dimen.dimen_16)
            else -> 0
        }
        /** 卡片内除长条图外其余部分所占高度。 */
        val subtractedSum = listHeaderH + dividerH + scrollPaddingTop + scrollMarginBottom + btnHeight + btnMarginTop + bottomInsetPx + fontScaleExtraHeightPx
        val dividerMarginTop = cv.resources.getDimensionPixelSize(R.dimen.dimen_3)
        // The sum is clamped to at least 1, so the card never gets a zero or negative height.
        val targetCardHeight = (bottomInsetPx + listHeaderH + dividerH + dividerMarginTop + listH +
            getTabletBottomAreaHeight(cv.resources, cv.context) + 20).coerceAtLeast(1)
        val blp = cv.layoutParams ?: return
        // Layout params are reassigned only when the height changes, which avoids an extra layout
        // request.
        if (blp.height != targetCardHeight) {
            blp.height = targetCardHeight
            cv.layoutParams = blp
        }
        /** 剩余高度全部留给长条图。 */
        val availableChart = (targetCardHeight - subtractedSum).coerceAtLeast(0)
        val panelView = chartViews?.lineChart as? View
        (panelView as? DailyTemperatureLineChartView)?.let { hostView ->
            hostView.setBandHeightToFillAvailableHeight(availableChart)
        }
        if (panelView != null) {
            val lp = panelView.layoutParams
            if (lp != null) {
                if (lp.height != availableChart) {
                    lp.height = availableChart
                    panelView.layoutParams = lp
                }
            }
            panelView.requestLayout()
        }
        updatePagerHeightForChartPage(binding, onChartPageHeightMeasured = onTabletChartLayoutMeasured(binding, this, bottomInsetPx, listHeaderH, dividerH, cv))
        DebugLog.d("FutureDayWeatherItem", "tablet height chart: cityId=${cityId} targetCardHeight=$targetCardHeight effectiveCardHeight=$targetCardHeight subtractedSum=$subtractedSum availableChart=$availableChart chartView.height=${panelView?.height} | innerPaddingBottom=${bottomInsetPx} header=$listHeaderH divider=$dividerH scrollTopPaddingPx=$scrollPaddingTop scrollMarginBottom=$scrollMarginBottom btnHeight=$btnHeight btnMarginBottom=$btnMarginTop")
    }

    /** 长条图页高度测得后的回调，卡片已绑定到其他 item 时不处理。 */
    private fun onTabletChartLayoutMeasured(
        binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding,
        item: FutureDayWeatherItem,
        bottomInsetPx: Int,
        listHeaderH: Int,
        dividerH: Int,
        cv: View
    ): ((Any?) -> Unit) = lambda@{
        if (binding.futureDayCardViewConstraintLayout.tag !== item) return@lambda
    }

    /** 切回列表页后按设备类型更新卡片与 pager 高度。 */
    internal fun applyListSideListChartVisibility(binding: com.oplus.weather.databinding.ItemFutureDayWeatherBinding) {
        if (DisplayUtils.useTabletUI(binding.futureDayCardView.context)) {
            prepareTabletListCardBeforeGlobalLayout(binding)
            registerTabletListGlobalLayoutForListChartVisibility(binding)
        } else if (!isLineChartSupported.get()) {
            /** 不支持长条图时，仅不足 7 天的列表需要在布局后处理。 */
            if (childList.size < 7) {
                registerShortDaysListGlobalLayoutForListChartVisibility(binding)
            }
        } else {
            updatePagerHeightForListPage(binding)
        }
    }

    companion object
}
