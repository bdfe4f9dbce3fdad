/*
 * A horizontally swipeable row container: child 0 is the content, sized to this layout's width,
 * and any further children form a menu placed past the content edge (right of it in LTR, left of x
 * = 0 in RTL). Mostly horizontal drags are intercepted, and the row scrolls by the finger's delta
 * within the menu's width. On release, a Scroller with a spring interpolator animates fully open
 * or back to zero through computeScroll. A static field records the one row last opened or
 * animated, so touching or opening another row closes it first. A handler runs a timed slide-open
 * and slide-close, and both it and the touch paths write two shared-preference flags.
 */
package com.oplus.weather.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.garberex.appcompat.animation.COUISpringInterpolator;
import com.oplus.weather.R;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.managers.SharedPreferenceManager;
import com.oplus.weather.utils.DebugLog;

import java.lang.ref.WeakReference;

public class SwipeMenuLayout extends ViewGroup {
    private static final String TAG = "SwipeMenuLayout";
    private static final int MDEFSTYLEATTR = 0;
    /**
     * Units for computeCurrentVelocity: 1000 gives pixels per second, the scale that SNAP_VELOCITY
     * (600) is compared in.
     */
    private int mUnits = 1000;
    private int mTouchSlop;
    /**
     * 内容整体宽度
     */
    private int mContentWidth;
    /**
     * 内容最高即最终ViewGroup高
     */
    private int mHeight;
    /**
     * Menu宽度
     */
    private int mMenuViewWidth;
    private Scroller mScroller;
    private float mLastX;
    private VelocityTracker mVelocityTracker;
    private PointF mFirstP = new PointF();
    /**
     * Guards the writes to sViewCache in setViewCache and onDetachedFromWindow.
     */
    private static final Object VIEW_LOCK = new Object();
    private boolean mIsEditMode = false;
    /**
     * Touch swiping is active only when this is above 0 and edit mode is off; otherwise both touch
     * handlers defer straight to super.
     */
    private int mPosition = 0;

    /**
     * mStartX, mStartY and mDy stay 0, so every startScroll keeps the vertical scroll at 0, and
     * setViewCache snaps the previous row back to (0, 0).
     */
    private int mStartX = 0;
    private int mStartY = 0;
    private int mDy = 0;
    /**
     * 400 ms is the fixed close duration and the minimum expand duration; the next four values
     * configure the spring interpolator built in init.
     */
    private int mSmoothExpandTime = 400;
    private float mResponse = 0.5f;
    private float mBounce = 0.4f;
    private float mVelocity = 0.0f;
    private float mVelocityUnit = 0.015f;
    private static final int SNAP_VELOCITY = 600;
    /**
     * Static, so it is shared by every row: at most one row is recorded as open or animating at a
     * time.
     */
    public static SwipeMenuLayout sViewCache;
    private String mDelKey = "del";
    private String mDelAnimalIngKey = "delAnimalIng";
    private SwipeMenuHandler mSwipeMenuHandler;


    /**
     * 当前在展开/关闭动画或拖动的View
     */
    public synchronized SwipeMenuLayout getViewCache() {
        return sViewCache;
    }

