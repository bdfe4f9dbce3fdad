/*
 * Reshapes a collapsing header (an AppBarLayout holding a toolbar, a title and an animated search
 * view) as the list under it scrolls. The first vertical nested scroll looks up the header views,
 * records their starting sizes and derives window-Y thresholds from the app bar height and
 * dimension resources. From then on, a scroll-change listener maps the window Y of the first
 * visible row child onto fractions that set the search view's height or alpha, the hint color, the
 * title offset and the search side padding. When scrolling goes idle, a spring listener scrolls
 * the list in steps tracked through scrollOffset. Touches that start over the app bar are
 * intercepted and passed to the list, except that a release over a full-height search view goes to
 * the search view.
 */
package com.coloros.weather.add.behaviors

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView

import com.coloros.weather.add.base.DeviceFeatureUtils
import com.coloros.weather2.R
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.searchview.COUISearchViewAnimate
import com.garberex.appcompat.toolbar.COUIToolbar
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs
import kotlin.math.min

class AddCitySearchViewBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<AppBarLayout>(context, attrs) {
    /**
     * Scratch value that is reused within updateScrollState: it first holds the search offset,
     * then the title offset, which the padding and title-alpha steps read.
     */
    private var absOffset = 0
    private var alphaThreshold = 0
    private var appBarLayout: AppBarLayout? = null
    private var collapseThreshold = 0
    private var context: Context? = null
    /**
     * Display density truncated to an int, so 2.75 becomes 2; it is the smallest height the search
     * and hint layouts shrink to.
     */
    private var density = 0
    /**
     * Reads 0 when the list top sits at or below expandedThreshold and 1 once it passes above
     * searchStart.
     */
    private var expandFraction = 0f
    /**
     * Also serves as the setup flag: a value of zero or less means the header views have not been
     * looked up yet.
     */
    private var expandedThreshold = 0
    private var firstVisibleChild: View? = null
    private var hintAlpha = 0f
    private var hintBackground: Drawable? = null
    private var hintHeight = 0
    private var hintLayout: ViewGroup? = null
    private var hintLayoutParams: ViewGroup.LayoutParams? = null
    private var hintView: TextView? = null
    /**
     * Reused by the idle-scroll handler so that it does not allocate an array on each stop.
     */
    private val locationBuffer = IntArray(2)
    private var midThreshold = 0
    private var normalHintColor = 0
    private var paddingFraction = 0f
    private var paddingStart = 0
    private var recyclerView: COUIRecyclerView? = null
    private lateinit var resources: Resources
    /**
     * Last spring reading already applied as list scroll. It is reset to 0 before each settle, so
     * the first step scrolls by the whole reading.
     */
    private var scrollOffset = 0
    private var searchAlphaRange = 0
    private var searchHeight = 0
    private var searchHeightRange = 0
    private var searchIcon: ImageView? = null
    private var searchLayoutParams: LinearLayout.LayoutParams? = null
    private var searchStart = 0
    private var searchTravel = 0
    private var searchView: COUISearchViewAnimate? = null
    private val springLazy: Lazy<Spring> = lazy { springSystem.b() }
    private val springSystemLazy: Lazy<SpringSystem> = lazy { SpringSystem.c() }
    private var springListener: SpringUpdateListener? = null
    private var standardScrollHeight = 0
    private var titleAlphaRange = 0
    private var titleAlphaThreshold = 0
    private var titleFraction = 0f
    private var titleLayoutParams: ViewGroup.LayoutParams? = null
    private var titleMarginThreshold = 0
    private var titlePaddingTop = 0
    private var titleRange = 0
    private var titleShrinkFraction = 0f
    private var titleThreshold = 0
    private var toolbar: COUIToolbar? = null
    private var toolbarTitleColor = 0
    /**
     * Set on ACTION_DOWN and kept for the rest of that gesture by both touch callbacks.
     */
    private var touchInside = false
    private var transparentColor = 0
    private var widthRange = 0
    private var widthThreshold = 0
    private var titleView: TextView? = null

    private val springSystem: SpringSystem
        get() = springSystemLazy.value

    private val spring: Spring
        get() = springLazy.value

    private var searchEnabled = true

    /**
     * Resource values are read here, while view sizes wait for the first nested scroll, when the
     * header has been measured.
     */
    init {
        initResources(context)
    }

