/*
 * A vertical container that lets the user drag its content to the right to go back. Interception
 * starts once a mostly horizontal rightward move passes the touch slop. onTouchEvent then scrolls
 * the content with the finger and, on release, either animates it off to the right or back to the
 * origin through the Scroller. computeScroll steps that animation and calls the swipe listener
 * when a finishing scroll ends. dispatchDraw paints an edge shadow and a fading mask over the
 * uncovered area. The top and bottom window inset heights are forwarded to an optional listener.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ixtavio.ca.ui.common.R;

public class SwipeBackLayout extends LinearLayout {

    /**
     * Raw screen coordinates of the gesture's first touch; they are set only in
     * onInterceptTouchEvent and later read by onTouchEvent.
     */
    public int mDownX;
    public int mDownY;

    /**
     * Last raw x seen, so each move can scroll by the difference from the previous event.
     */
    public int mTempX;

    public boolean mIsSliding;
    public VelocityTracker mVelocityTracker = null;
    public int mViewWidth;
    public int mTouchSlop;
    public Scroller mScroller;
    public Drawable mShadowDrawable;
    public Drawable mMaskDrawable;
    /**
     * Starts true only for left-to-right layouts; setSwipeBackEnabled can override it.
     */
    public boolean mCanPullRight;
    /**
     * Set on release when the gesture crosses the threshold; computeScroll fires onBackFinish only
     * while it is true.
     */
    public boolean mIsFinish;
    public ISwipeBackListener mListener;
    public IStatusBarHeightListener mHeightListener;

    public interface ISwipeBackListener {
        void onBackFinish();
    }
    public interface IStatusBarHeightListener {
        void onStatusBarHeightChanged(int statusBarHeight);
        void onNaviBarHeightChanged(int naviBarHeight);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context, new PathInterpolator(0.24f, 0.00f,0.25f, 1f));
        mShadowDrawable = getResources().getDrawable(R.drawable.feed_shadow_left);
        mMaskDrawable = new ColorDrawable(
                Color.parseColor("#56000000")
        );
        mCanPullRight = getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_LTR;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width is cached only when bounds change; the release threshold and the off-screen
        // scroll distance both depend on it.
        if (changed) {
            mViewWidth = getWidth();
        }
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets windowInsets) {
        // A null insets object reports 0 for both bars; the insets are still passed on to the
        // children afterwards.
        int stateHeight = windowInsets != null ? windowInsets.getSystemWindowInsetTop() : 0;
        int naviHeight = windowInsets != null ? windowInsets.getSystemWindowInsetBottom() : 0;
        performChangeStatusBarHeight(stateHeight);
        performChangeNaviBarHeight(naviHeight);
        return super.dispatchApplyWindowInsets(windowInsets);
    }

    public final void performChangeStatusBarHeight(int stateHeight) {
        if (mHeightListener != null) {
            mHeightListener.onStatusBarHeightChanged(stateHeight);
        }
    }

    public final void performChangeNaviBarHeight(int naviHeight) {
        if (mHeightListener != null) {
            mHeightListener.onNaviBarHeightChanged(naviHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mCanPullRight) {
            return super.onInterceptTouchEvent(event);
        }
        boolean isIntercept = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = (int) event.getRawX();
                mTempX = mDownX;
                mDownY = (int) event.getRawY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                //向右的横向滑动时拦截事件
                int curX = (int) event.getRawX();
                int curY = (int) event.getRawY();
                // Only rightward moves count: the x distance must exceed the slop while the y
                // drift stays under it, so vertical scrolling in children still works.
                if (curX - mDownX > mTouchSlop && Math.abs(curY - mDownY) < mTouchSlop) {
                    isIntercept = true;
                }
            }
            break;
        }

        // Down events are never intercepted, so children still get the touch until a qualifying
        // move occurs.
        return isIntercept || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanPullRight) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // 处理滑动回弹
                VelocityTracker velocityTracker = mVelocityTracker;
                // Units of 1000 give pixels per second for the velocity check below.
                velocityTracker.computeCurrentVelocity(1000);
                // The page finishes if it was dragged past half the width (scrollX at or below
                // -width/2) or flung right at more than 100 px/s. Otherwise it springs back.
                if (mIsSliding && (getScrollX() <= -mViewWidth / 2
                        || velocityTracker.getXVelocity(0) > 100)) {
                    mIsFinish = true;
                    scrollToRight();
                } else {
                    scrollOrigin();
                    mIsFinish = false;
                }
                mIsSliding = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int curX = (int) event.getRawX();
                int curY = (int) event.getRawY();
                // Previous x minus current x is negative for a rightward move. For example, going
                // from 100 to 130 gives -30, and scrollBy(-30) shifts the content 30px right.
                int deltaX = mTempX - curX;
                mTempX = curX;
                if (curX - mDownX > mTouchSlop && Math.abs(curY - mDownY) < mTouchSlop) {
                    mIsSliding = true;
                }
                //移动layout
                if (mIsSliding && getScrollX() + deltaX <= 0) {
                    scrollBy(deltaX, 0);
                }
                break;
            }
        }

        // Always consumed while swiping is enabled, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int x = getLeft();
        int top = getTop();
        int right = x;
        int bottom = getBottom();
        // The shadow's right edge sits at getLeft(), so it lines up with the content's left edge
        // and is revealed as the content slides right.
        int shadowLeft = x - mShadowDrawable.getIntrinsicWidth();
        mShadowDrawable.setBounds(shadowLeft, top, right, bottom);
        mShadowDrawable.draw(canvas);
        int scrollX = getScrollX();

        // Mask opacity shrinks as the content leaves. With a 1080 width, scrollX 0 gives alpha
        // 255, -540 gives 127, and -1080 gives 0.
        int mAlpha = (int) (((float) (getWidth() + scrollX) / getWidth() * 255));
        // scrollToRight stops at -width+1, where width minus the absolute scrollX is 1; the mask's
        // left edge is then 0, which leaves it no width.
        int maskLeft = getWidth() - Math.abs(scrollX) == 1 ? 0 : scrollX;
        mMaskDrawable.setAlpha(mAlpha);
        mMaskDrawable.setBounds(maskLeft, top, 0, bottom);
        mMaskDrawable.draw(canvas);
    }

    public final void scrollToRight() {
        int delx = getScrollX() + mViewWidth;//向右滚动到左侧滚动到自身宽度
        // The end point is -width+1 rather than -width. For example, with a 1080 width and scrollX
        // -300, delx is 780 and the scroll covers -779 to end at -1079.
        mScroller.startScroll(getScrollX(), 0, -delx + 1, 0, computeDuration(delx));
        postInvalidate();
    }

    public final void scrollOrigin() {
        int delx = getScrollX();
        mScroller.startScroll(getScrollX(), 0, -delx, 0, computeDuration(delx));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (this.mScroller.computeScrollOffset()) {
            // postInvalidate keeps frames coming until the Scroller finishes.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            // The step that reaches the end still returns true with isFinished set, so
            // onBackFinish fires once per finishing scroll.
            if (mScroller.isFinished() && mIsFinish) {
                if (this.mListener != null) {
                    this.mListener.onBackFinish();
                }
            }
        }
    }

    /**
     * Time scales with distance as a share of the width, capped at 400ms. With a 1080 width and dx
     * 540, the result is 200ms. A width of 0 or less uses the full 400ms.
     */
    public final int computeDuration(int dx) {
        int width = this.getWidth();
        int duration;
        if (width <= 0) {
            duration = 400;
        } else {
            int absDx = Math.abs(dx);
            duration = 400 * absDx / width;
        }
        if (duration > 400) {
            duration = 400;
        }
        return duration;
    }

    public void setStatusBarHeightListener(IStatusBarHeightListener heightListener) {
        this.mHeightListener = heightListener;
    }

    public void setSwipeBackEnabled(boolean canPullRight) {
        this.mCanPullRight = canPullRight;
    }

    public void setSwipeListener(ISwipeBackListener listener) {
        this.mListener = listener;
    }

}