    /**
     * 设置当前ViewGroup
     */
    public void setViewCache() {
        synchronized (VIEW_LOCK) {
            // The previously recorded row is reset instantly, with no animation, before this row
            // takes its place.
            if (sViewCache != null && sViewCache != this) {
                sViewCache.scrollTo(mStartX, mStartY);
            }
            sViewCache = this;
        }
    }

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, MDEFSTYLEATTR);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        mSwipeMenuHandler = new SwipeMenuHandler(this);
    }

    /**
     * 判断当前缓存的View是否处于未滑动位置
     */
    public boolean getIsOpen() {
        SwipeMenuLayout viewCache = sViewCache;
        // True when the recorded row sits at scroll 0, meaning nothing is slid open; false when no
        // row is recorded.
        return viewCache != null && viewCache.getViewCache().getScrollX() == 0;
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        COUISpringInterpolator coo = new COUISpringInterpolator(mResponse, mBounce, mVelocity, mVelocityUnit);
        mScroller = new Scroller(context, coo);//spring style
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // reset
        mMenuViewWidth = 0;
        mHeight = 0;
        mContentWidth = 0;

        // The fields were reset first so that repeated measure passes do not keep adding menu
        // widths.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            // measure child
            if (childView.getVisibility() != View.GONE) {
                // Child 0 must be the content; measureChildWithMargins needs MarginLayoutParams,
                // which generateLayoutParams supplies for inflated children.
                if (i == 0) {
                    // Content View
                    measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    mContentWidth = childView.getMeasuredWidth();
                    // 对于ViewGroup最高应该是最高View的高
                    mHeight = Math.max(mHeight, childView.getMeasuredHeight());
                } else {
                    // Menu View
                    childView.measure(
                            MeasureSpec.makeMeasureSpec(childView.getLayoutParams().width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)
                    );
                    // Each menu child is measured at its layout width as an exact size, so it
                    // needs a fixed pixel width. For example, two 88 px buttons give
                    // mMenuViewWidth 176, and fully open means scrollX 176 (or -176 in RTL).
                    mMenuViewWidth += childView.getMeasuredWidth();
                }
            }
        }
        // 宽：Content View，高：max(childHeight)
        setMeasuredDimension(
                getPaddingLeft() + getPaddingRight() + mContentWidth,
                mHeight + getPaddingTop() + getPaddingBottom()
        );
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        boolean isRtl = this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            int right = this.getWidth() - this.getPaddingRight();
            int menuRight = 0;
            for (int ii = 0; ii < childCount; ii++) {
                View child = this.getChildAt(ii);
                if (child.getVisibility() != GONE) {
                    int width = child.getMeasuredWidth();
                    // In RTL menu children are stacked leftward from x = 0. The content is placed
                    // leftward from the right padding edge.
                    if (ii >= 1) {
                        // With widths 88 and 88, the first menu child spans [-88, 0] and the
                        // second spans [-176, -88], so scrolling to -176 shows both.
                        child.layout(menuRight - width, getPaddingTop(), menuRight, getPaddingTop() + child.getMeasuredHeight());
                        menuRight -= width;
                    } else {
                        int left = right - width;
                        child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
                        right = left;
                    }
                }
            }
        } else {
            // Children are laid out left to right from the left padding, so the menu lies beyond
            // the measured width and shows only once scrollX > 0.
            int left = getPaddingLeft();
            for (int i = 0; i < childCount; i++) {
                final View childView = getChildAt(i);
                if (childView.getVisibility() != GONE) {
                    int width = childView.getMeasuredWidth();
                    childView.layout(left, getPaddingTop(), left + width, getPaddingTop() + childView.getMeasuredHeight());
                    left += width;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event cancels pending handler messages and rewrites the two preference flags
        // before anything else.
        clearData();
        if (mIsEditMode || this.mPosition <= 0){
            return super.onInterceptTouchEvent(ev);
        }
        obtainVelocity(ev);
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 为ViewGroup初始化Touch
                mLastX = ev.getX();
                mFirstP.set(ev.getX(), ev.getY());
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Pressing a different row animates the recorded one shut.
                if (getViewCache() != this && getViewCache() != null) {
                    // 应该由CacheViewGroup处理
                    getViewCache().smoothClose();
                }
                // 告知ViewGroup的Parent 别拦截此事件
                if (getViewCache() != null) {
                    // While any row is recorded, the parent is kept from stealing this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                boolean isRtl = this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                releaseVelocity();
                // On a closed row, returning false leaves the tap to the children.
                if (getScrollX() == 0) {
                    // not open
                    return false;
                }
                // In LTR the visible menu fills the last scrollX pixels. With width 1000 and
                // scrollX 176, a release at x < 824 lands on the content, closes the row and is
                // consumed; x ≥ 824 falls through, so the menu child receives the click.
                if (!isRtl && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                // The RTL mirror: scrollX is negative, and the menu fills x < -scrollX; a release
                // to the right of that closes the row.
                if (isRtl && ev.getX() + getScrollX() > 0) {
                    smoothClose();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only handled while the first pointer still has id 0.
                if (ev.getPointerId(0) == 0) {
                    // parent requestDisallowIntercept
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mVelocityTracker.computeCurrentVelocity(mUnits);
                    float xVelocity = mVelocityTracker.getXVelocity();
                    float yVelocity = mVelocityTracker.getYVelocity();

                    float dx = ev.getX();
                    float dy = ev.getY();
                    // A horizontal fling faster than 600 px/s that beats the vertical speed
                    // qualifies even before the touch slop is crossed.
                    boolean isMove = (Math.abs(xVelocity) > SNAP_VELOCITY)
                            && (Math.abs(xVelocity) > Math.abs(yVelocity));
                    // 判断是否应该拦截：x偏移量大于 touchSlop, x轴偏移量大于y轴偏移量
                    if (isMove || (Math.abs(dx - mFirstP.x) >= mTouchSlop
                            && (Math.abs(dx - mFirstP.x) > Math.abs(dy - mFirstP.y)))) {
                        if (getViewCache() != null && getViewCache() != this) {
                            getViewCache().smoothClose();
                        }
                        // Interception sends the rest of the gesture to onTouchEvent.
                        return true;
                    }
                    // 允许ViewGroup的Parent拦截此事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The tracker keeps every move of the gesture and is recycled when the gesture
                // ends.
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clearData();
        boolean isRtl = this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (mIsEditMode || this.mPosition <= 0){
            return super.onTouchEvent(event);
        }
        float moveX = event.getX();
        obtainVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Release snaps by half the menu width. With a 176 px menu the threshold is 88:
                // scrollX 100 expands and 80 closes; in RTL, -100 expands. A row still at scroll 0
                // gets no animation.
                int totalDis = getScrollX();
                if (totalDis != 0) {
                    int releaseX;
                    if (isRtl) {
                        releaseX = mMenuViewWidth / 2 ;
                        if (totalDis < -releaseX) {
                            smoothExpand(mSmoothExpandTime);
                        } else {
                            smoothClose();
                        }
                    } else {
                        releaseX = mMenuViewWidth / 2 ;
                        if (totalDis > releaseX) {
                            // 打开Menu菜单
                            smoothExpand(mSmoothExpandTime);
                        } else {
                            // 关闭Menu菜单
                            smoothClose();
                        }
                    }
                }
                releaseVelocity();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerId(0) == 0) {
                    // Positive when the finger moves left, which increases scrollX.
                    float mDeltaX = mLastX - moveX; //向左滑动为正，向右滑动为负
                    int totalDis = getScrollX();//初始为0

                    // In LTR a step is applied if it keeps the scroll at 0 or above while the
                    // current scroll is within the menu width. The bound is checked before the
                    // step, so from 170 with a 176 menu, a delta of 20 reaches 190, and further
                    // leftward steps are then refused.
                    boolean righToLeft = (mDeltaX < 0 && (totalDis + mDeltaX) >= 0) || ((totalDis + mDeltaX)  >= 0 && totalDis <= (mMenuViewWidth));

                    if (isRtl) {
                        // In RTL the scroll stays within [-menu width, 0]: a negative delta may go
                        // down to -mMenuViewWidth, and a positive delta may go back up to 0.
                        righToLeft = (mDeltaX < 0 && (totalDis + mDeltaX) >= -mMenuViewWidth);
                        boolean lefToRight = (mDeltaX > 0 && (totalDis + mDeltaX) <= 0);
                        if (righToLeft || lefToRight) {
                            // getScrollX返回的是左边缘的距离
                            scrollBy((int) mDeltaX, 0);
                            // mLastX moves only when a step is applied, so a refused movement
                            // keeps measuring from the last applied point.
                            mLastX = moveX;
                        } else {
                            // Refused steps are consumed without scrolling.
                            return true;
                        }
                    } else {
                        if (righToLeft) {
                            // getScrollX返回的是左边缘的距离
                            scrollBy((int) mDeltaX, 0);
                            mLastX = moveX;
                        } else {
                            return true;
                        }
                    }
                }
                return super.onTouchEvent(event);
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Cancels any pending timed open/close and writes the two flags, the same writes the handler
     * makes after its close step.
     */
    private void clearData(){
        mSwipeMenuHandler.removeCallbacksAndMessages(null);
        SharedPreferenceManager.putValue(WeatherApplication.getAppContext(), mDelAnimalIngKey, Boolean.FALSE, false);
        SharedPreferenceManager.putValue(WeatherApplication.getAppContext(), mDelKey, Boolean.TRUE, true);
    }

    public void smoothExpand(int duration) {
        // Records this row as current, snapping any other recorded row back to 0 first.
        setViewCache();
        boolean isRtl = this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Target scroll: the full menu width, negated in RTL; the duration is at least 400 ms.
        int mRightMenu = isRtl ? -mMenuViewWidth : mMenuViewWidth;
        // 开始位置，左右滑动的距离，Y轴滑动始终，总滑动时间
        mScroller.startScroll(getScrollX(), mStartY, mRightMenu - getScrollX(), mDy, Math.max(duration,mSmoothExpandTime));
        invalidate();
    }

    public void smoothClose() {
        // 开始位置，左右滑动过的距离的负值，Y轴滑动始终，总滑动时间
        mScroller.startScroll(getScrollX(), mStartY, -getScrollX(), mDy, mSmoothExpandTime);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each frame moves to the Scroller's current position and
        // invalidates again until the animation ends, which is why startScroll is always followed
        // by invalidate.
        if (mScroller.computeScrollOffset()) {
            // true表示可以滑动
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    private void obtainVelocity(MotionEvent event) {
        if (mVelocityTracker == null) {
            // One tracker is obtained lazily per gesture and fed every event.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            // The field is nulled after recycling so the next gesture obtains a new tracker.
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // A detached recorded row starts closing, and the static reference is cleared so it no
        // longer points at the detached view.
        if (this == getViewCache()) {
            getViewCache().smoothClose();
            synchronized (VIEW_LOCK) {
                sViewCache = null;
            }
        }
        super.onDetachedFromWindow();
    }

    public void quickClose(){
        try {
            // Checks and closes the recorded row but aborts this row's scroller; with no recorded
            // row, the resulting exception is caught and logged.
            if (getViewCache().getScrollX() != 0) {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                getViewCache().smoothClose();
            }
        }catch (Exception e){
            DebugLog.d(TAG, "message = " + e.getMessage());
        }
    }

    /**
     * Same as quickClose but acts only on this row.
     */
    public void initializeClose(){
        try {
            if (getScrollX() != 0) {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                smoothClose();
            }
        }catch (Exception e){
            DebugLog.d(TAG, "message = " + e.getMessage());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Supplies MarginLayoutParams for the measureChildWithMargins call in onMeasure.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Cancels earlier messages, records this row, then schedules open (what 1) at 1000 ms and
     * close (what 2) at 2000 ms.
     */
    public void startDelAnimal(){
        mSwipeMenuHandler.removeCallbacksAndMessages(null);
        setViewCache();
        DebugLog.d(TAG, "startDelAnimal");
        int one = 1000;
        Message msgOne = mSwipeMenuHandler.obtainMessage(1);
        mSwipeMenuHandler.sendMessageDelayed(msgOne, one);
        Message msgTwo = mSwipeMenuHandler.obtainMessage(2);
        mSwipeMenuHandler.sendMessageDelayed(msgTwo, one*2);
    }

    public void setIsEditMode(boolean isEditMode){
        this.mIsEditMode = isEditMode;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Static with a weak reference, so pending messages do not keep the view alive.
     */
    public static class SwipeMenuHandler extends Handler {

        public final int mWhatOne = 1;
        public final int mWatTwo = 2;
        public final String mDelKey = "del";
        public final String mDelAnimalIngKey = "delAnimalIng";
        public int mStartX = 0;
        public int mStartY = 0;
        public int mDy = 0;
        /**
         * The open message and the close message are 1000 ms apart, matching mOpenDuration, so the
         * 1800 ms close starts as the open animation ends.
         */
        public int mOpenDuration = 1000;
        public int mCloseDuration = 1800;
        public boolean mIsRtl;
        public WeakReference mReference;

        public SwipeMenuHandler(SwipeMenuLayout widget){
            mReference = new WeakReference<>(widget);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A collected view makes the message a no-op.
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) mReference.get();
            if (swipeMenuLayout == null) {
                return;
            }

            mIsRtl = swipeMenuLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            switch (msg.what) {
                case mWhatOne:
                    // Opens by a fixed dimension resource instead of the measured menu width,
                    // starting from scroll 0 rather than the current scroll, negated in RTL.
                    swipeMenuLayout.mScroller.startScroll(mStartX, mStartY, mIsRtl ? -swipeMenuLayout.getResources().getDimensionPixelSize(R.dimen.dimen_88) : swipeMenuLayout.getResources().getDimensionPixelSize(R.dimen.dimen_88), mDy, mOpenDuration);
                    swipeMenuLayout.invalidate();
                    break;
                case mWatTwo:
                    // 开始位置，左右滑动过的距离的负值，Y轴滑动始终，总滑动时间
                    swipeMenuLayout.mScroller.startScroll(swipeMenuLayout.getScrollX(), mStartX, -swipeMenuLayout.getScrollX(), mDy, mCloseDuration);
                    swipeMenuLayout.invalidate();
                    SharedPreferenceManager.putValue(WeatherApplication.getAppContext(), mDelAnimalIngKey, Boolean.FALSE, false);
                    SharedPreferenceManager.putValue(WeatherApplication.getAppContext(), mDelKey, Boolean.TRUE, true);
                    break;
                default:
                    break;
            }
        }
    }
}
