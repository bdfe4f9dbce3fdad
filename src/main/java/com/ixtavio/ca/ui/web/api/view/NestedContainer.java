/*
 * Vertical collapsing layout of exactly two children, a header and a content view, that collapses
 * the header by scrolling itself. onNestedPreScroll takes scroll from the content before the
 * content scrolls, within 0 to the header height minus mNestedScrollOffsetHeight.
 * dispatchTouchEvent then snaps to fully expanded or collapsed on release, choosing by fling
 * velocity or drag direction. The OverScroller drives that snap through computeScroll, and
 * performScrollChange reports start and stop to listeners with the visible header height.
 */
package com.ixtavio.ca.ui.web.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.concurrent.CopyOnWriteArrayList;

public class NestedContainer extends LinearLayout {
    /**
     * Listeners may be added while performScrollChange iterates, since iteration uses a snapshot.
     */
    public final CopyOnWriteArrayList<OnScrollListener> mScrollListener = new CopyOnWriteArrayList<>();
    public int mMaxFlingVelocity;
    public int mMiniFlingVelocity;
    public OverScroller mScroller;
    /**
     * Set only when onNestedPreScroll moved the container; release snaps only when it is true.
     */
    public boolean mNestedScrolled;
    /**
     * Last reported state, used to drop repeated notifications.
     */
    public boolean mScrolling;
    /**
     * Header height left visible when collapsed; it is also taken from the content's measured
     * height.
     */
    public int mNestedScrollOffsetHeight;
    public int mNestedHeaderHeight;
    /**
     * While true, stop notifications are suppressed unless forced.
     */
    public boolean mTouching;
    public VelocityTracker mVelocityTracker;
    /**
     * Scroll position at ACTION_DOWN, compared on release for slow drags.
     */
    public int mScrollY;
    /**
     * Stays true until a measure pass finds the header visible.
     */
    public boolean mFirstOnMesure = true;

    public NestedContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Header 300 with offset 100 gives 200; offset 400 gives 0; offset -50 gives 300.
     */
    private int getNestedScrollMaxHeight() {
        return Utils.clamp(mNestedHeaderHeight - mNestedScrollOffsetHeight, 0, mNestedHeaderHeight);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        if (listener == null) {
            return;
        }
        mScrollListener.add(listener);
    }

    public void collapse() {
        smoothScrollTo(getNestedScrollMaxHeight());
    }

    @Override
    public void computeScroll() {
        // Advancing the scroller goes through the overridden scrollTo, so every step is clamped
        // and reported as scrolling.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
        // This repeats on each draw after finishing, but performScrollChange drops repeats.
        if (mScroller.isFinished()) {
            performScrollChange(false, false);
        }
    }

    public void expand() {
        smoothScrollTo(0);
    }


    public final void init(Context context) {
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMiniFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public boolean isCollapsed() {
        // Uses >= because scrollTo clamps to exactly the maximum.
        return getScrollY() >= getNestedScrollMaxHeight();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // onMeasure reads children 0 and 1 without checks, so exactly two are required.
        if(childCount != 2){
            throw new IllegalStateException("more or less than 2 child view in NestedContainer");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View childHeader = getChildAt(0);
        // The header height is updated before the gone check, so the scroll range stays current
        // even when content is hidden.
        mNestedHeaderHeight = childHeader.getMeasuredHeight();
        View childContent = getChildAt(1);
        if(childContent.getVisibility() == GONE){
            return;
        }
        int mMode = MeasureSpec.getMode(heightMeasureSpec);
        // Content gets the parent height minus the offset, keeping the parent's mode: spec 1000
        // and offset 100 give 900, filling the space under a collapsed header.
        int mSpecSize = MeasureSpec.getSize(heightMeasureSpec) - mNestedScrollOffsetHeight;
        int yMeasureSpec = MeasureSpec.makeMeasureSpec(mSpecSize, mMode);
        measureChild(childContent, widthMeasureSpec, yMeasureSpec);
        if(getChildAt(0).getVisibility() != GONE && mFirstOnMesure){
            // Forced so listeners learn the initial header height even though mScrolling has not
            // changed.
            performScrollChange(false, true);
            mFirstOnMesure = false;
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0) {
            // Upward drag: the container scrolls first and reports all of dy consumed while the
            // header is not collapsed.
            if (getScrollY() < getNestedScrollMaxHeight()) {
                mNestedScrolled = true;
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        } else {
            // Downward drag: the header expands only once the content is at its top.
            if (!target.canScrollVertically(-1) && getScrollY() > 0) {
                mNestedScrolled = true;
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts only vertical nested scrolling.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    public void setNestedScrollOffsetHeight(int offsetHeight) {
        // Takes effect in content height at the next measure pass.
        this.mNestedScrollOffsetHeight = offsetHeight;
    }

    @Override
    public void scrollTo(int x, int y) {
        // The clamp keeps nested, scroller and direct scrolls within 0 to the maximum.
        y = Utils.clamp(y, 0, getNestedScrollMaxHeight());
        performScrollChange(true, false);
        super.scrollTo(x, y);
    }

    public final void smoothScrollTo(int y) {
        y = Utils.clamp(y, 0, getNestedScrollMaxHeight());
        int scrollY = getScrollY();
        int dy = y - scrollY;
        // With no movement the scroller never runs, so stop is reported here.
        if (dy == 0) {
            performScrollChange(false, false);
            return;
        }
        mScroller.startScroll(getScrollX(), scrollY, 0, dy);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Obtained lazily per gesture and recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScrollY = getScrollY();
                mNestedScrolled = false;
                mTouching = true;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouching = false;
                // Pixels per second, capped at the maximum fling velocity.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocityY = mVelocityTracker.getYVelocity();
                boolean dropDown;
                final int scrollY = getScrollY();
                // A 2000 px/s downward fling expands; a slow release at scrollY 50 after starting
                // at 120 also expands.
                if(Math.abs(velocityY) > mMiniFlingVelocity){
                   dropDown = velocityY > 0;
                }else{
                    dropDown = scrollY < mScrollY;
                }
                LogTool.d("NestedContainer", "dispatchTouchEvent: velocityY = " + velocityY + ", mScrollY = " + mScrollY + ", scrollY = " + scrollY + ", mNestedScrolled = " + mNestedScrolled);
                if (mNestedScrolled) {
                    if (dropDown) {
                        expand();
                    } else {
                        collapse();
                    }
                    mNestedScrolled = false;
                }
                recycleVelocityTracker();
                break;
        }
        // Events always reach the children; the container never consumes touches.
        return super.dispatchTouchEvent(event);
    }

    public final void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // 通知监听者滚动状态变化，force为true时不论状态是否变化都通知
    public final void performScrollChange(boolean isScrolling, boolean force) {
        if (isScrolling == mScrolling && !force) {
            return;
        }
        // A stop while the finger is down is dropped; the snap's finish after release reports it.
        if(mTouching && !isScrolling && !force){
            return;
        }
        mScrolling = isScrolling;
        // The visible header height: header 300 scrolled by 200 reports 100.
        int scrollY = mNestedHeaderHeight - getScrollY();
        LogTool.d("NestedContainer", "performScrollChange: isScrolling = " + isScrolling + ", scrollY = " + scrollY + ", mIsTouching = " + mTouching);
        for (OnScrollListener listener : mScrollListener
        ) {
            listener.onScroll(isScrolling, scrollY);
        }
    }

    public interface OnScrollListener {
        void onScroll(boolean isScrolling, int scrollY);
    }
}
