/*
 * A nested scroll view that decides, per touch gesture, whether its parent may intercept the
 * touches. On ACTION_DOWN it records the start point and blocks parent interception. On each
 * ACTION_MOVE it measures displacement from that point against the system touch slop and sorts the
 * gesture as vertical or horizontal. A vertical gesture keeps the parent blocked, and any other
 * state releases it. All events still go to the superclass afterwards, so normal scrolling is left
 * as it is.
 */
package com.oplus.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.garberex.appcompat.scrollview.COUINestedScrollView;
import com.oplus.weather.utils.DebugLog;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WeatherScrollView extends COUINestedScrollView {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "WeatherScrollView";
    /**
     * Set once displacement reaches touchSlop on either axis, and cleared only on the next
     * ACTION_DOWN.
     */
    private boolean mIsMoved;
    /**
     * Once set it stays true for the rest of the gesture, so a horizontal gesture can turn
     * vertical but never back.
     */
    private boolean isVerticalMoved;
    private int startX;
    private int startY;
    /**
     * Read once at construction; it is the scaled pixel distance a finger must travel before a
     * move counts as a drag.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public WeatherScrollView(Context context) {
        super(context);
    }

    public WeatherScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeatherScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // Other actions pass straight through.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.isVerticalMoved = false;
                this.mIsMoved = false;
                this.startX = (int) motionEvent.getX();
                this.startY = (int) motionEvent.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Blocking the parent from the start means the gesture is handled here until a
                    // move shows it is not a vertical scroll.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                } else {
                    break;
                }
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Distances are always taken from the ACTION_DOWN point, not from the previous
                // move event.
                int dx = Math.abs(x - this.startX);
                int dy = Math.abs(y - this.startY);
                if (dx >= this.touchSlop || dy >= this.touchSlop) {
                    this.mIsMoved = true;
                    // A tie counts as vertical: with slop 8, dx 10 and dy 10 mark the gesture
                    // vertical, while dx 20 and dy 4 leave it horizontal.
                    if (dx <= dy) {
                        DebugLog.d(TAG, "MotionEvent.ACTION_MOVE: dx <= dy");
                        this.isVerticalMoved = true;
                    } else {
                        DebugLog.d(TAG, "MotionEvent.ACTION_MOVE: dx > dy");
                    }
                }
                // Let the parent intercept unless the gesture is a vertical scroll
                if (this.mIsMoved && !this.isVerticalMoved) {
                    DebugLog.d(TAG, "MotionEvent.ACTION_MOVE horizontal scroll");
                    ViewParent viewParent = getParent();
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                } else if (this.mIsMoved && this.isVerticalMoved) {
                    DebugLog.d(TAG, "MotionEvent.ACTION_MOVE vertical scroll");
                    break;
                } else {
                    // Before the slop is reached the parent is released too, so with slop 8 a move
                    // of dx 5 and dy 3 already lets the parent intercept.
                    ViewParent viewParent = getParent();
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                }
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
