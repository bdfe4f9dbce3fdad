package com.oplus.weather.main.view.itemview

import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver
import androidx.databinding.ObservableBoolean
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weather.widget.DailyChartPoint

class FutureDayWeatherItem(
    val cityId: Int,
    /** 15 天折叠列表是否允许展开。 */
    val isAllow15DayExpand: Boolean,
) : PeriodBindingItem(), ItemSpacing, IDynamicColorOptions {
    private var shortDaysListGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var suppressListChartVisibilityInLineChartModeSync = false

    private var tabletChartGlobalLayoutPending = false

    private var tabletChartPostLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var tabletListGlobalLayoutPending = false

    private var tabletListPostLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var childList: ArrayList<PeriodBindingItem> = ArrayList()

    private var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.ColorOptions()

    /** 是否处于折线图模式。 */
    val isLineChartMode = ObservableBoolean(false)

    /** 平板列表是否需要重新布局。 */
    var tabletListNeedRelayout = false

    /** 当前是否支持折线图模式。 */
    val isLineChartSupported = ObservableBoolean(false)

    private val listChartPageSettledCollapseCallback = object : ViewPager2.OnPageChangeCallback() {}

    /**
     * 平板列表在全局布局前：卡片高度恢复为 wrap_content，不可展开时先固定底部区域高度。
     */
    private fun prepareTabletListCardBeforeGlobalLayout(binding: ItemFutureDayWeatherBinding) {
        val card = binding.futureDayCardView
        val layoutParams = card.layoutParams
        // -2 is WRAP_CONTENT. The card is reset so it measures to its content before the next
        // layout.
        if (layoutParams != null && layoutParams.height != -2) {
            layoutParams.height = -2
            card.layoutParams = layoutParams
        }
        // An expandable list leaves the bottom area heights untouched. Otherwise both bottom views
        // are pinned to the tablet bottom area height.
        if (canExpandList()) {
            return
        }
        val listViews = getListViews() ?: return
        val bottomAreaHeight = getTabletBottomAreaHeight(card.resources, card.context)
        for (v in listOf(listViews.future15Content, listViews.foldContent)) {
            val lp = v.layoutParams ?: continue
            if (lp.height != bottomAreaHeight) {
                lp.height = bottomAreaHeight
                v.layoutParams = lp
            }
        }
    }

    /**
     * 平板列表：先按当前尺寸计算一次，再注册一次性全局布局监听，布局完成后由
     * [onTabletListGlobalLayoutForListChartVisibility] 重新计算 item 高度、RecyclerView 高度与 pager 高度。
     */
    private fun registerTabletListGlobalLayoutForListChartVisibility(binding: ItemFutureDayWeatherBinding) {
        val card = binding.futureDayCardView
        // Only one layout pass may be pending. Sizes are computed now from the current height,
        // then once more after the next global layout.
        if (tabletListGlobalLayoutPending) {
            return
        }
        onTabletListGlobalLayoutForListChartVisibility(binding, card)
        tabletListGlobalLayoutPending = true
        // Drop any earlier listener so only one tablet list listener is ever registered on the
        // card.
        tabletListPostLayoutListener?.let { old ->
            runCatching {
                if (card.viewTreeObserver.isAlive) {
                    card.viewTreeObserver.removeOnGlobalLayoutListener(old)
                }
            }
            tabletListPostLayoutListener = null
        }
        val l = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // One-shot listener: it removes itself first. It clears the field only if it is
                // still the current listener, so a newer registration is not lost.
                runCatching {
                    if (card.viewTreeObserver.isAlive) {
                        card.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
                if (tabletListPostLayoutListener === this) {
                    tabletListPostLayoutListener = null
                }
                // Cleared before recomputing so a later registration is accepted again.
                tabletListGlobalLayoutPending = false
                tabletListNeedRelayout = false
                onTabletListGlobalLayoutForListChartVisibility(binding, card)
            }
        }
        tabletListPostLayoutListener = l
        card.viewTreeObserver.addOnGlobalLayoutListener(l)
    }

    private fun onTabletListGlobalLayoutForListChartVisibility(
        binding: ItemFutureDayWeatherBinding,
        card: View,
    ) {
        // The layout's tag names the item that currently owns this binding. If it is another item,
        // skip so this item's sizes are not written onto its views.
        if (binding.futureDayCardViewConstraintLayout.tag != this) return
        val count = childList.size
        // Sizing only runs for an attached card with at least 4 days. Shorter lists and line chart
        // mode keep their current sizes.
        if (!card.isAttachedToWindow || count < 4) return
        if (isLineChartSupported.get() && FutureDayViewModeHelper.isLineChartMode()) return
        val h = card.height
        if (h <= 0 || childList.isEmpty()) return
        val lv = getListViews() ?: return
        val recyclerView = lv.recyclerView ?: return
        val res = card.resources
        val cardMargin = res.getDimensionPixelSize(R.dimen.dimen_3)
        val canExpand = canExpandList()
        val bottomAreaHeight = getTabletBottomAreaHeight(res, card.context)
        val daysInList = when {
            canExpand -> 15
            childList.size >= 7 -> 7
            else -> childList.size
        }
        val rowBufferPx = getLastRowBufferPx(res)
        val dailyScrollBottomPaddingPx = binding.futureDayCardViewConstraintLayout.paddingBottom
        val dailyHeaderHeightPx = binding.futureDayHeader.height
        val dividerHeightPx = binding.dividerLine.height
        val fixedOverheadPx =
            card.paddingTop + card.paddingBottom + dailyScrollBottomPaddingPx +
                dailyHeaderHeightPx + dividerHeightPx + cardMargin + bottomAreaHeight
        // Room left for the rows after padding, header, divider, margin, bottom area and a fixed
        // 20 px; never negative. For example, a 1600 px card with 400 px of overhead leaves 1180
        // px.
        val heightForItems = (h - fixedOverheadPx - 20).coerceAtLeast(0)
        // Fifteen rows share the space, but a row never drops below the minimum height. For
        // example, 1180 / 15 = 78 px; if the minimum is 90 px, the list is 90 * 15 + buffer and
        // taller than the card.
        val result = if (canExpand) {
            val itemHeight15 = heightForItems / 15
            val itemHeightMin = getItemHeight(binding, R.dimen.item_future_day_height, true)
            if (itemHeight15 < itemHeightMin) {
                itemHeightMin to itemHeightMin * 15 + rowBufferPx
            } else {
                itemHeight15 to itemHeight15 * 15 + rowBufferPx
            }
        } else {
            val itemHeightMin = getItemHeight(binding, R.dimen.item_future_day_height, true)
            // Divides by 7 even when fewer than 7 days are listed. For example, 1180 / 7 = 168 px
            // per row, so 5 days give 840 px plus the buffer.
            val expand15 = heightForItems / 7
            if (expand15 < itemHeightMin || AppFeatureUtils.isFoldDevice()) {
                // 可用高度不足或折叠屏设备时使用最小 item 高度
                itemHeightMin to itemHeightMin * daysInList + rowBufferPx
            } else {
                expand15 to expand15 * daysInList + rowBufferPx
            }
        }
        val (itemHeight, realRecyclerView) = result
        setRecyclerViewParam(realRecyclerView, recyclerView)
        updateItemViewHeight(itemHeight, recyclerView)
        getListViews()?.let { listViews ->
            for (v in listOf(listViews.future15Content, listViews.foldContent)) {
                val lp = v.layoutParams ?: continue
                if (lp.height != bottomAreaHeight) {
                    lp.height = bottomAreaHeight
                    v.layoutParams = lp
                }
            }
        }
        updatePagerHeightForListPage(binding)
        DebugLog.d(
            TAG,
            "tablet height list: cityId=$cityId isAllow15DayExpand=$isAllow15DayExpand" +
                " listMarginTop=$cardMargin bottomArea=$bottomAreaHeight dayCount=$daysInList itemHeight=$itemHeight" +
                " realRecyclerView=$realRecyclerView" +
                " recyclerView.height=${recyclerView.height}",
        )
    }

    /**
     * 末行下方预留的高度，按视图字体缩放比例放大。
     */
    private fun getLastRowBufferPx(res: Resources): Int {
        // The buffer grows with font scale. For example, 8 px at scale 1.5 gives 12 px.
        return (res.getDimensionPixelSize(R.dimen.dimen_2) * getScaleWithViewFontScale()).toInt()
    }

    private fun registerShortDaysListGlobalLayoutForListChartVisibility(
        binding: ItemFutureDayWeatherBinding,
    ) {
        val card = binding.futureDayCardView
        shortDaysListGlobalLayoutListener?.let { prev ->
            runCatching {
                if (card.viewTreeObserver.isAlive) {
                    card.viewTreeObserver.removeOnGlobalLayoutListener(prev)
                }
            }
            shortDaysListGlobalLayoutListener = null
        }
        val l = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                runCatching {
                    if (card.viewTreeObserver.isAlive) {
                        card.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
                if (shortDaysListGlobalLayoutListener === this) {
                    shortDaysListGlobalLayoutListener = null
                }
                // Same ownership check as the tablet path. The listener has already removed
                // itself, so a stale binding is simply ignored.
                if (binding.futureDayCardViewConstraintLayout.tag != this@FutureDayWeatherItem) return
                val lp = card.layoutParams
                if (lp != null && lp.height != -2) {
                    lp.height = -2
                    card.layoutParams = lp
                }
                val recyclerView = getListViews()?.recyclerView ?: return
                val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height)
                // Short lists use the plain item height times the day count, with no last-row
                // buffer.
                val recyclerViewHeight = getChildList().size * itemHeight
                setRecyclerViewParam(recyclerViewHeight, recyclerView)
                updateItemViewHeight(itemHeight, recyclerView)
                updatePagerHeightForListPage(binding)
            }
        }
        shortDaysListGlobalLayoutListener = l
        card.viewTreeObserver.addOnGlobalLayoutListener(l)
    }

    private fun unregisterListChartPagerCallback(pager: ViewPager2) {
        runCatching {
            pager.unregisterOnPageChangeCallback(listChartPageSettledCollapseCallback)
        }
    }

    private fun clearFutureDayCardGlobalLayoutListeners(card: View?) {
        if (card == null) {
            return
        }
        val vto = card.viewTreeObserver
        tabletChartPostLayoutListener?.let { l ->
            runCatching {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(l)
                }
            }
            tabletChartPostLayoutListener = null
        }
        tabletListPostLayoutListener?.let { l ->
            runCatching {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(l)
                }
            }
            tabletListPostLayoutListener = null
        }
        shortDaysListGlobalLayoutListener?.let { l ->
            runCatching {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(l)
                }
            }
            shortDaysListGlobalLayoutListener = null
        }
        // Clearing the pending flags lets the next registration add a fresh listener.
        tabletChartGlobalLayoutPending = false
        tabletListGlobalLayoutPending = false
    }

    /**
     * 切换列表/折线模式并保存；[fromSync] 为 true 时切换期间抑制同步更新。
     */
    private fun onListLineToggleWithExpandCollapse(
        toLine: Boolean,
        fromSync: Boolean = false,
    ) {
        // Switching to list mode is always allowed. Switching to line mode needs support.
        if (!isLineChartSupported.get() && toLine) {
            return
        }
        // No change means no notification and no save.
        if (isLineChartMode.get() == toLine) {
            return
        }
        // ObservableBoolean notifies its callbacks synchronously inside set(), so they see the
        // suppress flag. The finally block resets it even if a callback throws.
        if (fromSync) {
            suppressListChartVisibilityInLineChartModeSync = true
            try {
                isLineChartMode.set(toLine)
            } finally {
                suppressListChartVisibilityInLineChartModeSync = false
            }
        } else {
            isLineChartMode.set(toLine)
        }
        // The mode is saved only when it actually changed.
        FutureDayViewModeHelper.saveViewMode(toLine)
    }

    /**
     * 将 [childList] 中的每日数据转换为折线图数据点，非每日数据项跳过。
     */
    private fun convertChildListToChartPoints(): List<DailyChartPoint> {
        val todayStr = WeatherApplication.getAppContext().getString(R.string.today)
        return childList.mapIndexedNotNull { _, item ->
            if (item !is FutureDayWeatherChildItem) {
                null
            } else {
                // Temperatures that are not whole numbers, such as empty or "--", are plotted as
                // 0.
                val maxTemp = item.maxTemperature.toIntOrNull() ?: 0
                val minTemp = item.minTemperature.toIntOrNull() ?: 0
                val date = item.date?.toString() ?: ""
                // The dark icon is used when it is set (non-zero); otherwise the regular icon.
                val icon = if (item.weatherIconDark != 0) item.weatherIconDark else item.weatherIcon
                // A point is marked as today when its week label equals the localized "today"
                // string.
                DailyChartPoint(
                    item.week ?: "",
                    date,
                    icon,
                    item.weatherType,
                    maxTemp,
                    minTemp,
                    item.week == todayStr,
                    chartRainProbabilityLabel(item),
                )
            }
        }
    }

    /**
     * 有雨天气时返回去掉 "-" 的降水概率，否则返回空串。
     */
    private fun chartRainProbabilityLabel(child: FutureDayWeatherChildItem): String {
        if (!WeatherTypeUtils.isHaveRain(child.dayWeatherId)) {
            return ""
        }
        // Only rainy days get a label. Every "-" in the probability text is removed.
        return child.precipitationProbability.replace("-", "")
    }

    /**
     * 折线图页面的测量宽度：取 pager、卡片、根布局与屏幕宽度中大于 0 的最大值，且不小于 280dp。
     */
    private fun resolveChartPageMeasureWidth(binding: ItemFutureDayWeatherBinding, pager: ViewPager2): Int {
        // 280dp in pixels. For example, density 3.0 gives 840 px.
        val minW = (280.0f * binding.root.resources.displayMetrics.density).toInt()
        // Widths that are still 0 before layout are ignored. If all are 0, the minimum width is
        // used.
        val fromLayout = listOf(
            pager.width,
            binding.futureDayCardView.width,
            binding.root.width,
            DisplayUtils.getScreenWidth(binding.root.context)
        )
            .filter { it > 0 }
            .maxOrNull()
            ?: minW
        return fromLayout.coerceAtLeast(minW)
    }

    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        newItem as FutureDayWeatherItem
        // Only the weather type of the colour options and the row are compared; other fields do
        // not affect equality.
        return options.weatherType == newItem.options.weatherType && row == newItem.row
    }

    companion object {
        private const val TAG: String = "FutureDayWeatherItem"
    }
}
