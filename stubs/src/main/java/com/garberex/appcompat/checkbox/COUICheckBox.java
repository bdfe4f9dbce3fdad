// Stand-in for the UI toolkit's COUICheckBox: a check box (AppCompatCheckBox).
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {
    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
