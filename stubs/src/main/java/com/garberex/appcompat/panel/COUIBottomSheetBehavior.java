// Stand-in for the UI toolkit's COUIBottomSheetBehavior: material's BottomSheetBehavior with a hook that can hold a drag.
package com.garberex.appcompat.panel;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class COUIBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private COUIPanelDragListener panelDragListener;

    /** Asked when the user starts dragging the panel; true keeps the panel where it is. */
    public interface COUIPanelDragListener {
        boolean onDragWhileEditing();
    }

    public abstract static class COUIBottomSheetCallback extends BottomSheetCallback {
    }

    public COUIBottomSheetBehavior() {
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == STATE_DRAGGING && panelDragListener != null
                        && panelDragListener.onDragWhileEditing()) {
                    setState(STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void setPanelDragListener(COUIPanelDragListener listener) {
        panelDragListener = listener;
    }

    /** A skipped collapsed state makes the panel go straight from expanded to hidden. */
    public void setPanelSkipCollapsed(boolean skip) {
        setSkipCollapsed(skip);
    }
}
