// Stand-in for the UI toolkit's COUIMarqueeTopTips: the tip card with its text on one line that scrolls sideways.
package com.garberex.appcompat.tips.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garberex.appcompat.tips.def.COUIDefaultTopTips;

public class COUIMarqueeTopTips extends COUIDefaultTopTips {
    public COUIMarqueeTopTips(Context context) {
        super(context);
    }

    public COUIMarqueeTopTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIMarqueeTopTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts scrolling the text. */
    public void startRoll() {
        TextView text = getTipsTextView();
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        text.setMarqueeRepeatLimit(-1);
        text.setSelected(true);
    }
}
