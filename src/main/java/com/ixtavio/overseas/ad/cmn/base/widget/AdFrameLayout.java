/*
 * Card container for ads that reports its window attach, detach and focus changes to an optional
 * ViewMonitor. openViewMonitor creates the monitor for a slot, backed by the shared background
 * handler, and closeViewMonitor destroys it. The lifecycle overrides forward events only while a
 * monitor exists.
 */
package com.ixtavio.overseas.ad.cmn.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ixtavio.overseas.ad.api.IViewMonitorListener;
import com.ixtavio.overseas.ad.cmn.base.manager.HandlerThreadManager;

public class AdFrameLayout extends CardView {

    private ViewMonitor viewMonitor = null;

    public AdFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A monitor opened after the view is already attached gets no attach call until the next
        // time the view is attached.
        if (viewMonitor != null) {
            viewMonitor.onAttach(this);
        }
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewMonitor != null) {
            viewMonitor.onDetach();
        }
    }

    @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewMonitor != null) {
            viewMonitor.onFocus(hasWindowFocus);
        }
    }

    public void openViewMonitor(String slotId, IViewMonitorListener monitorListener ) {
        // A second open is ignored while a monitor exists, and a null listener creates none. To
        // switch slot or listener, call closeViewMonitor first.
        if (viewMonitor == null
                && monitorListener != null) {
            viewMonitor = new ViewMonitor(
                    slotId,
                    HandlerThreadManager.getInstance().getHandler(),
                    monitorListener
            );
        }
    }

    public void closeViewMonitor() {
        if (viewMonitor != null) {
            viewMonitor.onDestroy();
            // Clearing the field lets a later openViewMonitor create a fresh monitor.
            viewMonitor = null;
        }
    }
}
