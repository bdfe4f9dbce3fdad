/*
 * Vertical panel inflated from caui_layout_block, holding a title, a grid of choices and a cancel
 * text. applyTheme repaints all three for day or night. Callers use the getters to attach adapters
 * and listeners to the grid and the cancel view.
 */
package com.ixtavio.ca.ui.ca.apiimpl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.ca.ui.ca.R$drawable;
import com.ixtavio.ca.ui.ca.R$id;
import com.ixtavio.ca.ui.ca.R$layout;
import com.ixtavio.ca.ui.ca.api.util.CaUiUtilities;
import com.ixtavio.ca.ui.common.util.ViewUtilities;

public class BlockView extends LinearLayout {

    public final GridView majorList;
    public final TextView titleView;
    public final TextView cancelView;

    public BlockView(Context context) {
        this(context, null);
    }

    public void applyTheme(boolean nightMode) {
        int bg = nightMode ? Color.parseColor("#2E2E2E") : Color.WHITE;
        int textColor = nightMode ? Color.WHITE : Color.BLACK;

        setBackgroundColor(bg);
        titleView.setTextColor(textColor);
        // Only the pressed state gets the item drawable, so grid items show the selector just
        // while pressed.
        StateListDrawable tintDrawable = new StateListDrawable();
        int resId = nightMode ? R$drawable.caui_block_item_bg_night : R$drawable.caui_block_item_bg;
        tintDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(resId));
        majorList.setSelector(tintDrawable);

        // The cancel view's pressed background comes from the COUI theme, while its text takes the
        // day or night accent colour.
        CaUiUtilities.setPressBackground(cancelView);
        Context context = getContext();
        ViewUtilities.setTextColor(cancelView, nightMode ? CaUiUtilities.getNightAccentTextColor(context) :
                CaUiUtilities.getDayAccentTextColor(context));
    }

    public View getCancelView() {
        return cancelView;
    }

    public GridView getMajorList() {
        return majorList;
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * the findViewById calls right after can find them. Over-scroll effects are turned off for the
     * grid.
     */
    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R$layout.caui_layout_block, this, true);
        majorList = (GridView) findViewById(R$id.feed_major_list);
        titleView = (TextView) findViewById(R$id.feed_title);
        cancelView = (TextView) findViewById(R$id.feed_cancel);
        majorList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
