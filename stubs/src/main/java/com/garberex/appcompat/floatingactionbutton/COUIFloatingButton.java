// Stand-in for the UI toolkit's COUIFloatingButton: a frame around a material FloatingActionButton that reports taps and slides in when shown.
package com.garberex.appcompat.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class COUIFloatingButton extends FrameLayout {
    private static final int SLIDE_IN_DP = 48;
    private static final long SLIDE_IN_DURATION = 250L;

    private final FloatingActionButton mainFloatingButton;
    private OnChangeListener onChangeListener;
    private boolean expandEnable;
    private boolean open;
    private boolean autoSlideIn = true;

    public interface OnChangeListener {
        /** true when the tap was handled; otherwise a button with expand enabled toggles open. */
        boolean onMainActionSelected();

        void onToggleChanged(boolean open);
    }

    public COUIFloatingButton(Context context) {
        this(context, null);
    }

    public COUIFloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainFloatingButton = new FloatingActionButton(context);
        mainFloatingButton.setOnClickListener(v -> {
            boolean handled = onChangeListener != null && onChangeListener.onMainActionSelected();
            if (!handled && expandEnable) {
                open = !open;
                if (onChangeListener != null) {
                    onChangeListener.onToggleChanged(open);
                }
            }
        });
        addView(mainFloatingButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public FloatingActionButton getMainFloatingButton() {
        return mainFloatingButton;
    }

    public void setMainFabDrawable(Drawable drawable) {
        mainFloatingButton.setImageDrawable(drawable);
    }

    /** Whether a tap the listener leaves unhandled toggles the button open and closed. */
    public void setFloatingButtonExpandEnable(boolean enable) {
        expandEnable = enable;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    /** The next show() appears in place instead of sliding in. */
    public void setAutoSlideInDisable() {
        autoSlideIn = false;
    }

    public void show() {
        setVisibility(VISIBLE);
        mainFloatingButton.setVisibility(VISIBLE);
        if (autoSlideIn) {
            mainFloatingButton.setTranslationY(SLIDE_IN_DP * getResources().getDisplayMetrics().density);
            mainFloatingButton.animate().translationY(0f).setDuration(SLIDE_IN_DURATION).start();
        }
        autoSlideIn = true;
    }

    public void hide() {
        mainFloatingButton.setVisibility(GONE);
    }
}
