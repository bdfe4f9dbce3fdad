// Stand-in for the UI toolkit's COUIPercentWidthLinearLayout: a LinearLayout whose width follows the screen grid.
package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Measures and lays out as a plain LinearLayout, so its width never follows the screen grid,
 * unlike the toolkit's class, which narrows itself to a share of the grid columns.
 */
public class COUIPercentWidthLinearLayout extends LinearLayout {
    public COUIPercentWidthLinearLayout(Context context) {
        super(context);
    }

    public COUIPercentWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPercentWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
        return new LayoutParams(source);
    }

    /** The layout parameters of the children. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** Copies width and height and, when source has them, its margins, weight and gravity. */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                setMarginStart(margins.getMarginStart());
                setMarginEnd(margins.getMarginEnd());
            }
            if (source instanceof LinearLayout.LayoutParams) {
                weight = ((LinearLayout.LayoutParams) source).weight;
                gravity = ((LinearLayout.LayoutParams) source).gravity;
            }
        }
    }
}
