// Stand-in for the UI toolkit's COUICustomListSelectedLinearLayout: a card list row used by preference screens.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;

public class COUICustomListSelectedLinearLayout extends COUICardListSelectedItemLayout {
    public COUICustomListSelectedLinearLayout(Context context) {
        super(context);
    }

    public COUICustomListSelectedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICustomListSelectedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
