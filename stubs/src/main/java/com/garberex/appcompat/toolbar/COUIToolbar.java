// Stand-in for the UI toolkit's COUIToolbar: the AppCompat Toolbar with a centered-title option.
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {
    private boolean titleCenterStyle;

    public COUIToolbar(Context context) {
        super(context);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsTitleCenterStyle(boolean center) {
        titleCenterStyle = center;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        CharSequence title = getTitle();
        if (!titleCenterStyle || title == null) {
            return;
        }
        View titleView = null;
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        // The title stays clear of the views beside it (navigation, menu): those left of the
        // middle bound it on the left, the others on the right.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (titleView == null && child instanceof TextView && title.equals(((TextView) child).getText())) {
                titleView = child;
            } else if (child.getVisibility() != GONE && child.getWidth() > 0) {
                if (child.getLeft() + child.getRight() < getWidth()) {
                    start = Math.max(start, child.getRight());
                } else {
                    end = Math.min(end, child.getLeft());
                }
            }
        }
        if (titleView == null) {
            return;
        }
        // Centred in the bar, shifted into the room between them; cut short (ellipsis) when wider.
        int width = Math.min(titleView.getMeasuredWidth(), Math.max(end - start, 0));
        if (width != titleView.getMeasuredWidth()) {
            titleView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(titleView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        int left = Math.max(start, Math.min((getWidth() - width) / 2, end - width));
        titleView.layout(left, titleView.getTop(), left + width, titleView.getBottom());
    }
}
