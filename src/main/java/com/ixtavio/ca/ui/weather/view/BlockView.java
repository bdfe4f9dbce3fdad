/*
 * Builds a vertical block with a title and a grid from the ca_layout_block layout and recolours it
 * for day or night. init, called from the constructor, inflates the layout into this view and
 * keeps references to the grid and the title. applyTheme styles those views, so it relies on init
 * having run.
 */
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.ca.ui.weather.R$color;
import com.ixtavio.ca.ui.weather.R$drawable;
import com.ixtavio.ca.ui.weather.R$id;
import com.ixtavio.ca.ui.weather.R$layout;

public class BlockView extends LinearLayout {
    public GridView gridView;
    public TextView titleView;

    public BlockView(Context context) {
        super(context);

        init(context);
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R$layout.ca_layout_block, this, true);

        gridView = (GridView) findViewById(R$id.feed_major_list);
        titleView = (TextView) findViewById(R$id.feed_title);
        // Turns off the over-scroll glow on the grid.
        gridView.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public GridView getGridView() {
        return gridView;
    }

    public void applyTheme(boolean nightMode) {
        Resources resources = getResources();
        setBackgroundResource(nightMode ? R$color.ca_block_dialog_background_color_night
                : R$color.ca_block_dialog_background_color_default);

        titleView.setTextColor(resources.getColorStateList(nightMode ? R$color.ca_block_dialog_title_color_night
                : R$color.ca_block_dialog_title_color_default));

        // Only the pressed state gets a drawable, so grid items show the day or night item
        // background while pressed and no selector otherwise.
        StateListDrawable item_bg = new StateListDrawable();
        item_bg.addState(
            new int[]{android.R.attr.state_pressed},
            nightMode ? resources.getDrawable(R$drawable.ca_block_item_bg_night) : resources.getDrawable(R$drawable.ca_block_item_bg));
        gridView.setSelector(item_bg);

    }
}
