package com.oplus.weather.main.view.itemview

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemFutureDayWeatherBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.itemview.iteminfo.ItemHelperOfFDW
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils
import java.util.ArrayList

class FutureDayWeatherItem(
    val cityId: Int,
    val locationKey: String,
    var link: String?,
    val isAllow15DayExpand: Boolean,
    val isLocationCity: Boolean,
    var options: IDynamicColorOptions.ColorOptions,
    var on15DayFoldExpandClick: (Unit) -> Unit,
) : PeriodBindingItem(), ItemSpacing, IDynamicColorOptions {
    /**
     * Shared by every instance, so the chart height is kept together with the width, font scale
     * and tablet flag it was measured under.
     */
    companion object {
        @JvmStatic
        private var cachedChartPagerHeight: Int = 0
        @JvmStatic
        private var cachedChartPagerWidth: Int = 0
        @JvmStatic
        private var cachedChartPagerFontScale: Float = 0f
        @JvmStatic
        private var cachedChartPagerTablet: Boolean = false
    }
    var childList = ArrayList<PeriodBindingItem>()
    private var updateChildItemHeightDelayRunnable: Runnable? = null
    var collapsedBySwitchToChart: Boolean = false
    val isLineChartMode = ObservableBoolean(false)
    val isLineChartSupported = ObservableBoolean(false)

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions {
        return options
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_future_day_weather
    }

    private fun updatePagerHeightForListPage(binding: ItemFutureDayWeatherBinding) {
        val views = getListViews() ?: return
        val rv = views.recyclerView
        // A positive layout-params height is preferred because it may be set before a layout pass
        // updates height; MATCH_PARENT and WRAP_CONTENT are negative and fall back to the laid-out
        // height.
        val recyclerViewHeight = rv.layoutParams?.height?.takeIf { it > 0 } ?: rv.height
        if (recyclerViewHeight > 0) {
            setPagerHeight(binding, calculateListPageHeight(binding, recyclerViewHeight))
        }
    }

    private fun resolveChartScrollViewportWidth(binding: ItemFutureDayWeatherBinding): Float {
        val views = getChartViews() ?: return 0f
        val chartScroll = views.chartScroll ?: return 0f
        val params = views.lineChart?.layoutParams as? ViewGroup.MarginLayoutParams
        val marginStart = params?.marginStart
            ?: binding.root.resources.getDimensionPixelSize(R.dimen.dimen_8)
        // With no pager width yet there is no viewport to compute, so 0 is returned.
        val pagerWidth = binding.dailyPager.width.takeIf { it > 0 } ?: return 0f
        // For example, a 1000px pager with 16px padding on each side and a 24px margin gives 1000
        // - 32 - 24 = 944px; the result is never negative.
        return (pagerWidth - (chartScroll.paddingLeft + chartScroll.paddingRight) - marginStart)
            .toFloat().coerceAtLeast(0f)
    }

    private fun updatePagerHeightForChartPage(binding: ItemFutureDayWeatherBinding, onChartPageHeightMeasured: ((Int) -> Unit)? = null) {
        val views = getChartViews() ?: return
        val root = views.root
        val dailyPager = binding.dailyPager
        val item = this
        root.post {
            // The binding may have been rebound to another item before this runnable runs; the tag
            // check drops stale work so one item never sizes another item's pager.
            if (binding.futureDayCardViewConstraintLayout.tag !== item) return@post
            val width = resolveChartPageMeasureWidth(binding, dailyPager)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            // UNSPECIFIED lets the chart page report its natural height at the exact pager width.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            root.measure(widthSpec, heightSpec)
            val measuredH = root.measuredHeight
            // A zero height means the page could not be measured yet, so neither the caches nor
            // the pager are touched.
            if (measuredH > 0) {
                cachedChartPagerHeight = measuredH
                cachedChartPagerWidth = width
                cachedChartPagerFontScale = binding.root.resources.configuration.fontScale
                cachedChartPagerTablet = DisplayUtils.useTabletUI(binding.root.context)
                setPagerHeight(binding, measuredH)
                onChartPageHeightMeasured?.invoke(measuredH)
            } else {
                // Nothing measured yet, try again on the next frame of the pager
                dailyPager.post {
                    if (binding.futureDayCardViewConstraintLayout.tag !== item) return@post
                    val w = resolveChartPageMeasureWidth(binding, dailyPager)
                    val wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                    root.measure(wSpec, heightSpec)
                    val h = root.measuredHeight
                    if (h > 0) {
                        cachedChartPagerHeight = h
                        cachedChartPagerWidth = w
                        cachedChartPagerFontScale = binding.root.resources.configuration.fontScale
                        cachedChartPagerTablet = DisplayUtils.useTabletUI(binding.root.context)
                        setPagerHeight(binding, h)
                        onChartPageHeightMeasured?.invoke(h)
                    }
                }
            }
            // The pager had no width yet, so measure again once it has been laid out
            if (dailyPager.width <= 0 && width != dailyPager.width) {
                dailyPager.post {
                    if (binding.futureDayCardViewConstraintLayout.tag !== item) return@post
                    // Still no width after the post, so remeasuring would give the same unusable
                    // result.
                    if (dailyPager.width <= 0) return@post
                    val w = resolveChartPageMeasureWidth(binding, dailyPager)
                    val wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                    root.measure(wSpec, heightSpec)
                    val h = root.measuredHeight
                    if (h > 0) {
                        cachedChartPagerHeight = h
                        cachedChartPagerWidth = w
                        cachedChartPagerFontScale = binding.root.resources.configuration.fontScale
                        cachedChartPagerTablet = DisplayUtils.useTabletUI(binding.root.context)
                        setPagerHeight(binding, h)
                        onChartPageHeightMeasured?.invoke(h)
                    }
                }
            }
        }
    }

    private fun updateLayoutParamsOfItemView(binding: ItemFutureDayWeatherBinding) {
        // In tablet line-chart mode the list page is not sized here.
        if (DisplayUtils.useTabletUI() && isLineChartMode.get()) {
            return
        }
        // Posted so the card view has its laid-out height before row heights are derived from it.
        binding.futureDayCardView.post {
            val recyclerViewHeight = ItemHelperOfFDW.getRecyclerViewHeight(binding.futureDayCardView.height, isAllow15DayExpand).toInt()
            val itemHeight = ItemHelperOfFDW.getRecyclerViewItemHeight(
                    binding.futureDayCardView,
                    recyclerViewHeight,
                    isAllow15DayExpand,
                    cityId
            )
            ItemHelperOfFDW.recordItemHeight(itemHeight, cityId)
            val realRecyclerViewHeight = ItemHelperOfFDW.getRealRecyclerViewHeight(itemHeight, isAllow15DayExpand)
            // Only the expandable layout reserves extra space below the last row.
            val extra = if (isAllow15DayExpand) { getLastRowBufferPx(binding.root.resources) } else 0
            val finalH = realRecyclerViewHeight + extra
            val views = getListViews()
            views?.recyclerView?.let { recyclerView ->
                setRecyclerViewParam(finalH, recyclerView)
                updateItemViewHeight(itemHeight, recyclerView)
                updatePagerHeightForListPage(binding)
            }
        }
    }

    private fun updateItemViewHeight(h: Int, i: Int, recyclerView: RecyclerView) {
        // Index 0 and indexes past the attached children are never resized.
        if (i >= recyclerView.childCount || i <= 0) {
            return
        }
        val child = recyclerView.getChildAt(i)
        if (child != null) {
            setLayoutParamsH(h, child)
        }
    }

    private fun setLayoutParamsH(h: Int, view: View) {
        val layoutParams = view.layoutParams
        // Layout params are reassigned only on change, since reassigning them requests a new
        // layout.
        if (layoutParams.height != h) {
            layoutParams.height = h
            view.layoutParams = layoutParams
        }
    }

    private fun setRecyclerViewParam(height: Int, recyclerView: RecyclerView) {
        DebugLog.d("FutureDayWeatherItem", "#setRecyclerViewParam: $cityId, $height")
        setLayoutParamsH(height, recyclerView)
    }

    private fun getItemHeight(binding: ItemFutureDayWeatherBinding, itemHeightResId: Int, forceUseDefaultHeight: Boolean = false): Int {
        val androidScale = ViewUtils.getViewFontScale()
        // On tablets with a font scale below 1, dimen_38 replaces the requested resource.
        val resId = if (DisplayUtils.useTabletUI() && androidScale < 1.0f) {
            R.dimen.dimen_38
        } else {
            itemHeightResId
        }

        var h = ResourcesUtils.getDimensionPixelSize(binding.root.context, resId)
        DebugLog.d("FutureDayWeatherItem", "FutureDayWeatherItem#getItemHeight: $cityId, origin height $h $forceUseDefaultHeight")
        // A forced default skips the per-city adjustment and returns the raw resource size.
        if (!forceUseDefaultHeight) {
            h = ItemHelperOfFDW.getItemHeight(h, cityId)
        }
        DebugLog.d("FutureDayWeatherItem", "FutureDayWeatherItem#getItemHeight: $cityId, $h")
        return h
    }

    private fun presetListRecyclerViewHeightBeforeSetData(binding: ItemFutureDayWeatherBinding) {
        val views = getListViews() ?: return
        // Tablets are not preset here.
        if (DisplayUtils.useTabletUI(binding.root.context)) return
        val recyclerView = views.recyclerView
        val h: Int
        val forceUseDefaultHeight: Boolean
        if (this.isAllow15DayExpand) {
            val resources = binding.root.resources
            val minHeight = if (FutureDayExpandRecordHelper.isFutureDayExpandStatus(this.locationKey)) {
                val itemHeight = getItemHeight(binding, R.dimen.item_future_day_height, false)
                // An expanded city with at least 15 children gets 15 rows, otherwise 7; with 50px
                // rows that is 750px or 350px before the last-row buffer.
                if (this.childList.size >= 15) itemHeight * 15 else itemHeight * 7
            } else {
                getItemHeight(binding, R.dimen.item_future_day_height, false) * 7
            }
            h = getLastRowBufferPx(resources) + minHeight
        } else {
            // A non-expandable list with 15 or more children keeps its current height.
            if (this.childList.size >= 15) return
            // Only on light OS fold devices using the tablet UI is the unadjusted row height used.
            forceUseDefaultHeight = AppFeatureUtils.isLightOs() &&
                    AppFeatureUtils.isFoldDevice() &&
                    DisplayUtils.useTabletUI()
            h = getLastRowBufferPx(binding.root.resources) + (getItemHeight(
                    binding,
                    R.dimen.item_future_day_height,
                    forceUseDefaultHeight
            ) * 7)
        }
        if (recyclerView.layoutParams.height != h) {
            setRecyclerViewParam(h, recyclerView)
        }
    }

    private fun showSevenDaysWeather(binding: ItemFutureDayWeatherBinding) {
        val views = getListViews() ?: return
        val layoutParams = views.recyclerView.layoutParams
        val forceUseDefaultHeight = AppFeatureUtils.isLightOs() &&
                AppFeatureUtils.isFoldDevice() &&
                DisplayUtils.useTabletUI()
        val itemHeight = (getItemHeight(
                binding,
                R.dimen.item_future_day_height,
                forceUseDefaultHeight
        ) * 7) + getLastRowBufferPx(binding.root.resources)
        DebugLog.d("FutureDayWeatherItem", "showSevenDaysWeather " + layoutParams.height + " " + itemHeight + " ")
        // Reapplied when the height differs or the 15-day content is hidden, so the list and fold
        // views are switched together.
        if (layoutParams.height != itemHeight || views.future15Content.visibility != View.VISIBLE) {
            DebugLog.d("FutureDayWeatherItem", "showSevenDaysWeather set param ")
            setRecyclerViewParam(itemHeight, views.recyclerView)
            views.future15Content.visibility = View.VISIBLE
            views.future15Content.alpha = 1.0f
            views.foldContent.visibility = View.GONE
        }
        // The pager height follows the list height on every call, even when nothing above changed.
        updatePagerHeightForListPage(binding)
    }
}
