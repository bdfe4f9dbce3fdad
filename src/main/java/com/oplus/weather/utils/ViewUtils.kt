/*
 * Collects stateless view helpers for the weather app's lists and layouts. It adjusts a recycler
 * view's padding and item decorations, moves a guideline to a begin offset, and measures a view
 * outside layout. It also sizes and shows the city manager divider line through the app bar's
 * SearchViewBelowToolbarBehavior, and derives values that depend on font scale. getViewFontScale
 * reads the scale from the application context's configuration, and that scale feeds both the
 * async view type key and the home card height choice. No method keeps state between calls; each
 * works only on the views passed in.
 */
package com.oplus.weather.utils

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.CityManagerRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.activity.SearchViewBelowToolbarBehavior
import com.oplus.weather.databinding.CityManagerBinding

object ViewUtils {

    private const val TAG = "ViewUtils"

    /**
     * Multiplier that turns the font scale into an integer, so a scale of 1.15 becomes 11 after
     * truncation.
     */
    private const val FONT_SCALE_CAST_VALUE = 10

    /**
     * Adds one pixel of top padding when the children would fill the recycler view's height exactly.
     */
    @JvmStatic
    fun calculateAndUpdateTopPadding(recyclerView: RecyclerView?) {
        // A null view or one with no children has no item height to compare against, so nothing is
        // changed.
        if (recyclerView == null || recyclerView.childCount <= 0) {
            DebugLog.d(TAG, "Give up calculate top padding by invalid child count.")
            return
        }
        // calculate the height of the view (including padding)
        var mViewHeight = recyclerView.measuredHeight
        // A height of zero or less means the view has not been measured yet.
        if (mViewHeight <= 0) {
            DebugLog.d(TAG, "Give up calculate top padding by invalid parent height.")
            return
        }
        // If the layout params are not MarginLayoutParams, the elvis return leaves the method
        // without any change.
        var mParentSpace = 0
        (recyclerView.layoutParams as? MarginLayoutParams)?.run {
            // 视角高度减去所有的边距，得到recyclerview的真是高度
            mParentSpace = (mViewHeight - (recyclerView.paddingTop
                    + recyclerView.paddingBottom + topMargin + bottomMargin))
        } ?: return

        // Only the first child is sampled; its height is used as the size of every item.
        val child = recyclerView.getChildAt(0) ?: return
        val childHeight = child.measuredHeight
        if (childHeight <= 0) {
            DebugLog.d(TAG, "Give up calculate top padding by invalid child height.")
            return
        }
        // Extra spacing per item is zero here, so an item's size is its measured height plus its
        // top and bottom margins.
        val mChildSpace = 0
        (child.layoutParams as? MarginLayoutParams)?.let {
            val mChildSize = childHeight + it.topMargin + it.bottomMargin
            val correctItemViewSize = mChildSize + mChildSpace
            // Example: a parent space of 600 and an item size of 150 divide evenly (600 % 150 ==
            // 0), so the top padding grows by one pixel; with an item size of 160 nothing changes.
            if (mParentSpace % correctItemViewSize == 0) {
                DebugLog.d(TAG, "update top padding for recycler view.")
                recyclerView.setPadding(recyclerView.paddingLeft,
                    recyclerView.paddingTop + 1, recyclerView.paddingRight,
                    recyclerView.paddingBottom)
            }
        }
    }

    /**
     * Replaces every existing decoration with the given one; a null decoration leaves the current
     * decorations untouched.
     */
    @JvmStatic
    fun clearAndAddItemDecoration(recyclerView: RecyclerView?,
                                  itemDecoration: RecyclerView.ItemDecoration?) {
        if (recyclerView == null) {
            DebugLog.d(TAG, "null recycler view when clear and add item decoration.")
            return
        }

        itemDecoration?.let {
            val count = recyclerView.itemDecorationCount
            // remove from the end so the remaining indices stay valid
            for (i in count - 1 downTo 0) {
                recyclerView.removeItemDecorationAt(i)
            }
            recyclerView.addItemDecoration(it)
        }
    }

    //清除已设置的end属性
    @JvmStatic
    fun clearAndSetGuidelineBegin(guideline: Guideline?, margin: Int) {
        (guideline?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.guideEnd = -1
            it.guideBegin = margin
            // Reassigning the layout params makes the guideline request layout with the new begin
            // offset.
            guideline?.layoutParams = it
        }
    }

