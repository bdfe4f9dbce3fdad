/*
 * A ConstraintLayout that lets its first child scroll inside an enclosing ViewPager2 without the
 * pager taking over the gesture, and forwards window visibility changes to a listener. On each
 * intercepted event it finds the nearest ViewPager2 ancestor. On DOWN it blocks parents from
 * intercepting. On MOVE past touch slop it picks the dominant axis and checks whether the child
 * can scroll, then decides whether to release the parents again. An optional lambda can consume
 * touch events before normal dispatch.
 */
package com.oplus.weather.widget.listener

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.utils.DebugLog
import kotlin.math.absoluteValue
import kotlin.math.sign

class VisibleChangeConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val F_0_5 = 0.5f
        const val TAG = "VisibleChangeConstraintLayout"
    }


    private var touchSlop: Int = 0
    /**
     * Coordinates from ACTION_DOWN; every MOVE measures its total delta from here, not from the
     * previous MOVE.
     */
    private var initialX: Float = 0F
    private var initialY: Float = 0F

    private var mVisibilityChanged: VisibilityChanged? = null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Returning true consumes the event and skips the layout's own dispatch.
     */
    var dispatchTouchEvent: ((MotionEvent) -> Boolean)? = null
    /**
     * When true, parents may always intercept once a move passes the slop, overriding the
     * direction checks.
     */
    var interceptionOneItemScroll = false

    private fun getParentViewPager(): ViewPager2? {
        // Walks up the parent chain; null means interception handling is skipped entirely.
        var v: View? = parent as? View ?: return null
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    private fun getChild(): View? {
        return if (childCount > 0) {
            getChildAt(0)
        } else {
            null
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        DebugLog.d(TAG, "onWindowVisibilityChanged  visibility =$visibility")
        mVisibilityChanged?.onVisibilityChanged(visibility)
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The scroll direction is opposite to the finger delta: a finger moving right by 30 gives
        // direction -1, so the question is whether the child can scroll back toward its start.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            // 0 and 1 are the values of ViewPager2's horizontal and vertical orientations.
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> {
                DebugLog.e(TAG, "IllegalArgumentException()")
                false
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (dispatchTouchEvent?.invoke(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        // The layout's own intercept result is left to ConstraintLayout; the handler only toggles
        // the parents' permission.
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val orientation = getParentViewPager()?.orientation ?: return

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            // A child that cannot scroll either way along the pager's axis leaves the pager free
            // to page.
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            // Parents stay blocked until a MOVE decides otherwise.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // movement along the pager's axis counts at half weight
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) F_0_5 else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else F_0_5

            // Example: horizontal pager, slop 16, dx 40, dy 10 gives scaledDx 20 and scaledDy 10;
            // the slop is passed and the parallel branch runs.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // True when the dominant scaled axis is perpendicular to the pager, such as a
                // mostly vertical swipe in a horizontal pager.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible

                    val canChildScroll = canChildScroll(orientation, if (isVpHorizontal) dx else dy)
                    if (canChildScroll) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }

                }
                // Runs after the direction logic, so it overrides any block set there.
                if (interceptionOneItemScroll) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    /**
     * Receives the value passed to onWindowVisibilityChanged, such as View.VISIBLE or View.GONE.
     */
    interface VisibilityChanged {
        fun onVisibilityChanged(visibility: Int)
    }

    fun setOnVisibilityChanged(visibilityChanged: VisibilityChanged) {
        this.mVisibilityChanged = visibilityChanged
    }

}