    /**
     * Get the recyclerView which this behavior corresponds
     *
     * @return the recyclerView which this behavior corresponds
     */
    fun getRecyclerView(): COUIRecyclerView? {
        return recyclerView
    }

    /**
     * Set the corresponding recyclerView to the current behavior object
     *
     * @param recyclerView the corresponding recyclerView
     */
    fun setRecyclerView(recyclerView: COUIRecyclerView?) {
        // A list set here is replaced by the nested-scroll target when the behavior sets itself
        // up.
        this.recyclerView = recyclerView
    }

    private fun initResources(context: Context) {
        resources = context.resources
        this.context = context
        searchHeightRange = resources.getDimensionPixelOffset(R.dimen.search_height_range_min_height)
        searchAlphaRange = resources.getDimensionPixelOffset(R.dimen.search_alpha_range_min_count_height)
        standardScrollHeight = resources.getDimensionPixelOffset(R.dimen.standard_scroll_height)
        transparentColor = context.resources.getColor(R.color.coui_transparence)
        toolbarTitleColor = context.resources.getColor(R.color.coui_toolbar_title_text_color)
        normalHintColor = context.resources.getColor(R.color.coui_search_view_normal_hint_color)
        // Values below one truncate to 0, which lets the search and hint layouts shrink to zero
        // height.
        density = (1.0f * resources.displayMetrics.density).toInt()
        springListener = SpringUpdateListener()
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // "axes and 2" tests SCROLL_AXIS_VERTICAL. Setup also needs the scrolling child to be at
        // least as tall as the parent minus the app bar.
        if (axes and 2 != 0 && parent.height - directTargetChild.height <= child.height) {
            // Runs only once, because expandedThreshold becomes positive below.
            if (expandedThreshold <= 0) {
                context = parent.context
                appBarLayout = child
                toolbar = (child.findViewById(R.id.toolbar))
                searchView = appBarLayout!!.findViewById(R.id.searchView)
                paddingStart = searchView!!.paddingStart
                searchLayoutParams = (searchView!!.getLayoutParams()) as LinearLayout.LayoutParams
                // Full heights are captured before updateSearchLayout changes them, and they serve
                // as the expanded sizes from then on.
                searchHeight = searchView!!.getHeight()
                hintLayout = searchView!!.findViewById(R.id.animated_hint_layout)
                hintLayoutParams = hintLayout?.getLayoutParams()
                hintView = searchView!!.findViewById(R.id.animated_hint)
                hintBackground = hintView?.getBackground()
                hintHeight = hintView!!.getHeight()
                searchIcon = searchView!!.findViewById(R.id.animated_search_icon)
                // The cast throws if the nested-scroll target is anything but a COUIRecyclerView.
                recyclerView = target as COUIRecyclerView
                val appBarHeight = appBarLayout!!.getMeasuredHeight()
                // Example with assumed sizes: an app bar of 400 px, a 100 px dimen_70 and
                // standardScrollHeight 200 give expanded 500, collapse 300 and mid 400.
                // titleThreshold uses the same formula as midThreshold, so it is also 400.
                expandedThreshold = resources.getDimensionPixelOffset(R.dimen.dimen_70) + appBarHeight
                collapseThreshold = expandedThreshold - standardScrollHeight
                midThreshold = expandedThreshold - standardScrollHeight / 2
                widthThreshold = expandedThreshold - resources.getDimensionPixelOffset(R.dimen.search_width_range_min_count_height)
                widthRange = midThreshold - widthThreshold
                titleThreshold = expandedThreshold - standardScrollHeight / 2
                titleMarginThreshold = expandedThreshold - resources.getDimensionPixelOffset(R.dimen.with_search_title_margin_range_min_height)
                alphaThreshold = expandedThreshold - searchAlphaRange
                titleRange = titleThreshold - titleMarginThreshold
                titleAlphaThreshold = collapseThreshold + resources.getDimensionPixelOffset(R.dimen.toolbar_title_alpha_range_max_count_height)
                titleAlphaRange = widthThreshold - titleMarginThreshold
                // With searchHeightRange 60, searchStart is 360 and searchTravel is 140, the band
                // over which the search view shrinks.
                searchStart = collapseThreshold + searchHeightRange
                searchTravel = expandedThreshold - searchStart
                this.titleView = appBarLayout!!.findViewById(R.id.toolbar_title)
                titlePaddingTop = titleView!!.getPaddingTop()
                titleLayoutParams = titleView!!.getLayoutParams()
                // The listener is attached once, on the single shared spring.
                spring.a(springListener)
                // View.OnScrollChangeListener exists only from API 23. On older releases only the
                // idle settle below runs.
                if (Build.VERSION.SDK_INT >= 23) {
                    recyclerView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                        if (searchEnabled) {
                            updateScrollState()
                        }
                    })
                }
                recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Once scrolling stops, let the spring settle the header at a resting position
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val mRecyclerView = getRecyclerView()
                            val mFirstVisibleChild = mRecyclerView?.getChildAt(0)
                            if (mFirstVisibleChild is ViewGroup) {
                                val viewGroup = mFirstVisibleChild as ViewGroup
                                if (viewGroup.getChildAt(1) != null) {
                                    if (!searchEnabled) {
                                        return
                                    }
                                    viewGroup.getChildAt(1).getLocationInWindow(locationBuffer)
                                    if (locationBuffer[1] < expandedThreshold) {
                                        // Within the upper half of standardScrollHeight, the
                                        // spring gets the distance to expandedThreshold. For
                                        // example, a child at 450 with expanded 500 passes -50.
                                        if (locationBuffer[1] > expandedThreshold - standardScrollHeight / 2) {
                                            scrollOffset = 0
                                            spring.a(0.0)
                                            spring.b((locationBuffer[1] - expandedThreshold).toDouble())
                                        } else if (locationBuffer[1] > titleMarginThreshold) {
                                            scrollOffset = 0
                                            spring.a(0.0)
                                            val location = IntArray(2)
                                            viewGroup.getChildAt(0)?.getLocationInWindow(location)
                                            spring.b((locationBuffer[1] - titleMarginThreshold).toDouble())
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
        // Returns false in every case, so the behavior never takes the nested scroll. This
        // callback only serves as the setup hook.
        return false
    }

    /**
     * Recomputes every header fraction from the window Y of the first VISIBLE child of the list's
     * first row, or of the list itself when there is none.
     */
    private fun updateScrollState() {
        firstVisibleChild = null
        val firstView = recyclerView?.getChildAt(0)
        if (firstView is ViewGroup) {
            val viewGroup = firstView as ViewGroup
            if (viewGroup.getChildCount() > 0) {
                val mChildCount = viewGroup.getChildCount()
                if (mChildCount > 0) {
                    for (i in 0 until mChildCount) {
                        // A visibility of 0 is View.VISIBLE.
                        if (viewGroup.getChildAt(i).getVisibility() == 0) {
                            firstVisibleChild = viewGroup.getChildAt(i)
                            break
                        }
                    }
                }
            }
        }
        if (firstVisibleChild == null) {
            firstVisibleChild = recyclerView
        }
        val location = IntArray(2)
        firstVisibleChild?.getLocationInWindow(location)
        val windowY = location[1]
        // Clamps the offset to 0..searchTravel. With expanded 500 and searchStart 360, a Y of 430
        // gives 70 and a fraction of 0.5, and any Y below 360 gives the full 140.
        val offset = if (windowY < searchStart) {
            searchTravel
        } else {
            if (windowY > expandedThreshold) {
                0
            } else {
                expandedThreshold - windowY
            }
        }
        absOffset = abs(offset)
        expandFraction = if (windowY >= searchStart) {
            absOffset.toFloat() / searchTravel
        } else {
            1.0f
        }
        if (DeviceFeatureUtils.useFadeAnimation()) {
            // In fade mode the search view is fully transparent once the fraction reaches 0.5.
            // Otherwise it shrinks in height instead.
            searchView?.setAlpha(1 - 2 * expandFraction)
        } else {
            updateHintBackground()
            updateSearchLayout()
        }
        // Inside the searchAlphaRange band below expandedThreshold, hintAlpha grows with the
        // offset. Above the band it is pinned to 1.
        if (windowY >= alphaThreshold) {
            hintAlpha = absOffset.toFloat() / searchAlphaRange
            updateHintColor()
        } else {
            hintAlpha = 1.0f
            updateHintColor()
        }
        // Same clamping for the title, from 0 at titleThreshold up to titleRange at
        // titleMarginThreshold.
        val titleOffset = if (windowY < titleMarginThreshold) {
            titleRange
        } else {
            if (windowY > titleThreshold) {
                0
            } else {
                titleThreshold - windowY
            }
        }
        absOffset = abs(titleOffset)
        if (windowY >= titleMarginThreshold) {
            // Fade mode scales the title's top padding down from titlePaddingTop. Otherwise a
            // negative top margin slides the title up by up to its own height.
            titleShrinkFraction = absOffset.toFloat() / titleRange
            if (DeviceFeatureUtils.useFadeAnimation()) {
                if (titleView != null) {
                    titleView!!.setPadding(
                        titleView!!.getPaddingLeft(),
                        (titlePaddingTop * (1 - titleShrinkFraction)).toInt(),
                        titleView!!.getPaddingRight(),
                        titleView!!.getPaddingBottom()
                    )
                }
            } else {
                (titleLayoutParams as LinearLayout.LayoutParams?)?.topMargin =
                    (-titleView!!.getHeight() * titleShrinkFraction).toInt()
            }
        } else {
            titleShrinkFraction = 1.0f
            if (DeviceFeatureUtils.useFadeAnimation()) {
                if (titleView != null) {
                    titleView!!.setPadding(titleView!!.getPaddingLeft(), 0, titleView!!.getPaddingRight(), titleView!!.getPaddingBottom())
                }
            } else {
                (titleLayoutParams as LinearLayout.LayoutParams?)?.topMargin =
                    (-titleView!!.getHeight() * titleShrinkFraction).toInt()
            }
        }
        // From this point absOffset holds the title offset. Below midThreshold it is capped at
        // widthRange, so the side padding shrinks from paddingStart to 0.
        if (windowY > midThreshold) {
            paddingFraction = 0.0f
            if (searchView != null) {
                searchView!!.setPaddingRelative(paddingStart, searchView!!.getPaddingTop(), paddingStart, searchView!!.getPaddingBottom())
            }
        } else {
            paddingFraction = min(absOffset, widthRange).toFloat() / widthRange
            val paddingFraction = paddingFraction
            if (searchView != null) {
                searchView!!.setPaddingRelative(
                    (paddingStart * (1.0f - paddingFraction)).toInt(),
                    searchView!!.getPaddingTop(),
                    (paddingStart * (1 - this.paddingFraction)).toInt(),
                    searchView!!.getPaddingBottom()
                )
            }
        }
        // Below titleAlphaThreshold, the title offset is reduced by the gap between
        // titleAlphaThreshold and collapseThreshold and is then divided by titleAlphaRange.
        if (windowY > titleAlphaThreshold) {
            titleFraction = 0.0f
        } else {
            absOffset -= titleAlphaThreshold - collapseThreshold
            titleFraction = titleAlphaRange.toFloat().coerceAtLeast(1.0f)
            titleFraction = absOffset.toFloat() / titleAlphaRange.toFloat()
        }
    }

    /**
     * The hint keeps the RGB of normalHintColor. Its alpha runs from 76 at hintAlpha 0 down to 0
     * at hintAlpha 1, and the search icon fades in step.
     */
    private fun updateHintColor() {
        hintView?.setTextColor(
            Color.argb(
                ((1 - hintAlpha) * 0.3f * 255).toInt(),
                Color.red(normalHintColor),
                Color.green(normalHintColor),
                Color.blue(normalHintColor)
            )
        )
        searchIcon?.setAlpha(1 - hintAlpha)
    }

    /**
     * Heights interpolate from the captured full height down to density. For example, searchHeight
     * 120, density 3 and a fraction of 0.5 give 61 after truncation.
     */
    private fun updateSearchLayout() {
        if (searchLayoutParams != null) {
            searchLayoutParams!!.height =
                (density + (searchHeight - density) * (1 - expandFraction)).toInt()
        }
        if (hintLayoutParams != null) {
            hintLayoutParams!!.height =
                (density + (hintHeight - density) * (1 - expandFraction)).toInt()
        }
        if (searchView != null) {
            // Setting the params again makes the search view apply both mutated heights on its
            // next layout.
            searchView!!.setLayoutParams(searchLayoutParams)
        }
    }

    /**
     * Reset the behavior for the next use
     */
    fun reset() {
        // Restores full heights, the 30% hint color and an opaque icon. Title placement and search
        // alpha are left as they are.
        expandFraction = 0.0f
        hintAlpha = 0.0f
        updateSearchLayout()
        updateHintColor()
        if (searchView != null) {
            searchView!!.setPaddingRelative(paddingStart, searchView!!.getPaddingTop(), paddingStart, searchView!!.getPaddingBottom())
        }
    }

    private fun updateHintBackground() {
        // Applies only in night mode and only to a GradientDrawable hint. White alpha rises from
        // 38 to 51 as expandFraction goes from 0 to 1.
        if (COUIDarkModeUtil.isNightMode(context)) {
            if (hintBackground is GradientDrawable) {
                val mHintBackgroundAlpha = (38 + 13 * expandFraction).toInt()
                (hintBackground as GradientDrawable).setColor(Color.argb(mHintBackgroundAlpha, 255, 255, 255))
            }
        }
    }

    /**
     * Enables or disables the scroll-driven animation of the search view.
     *
     * @param enabled whether scrolling the list animates the search view or not.
     */
    fun setSearchEnabled(enabled: Boolean) {
        // The flag is checked by both the scroll-change listener and the idle handler, so
        // disabling it freezes the header where it is.
        searchEnabled = enabled
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, event: MotionEvent): Boolean {
        // The screen rectangle of the app bar is tested only at ACTION_DOWN, and the result holds
        // for the whole gesture.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val appBarLocation = IntArray(2)
            child.getLocationOnScreen(appBarLocation)
            val left = appBarLocation[0]
            val top = appBarLocation[1]
            val right = left + child.getMeasuredWidth()
            val bottom = top + child.getMeasuredHeight()
            touchInside = top <= event.getRawY().toInt() && event.getRawY().toInt() <= bottom &&
                left <= event.getRawX().toInt() && event.getRawX().toInt() <= right
        }
        val searchState = searchView?.getSearchState()
        // Gestures that began inside the app bar are intercepted unless the search view reports
        // state 1.
        return if (touchInside && (searchState == null || searchState != 1)) {
            true
        } else {
            super.onInterceptTouchEvent(parent, child, event)
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // A release inside the search view is handled there and consumed.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (searchView == null) {
                searchView = child.findViewById(R.id.searchView)
            }
            if (searchView != null) {
                val searchViewLocation = IntArray(2)
                searchView!!.getLocationOnScreen(searchViewLocation)
                val left = searchViewLocation[0]
                val top = searchViewLocation[1]
                val right = left + searchView!!.getMeasuredWidth()
                val bottom = top + searchView!!.getMeasuredHeight()
                // The search view must be at least hintHeight tall. Before setup hintHeight is 0,
                // so this check always passes.
                if (searchView!!.getMeasuredHeight() >= hintHeight) {
                    val touchInside =
                        top <= ev.getRawY().toInt() && ev.getRawY().toInt() <= bottom &&
                            left <= ev.getRawX().toInt() && ev.getRawX().toInt() <= right
                    if (touchInside) {
                        searchView!!.b(1)
                        return true
                    }
                }
            }
        }
        // Events of gestures that began inside the app bar are fed to the list's own onTouchEvent.
        // The method returns true in every case.
        if (touchInside && recyclerView != null) {
            recyclerView!!.onTouchEvent(ev)
        }
        return true
    }

    /**
     * Scrolls the list along with the spring animation.
     */
    private inner class SpringUpdateListener : SimpleSpringListener() {
        /**
         * While scrollOffset differs from the truncated c() reading, the list scrolls by the gap
         * between spring.b() and scrollOffset. When they match, spring.i() is called instead.
         */
        override fun a(spring: Spring) {
            if (scrollOffset != this@AddCitySearchViewBehavior.spring.c().toInt()) {
                val recyclerView = getRecyclerView()
                recyclerView?.scrollBy(0, (spring.b() - scrollOffset).toInt())
            } else {
                this@AddCitySearchViewBehavior.spring.i()
            }
            // Records the reading just applied, so the next update scrolls only by the change
            // since this one.
            scrollOffset = spring.b().toInt()
        }

    }

    companion object
}
