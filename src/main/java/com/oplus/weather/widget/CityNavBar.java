/*
 * Custom view that draws a horizontal row of city indicators: an optional location bitmap in the
 * first slot, then one filled dot per remaining city, with the current one drawn more opaque.
 * setCurrentNavIndex stores the count, current index, location flag and color id, then invalidates
 * and requests layout. onMeasure sizes the row from the bitmap, dot width and gap, and onDraw
 * places the items from the same values, mirrored for right-to-left layouts. The bitmap is decoded
 * in init, recycled on detach and decoded again by onDraw when missing.
 */
package com.oplus.weather.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DimenRes;

import com.oplus.weather.R;
import com.oplus.weather.main.skin.ThemeColor;
import com.oplus.weather.utils.DebugLog;

/**
 * CityNavBar, shows one indicator per city and highlights the current index.
 *
 */
public class CityNavBar extends View {

    private static final String TAG = "CityNavBar";

    /**the gap between location icon and normal 1 indicator */
    private static final int LOC_ICON_PADDING = 3;

    private static final float HALF = 0.5f;

    /*the transparent of non-transparent*/
    private static final int NON_TRANSPARENT = 216;

    /*the transparent of twenty-transparent*/
    private static final int TWENTY_TRANSPARENT = 51;

    /*default width and height*/
    private static final int DEFAULT_WIDTH_HEIGHT = 1;

    /**location bmp width*/
    private float mLocationBmpWidth;

    /**location bmp height*/
    private float mLocationBmpHeight;

    /**
     * paint draw the location bmp.
     */
    private Paint mDrawLocationPaint;

    /*paint to draw current index*/
    private Paint mDrawCurrentNormalIndexPaint;

    /**the item interval*/
    private float mItemIntervalWidth;

    /**normal index bmp*/
    private float mNormalIndexBmpWidth;

    /**normal index bmp radius*/
    private float mNormalIndexRadius;

    /**the currently indicator*/
    private int mCurrentIndex;

    /**mTotalNum number of index.*/
    private int mTotalNum;

    /*the location icon code*/
    private int mLocationColorId;

    /**whether have location*/
    private boolean mHasLocateFlag = true;

    /**the indicator bmp. */
    private Bitmap mLocationIndexBmp;

    /**
     * Tint for both the location bitmap and the dots, from the first styled attribute or the
     * theme's local icon color.
     */
    private int mIndicatorColor;

    /**
     * From the second styled attribute; it only moves the right-to-left start when there is no
     * location item.
     */
    private boolean mIsMiniApp;

    public CityNavBar(Context context) {
        this(context, null);
    }

    public CityNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by positions 0 and 1, so they must follow the order of the
        // CityNavBar styleable. The TypedArray must be recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CityNavBar);
        mIndicatorColor = ta.getColor(0, ThemeColor.INSTANCE.getLocalIconWeatherColor());
        mIsMiniApp = ta.getBoolean(1, false);
        ta.recycle();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled lets the decoder scale the bitmap to the screen density. If decoding fails, the
        // sizes fall back to 1 px so measuring and drawing go on without the icon.
        options.inScaled = true;
        mLocationIndexBmp = BitmapFactory.decodeResource(getResources(), R.drawable.location_icon, options);
        if (mLocationIndexBmp != null) {
            mLocationBmpWidth = mLocationIndexBmp.getWidth();
            mLocationBmpHeight = mLocationIndexBmp.getHeight();
        } else {
            DebugLog.d(TAG, "init location_icon res parse error,is null.");
            mLocationBmpWidth = DEFAULT_WIDTH_HEIGHT;
            mLocationBmpHeight = DEFAULT_WIDTH_HEIGHT;
        }
        mNormalIndexBmpWidth = getPx(R.dimen.dimen_6);
        mNormalIndexRadius = mNormalIndexBmpWidth / 2.0f;
        mItemIntervalWidth = getPx(R.dimen.city_nav_bar_interval);

