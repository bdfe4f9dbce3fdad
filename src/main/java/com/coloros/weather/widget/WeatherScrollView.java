/*
 * A NestedScrollView that snaps to either 0 or `maxScrollY` once scrolling settles. Touch tracking
 * marks when a finger is down. Scroll changes and finger release start a 30 ms polling loop that
 * detects a stop. The resting position and last direction then choose a snap target, which a
 * Scroller animates frame by frame through `computeScroll`.
 */
package com.coloros.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;

import b.g.b.Intrinsics;
import b.Metadata;

import com.coloros.weather.utils.AppLog;
import com.coloros.weather.utils.DisplayUtils;

@Metadata
public final class WeatherScrollView extends NestedScrollView {

    private final Scroller scroller;
    private int maxScrollY;
    /**
     * Last polled scroll position. Integer.MIN_VALUE means no poll yet, so the first check always
     * mismatches and a stop needs at least two polls.
     */
    private int pendingScrollY = Integer.MIN_VALUE;
    /**
     * 0 means the last move went toward the top (y decreased). 1 means downward or unchanged.
     */
    private int scrollDirection = 1;
    private boolean touching;
    private Runnable scrollCheckRunnable;

    public WeatherScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.b(context, "context");
        Intrinsics.b(attributeSet, "attrs");
        scroller = new Scroller(context);
        maxScrollY = DisplayUtils.getScrollRange(context);
    }

    public final void animateScrollTo(int i) {
        // Ignored when already at the target or while a finger is down. An in-progress snap is
        // aborted before the new one starts.
        if (getScrollY() != i && !touching) {
            scroller.abortAnimation();
            int i2 = i - getScrollY();
            scroller.startScroll(0, getScrollY(), 0, i2, getScrollDuration(i2));
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        // i2 is the new y and i4 the old y. For example, 300 → 250 gives 50 > 0, which means
        // direction 0.
        scrollDirection = (i4 - i2) > 0 ? 0 : 1;
        if (!touching) {
            scheduleScrollCheck();
        }
    }

    // Scrolling counts as stopped once the position stays the same for one check interval.
    private final void scheduleScrollCheck() {
        if (scrollCheckRunnable == null) {
            // The runnable is created once and reused. Reposting it first removes any pending
            // copy, so only one check is ever queued.
            scrollCheckRunnable = (Runnable) new Runnable() {
                @Override
                public final void run() {
                    int scrollY = getScrollY();
                    // While touching, or if the position moved since the last poll, it records the
                    // position and polls again.
                    if (touching || pendingScrollY != scrollY) {
                        pendingScrollY = scrollY;
                        scheduleScrollCheck();
                        return;
                    }
                    pendingScrollY = Integer.MIN_VALUE;
                    onScrollStopped(scrollDirection, scrollY);
                }
            };
        } else {
            removeCallbacks(scrollCheckRunnable);
        }
        postDelayed(scrollCheckRunnable, 30);
    }

    private final void onScrollStopped(int direction, int y) {
        // Moving up: stopping within 100 px below `maxScrollY` snaps back to it, and anything
        // further snaps to 0. With max 600, y = 550 → 600 and y = 400 → 0.
        if (direction == 0) {
            if (y < maxScrollY) {
                if (y > maxScrollY - 100) {
                    animateScrollTo(maxScrollY);
                } else {
                    animateScrollTo(0);
                }
            } else {
                AppLog.info("WeatherScrollView", "Out of range, no auto scroll to top.");
            }
        } else if (direction != 1) {
            AppLog.debug("WeatherScrollView", "onScrollStopped unknown direction.");
        } else if (y < 100) {
            animateScrollTo(0);
        } else if (y < maxScrollY + 5) {
            animateScrollTo(maxScrollY);
        } else {
            AppLog.info("WeatherScrollView", "Out of range, no auto scroll to bottom.");
        }
    }

    private final int getScrollDuration(int i) {
        // 1.5 ms per pixel regardless of sign. A 400 px snap takes 600 ms.
        return (int) Math.abs(((float) i) * 1.5f);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame advances the Scroller and requests another frame until the animation
        // finishes.
        if (scroller.computeScrollOffset()) {
            AppLog.debug("WeatherScrollView", "computeScroll scrollTo = " + scroller.getCurrY());
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollCheckRunnable != null) {
            removeCallbacks(scrollCheckRunnable);
            // Cleared so the next schedule builds a fresh runnable.
            scrollCheckRunnable = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.b(motionEvent, "ev");
        // Tracked here, before interception and children, so every touch updates the flag.
        trackTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    private final void trackTouch(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Action 0 is ACTION_DOWN, which stops any snap and marks touching. Action 1 (UP) or
        // CANCEL clears the flag and starts stop detection. Moves are ignored.
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == MotionEvent.ACTION_CANCEL) {
                touching = false;
                scheduleScrollCheck();
                return;
            }
            return;
        }
        scroller.abortAnimation();
        touching = true;
    }
}
