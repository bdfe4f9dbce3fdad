/*
 * RecyclerView with three scroll behaviours: a snap helper that acts only around the first item, a
 * smooth scroller with a fixed speed per pixel, and a smoothScrollBy with its own easing and
 * duration. The maximum scroll distance comes lazily from MaxScrollDistanceProvider and is read
 * only by smoothScrollBy. The snap helper tracks the direction of the last scroll, which sets how
 * much of the first item must show before it snaps back to it.
 */
package com.coloros.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.coloros.weather.activity.scroll.CitySmoothScroller;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public final class WeatherRecyclerView extends RecyclerView {

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public WeatherRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Kotlin's lazy computes the value on first use and then caches it.
        this.maxScrollDistanceLazy = LazyKt.lazy(new MaxScrollDistanceProvider(context));
        new WeatherSnapHelper().attachToRecyclerView(this);
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Cubic Bezier easing with control points (0.28, 0.1) and (0.26, 0.92), used by
     * smoothScrollBy.
     */
    private final PathInterpolator scrollInterpolator = new PathInterpolator(0.28f, 0.1f, 0.26f, 0.92f);
    private final Lazy maxScrollDistanceLazy;

    private final int getMaxScrollDistance() {
        return ((Number) this.maxScrollDistanceLazy.getValue()).intValue();
    }

    @Metadata
    private static final class WeatherSnapHelper extends SnapHelper {

        @Metadata
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public static final Companion Companion = new Companion(null);
        private OrientationHelper orientationHelper;
        private RecyclerView recyclerView;
        // 1 after a downward scroll, 0 after an upward one
        private int scrollDirection;

        private final OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
            OrientationHelper helper = this.orientationHelper;
            // Rebuilt only when missing or tied to another layout manager.
            if ((helper == null ? null : helper.getLayoutManager()) != layoutManager) {
                this.orientationHelper = OrientationHelper.b(layoutManager);
            }
            OrientationHelper orientationHelper = this.orientationHelper;
            return orientationHelper;
        }

        private final int distanceToCenter(View view, OrientationHelper orientationHelper) {
            return orientationHelper.a(view) - orientationHelper.d();
        }

        public WeatherSnapHelper() {
            // Starts as 1, so before any scroll the three-fifths threshold applies.
            this.scrollDirection = 1;
        }

        @Override
        public void attachToRecyclerView(RecyclerView recyclerView) {
            super.attachToRecyclerView(recyclerView);
            RecyclerView recyclerView2 = this.recyclerView;
            // Moving to another RecyclerView detaches the listener from the old one; passing null
            // only detaches.
            if (recyclerView2 != null) {
                recyclerView2.removeOnScrollListener(this.scrollListener);
            }
            if (recyclerView != null) {
                this.recyclerView = recyclerView;
                recyclerView.addOnScrollListener(this.scrollListener);
            }
        }

        @Override
        public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
            // Only the y component is set: x stays 0, and a layout that is not vertical gets 0 on
            // both axes.
            int[] iArr = new int[2];
            if (layoutManager.canScrollVertically()) {
                iArr[1] = distanceToCenter(targetView, getOrientationHelper(layoutManager));
            } else {
                iArr[1] = 0;
            }
            return iArr;
        }

        /**
         * Only snaps while the first item is visible: either back to it or on to the second item,
         * depending on how much of it is still shown and on the last scroll direction.
         */
        private final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
            View view = null;
            if (layoutManager instanceof LinearLayoutManager) {
                int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // Any other first visible item gives null, so nothing snaps away from the top.
                if (position == 0) {
                    view = layoutManager.findViewByPosition(position);
                    int averageDistToCenter = orientationHelper.b(view);
                    // After dy < 0 the limit is two fifths, otherwise three fifths, with integer
                    // division: if the helper gives 500, the limits are 200 and 300. Below the
                    // limit, the target becomes item 1, which is null if it is not laid out.
                    if (this.scrollDirection == 0) {
                        if (averageDistToCenter < ((orientationHelper.e(view) * 2) / 5)) {
                            view = layoutManager.findViewByPosition(1);
                        }
                    } else if (averageDistToCenter < ((orientationHelper.e(view) * 3) / 5)) {
                        view = layoutManager.findViewByPosition(1);
                    }
                }
            }
            return view;
        }

        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            return findCenterView(layoutManager, getOrientationHelper(layoutManager));
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // -1 is RecyclerView.NO_POSITION, so no fling gets a snap target; the fling runs, and
            // findSnapView decides once scrolling settles.
            return -1;
        }

        private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    WeatherSnapHelper.this.scrollDirection = 1;
                } else if (dy < 0) {
                    WeatherSnapHelper.this.scrollDirection = 0;
                }
            }
        };
    }

    @Metadata
    public static final class WeatherSmoothScroller extends CitySmoothScroller {
        public WeatherSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi this is 1/6 ms, so 1200 px take about 200 ms.
            return 80.0F / displayMetrics.densityDpi;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return -1;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return -1;
        }
    }

    public final void smoothScrollTo(int position) {
        // Any running fling or scroll stops first, so the new scroller starts from rest.
        stopScroll();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            Context context = getContext();
            WeatherSmoothScroller weatherSmoothScroller = new WeatherSmoothScroller(context);
            weatherSmoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(weatherSmoothScroller);
        }
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Scrolls up to the lazy maximum, including every negative dy, take 340 ms; longer ones
        // pass Integer.MIN_VALUE (RecyclerView.UNDEFINED_DURATION), so RecyclerView derives the
        // duration from the distance. Example: with a maximum of 1000 px, dy 600 takes 340 ms.
        super.smoothScrollBy(dx, dy, this.scrollInterpolator, dy <= getMaxScrollDistance() ? 340 : Integer.MIN_VALUE);
    }

    public final void scrollToTop() {
        // smoothScrollToPosition lets the layout manager pick the scroller rather than
        // WeatherSmoothScroller.
        smoothScrollToPosition(0);
    }

}
