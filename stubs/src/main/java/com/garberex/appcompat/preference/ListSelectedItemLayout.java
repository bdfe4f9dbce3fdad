// Stand-in for the UI toolkit's ListSelectedItemLayout: a list row that shows its selected state (LinearLayout).
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class ListSelectedItemLayout extends LinearLayout {
    public ListSelectedItemLayout(Context context) {
        super(context);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
