/*
 * Binds the hourly forecast card: the item holds a list of per-hour child entries plus color
 * options, pushes the list into the card's horizontal list on bind, and passes each period change
 * on to both the options and every child. On bind it branches on the binding type, handling the
 * full card (optional height override and a swipe listener) or the mini card (background and data
 * only). The swipe listener lives in a view tag so repeated binds replace it rather than add to
 * it. Both the attach report and the slide report read the city code of the first child, so
 * childList needs at least one entry before the view attaches or scrolls.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.widget.FrameLayout

import androidx.annotation.VisibleForTesting
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oplus.weather.R
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.databinding.ItemHourlyWeatherBinding
import com.oplus.weather.databinding.MiniViewHolderWeatherMainBinding
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils

import java.util.ArrayList

/**
 * A full-width list item whose colors follow the period it is given; ItemSpacing supplies its side
 * and bottom gaps.
 */
class HourlyWeatherItem(period: Int) : PeriodBindingItem(period), IDynamicColorOptions, ItemSpacing {
    companion object {
        private const val TAG = "HourlyWeatherItem"
    }

    /**
     * The creator replaces this after construction; starting from the defaults means
     * getColorOptions always has a value before that.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()
    /**
     * Filled by the creator; element 0 supplies the cityCode for the show and slide reports.
     */
    var childList: ArrayList<HourlyChildWeatherItem> = ArrayList()

