/*
 * A touch-driven scratch overlay: a translucent mask, optionally with a blur bitmap under it,
 * drawn everywhere except along a stroked path. While setCanWipe(true) is in effect, down, move
 * and up events extend mPath, which is drawn, and mInsidePath, which keeps only in-bounds points.
 * They also track the farthest distance from the down point in mMaxMoveRadius. reset clears the
 * paths, disables wiping and recycles the blur bitmap.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.cmn.an.logan.LogTool;

public class WipeMaskView extends View{

    public static final String TAG = "WipeMaskView";
    /**
     * A single 32dp stroke paint used for both the path and the bitmaps; its xfermode is switched
     * on and off around each bitmap draw.
     */
    public Paint mPaint;
    public Path mPath;
    // 落在视图区域内的擦除路径
    public Path mInsidePath;
    public float mEventX;
    public float mEventY;
    /**
     * A 16x9 bitmap filled with translucent black and stretched to the view size in onDraw; if it
     * is missing or recycled, nothing is drawn.
     */
    public Bitmap mMaskBitmap;
    public Bitmap mBlurBitmap;
    /**
     * Reset to the view bounds on every draw, so both bitmaps stretch to fill the view.
     */
    public Rect mWightRect;
    public Rect mInsideRect;
    /**
     * False by default and after reset; while it is false, touches fall through to View's default
     * handling.
     */
    public boolean mCanWipe = false;

    public int mWipePathLength = 0;
    public float mDownX;
    public float mDownY;
    public boolean mIsEventStart;
    public boolean mIsEventEnd;
    /**
     * Largest straight-line distance in pixels from the down point during the current gesture;
     * zeroed on each down.
     */
    public int mMaxMoveRadius;
    public int mClickScopeRadius = 0;
    public PathMeasure mPathMeasure;

    public interface OnWipeListener{

    }


    public WipeMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WipeMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Each bitmap is drawn in its own layer, after the path: SRC_OUT keeps bitmap pixels only
     * where the layer is still empty, so the strokes show as holes. Without saveLayer, SRC_OUT
     * would test against everything already drawn beneath the view rather than against the path
     * alone.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaskBitmap == null || mMaskBitmap.isRecycled()) {
            return;
        }

        mWightRect.set(0, 0, getWidth(), getHeight());

        if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
            int blurSaveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(mPath, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            canvas.drawBitmap(mBlurBitmap, null, mWightRect, mPaint);
            // Cleared so the next drawPath, in the mask layer, draws normally instead of with
            // SRC_OUT.
            mPaint.setXfermode(null);
            canvas.restoreToCount(blurSaveCount);//将多出来的图层绘制到主图层
        }

        int maskSaveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(mPath, mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(mMaskBitmap, null, mWightRect, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(maskSaveCount);//将多出来的图层绘制到主图层
    }

    /**
     * When wiping is enabled, every event is consumed (true is returned, even for a null event).
     * Down and move stop the parent from intercepting, so a scrolling parent cannot take over the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!mCanWipe){
            return super.onTouchEvent(event);
        }else{
            if (event != null) {
                LogTool.d(TAG, "onTouchEvent: onTouchEvent:" + event);
                final float x = event.getX();
                final float y = event.getY();
                ViewParent viewParent = getParent();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (viewParent != null) {
                            viewParent.requestDisallowInterceptTouchEvent(true);
                        }
                        mIsEventStart = true;
                        mIsEventEnd = false;
                        mMaxMoveRadius = 0;
                        // Each down starts a new contour, so strokes from earlier gestures stay
                        // cut until reset.
                        mPath.moveTo(x, y);
                        mInsidePath.moveTo(x, y);
                        mEventX = event.getX();
                        mEventY = event.getY();
                        mDownX = mEventX;
                        mDownY = mEventY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (viewParent != null) {
                            viewParent.requestDisallowInterceptTouchEvent(true);
                        }
                        updateEventPos(x, y);
                        break;
                    // Up adds the final point before ending the gesture; cancel ends it without
                    // adding one.
                    case MotionEvent.ACTION_UP:
                        updateEventPos(x, y);
                        onEventUp();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        onEventEnd(false);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }

    /**
     * The assignment is posted to the view's message queue, so it can be called from another
     * thread. The previous bitmap is just replaced, and reset later recycles whichever bitmap is
     * current at that point.
     */
    public void setBlurBitmap(Bitmap srcBitmap) {
        final Bitmap finalBitmap = srcBitmap;
        post(new Runnable() {
            @Override
            public void run() {
                mBlurBitmap = finalBitmap;
                invalidate();
            }
        });
    }

    /**
     * Losing focus in the middle of a gesture ends it; mIsEventEnd stops a second end after a
     * normal up.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus && !mIsEventEnd) {
            onEventEnd(false);
        }
    }

    /**
     * The mask bitmap is kept, so the whole overlay draws again. postInvalidate allows this to be
     * called off the UI thread.
     */
    public void reset() {
        mPath.reset();
        mInsidePath.reset();
        mEventX = 0;
        mEventY = 0;
        mDownX = 0;
        mDownY = 0;
        mIsEventStart = false;
        mIsEventEnd = true;
        mMaxMoveRadius = 0;
        mCanWipe = false;
        mWipePathLength = 0;
        if(mBlurBitmap!=null){
            if(!mBlurBitmap.isRecycled()){
                mBlurBitmap.recycle();
            }
            mBlurBitmap = null;
        }
        postInvalidate();
    }

    public final void initView() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(32));
        mPath = new Path();
        mInsidePath = new Path();
        mPathMeasure = new PathMeasure();
        mClickScopeRadius = Utils.convertDpToPixel(10);

        mWightRect = new Rect();
        mInsideRect = new Rect();

        long createTime = System.currentTimeMillis();
        mMaskBitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        mMaskBitmap.eraseColor(0x66000000);
        LogTool.d(TAG, "createMaskBitmap costTime:" + (System.currentTimeMillis() - createTime));
    }

    /**
     * Sums every contour of mInsidePath. setPath loads the first contour, and each nextContour
     * call moves to the next, one per down gesture.
     */
    private float getPathLength() {
        mPathMeasure.setPath(mInsidePath, false);
        float len = mPathMeasure.getLength();
        while (mPathMeasure.nextContour()) {
            len += mPathMeasure.getLength();
        }
        return len;
    }

    /**
     * The int casts truncate toward zero, so x = -0.5 becomes 0 and counts as inside.
     * Rect.contains excludes the right and bottom edges, so x == getWidth() is outside.
     */
    public final boolean isInsideEvent(float x, float y) {
        mInsideRect.set(0, 0, getWidth(), getHeight());
        return mInsideRect.contains((int) x, (int) y);
    }

    /**
     * isCompleted does not affect the result; both this and onEventUp only mark the gesture as
     * ended.
     */
    public final void onEventEnd(boolean isCompleted) {
        mIsEventStart = false;
        mIsEventEnd = true;
    }

    public final void onEventUp() {
        mIsEventStart = false;
        mIsEventEnd = true;
    }

    public void setOnWipeListener(OnWipeListener onWipeListener) {

    }

    public final void updateEventPos(float x, float y) {
        // The previous point is the control point. The drawn path always grows; the inside path
        // grows only for points within the view.
        mPath.quadTo(mEventX, mEventY, x, y);
        if (isInsideEvent(x, y)) {
            mInsidePath.quadTo(mEventX, mEventY, x, y);
        }
        // Measured from the down point, not from the previous point. For example, a down at (0,0)
        // and a move to (30,40) give 50, truncated to an int.
        int dis = (int) Math.sqrt(Math.pow((x - mDownX), 2) + Math.pow((y - mDownY), 2));
        if (dis > mMaxMoveRadius) {
            mMaxMoveRadius = dis;
        }
        mEventX = x;
        mEventY = y;
        postInvalidate();
    }

    public void setWipePathLength(int wipePathLength) {
        this.mWipePathLength = wipePathLength;
    }

    public boolean getCanWipe() {
        return mCanWipe;
    }

    /**
     * Changes only whether touches draw; the existing path and bitmaps stay until reset.
     */
    public void setCanWipe(boolean canWipe) {
        this.mCanWipe = canWipe;
    }


}
