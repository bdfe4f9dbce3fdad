/*
 * Feeds every touch event to a TouchGestureDetector that calls back into this layout, and turns
 * its long-touch callbacks into calls on an optional OnLongTouchListener. The listener's answer to
 * onLongTouchBegin decides whether moves are forwarded and whether later events reaching the
 * children are rewritten as cancels. End and cancel both clear that decision.
 */
package com.coloros.weather.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.coloros.weather.widget.gesture.TouchGestureDetector;
import com.coloros.weather.widget.gesture.TouchGestureListener;

/**
 * A relative layout that reports long-touch gestures to an {@link OnLongTouchListener}.
 *
 * While a long touch is being handled, the events dispatched to child views are cancelled.
 */
public final class LongTouchableRelativeLayout extends RelativeLayout
        implements TouchGestureListener {

    /**
     * True only between a start the listener accepted and the next end or cancel; with no listener
     * it stays false.
     */
    private boolean longTouchHandled;
    private OnLongTouchListener touchListener;
    private final TouchGestureDetector gestureDetector = new TouchGestureDetector(this, this);

    public LongTouchableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final OnLongTouchListener getOnLongTouchListener() {
        return this.touchListener;
    }

    public final void setOnLongTouchListener(OnLongTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void onLongTouchStart() {
        this.longTouchHandled = this.touchListener == null ? false : this.touchListener.onLongTouchBegin();
    }

    @Override
    public void onLongTouchMove(float startX, float startY, float endX, float endY) {
        if (this.longTouchHandled && this.touchListener != null) {
            this.touchListener.onLongTouchMoved(startX, startY, endX, endY);
        }
    }

    @Override
    public void onLongTouchEnd() {
        // End calls onLongTouchFinished even when the start was declined, while cancel below only
        // clears the flag and does not notify.
        this.longTouchHandled = false;
        if (this.touchListener != null) {
            this.touchListener.onLongTouchFinished();
        }
    }

    @Override
    public void onLongTouchCancel() {
        this.longTouchHandled = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector runs first so it sees the real action before the action may be overwritten
        // below.
        this.gestureDetector.onTouchEvent(event);
        if (this.longTouchHandled && event != null) {
            // anyway, cancel current touch
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }
}
