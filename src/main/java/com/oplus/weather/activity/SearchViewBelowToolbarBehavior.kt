package com.oplus.weather.activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.oplus.weather.R

/**
 * App bar behaviour of the city manager, where the search view sits below the toolbar: the
 * divider under the app bar shows once the city list has scrolled off its top. It is inset by
 * [dividerWidthChangeOffSet] on both sides and hidden while cities are being edited.
 */
class SearchViewBelowToolbarBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<AppBarLayout>(context, attrs) {

    val dividerWidthChangeOffSet: Int = context.resources.getDimensionPixelSize(R.dimen.common_margin)

    private var dividerInitWidth = 0
    private var dividerLine: View? = null
    private var isCityEditState = false

    fun setCityEditState(isEditing: Boolean) {
        isCityEditState = isEditing
    }

    fun setDividerInitWidth(width: Int) {
        dividerInitWidth = width
    }

    /** Takes the divider to drive, and its laid-out width when none is known yet. */
    fun setDividerInitWidthIfNeed(divider: View) {
        dividerLine = divider
        if (dividerInitWidth <= 0) {
            dividerInitWidth = divider.width
        }
    }

    fun showDividerLiner(parent: View, appBar: View, list: RecyclerView, forceInit: Boolean = false) {
        val divider = dividerLine ?: return
        if (forceInit || dividerInitWidth <= 0) {
            dividerInitWidth = parent.width - dividerWidthChangeOffSet * 2
        }
        if (dividerInitWidth > 0 && divider.layoutParams.width != dividerInitWidth) {
            divider.layoutParams = divider.layoutParams.apply { width = dividerInitWidth }
        }
        val layoutManager = list.layoutManager as? LinearLayoutManager
        val listAtTop = layoutManager == null || layoutManager.findFirstCompletelyVisibleItemPosition() <= 0
        divider.alpha = if (listAtTop || isCityEditState || appBar.visibility != View.VISIBLE) 0f else 1f
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = axes and View.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        (target as? RecyclerView)?.let { showDividerLiner(coordinatorLayout, child, it) }
    }
}
