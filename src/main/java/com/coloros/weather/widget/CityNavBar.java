/*
 * Draws a horizontal indicator with one dot per city, where the first slot can show a location
 * bitmap instead of a dot. setState stores the count, selected index, location flag and highlight
 * mode, then redraws and re-measures. onMeasure sizes the bar for those slots, and onDraw places
 * them from the left, or from the right edge in RTL. The bitmap is recycled on detach and decoded
 * again on attach.
 */
package com.coloros.weather.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.coloros.weather2.R;

public class CityNavBar extends View {
    private Paint bitmapPaint;
    private Paint circlePaint;
    private Bitmap indicatorBitmap;
    private float itemWidth;
    private float itemRadius;
    private float itemInterval;
    private float locationWidth;
    private float locationHeight;
    private int itemCount;
    private int selectedIndex;
    /**
     * Kept as is by setSelection and setSelectionAndHighlight.
     */
    private boolean locationVisible = true;
    /**
     * Non-zero paints dots white, at alpha 255 for the selected one and 51 for the rest; zero
     * leaves the dot paint colour as it was.
     */
    private int highlightMode;

    public CityNavBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void initView() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        Resources resources = getResources();
        indicatorBitmap = BitmapFactory.decodeResource(resources, R.drawable.local_indicator_focused, options);
        // If decoding fails, the location slot shrinks to 1 px in each direction.
        if (indicatorBitmap != null) {
            locationWidth = getDimensionSize(R.dimen.city_location_width);
            locationHeight = getDimensionSize(R.dimen.city_location_height);
        } else {
            locationWidth = 1.0F;
            locationHeight = 1.0F;
        }

        itemWidth = getDimensionSize(R.dimen.city_normal_width);
        itemRadius = itemWidth / 2f;
        itemInterval = getDimensionSize(R.dimen.city_nav_bar_interval);

        bitmapPaint = new Paint();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    private float getDimensionSize(int resId) {
        Resources resources = getResources();
        return resources.getDimension(resId);
    }

    public void setSelection(int count, int index) {
        setSelectionAndHighlight(count, index, highlightMode);
    }

    public void setSelectionAndHighlight(int count, int index, int highlightMode) {
        setState(count, index, locationVisible, highlightMode);
    }

    public void setState(int count, int index, boolean showLocation, int highlightMode) {
        itemCount = count;
        selectedIndex = index;
        locationVisible = showLocation;
        this.highlightMode = highlightMode;
        invalidate();
        // Layout is requested because the count changes the measured width.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first slot is locationWidth wide instead of itemWidth. Example: location 10, item 6,
        // interval 4 and three items give ceil(10 - 6 + 3 * 10) = 34 px.
        int width = (int) Math.ceil(locationWidth - itemWidth + itemCount * (itemWidth + itemInterval));
        int height = (int) Math.ceil(locationHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startPointLeft;
        float pointPositionX;
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            startPointLeft = 0.0f;
        } else {
            startPointLeft = locationWidth - itemWidth;
        }
        if (isRtl) {
            startPointLeft = (getWidth() - Math.max(locationWidth, itemWidth));
        }

        float itemCenterOfNormal;
        // itemCenterOfNormal is the slot's left edge plus half an interval, and the dot centre
        // lies one radius further on. LTR example with location 10, item 6, radius 3 and interval
        // 4: start is 4, slot 1 begins at 4 + 10 + 2 = 16, and its dot centre is at 19. In RTL,
        // slots step leftwards from the width minus the larger of location and item width.
        for (int index = 0; index < itemCount; index++) {
            if (isRtl) {
                itemCenterOfNormal = startPointLeft - (itemWidth + itemInterval) * index - itemInterval * 0.5f;
            } else {
                itemCenterOfNormal = startPointLeft + (itemWidth + itemInterval) * index + itemInterval * 0.5f;
            }
            // The first slot shows the location indicator bitmap when it is enabled
            if (!locationVisible || index != 0) {
                if (index == selectedIndex) {
                    if (highlightMode != 0) {
                        circlePaint.setColor(-1);
                        circlePaint.setAlpha(255);
                    }
                } else if (highlightMode != 0) {
                    circlePaint.setColor(-1);
                    circlePaint.setAlpha(51);
                }

                float radius = itemRadius + itemCenterOfNormal;
                canvas.drawCircle(radius, locationHeight / 2f, itemRadius, circlePaint);
            } else {
                bitmapPaint.setColor(-1);
                // The bitmap gets full alpha only when highlighting is on and it is selected;
                // otherwise it is dimmed to 51 of 255.
                if (highlightMode != 0 && index == selectedIndex) {
                    bitmapPaint.setAlpha(255);
                } else {
                    bitmapPaint.setAlpha(51);
                }
                // In LTR the start offset is taken off again, so the slot 0 bitmap sits half an
                // interval from the left edge (2 px in the example).
                if (isRtl) {
                    pointPositionX = itemCenterOfNormal;
                } else {
                    pointPositionX = itemCenterOfNormal - startPointLeft;
                }
                canvas.drawBitmap(indicatorBitmap, pointPositionX, (float) 0, bitmapPaint);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a bitmap recycled on detach is decoded again; one that failed to decode in initView
        // stays null.
        if (indicatorBitmap != null && indicatorBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.local_indicator_focused, options);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicatorBitmap != null && !indicatorBitmap.isRecycled()) {
            indicatorBitmap.recycle();
        }
        super.onDetachedFromWindow();
    }
}