    /**
     * Measures with UNSPECIFIED width and height so the result is the view's natural height, even
     * before it has been laid out. If measure throws, the exception is swallowed and the
     * previously measured height is returned.
     */
    @JvmStatic
    fun measuredHeightWhenAnyTime(view: View): Int {
        runCatching {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
        return view.measuredHeight
    }

    /**
     * Acts only when a layout manager is given and the app bar's behavior is
     * SearchViewBelowToolbarBehavior. The behavior first sets the divider's initial width if
     * needed, then decides the divider's display from the city manager layout, app bar and list.
     * The layout manager is used only for the log line.
     */
    @JvmStatic
    fun needShowOrHideDividerLine(layoutManager: GridLayoutManager? = null, bindView: CityManagerBinding) {
        if (layoutManager != null && bindView.appbarLayout.layoutParams != null) {
            DebugLog.d(TAG,
                "needShowOrHideDividerLine > mCityManagerList first completely visible" +
                        " item is ${layoutManager.findFirstCompletelyVisibleItemPosition()}")
            ((bindView.appbarLayout.layoutParams) as? CoordinatorLayout.LayoutParams)
                ?.behavior?.let {
                    (it as? SearchViewBelowToolbarBehavior)?.apply {
                        setDividerInitWidthIfNeed(bindView.dividerLine)
                        showDividerLiner(bindView.cityManagerLayout, bindView.appbarLayout, bindView.cityManagerList)
                    }
                }
        }
    }

    @JvmStatic
    fun updateCityManagerDividerLine(
        windowWidth: Int,
        dividerLine: View? = null,
        colorAppBarLayout: AppBarLayout? = null,
    ) {
        // Without a divider line there is nothing to resize.
        dividerLine ?: return
        colorAppBarLayout?.layoutParams?.let {
            DebugLog.d(TAG,
                "CityManagerActivity updateDividerLine windowWidth is $windowWidth")
            (it as? CoordinatorLayout.LayoutParams)
                ?.behavior?.let { behavior ->
                    (behavior as? SearchViewBelowToolbarBehavior)?.apply {
                        // Example: a window width of 1080 and an offset of 24 give a divider width
                        // of 1032, with 24-pixel margins on each side.
                        val currentDividerWidthOffSet = this.dividerWidthChangeOffSet
                        val newDividerWidth = windowWidth - (currentDividerWidthOffSet * 2)
                        DebugLog.d(TAG,
                            "old dividerLine width: ${dividerLine.width}, new dividerLine width: $newDividerWidth")
                        // The behavior stores the same width, so its initial width matches the
                        // layout width set below.
                        setDividerInitWidth(newDividerWidth)
                        (dividerLine.layoutParams as? MarginLayoutParams)?.apply {
                            // The layout width is the window less both offsets, and the offset goes
                            // into both side margins.
                            width = newDividerWidth
                            leftMargin = currentDividerWidthOffSet
                            rightMargin = currentDividerWidthOffSet
                            dividerLine.layoutParams = this
                        }
                    }
                }
        }
    }

    @JvmStatic
    fun getViewFontScale(): Float {
        // With no application context, the default scale of 1.0 is returned.
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.w(TAG, "getViewFontScale getAppContext is null ,return 0.")
            return 1.0f
        }
        return WeatherApplication.getAppContext().resources.configuration.fontScale
    }

    /**
     * Adds the font scale times ten, the hash codes of the screen width and height keys, the
     * orientation and the density dpi to the given type. When any of these changes, the same item
     * type therefore yields a different number. Example: at scale 1.0, type 3 gains 10 plus the
     * configuration terms.
     */
    @JvmStatic
    fun createLightOSAsyncViewType(originViewType: Int): Int {
        val fontScaleFactor = getViewFontScale()
        val widthKey: String
        val heightKey: String
        val orientation: Int
        val densityDpi: Int
        if (WeatherApplication.getAppContext() != null) {
            val configuration: Configuration = WeatherApplication.getAppContext().resources.configuration
            widthKey = "w${configuration.screenWidthDp}"
            heightKey = "h${configuration.screenHeightDp}"
            orientation = configuration.orientation
            densityDpi = configuration.densityDpi
        } else {
            // Without a context, orientation and density contribute zero, and only the view type,
            // font scale and empty keys make up the result.
            widthKey = ""
            heightKey = ""
            orientation = 0
            densityDpi = 0
        }
        return originViewType + ((fontScaleFactor * FONT_SCALE_CAST_VALUE).toInt()
                + widthKey.hashCode() +
                heightKey.hashCode()
                + orientation +
                densityDpi)
    }

    /**
     * Chooses a card height by exact float match on the font scale. A scale of 1.25 is neither
     * 1.15 nor 1.35 and is not above 1.35, so it falls to the else branch, as does any scale below
     * 1.0.
     */
    @JvmStatic
    fun getHomeItemCardHeight(cardView: View): Int {
        val fontSizeScale = getViewFontScale()
        return when {
            fontSizeScale == 1F -> {//1.0
                cardView.resources.getDimensionPixelOffset(R.dimen.dimen_102)
            }

            fontSizeScale == 1.15F -> {//小1
                cardView.resources.getDimensionPixelOffset(R.dimen.dimen_108)
            }

            fontSizeScale == 1.35F -> {//中1
                cardView.resources.getDimensionPixelOffset(R.dimen.dimen_118)
            }

            // Every scale strictly above 1.35 shares one height.
            fontSizeScale > 1.35F -> {
                // 大1或者更大
                cardView.resources.getDimensionPixelOffset(R.dimen.dimen_132)
            }

            else -> {//小0
                cardView.resources.getDimensionPixelOffset(R.dimen.dimen_94)
            }
        }
    }

}
