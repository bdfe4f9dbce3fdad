// Stand-in for the UI toolkit's COUIMaxHeightScrollView: a ScrollView kept between scrollViewMinHeight and scrollViewMaxHeight.
package com.garberex.appcompat.statement;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.support.scrollview.R$styleable;

public class COUIMaxHeightScrollView extends ScrollView {
    private final int maxHeight;
    private final int minHeight;

    public COUIMaxHeightScrollView(Context context) {
        this(context, null);
    }

    public COUIMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.COUIMaxHeightScrollView, defStyleAttr, 0);
        maxHeight = a.getDimensionPixelSize(R$styleable.COUIMaxHeightScrollView_scrollViewMaxHeight, 0);
        minHeight = a.getDimensionPixelSize(R$styleable.COUIMaxHeightScrollView_scrollViewMinHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredHeight() < minHeight) {
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }
}
