// Stand-in for the UI toolkit's COUIDraggableVerticalLinearLayout: the top of a bottom panel, holding the drag handle above the content.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class COUIDraggableVerticalLinearLayout extends LinearLayout {
    private static final int HANDLE_WIDTH_DP = 32;
    private static final int HANDLE_HEIGHT_DP = 4;
    private static final int BAR_HEIGHT_DP = 20;

    private final FrameLayout panelBarView;
    private final ImageView dragView;

    public COUIDraggableVerticalLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(Color.LTGRAY);
        handle.setCornerRadius(HANDLE_HEIGHT_DP * density / 2);
        handle.setSize((int) (HANDLE_WIDTH_DP * density), (int) (HANDLE_HEIGHT_DP * density));
        dragView = new ImageView(context);
        dragView.setImageDrawable(handle);
        panelBarView = new FrameLayout(context);
        panelBarView.addView(dragView, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(panelBarView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (BAR_HEIGHT_DP * density)));
    }

    public ImageView getDragView() {
        return dragView;
    }

    /** The bar that holds the drag handle. */
    public FrameLayout getPanelBarView() {
        return panelBarView;
    }
}
