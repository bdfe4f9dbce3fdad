// Stand-in for the UI toolkit's COUIPageIndicator: a row of dots, one per page, with the current page's dot highlighted.
package com.garberex.appcompat.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIPageIndicator extends View {
    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_SPACING_DP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpacing;
    private int dotsCount;
    private int currentPosition;
    private float scrollOffset;
    private int dotColor = Color.LTGRAY;
    private int traceDotColor = Color.DKGRAY;

    public COUIPageIndicator(Context context) {
        this(context, null);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = DOT_SIZE_DP * density;
        dotSpacing = DOT_SPACING_DP * density;
    }

    public void setDotsCount(int count) {
        dotsCount = Math.max(count, 0);
        currentPosition = Math.min(currentPosition, Math.max(dotsCount - 1, 0));
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        scrollOffset = 0f;
        invalidate();
    }

    /** Color of the dots of the pages not shown. */
    public void setPageIndicatorDotsColor(int color) {
        dotColor = color;
        invalidate();
    }

    /** Color of the dot that marks the shown page. */
    public int getTraceDotColor() {
        return traceDotColor;
    }

    public void setTraceDotColor(int color) {
        traceDotColor = color;
        invalidate();
    }

    /** Follows a pager scroll: the marked dot moves from position toward the next by offset. */
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPosition = position;
        scrollOffset = offset;
        invalidate();
    }

    /** The pager has picked position as its new page; the marked dot moves there. */
    public void onPageSelected(int position) {
        setCurrentPosition(position);
    }

    /** Once the pager is idle (state 0) the marked dot rests on the current position. */
    public void onPageScrollStateChanged(int state) {
        if (state == 0) {
            scrollOffset = 0f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (dotsCount * dotSize + Math.max(dotsCount - 1, 0) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = dotsCount * dotSize + Math.max(dotsCount - 1, 0) * dotSpacing;
        float x = (getWidth() - contentWidth) / 2f + dotSize / 2f;
        float y = getHeight() / 2f;
        float startX = x;
        paint.setColor(dotColor);
        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(x, y, dotSize / 2f, paint);
            x += dotSize + dotSpacing;
        }
        if (dotsCount > 0) {
            float trace = Math.min(currentPosition + scrollOffset, dotsCount - 1);
            paint.setColor(traceDotColor);
            canvas.drawCircle(startX + trace * (dotSize + dotSpacing), y, dotSize / 2f, paint);
        }
    }
}
