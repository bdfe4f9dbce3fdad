// Stand-in for the UI toolkit's COUISegmentButtonLayout: a row of text segments on a rounded track, with a sliding indicator under the selected one.
package com.garberex.appcompat.segmentbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUISegmentButtonLayout extends LinearLayout {
    private final Paint defaultBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint defaultIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedPosition;
    private int selectedTextColor;
    private int unselectedTextColor;
    private SegmentButtonDrawDelegate drawDelegate;
    private OnSelectedSegmentChangeListener onSelectedSegmentChangeListener;
    private OnItemSelectedListener onItemSelectedListener;

    /** Supplies the paints of the track (background) and of the selection indicator. */
    public interface SegmentButtonDrawDelegate {
        Paint[] getCustomBackgroundPaint();

        Paint[] getCustomIndicatorPaint();
    }

    /** fromPosition == toPosition once the selection has settled. */
    public interface OnSelectedSegmentChangeListener {
        void onSelectedSegmentChange(int fromPosition, int toPosition, float positionOffset);
    }

    public interface OnItemSelectedListener {
        void onSegmentButtonSelected(COUISegmentButtonLayout layout, int position);
    }

    public COUISegmentButtonLayout(Context context) {
        this(context, null);
    }

    public COUISegmentButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISegmentButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        defaultBackgroundPaint.setColor(0x14000000);
        defaultIndicatorPaint.setColor(0x33FFFFFF);
        selectedTextColor = 0xFF000000;
        unselectedTextColor = 0x8A000000;
    }

    public void setSegmentButtons(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView segment = new TextView(getContext());
            segment.setText(titles[i]);
            segment.setGravity(Gravity.CENTER);
            final int position = i;
            segment.setOnClickListener(v -> selectSegmentAt(position));
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        selectedPosition = Math.min(selectedPosition, Math.max(titles.length - 1, 0));
        refreshTextColors();
    }

    public void setSegmentSelectedTextColor(int color) {
        selectedTextColor = color;
        refreshTextColors();
    }

    public void setSegmentUnselectedTextColor(int color) {
        unselectedTextColor = color;
        refreshTextColors();
    }

    private void refreshTextColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedPosition ? selectedTextColor : unselectedTextColor);
                child.setSelected(i == selectedPosition);
            }
        }
        invalidate();
    }

    public void setSegmentButtonDrawDelegate(SegmentButtonDrawDelegate delegate) {
        drawDelegate = delegate;
        invalidate();
    }

    public void setOnSelectedSegmentChangeListener(OnSelectedSegmentChangeListener listener) {
        onSelectedSegmentChangeListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public int getSelectedSegmentPosition() {
        return selectedPosition;
    }

    public void selectSegmentAt(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        selectedPosition = position;
        refreshTextColors();
        if (onSelectedSegmentChangeListener != null) {
            onSelectedSegmentChangeListener.onSelectedSegmentChange(position, position, 0f);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onSegmentButtonSelected(this, position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        for (Paint paint : paints(true)) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        }
        View selected = getChildAt(selectedPosition);
        if (selected != null) {
            for (Paint paint : paints(false)) {
                canvas.drawRoundRect(selected.getLeft(), selected.getTop(), selected.getRight(),
                        selected.getBottom(), radius, radius, paint);
            }
        }
        super.onDraw(canvas);
    }

    private Paint[] paints(boolean background) {
        Paint[] custom = drawDelegate == null ? null
                : background ? drawDelegate.getCustomBackgroundPaint() : drawDelegate.getCustomIndicatorPaint();
        if (custom != null && custom.length > 0) {
            return custom;
        }
        return new Paint[]{background ? defaultBackgroundPaint : defaultIndicatorPaint};
    }
}
