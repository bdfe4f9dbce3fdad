/*
 * Turns a view's raw touch events into long-touch callbacks, so processTouchEvent must be fed
 * every event. A down schedules a check that, after 500 ms without straying more than 35 pixels
 * from the down point, marks the touch as long and notifies the listener. Later moves are
 * forwarded with deltas. Up or cancel ends the long touch, holding the up callback back until it
 * has lasted at least 80 ms.
 */
package com.oplus.weather.widget.listener;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class LongTouchController {
    private static final int LONG_TOUCHING_TIME = 500;
    private static final int MIN_LONG_TOUCH_DURATION = 80;
    private static final int TOUCH_SLOP = 35;

    private final View mView;
    private final LongTouchListener mListener;
    private float mDownX;
    private float mDownY;
    private float mMoveX;
    private float mMoveY;

    private boolean mIsMoved = false;
    private boolean mIsLongTouching = false;
    /**
     * Uptime when the long touch began, read on release to work out how much of the minimum
     * duration remains.
     */
    private long mLongTouchStartAt = 0;
    private Runnable mPendingLongTouchUpRunnable;

    public LongTouchController(View view, LongTouchListener listener) {
        mView = view;
        mListener = listener;
    }

    public boolean processTouchEvent(final MotionEvent motionEvent) {
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onTouch();
                }
                // Drops an up callback still waiting from the previous long touch, so it cannot
                // fire during the new gesture.
                removePendingLongTouchUpCallback();
                mIsMoved = false;
                mDownX = x;
                mDownY = y;
                mMoveX = x;
                mMoveY = y;
                checkForLongTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the previous event, not the down point, so onLongTouchMove
                // receives incremental steps.
                float deltaX = x - mMoveX;
                float deltaY = y - mMoveY;
                mMoveX = x;
                mMoveY = y;
                if (mIsLongTouching && (mListener != null)) {
                    mListener.onLongTouchMove(x, y, deltaX, deltaY);
                }
                // Slop is tested against the down point. Once it is exceeded, only the pending
                // check is cancelled, and a long touch already under way keeps receiving moves.
                if (!mIsMoved && ((Math.abs(mDownX - x) > TOUCH_SLOP) ||
                        (Math.abs(mDownY - y) > TOUCH_SLOP))) {
                    mIsMoved = true;
                    removeLongTouchCallback();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeLongTouchCallback();
                if (mIsLongTouching) {
                    dispatchLongTouchUpWithMinDuration();
                    mIsLongTouching = false;
                    // True only when this release ended a long touch; every other event returns
                    // false.
                    return true;
                }
                break;
        }
        return false;
    }

    // Delays the long touch up callback so that a long touch lasts at least MIN_LONG_TOUCH_DURATION.
    private void dispatchLongTouchUpWithMinDuration() {
        if (mListener == null) {
            return;
        }

        // Released 30 ms after the long touch began gives a delay of 50 ms; released at 120 ms
        // gives 0, and the callback runs at once.
        final long elapsedDuration = SystemClock.uptimeMillis() - mLongTouchStartAt;
        final long delay = Math.max(0L, MIN_LONG_TOUCH_DURATION - elapsedDuration);
        if (delay == 0L) {
            mListener.onLongTouchUp();
            return;
        }

        removePendingLongTouchUpCallback();
        mPendingLongTouchUpRunnable = new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLongTouchUp();
                }
                mPendingLongTouchUpRunnable = null;
            }
        };
        if (mView != null) {
            mView.postDelayed(mPendingLongTouchUpRunnable, delay);
        }
    }

    private void checkForLongTouch() {
        if (mView != null) {
            mView.postDelayed(mCheckLongTouchRunnable, LONG_TOUCHING_TIME);
        }
    }

    private void removeLongTouchCallback() {
        if (mView != null) {
            mView.removeCallbacks(mCheckLongTouchRunnable);
        }
    }

    private void removePendingLongTouchUpCallback() {
        if (mView != null && mPendingLongTouchUpRunnable != null) {
            mView.removeCallbacks(mPendingLongTouchUpRunnable);
            mPendingLongTouchUpRunnable = null;
        }
    }

    private final Runnable mCheckLongTouchRunnable = new Runnable() {
        @Override
        public void run() {
            // Setting this flag is what lets later moves and the release reach the listener.
            mIsLongTouching = true;
            mLongTouchStartAt = SystemClock.uptimeMillis();
            if (mListener != null) {
                mListener.onLongTouchDown();
            }
        }
    };
}
