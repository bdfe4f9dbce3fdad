/*
 * Turns a view's raw touch stream into long-press callbacks. ACTION_DOWN posts a delayed runnable
 * on the view, and if the finger stays within 20 pixels of the down point for 500 ms, the runnable
 * marks a long touch and notifies the listener. While a long touch is active, each move reports
 * the current position and the step since the previous event. Up or cancel removes any pending
 * runnable, notifies the listener and clears the long-touch flag. Every event of a gesture must be
 * passed to processTouchEvent in order, or the stored positions drift.
 */
package com.oplus.weathereffect.controller;

import android.view.MotionEvent;
import android.view.View;

/**
 * 用于处理控件的长按事件
 */
public class LongTouchController {
    public View mView;
    public LongTouchListener mListener;
    /**
     * Latches once the finger leaves the 20 px square around the down point, so the slop check and
     * the callback removal run only once per gesture.
     */
    public boolean mIsMoved = false;
    public boolean mIsLongTouching = false;
    public float mDownX;
    public float mDownY;
    /**
     * Previous event position, used to give per-event deltas rather than the distance from the
     * down point.
     */
    public float mMoveX;
    public float mMoveY;

    public LongTouchController(View view, LongTouchListener listener) {
        mView = view;
        mListener = listener;
    }

    public boolean processTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = x;
                mDownY = y;
                mMoveX = x;
                mMoveY = y;
                // Reset for each new gesture; mIsLongTouching is cleared only on up or cancel.
                mIsMoved = false;
                checkForLongTouch();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Delta against the last event, e.g. moves at x=100 then x=105 give dx=5.
                final float dx = x - mMoveX;
                final float dy = y - mMoveY;
                mMoveX = x;
                mMoveY = y;
                // Moves are reported before the slop check, so a long touch already in progress
                // keeps receiving moves however far the finger travels.
                if (mIsLongTouching) {
                    if (mListener != null) {
                        mListener.onLongTouchMove(x, y, dx, dy);
                    }
                }

                if (!mIsMoved) {
                    // Either axis past 20 px counts as a move, e.g. down at (100,100) then a move
                    // to (100,125) cancels the pending long press.
                    if (Math.abs(mDownX - x) > 20 || Math.abs(mDownY - y) > 20) {
                        mIsMoved = true;
                        removeLongTouchCallback();
                    }
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // onLongTouchUp fires on every release or cancel, even when no long touch ever
                // started, so listeners must tolerate it.
                removeLongTouchCallback();
                if (mListener != null) {
                    mListener.onLongTouchUp();
                }
                mIsLongTouching = false;
                break;
            }
        }

        return true;
    }

    /**
     * Runs on the view's message queue 500 ms after down, unless it is removed first by a move
     * past the slop or by a release.
     */
    public Runnable mCheckLongTouchRunnable = new Runnable() {
        @Override
        public void run() {
            mIsLongTouching = true;
            if (mListener != null) {
                mListener.onLongTouchDown();
            }
        }
    };

    public final void checkForLongTouch() {
        if (mView != null) {
            // With a null view nothing is posted, so a long touch is never detected.
            mView.postDelayed(mCheckLongTouchRunnable, 500L);
        }
    }

    public final void removeLongTouchCallback() {
        if (mView != null) {
            mView.removeCallbacks(mCheckLongTouchRunnable);
        }
    }
}
