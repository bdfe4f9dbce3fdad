/*
 * Lets the first child be dragged down when it cannot scroll further up, moving it by
 * translationY. The offset is fed to a header, an over-scroll listener and, on a long enough
 * release, a refresh listener. onInterceptTouchEvent decides when a drag starts, and onTouchEvent
 * turns finger travel into an offset. Every offset change, dragged or animated, goes through
 * setMoveDistance, which sends out the events. During a refresh each release returns the content
 * to the header height until refreshComplete animates it back to 0.
 */
package com.oplus.weather.widget.pullrefresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog

/**
 * Pull-to-refresh container: when its content (the first child) is at the top, a downward drag
 * moves the content down and reports the distance to the header. Released past the pull length it
 * holds at the header height and refreshes until [refreshComplete].
 */
class PullRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnPullListener {
        fun onPullChange(dragY: Int, percent: Float)
        fun onPullReset()
        fun onPullHoldTrigger()
        fun onPullHoldUnTrigger()
        fun onPullHolding()
        fun onPullFinish(flag: Boolean)
    }

    interface OnRefreshListener {
        fun onLoading()
        fun onRefresh()
    }

    fun interface OnOverScrollListener {
        fun onOverScroll(scrollY: Float)
    }

    companion object {
        private const val TAG = "PullRefreshLayout"
        private const val DRAG_RATE = 0.5f
        private const val BACK_DURATION = 300L
    }

    /** Current downward offset of the content in px. */
    var moveDistance = 0
        private set

    private var pullListener: OnPullListener? = null
    private var refreshListener: OnRefreshListener? = null
    private var overScrollListener: OnOverScrollListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * A release at or beyond this offset starts a refresh; it is also the divisor of the percent
     * passed to onPullChange.
     */
    private val pullLength = resources.getDimension(R.dimen.color_refresh_pull_length)
    private val holdDistance = resources.getDimensionPixelSize(R.dimen.color_refresh_default_header_height)
    private var twinkEnable = true
    private var isRefreshing = false
    private var isDragging = false
    private var isHoldTriggered = false
    private var downY = 0f
    private var startDistance = 0
    private var backAnimator: ValueAnimator? = null

    fun setHeaderView(header: View?) {
        // A header that does not implement OnPullListener, or null, leaves no pull listener.
        pullListener = header as? OnPullListener
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    fun setOnOverScrollListener(listener: OnOverScrollListener?) {
        overScrollListener = listener
    }

    /** Turns pulling on or off; a refresh already running is not affected. */
    fun setTwinkEnable(enable: Boolean) {
        twinkEnable = enable
    }

    fun isDragDown(): Boolean = isDragging

    fun isOverScrollUp(): Boolean = moveDistance < 0

    fun refreshComplete(success: Boolean) {
        DebugLog.d(TAG, "refreshComplete $success refreshing:$isRefreshing")
        pullListener?.onPullFinish(success)
        isRefreshing = false
        isHoldTriggered = false
        // isRefreshing is cleared before the animation, so reaching 0 reports onPullReset.
        animateTo(0)
    }

    private fun target(): View? = if (childCount > 0) getChildAt(0) else null

    private fun canPull(): Boolean {
        val target = target() ?: return false
        // canScrollVertically(-1) is false when the child is at its top, and a drag can start only
        // then.
        return twinkEnable && !target.canScrollVertically(-1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                startDistance = moveDistance
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // A drag starts on a downward move past the touch slop. While the content is still
                // offset, a move past the slop in either direction also starts one, so the user
                // can push the content back up.
                if (!isDragging && canPull() && (dy > touchSlop || (moveDistance > 0 && Math.abs(dy) > touchSlop))) {
                    isDragging = true
                    backAnimator?.cancel()
                    // Re-basing on the current point makes the offset continue from where it is,
                    // instead of jumping by the slop already travelled.
                    downY = ev.y
                    startDistance = moveDistance
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isDragging = false
        }
        return isDragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Claiming the gesture when a pull is possible makes the following moves reach this
            // view, even if no child took the down event.
            MotionEvent.ACTION_DOWN -> return canPull()
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    return false
                }
                // The offset is half the finger travel, added to the offset at drag start and
                // floored at 0: from 0, a 300 px drag gives 150.
                val distance = (startDistance + (event.y - downY) * DRAG_RATE).toInt().coerceAtLeast(0)
                setMoveDistance(distance)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    onRelease()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun onRelease() {
        if (isRefreshing) {
            // A release during a refresh snaps back to the header height, not to 0.
            animateTo(holdDistance)
            return
        }
        val listener = refreshListener
        // Without a refresh listener no refresh starts, however far the content is pulled.
        if (moveDistance >= pullLength && listener != null) {
            isRefreshing = true
            isHoldTriggered = true
            // Header events come in this order: trigger, then holding once the return animation
            // has begun, then the listener's onLoading and onRefresh.
            pullListener?.onPullHoldTrigger()
            animateTo(holdDistance)
            pullListener?.onPullHolding()
            listener.onLoading()
            listener.onRefresh()
        } else {
            animateTo(0)
        }
    }

    private fun setMoveDistance(distance: Int) {
        if (distance == moveDistance) {
            return
        }
        moveDistance = distance
        target()?.translationY = distance.toFloat()
        // The percent may exceed 1: offset 180 with a pull length of 120 gives 1.5.
        pullListener?.onPullChange(distance, distance / pullLength)
        if (isHoldTriggered && distance < holdDistance && !isRefreshing) {
            isHoldTriggered = false
            pullListener?.onPullHoldUnTrigger()
        }
        // The offset is sent negated, so a downward offset reads as a negative scroll.
        overScrollListener?.onOverScroll(-distance.toFloat())
        if (distance == 0 && !isRefreshing) {
            pullListener?.onPullReset()
        }
    }

    private fun animateTo(distance: Int) {
        // Cancelling first leaves only one animator driving setMoveDistance.
        backAnimator?.cancel()
        if (moveDistance == distance) {
            return
        }
        backAnimator = ValueAnimator.ofInt(moveDistance, distance).apply {
            duration = BACK_DURATION
            addUpdateListener { setMoveDistance(it.animatedValue as Int) }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        backAnimator?.cancel()
        backAnimator = null
        super.onDetachedFromWindow()
    }
}
