// Stand-in for the UI toolkit's COUIPopupWindow: a focusable PopupWindow that wraps its content and closes on an outside touch.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class COUIPopupWindow extends PopupWindow {
    public COUIPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Whether a touch outside the window closes it. */
    public void setDismissTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }
}
