// Stand-in for the UI toolkit's COUICheckBox: a check box (AppCompatCheckBox) with three states: none, part and all selected.
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    private int state;
    private OnStateChangeListener onStateChangeListener;

    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkBox, int state);
    }

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        super.setChecked(newState == SELECT_ALL);
        if (state != newState) {
            state = newState;
            if (onStateChangeListener != null) {
                onStateChangeListener.onStateChanged(this, newState);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != (state == SELECT_ALL)) {
            setState(checked ? SELECT_ALL : SELECT_NONE);
        } else {
            super.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        setState(state == SELECT_ALL ? SELECT_NONE : SELECT_ALL);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }
}
