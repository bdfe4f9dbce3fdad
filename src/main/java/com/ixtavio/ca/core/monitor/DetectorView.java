/*
 * Relays a view's attach, detach, layout, scroll, visibility, window-focus and host resume/pause
 * events to a single, replaceable DetectorListener. The layout listener is installed once in the
 * constructor. The scroll listener and the LifeCycleManager callback exist only between
 * onAttachedToWindow and onDetachedFromWindow. setListener swaps listeners with unbind/bind calls
 * and replays onAttached if the view is already attached.
 */
package com.ixtavio.ca.core.monitor;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.LifeCycleManager;
import com.ixtavio.cmn.an.logan.LogTool;

public class DetectorView extends View implements ViewTreeObserver.OnScrollChangedListener {

    private static final String TAG = "DetectorView";

    /**
     * Null until setListener is called; every forwarding method checks it, so events that arrive
     * with no listener are dropped.
     */
    public DetectorListener listener;
    /**
     * One instance per view, so the same object is added on attach and removed on detach.
     */
    public LifeCycleCallback lifeCycleCallback = new LifeCycleCallback();

    public DetectorView(Context context) {
        super(context);
        // Forwards old and new bounds on every layout change for the whole life of the view,
        // whether or not it is attached.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom) {
                // The field is read once into a local, so the null check and the call see the same
                // listener even if setListener runs in between.
                DetectorListener listener = DetectorView.this.listener;
                if (listener != null) {
                    listener.onLayoutChanged(left,top,right,bottom,oldLeft,oldTop,oldRight,oldBottom);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogTool.d(TAG, "onAttachedToWindow: " + listener);
        // These registrations are undone in onDetachedFromWindow, so scroll and resume/pause
        // events reach the listener only while the view is in a window.
        getViewTreeObserver().addOnScrollChangedListener(this);
        LifeCycleManager.getInstance().addLifeCycleCallback(lifeCycleCallback);
        if (listener != null) {
            listener.onAttached();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        // Removes both registrations made on attach, so neither the observer nor LifeCycleManager
        // keeps calling this view after it leaves the window.
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
        LifeCycleManager.getInstance().removeLifeCycleCallback(lifeCycleCallback);
        DetectorListener listener = this.listener;
        LogTool.d(TAG, "onDetachedFromWindow: "+listener);
        if (listener != null) {
            listener.onDetached();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogTool.d(TAG, "onVisibilityChanged: changedView = " + changedView + ", visibility = " + visibility);
        if (listener != null) {
            listener.onVisibilityChanged2(changedView, visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogTool.d(TAG, "onWindowFocusChanged: ");
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * onBind and onUnbind come only from setListener, and onActiveChanged comes only from
     * LifeCycleCallback while the view is attached.
     */
    public interface DetectorListener {
        void onWindowFocusChanged(boolean hasWindowFocus);

        void onVisibilityChanged2(View changedView, int visibility);

        void onBind();

        void onUnbind();

        void onScrollChanged();


        void onAttached();

        void onDetached();

        void onActiveChanged(boolean active);

        void onLayoutChanged(int left, int top, int right, int bottom, int oldLeft,
                int oldTop, int oldRight, int oldBottom);
    }

    public void setListener(DetectorListener listener) {

        LogTool.d(TAG, "setListener: " + listener + ", mListener = " + this.listener);

        // The old listener is unbound after the field already points to the new one. The new
        // listener is then bound and, if the view is attached, sent onAttached, because the real
        // attach event has passed. Setting the same listener again unbinds and rebinds it.
        DetectorListener oldListener = this.listener;
        this.listener = listener;
        if (oldListener != null) {
            oldListener.onUnbind();
        }
        if (listener != null) {
            listener.onBind();
        }
        if (isAttachedToWindow() && listener != null) {
            listener.onAttached();
        }
    }

    @Override
    public void onScrollChanged() {
        DetectorListener listener = this.listener;
        if (listener != null) {
            listener.onScrollChanged();
        }
    }

    /**
     * Turns host resume into onActiveChanged(true) and host pause into onActiveChanged(false).
     */
    public class LifeCycleCallback extends ILifeCycleCallback {

        @Override
        public void onResume() {
            LogTool.d(TAG, "onResume: ");
            DetectorListener listener = DetectorView.this.listener;
            if (listener != null) {
                listener.onActiveChanged(true);
            }
        }

        @Override
        public void onPause() {
            LogTool.d(TAG, "onPause: ");
            DetectorListener listener = DetectorView.this.listener;
            if (listener != null) {
                listener.onActiveChanged(false);
            }
        }
    }
}
