// Stand-in for the UI toolkit's COUICardListHelper: rounds the rows of a list so that each group of rows looks like one card.
package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.garberex.appcompat.contextutil.COUIContextUtil;

public class COUICardListHelper {
    public static final int NONE = 0;
    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    public static final int FULL = 4;

    private static final int CORNER_RADIUS_DP = 16;

    /** Where row position sits in a group of count rows. */
    public static int getPositionInGroup(int count, int position) {
        if (position < 0 || position >= count) {
            return NONE;
        }
        if (count == 1) {
            return FULL;
        }
        if (position == 0) {
            return HEAD;
        }
        return position == count - 1 ? TAIL : MIDDLE;
    }

    /** A card-colored background whose corners are rounded on the group's outer edges only. */
    public static void setItemCardBackground(View view, int positionInGroup) {
        Context context = view.getContext();
        float r = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        float top = positionInGroup == HEAD || positionInGroup == FULL ? r : 0f;
        float bottom = positionInGroup == TAIL || positionInGroup == FULL ? r : 0f;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        int attr = context.getResources().getIdentifier("couiColorCardBackground", "attr", context.getPackageName());
        background.setColor(attr != 0 ? COUIContextUtil.getAttrColor(context, attr, 0xFFFFFFFF) : 0xFFFFFFFF);
        view.setBackground(background);
    }
}