        mDrawLocationPaint = new Paint();
        mDrawCurrentNormalIndexPaint = new Paint();
        mDrawCurrentNormalIndexPaint.setAntiAlias(true);
        mDrawCurrentNormalIndexPaint.setStyle(Paint.Style.FILL);
    }

    private float getPx(@DimenRes int dimenId) {
        return getResources().getDimension(dimenId);
    }


    /**
     * The shorter overloads reuse the location flag or color id from the previous call; the flag
     * starts true and the color id 0.
     */
    public void setCurrentNavIndex(int totalNum, int currentIndex) {
        setCurrentNavIndex(totalNum, currentIndex, mLocationColorId);
    }

    public void setCurrentNavIndex(int totalNum, int currentIndex, int locationColorId) {
        setCurrentNavIndex(totalNum, currentIndex, mHasLocateFlag, locationColorId);
    }

    public void setCurrentNavIndex(int totalNum, int currentIndex, boolean hasLocate) {
        setCurrentNavIndex(totalNum, currentIndex, hasLocate, mLocationColorId);
    }

    /**
     * set currentNav index
     *
     * @param totalNum        mTotalNum city number
     * @param currentIndex    current city index
     * @param hasLocationFlag true-> has Location, false->no Location
     * @param locationColorId non-zero to apply the indicator color
     */
    public void setCurrentNavIndex(int totalNum, int currentIndex, boolean hasLocationFlag, int locationColorId) {
        this.mTotalNum = totalNum;
        this.mCurrentIndex = currentIndex;
        this.mHasLocateFlag = hasLocationFlag;
        this.mLocationColorId = locationColorId;

        // Both calls are needed: a new count changes the measured width, and a new index or color
        // changes only the drawing.
        invalidate();
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the bitmap plus all dots and gaps, minus one dot, because the bitmap takes the
        // first slot. Example: bitmap 24, dot 6, gap 8 and 3 cities give 24 - 6 + 3 * 14 = 60.
        // Height is the bitmap height.
        int desiredWidth = (int) Math.ceil(mLocationBmpWidth - mNormalIndexBmpWidth
                + mTotalNum * (mNormalIndexBmpWidth + mItemIntervalWidth));

        int desiredHeight = (int) Math.ceil(mLocationBmpHeight);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        int index;
        float x;
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // Decoding here only refreshes the fields; the view is not remeasured, so changed sizes
        // apply from the next layout pass.
        if (mLocationIndexBmp == null) {
            DebugLog.d(TAG, "onDraw mLocationIndexBmp is null retry parse.");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            mLocationIndexBmp = BitmapFactory.decodeResource(getResources(), R.drawable.location_icon, options);
            if (mLocationIndexBmp != null) {
                mLocationBmpWidth = mLocationIndexBmp.getWidth();
                mLocationBmpHeight = mLocationIndexBmp.getHeight();
            } else {
                DebugLog.d(TAG, "onDraw location_icon res parse error,is null.");
                mLocationBmpWidth = DEFAULT_WIDTH_HEIGHT;
                mLocationBmpHeight = DEFAULT_WIDTH_HEIGHT;
            }
        }

        // extra shift of the dots after the location icon (LTR only)
        float locationOffset = isRtl ? 0f : mLocationBmpWidth - mNormalIndexBmpWidth;
        // set the startX
        float baseX = isRtl ? getWidth() - Math.max(mLocationBmpWidth, mNormalIndexBmpWidth) : 0;
        // In the mini app with no location item, the right-to-left start aligns to one dot width
        // rather than the wider bitmap.
        if (mIsMiniApp && !mHasLocateFlag) {
            baseX = isRtl ? getWidth() - mNormalIndexBmpWidth : 0;
        }
        for (index = 0; index < mTotalNum; index++) {
            float offset = 0;
            float itemGap = mItemIntervalWidth;
            // With a location item every slot shifts a fifth of the bitmap width toward the start
            // edge. Example: bitmap 24 gives an offset of -4.8, so in LTR slot 0 sits at x = -4.8.
            if (mHasLocateFlag) {
                offset = -(mLocationBmpWidth / 5);
            }
            if (isRtl) {
                x = baseX - index * (mNormalIndexBmpWidth + itemGap) - offset;
            } else {
                x = baseX + index * (mNormalIndexBmpWidth + itemGap) + offset;
            }

            // Slot 0 is the bitmap when a location exists; it is opaque only when it is current
            // and the color id is non-zero, otherwise dim.
            if (mHasLocateFlag && index == 0) {
                mDrawLocationPaint.setColor(mIndicatorColor);
                mDrawLocationPaint.setColorFilter(new PorterDuffColorFilter(mIndicatorColor,
                        PorterDuff.Mode.SRC_IN));
                if ((mLocationColorId != 0) && (index == mCurrentIndex)) {
                    mDrawLocationPaint.setAlpha(NON_TRANSPARENT);
                } else {
                    mDrawLocationPaint.setAlpha(TWENTY_TRANSPARENT);
                }
                // Nudges the bitmap 3 px, unscaled by density, away from the start edge.
                float translateX = isRtl ? x - LOC_ICON_PADDING : x + LOC_ICON_PADDING;
                if (mLocationIndexBmp != null) {
                    canvas.drawBitmap(mLocationIndexBmp,
                            translateX, 0, mDrawLocationPaint);
                } else {
                    DebugLog.d(TAG, "onDraw error mLocationIndexBmp is null.");
                }
            } else {
                // With color id 0 the dot paint is not recolored and keeps whatever color and
                // alpha it last had.
                if (index == mCurrentIndex) {
                    if (mLocationColorId != 0) {
                        mDrawCurrentNormalIndexPaint.setColor(mIndicatorColor);
                        mDrawCurrentNormalIndexPaint.setAlpha(NON_TRANSPARENT);
                    }
                } else {
                    if (mLocationColorId != 0) {
                        mDrawCurrentNormalIndexPaint.setColor(mIndicatorColor);
                        mDrawCurrentNormalIndexPaint.setAlpha(TWENTY_TRANSPARENT);
                    }
                }
                float startX = x;
                // In LTR the dots after the bitmap move right by bitmap width minus dot width,
                // since the bitmap is wider than a dot. With the numbers above, slot 1 has x = 14
                // - 4.8 = 9.2 and is drawn from 27.2, centered at 30.2.
                if (!isRtl && mHasLocateFlag && (index > 0)) {
                    startX = x + locationOffset;
                }
                // Dots are centered vertically on the bitmap height.
                canvas.drawCircle(startX + mNormalIndexRadius, mLocationBmpHeight / 2, mNormalIndexRadius, mDrawCurrentNormalIndexPaint);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Frees the bitmap's pixel memory while the view is detached.
        if (mLocationIndexBmp != null && !mLocationIndexBmp.isRecycled()) {
            mLocationIndexBmp.recycle();
            // let onDraw decode it again after a reattach
            mLocationIndexBmp = null;
        }
        super.onDetachedFromWindow();
    }
}
