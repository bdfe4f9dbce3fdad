/*
 * Adds touch handling for a horizontally scrolling list placed inside a vertically scrolling
 * WeatherRecyclerView. It decides per gesture whether the outer list may intercept touches. On a
 * down event the parent is blocked. On move events the gesture is classed as horizontal or not,
 * from its distance from the down point measured against the system touch slop. On up or cancel
 * the parent is released if the finger moved. The companion removes instances of this class from
 * the shared prefetch worker's list of RecyclerViews.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.coloros.weather.utils.Logger;
import com.coloros.weather.widget.WeatherRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HourlyRecyclerView extends COUIRecyclerView {
    public static final Companion Companion = new Companion();
    /**
     * Down-point coordinates in view pixels, captured on ACTION_DOWN; every move is measured
     * against them.
     */
    private int downX;
    private int downY;
    /**
     * Set once either axis has travelled at least the touch slop; reset on each down event.
     */
    private boolean hasMoved;
    private boolean isHorizontalScroll;
    /**
     * Nearest WeatherRecyclerView ancestor, looked up lazily and cached after the first successful
     * lookup.
     */
    private WeatherRecyclerView parentRecyclerView;
    private int touchSlop;

    public HourlyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the GapWorker for the current thread and strips every HourlyRecyclerView from its
         * RecyclerView list, so the worker drops its references to them. Returns silently when
         * there is no worker, the list is null or empty, or no instance is registered.
         */
        public final void releaseInstances() {
            GapWorker gapWorker = GapWorker.sGapWorker.get();
            if (gapWorker != null) {
                ArrayList<RecyclerView> recyclerViews = gapWorker.mRecyclerViews;
                if (!(recyclerViews == null || recyclerViews.isEmpty())) {
                    Iterable iterable = (Iterable) recyclerViews;
                    Collection hourlyViews = new ArrayList();
                    for (Object obj : iterable) {
                        if (obj instanceof HourlyRecyclerView) {
                            hourlyViews.add(obj);
                        }
                    }
                    Collection collection = (List) hourlyViews;
                    if (!collection.isEmpty()) {
                        Logger.debug("COUIRecyclerView", "destroy, filterIsInstance is not empty");
                        recyclerViews.removeAll(collection);
                    }
                }
            }
        }
    }

    /**
     * Always reports the scroll as handled, whatever the superclass returned.
     */
    @Override
    protected boolean scrollByInternal(int x, int y, MotionEvent motionEvent) {
        super.scrollByInternal(x, y, motionEvent);
        return true;
    }

    /**
     * Still forwards the pre-scroll to nested parents, but always returns false so callers treat
     * nothing as consumed before this view scrolls.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Every other action, including up and
        // cancel, takes the middle branch.
        if (action == 0) {
            this.isHorizontalScroll = false;
            this.hasMoved = false;
            this.downX = (int) motionEvent.getX();
            this.downY = (int) motionEvent.getY();
            setParentInterceptDisabled(true);
        } else if (action != 2) {
            // Equivalent to passing !hasMoved: a tap keeps the parent blocked, while a finished
            // drag gives interception back to it.
            setParentInterceptDisabled(this.hasMoved ^ true);
        } else {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            int deltaX = Math.abs(x - this.downX);
            int deltaY = Math.abs(y - this.downY);
            int slop = this.touchSlop;
            if (deltaX >= slop || deltaY >= slop) {
                this.hasMoved = true;
                // Example with slop 8 and a down event at (100,50). A move to (120,55) gives
                // 20-5=15, which is at least 8, so the gesture is horizontal. A move to (103,60)
                // gives deltaY 10, so hasMoved is set, but 3-10 is negative, so the parent may
                // intercept.
                if (deltaX - deltaY >= slop) {
                    this.isHorizontalScroll = true;
                    // Moves the list from SCROLL_STATE_IDLE (0) to SCROLL_STATE_DRAGGING (1) as
                    // soon as the horizontal gesture is recognised.
                    if (getScrollState() == 0) {
                        setScrollState(1);
                    }
                }
            }
            if (this.hasMoved && !this.isHorizontalScroll) {
                setParentInterceptDisabled(false);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * While no ancestor has been found, the view tree is walked again on every call. With no
     * WeatherRecyclerView above this view, the call does nothing.
     */
    private final void setParentInterceptDisabled(boolean disallow) {
        if (this.parentRecyclerView == null) {
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof WeatherRecyclerView) {
                    this.parentRecyclerView = (WeatherRecyclerView) parent;
                    break;
                }
            }
        }
        WeatherRecyclerView weatherRecyclerView = this.parentRecyclerView;
        if (weatherRecyclerView != null) {
            weatherRecyclerView.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
