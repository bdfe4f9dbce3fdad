// Stand-in for the UI toolkit's COUICardListSelectedItemLayout: a list row drawn as (part of) a rounded card, with the row highlight.
package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.garberex.appcompat.preference.ListSelectedItemLayout;

public class COUICardListSelectedItemLayout extends ListSelectedItemLayout {
    public COUICardListSelectedItemLayout(Context context) {
        super(context);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Repaints the card in color, keeping its corners. */
    public void refreshCardBg(int color) {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            GradientDrawable card = new GradientDrawable();
            card.setColor(color);
            setBackground(card);
        }
    }

    /** The gap, in pixels, between the card and the list's left and right edges. */
    public void setMarginHorizontal(int margin) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMarginStart(margin);
            ((MarginLayoutParams) params).setMarginEnd(margin);
            setLayoutParams(params);
        }
    }
}
