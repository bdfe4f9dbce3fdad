/*
 * Holds a two-row vertical list: a spacer of height maxScrollDistance at position 0 and the
 * weather card at position 1. When the adapter inflates the card, it caches the card's binding,
 * sets the hourly card height and notifies inflateListener, so bindWeatherData only has effect
 * after that. MainSnapHelper tracks the last scroll direction and, when the list settles, snaps
 * either to the top of the spacer or to the card. smoothScrollBy applies a path interpolator, with
 * a fixed duration for short distances.
 */
package com.oplus.weather.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.view.itemview.FutureDayWeatherItemCreator
import com.oplus.weather.main.view.itemview.HourlyWeatherItemCreator
import com.oplus.weather.main.view.itemview.TodayWeatherItemCreator
import com.oplus.weather.main.view.itemview.VirtualLocateCityItem
import com.oplus.weather.databinding.MiniViewHolderWeatherMainBinding
import com.oplus.weather.plugin.feature.AppFeature

/**
 * @Description 为小尺寸的 recyclerVIew 进行特殊处理
 */
class MiniWeatherRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    companion object {
        private const val FLOAT_028 = 0.28f
        private const val FLOAT_01 = 0.1f
        private const val FLOAT_026 = 0.26f
        private const val FLOAT_092 = 0.92f
        private const val INT_5 = 5
        private const val INT_2 = 2
        private const val INT_3 = 3
        private const val MAX_DURATION = 340
    }

    /**
     * Called from onCreateViewHolder once the card binding is stored and the hourly height is set,
     * so the listener can call bindWeatherData at that point.
     */
    interface InflateListener {
        fun onInflated()
    }

    // 可提供给外层的可以缓存该值省的 inflate mini_view_holder_weather_main
    var miniViewHolderWeatherMainBinding: MiniViewHolderWeatherMainBinding? = null
    var inflateListener: InflateListener? = null
    /**
     * Height of the spacer row and the distance limit for the fixed-duration smooth scroll.
     */
    private val maxScrollDistance by lazy { resources.getDimensionPixelSize(R.dimen.dimen_12) }
    private val pathInterpolator = PathInterpolator(FLOAT_028, FLOAT_01, FLOAT_026, FLOAT_092)
    /**
     * Read by the layout manager every time it is asked. When false, vertical scrolling stops, and
     * MainSnapHelper also computes a zero snap distance.
     */
    var canRecyclerViewScrollVertically = true

    /**
     * Binds [ww] of [cityData] into the weather card: today, hourly and future-day items built by
     * the mini-app creators, and the virtual-city guide for a virtual location city. New
     * coordinates, when given, are stored on [ww] first. Does nothing before the card is inflated
     * or without data.
     */
    fun bindWeatherData(cityData: CityInfoLocal?, ww: WeatherWrapper?, latitude: Double?, longitude: Double?) {
        val binding = miniViewHolderWeatherMainBinding ?: return
        ww ?: return
        // Coordinates are only written when both are present; one alone is ignored.
        if (latitude != null && longitude != null) {
            ww.latitude = latitude
            ww.longitude = longitude
        }
        if (cityData != null) {
            // A virtual location city keeps its existing locationKey instead of taking the city
            // code.
            if (!ww.isVirtualLocationCity) {
                ww.locationKey = cityData.cityCode
            }
            ww.isLocationCity = cityData.isLocalCity
        }
        // Set to null for other cities, so a guide from an earlier virtual city does not stay on
        // the card.
        binding.virtualLocateCityItem = if (ww.isVirtualLocationCity) {
            VirtualLocateCityItem().apply { isMiniAppItem = true }
        } else {
            null
        }
        binding.todayWeatherItem = TodayWeatherItemCreator().apply { isMiniAppItem = true }.create(context, ww)
        binding.itemHourlyWeather = HourlyWeatherItemCreator().apply { isMiniAppItem = true }.create(context, ww)
        binding.itemFutureDayWeather = FutureDayWeatherItemCreator().apply { isMiniAppItem = true }.create(context, ww)
        // The hourly and future-day items are also bound to the binding directly; the today item
        // is only assigned.
        binding.itemHourlyWeather?.onBindViewHolder(binding)
        binding.itemFutureDayWeather?.onBindViewHolder(binding)
        // Applies the new variables at once rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        // A short scroll (e.g. dy 20 with maxScrollDistance 30) takes 340 ms. A longer one passes
        // Int.MIN_VALUE, which is RecyclerView.UNDEFINED_DURATION, so RecyclerView derives the
        // duration from the distance.
        val duration = if (dy <= maxScrollDistance) {
            MAX_DURATION
        } else {
            Int.MIN_VALUE
        }
        super.smoothScrollBy(dx, dy, pathInterpolator, duration)
    }

    init {
        // 使用自定义的 SnapHelper 处理滑动吸附
        MainSnapHelper().attachToRecyclerView(this)

        // 使用自定义的 LayoutManager 控制滚动
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return canRecyclerViewScrollVertically
            }
        }

        adapter = object : RecyclerView.Adapter<ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): ViewHolder {
                val viewHolder: ViewHolder
                when (viewType) {
                    1 -> {
                        val miniViewHolderWeatherMainBindingTmp =
                            DataBindingUtil.inflate<MiniViewHolderWeatherMainBinding>(
                                LayoutInflater.from(context),
                                R.layout.mini_view_holder_weather_main,
                                parent,
                                false
                            )
                        miniViewHolderWeatherMainBinding = miniViewHolderWeatherMainBindingTmp
                        // The hourly card height comes from one of two dimensions, chosen by
                        // AppFeature.isExpVersion.
                        val lp = if (AppFeature.isExpVersion) {
                            context.resources?.getDimensionPixelOffset(R.dimen.dimen_84)
                        } else {
                            context.resources?.getDimensionPixelOffset(R.dimen.dimen_96)
                        }
                        miniViewHolderWeatherMainBinding?.hourlyCardView?.layoutParams?.height = lp!!
                        // Notified only after the binding is cached and sized, so bindWeatherData
                        // called from the listener reaches a ready card.
                        inflateListener?.onInflated()
                        viewHolder = object :
                            ViewHolder(miniViewHolderWeatherMainBindingTmp.root) {}

                    }

                    else -> {
                        val view = View(context).apply {
                            // The spacer is 1 px wide and maxScrollDistance tall, so revealing or
                            // hiding it is at most one short scroll.
                            layoutParams = RecyclerView.LayoutParams(1, maxScrollDistance)
                        }
                        viewHolder = object : ViewHolder(view) {}
                    }
                }
                return viewHolder
            }

            // Nothing is bound here; the card's content arrives through bindWeatherData.
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // doNothing
            }

            override fun getItemCount(): Int {
                return 2
            }


            // The view type equals the position: 0 builds the spacer and 1 inflates the weather
            // card.
            override fun getItemViewType(position: Int): Int {
                return position
            }
        }

    }


    /**
     * Snaps the two-row list when it comes to rest. It never handles flings itself, and picks the
     * spacer or the card from how much of the spacer is still visible and which way the last
     * scroll went.
     */
    class MainSnapHelper : SnapHelper() {

        private var mVerticalHelper: OrientationHelper? = null
        private var recyclerView: RecyclerView? = null
        /**
         * 1 after the content last moved up (dy > 0), 0 after it moved down (dy < 0). It starts at
         * 1 and is unchanged by dy 0.
         */
        private var scrollDirection = 1

        private val onScrollListener = object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    scrollDirection = 1
                } else if (dy < 0) {
                    scrollDirection = 0
                }
            }
        }

        /**
         * The listener is first removed from the previously attached view. Passing null detaches
         * the listener but keeps the old reference.
         */
        override fun attachToRecyclerView(recyclerView: RecyclerView?) {
            super.attachToRecyclerView(recyclerView)
            this.recyclerView?.removeOnScrollListener(onScrollListener)
            if (recyclerView != null) {
                this.recyclerView = recyclerView
                recyclerView.addOnScrollListener(onScrollListener)
            }
        }

        /**
         * Only the vertical part is filled; x is always 0. For example, a target whose top is at
         * -18 with zero top padding gives dy -18, which scrolls it to the top.
         */
        override fun calculateDistanceToFinalSnap(layoutManager: LayoutManager, targetView: View): IntArray {
            val out = IntArray(2)
            if (layoutManager.canScrollVertically()) {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager))
            } else {
                out[1] = 0
            }
            return out
        }

        fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
            return helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }

        /**
         * Returning NO_POSITION makes SnapHelper decline the fling, so a normal fling runs and the
         * snap happens via findSnapView once scrolling stops.
         */
        override fun findTargetSnapPosition(manager: LayoutManager, velocityX: Int, velocityY: Int): Int {
            return -1
        }

        override fun findSnapView(layoutManager: LayoutManager): View? {
            return findStartView(layoutManager, getVerticalHelper(layoutManager))
        }

        /**
         * Only acts while the spacer (position 0) is the first visible row; otherwise it returns
         * null and nothing snaps. With a spacer 60 px tall showing 30 px: after a downward scroll
         * the threshold is 24, so it snaps back to the spacer; after an upward scroll the
         * threshold is 36, so it snaps to the card.
         */
        fun findStartView(layoutManager: LayoutManager, helper: OrientationHelper): View? {

            var result: View? = null

            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemPosition == 0) {
                    val view = layoutManager.findViewByPosition(firstVisibleItemPosition)
                    result = view
                    val decoratedEnd = helper.getDecoratedEnd(view!!)
                    if (scrollDirection == 0) { // 向下滑动
                        if (decoratedEnd < helper.getDecoratedMeasurement(view) * INT_2 / INT_5) {
                            result = layoutManager.findViewByPosition(1)
                        }
                    } else if (decoratedEnd < helper.getDecoratedMeasurement(view) * INT_3 / INT_5) {
                        result = layoutManager.findViewByPosition(1)
                    }
                }
            }

            return result
        }

        /**
         * The helper is cached and rebuilt only when a different layout manager is passed in.
         */
        private fun getVerticalHelper(layoutManager: LayoutManager): OrientationHelper {
            if (mVerticalHelper?.layoutManager != layoutManager) {
                mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
            return mVerticalHelper ?: OrientationHelper.createVerticalHelper(layoutManager)
        }
    }
}