    /**
     * Keeps the shared color options and every hour cell on the same period, so the card and its
     * cells agree.
     */
    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
        childList.forEach {
            it.changePeriod(newPeriod)
        }
    }

    /**
     * Both parent types provide isEvening and isMorning, so Kotlin requires an explicit override;
     * these pick the IDynamicColorOptions versions.
     */
    override fun isEvening(): Boolean {
        return super<IDynamicColorOptions>.isEvening()
    }

    override fun isMorning(): Boolean {
        return super<IDynamicColorOptions>.isMorning()
    }

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions {
        return options
    }

    /**
     * Sends a module-shown report on every attach, passing a different first argument when the
     * host is WeatherPreviewActivity than in any other context.
     */
    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        super.onViewAttachedToWindow(binding)
        if (binding.root.context is WeatherPreviewActivity) {
            StatisticsInternetServerUtils.reportModuleShow(
                "2",
                "2",
                childList[0].cityCode
            )
        } else {
            StatisticsInternetServerUtils.reportModuleShow(
                "1",
                "2",
                childList[0].cityCode
            )
        }
    }

    /**
     * Full cards get the light-OS height fix, the card background and the swipe listener; mini
     * cards get only the background (with the extra true flag) and the data. Any other binding
     * type is left untouched.
     */
    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (binding is ItemHourlyWeatherBinding) {
            if (AppFeatureUtils.isLightOs()) {
                setLightOsViewHeight(binding)
            }
            val cardView = binding.couiCard
            ViewAdapter.setCardBackgroundColor(
                cardView,
                8,
                this
            )
            binding.hourlyRecyclerView.setData(childList)
            binding.hourlyRecyclerView.let { hourByHourSwipeToLeft(it) }
        } else if (binding is MiniViewHolderWeatherMainBinding) {
            binding.hourlyCardView.let {
                ViewAdapter.setCardBackgroundColor(
                    it,
                    8,
                    this,
                    true
                )
            }
            binding.hourlyRecyclerView.setData(childList)
        }
    }

    /**
     * 根据字体缩放和是否平板界面设置卡片高度
     */
    private fun setLightOsViewHeight(binding: ItemHourlyWeatherBinding) {
        val view = binding.root
        // The root must already have layout params; a missing one throws here rather than being
        // created.
        val glp = view.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        // Export builds take the smaller dimension of each pair below.
        val isExpLightOs = AppFeature.isExpVersion
        val directScreenHeight: Int
        val fontScale = binding.root.context.resources.configuration.fontScale
        // Height grows with font scale in bands: below 1, exactly 1, up to 1.15, up to 1.35, above
        // 1.35. A scale of 1.2 lands in the fourth band and picks dimen_110 on export builds,
        // dimen_120 otherwise. The last two branches pick the same values, so any scale over 1.35
        // gets dimen_130 or dimen_134.
        if (fontScale < 1f) { // 小字体
            directScreenHeight =
                if (isExpLightOs) binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_88)
                else binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_96)
        } else if (fontScale == 1f) {
            directScreenHeight =
                if (isExpLightOs) binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_94)
                else binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_102)
        } else if (fontScale <= 1.15f) {
            directScreenHeight =
                if (isExpLightOs) binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_98)
                else binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_106)
        } else if (fontScale <= 1.35f) {
            directScreenHeight =
                if (isExpLightOs) binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_110)
                else binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_120)
        } else if (fontScale <= 2f) {
            directScreenHeight =
                if (isExpLightOs) binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_130)
                else binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_134)
        } else {
            directScreenHeight =
                if (isExpLightOs) binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_130)
                else binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_134)
        }

        //平板界面使用固定高度
        val useTableUi = DisplayUtils.useTabletUI(binding.root.context)
        val tableUiHeight =
            if (isExpLightOs) binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_136)
            else binding.root.resources.getDimensionPixelOffset(R.dimen.dimen_144)
        // The tablet layout ignores the font-based height entirely, so on tablets that value only
        // reaches the log.
        val viewHeight = if (useTableUi) tableUiHeight else directScreenHeight
        glp.height = viewHeight
        DebugLog.d(
            TAG,
            "HourlyWeatherItem fontScale: $fontScale ,useTableUi: $useTableUi ,tableUiHeight: $tableUiHeight ," +
                "directScreenHeight: $directScreenHeight parent: ${binding.root.parent}"
        )

        // When the card sits inside the weather effect container, that container is resized to the
        // same height; it is changed only when its current height differs.
        binding.root.parent?.let {
            if (it is FrameLayout && it.id == R.id.weather_effect_container) {
                if (it.height != viewHeight) {
                    val fll = it.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                    DebugLog.d(TAG, "HourlyWeatherItem set parentView Height: $viewHeight ${it.height}")
                    fll.height = viewHeight
                    it.layoutParams = fll
                }
            }
        }
        // Reassigning the params makes the view request a new layout with the changed height.
        view.layoutParams = glp
    }

    /**
     * 逐时Recyclerview左滑就添加监听
     *
     * @param recyclerView
     */
    @VisibleForTesting
    fun hourByHourSwipeToLeft(recyclerView: RecyclerView) {
        // The listener is stored in a tag, so a rebind removes the previous instance before adding
        // a new one instead of stacking copies.
        var scrollListener: RecyclerView.OnScrollListener? =
            recyclerView.getTag(R.id.tag_hour_by_hour_on_scroll_listener) as? RecyclerView.OnScrollListener //防止重复添加相同的监听
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener)
        }
            // When a drag starts, the listener records the first visible position and its x, and
            // it compares them when scrolling settles.
            scrollListener = object : RecyclerView.OnScrollListener() {
                var oldFirstIndex = 0
                var oldX = 0f
                // Starts false, so the first drag after the listener is added is not captured, and
                // the first settle compares against position 0 and x 0.
                var isIdle = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val scrollLayout = recyclerView.layoutManager as? LinearLayoutManager
                    // Only the first non-idle state after a settle records the start, so a later
                    // settling state in the same gesture cannot overwrite it.
                    if (isIdle && newState != RecyclerView.SCROLL_STATE_IDLE) { //刚拖动时
                        // Falls back to -1 when the layout manager is not a LinearLayoutManager.
                        oldFirstIndex = scrollLayout?.findFirstVisibleItemPosition() ?: -1
                        oldX = recyclerView.findViewHolderForAdapterPosition(oldFirstIndex)?.itemView?.x ?: 0f
                        isIdle = false
                    } else if (!isIdle && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val firstIndex = scrollLayout?.findFirstVisibleItemPosition() ?: -1
                        // This is a left swipe when the first visible position grew (for example
                        // from 3 to 5), or stayed the same with its view's x now less than at
                        // the start.
                        val hasSwipeToLeft: Boolean =
                            firstIndex > oldFirstIndex || (firstIndex == oldFirstIndex && (oldX - (recyclerView.findViewHolderForAdapterPosition(oldFirstIndex)?.itemView?.x
                                ?: 0f) > 0f))
                        DebugLog.d(TAG, "hourByHourSwipeToLeft：hasSwipeToLeft = $hasSwipeToLeft")
                        if (hasSwipeToLeft && !AppFeature.isExpVersion) {
                            // 海外版不需要发送统计
                            StatisticsUtils.updateEventWeatherHourByHourForDomesticSwipeLeft()
                        }
                        // Sent on every settle, whatever the direction, and it reads the first
                        // child's city code.
                        StatisticsInternetServerUtils.reportSlide("2", childList[0].cityCode)
                        // Marks the gesture as finished so that the next drag records a fresh
                        // start.
                        isIdle = true
                    }
                }
            }
        // Stored under the tag so the next call to this method can find and remove it.
        recyclerView.setTag(R.id.tag_hour_by_hour_on_scroll_listener, scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_hourly_weather
    }

    /**
     * Always takes the whole row, whatever max is.
     */
    override fun getItemSpanSize(max: Int): Int = max

    /**
     * There is no top gap, and the bottom gap is twice the side gap: a 12 px space gives 12 left
     * and right and 24 below. The span index, split-screen flag and max span are ignored.
     */
    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = space * 2
    }
}
