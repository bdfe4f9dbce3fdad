/*
 * Paces a GLSurfaceView's rendering from Choreographer vsync callbacks. resume switches the view
 * to render-when-dirty and starts the callback loop, doFrame calls requestRender only once a full
 * frame interval has passed, and pause restores continuous mode and stops the loop. The renderer
 * brackets each frame with beginFrame and endFrame, which blocks throttled renders while drawing
 * and feeds the wanted rate back into the interval. pause and resume must run on the main thread.
 */
package com.valberen.gdxlite;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.Choreographer;

import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.utils.GdxRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class FPSThrottler implements Choreographer.FrameCallback{
    public GLSurfaceView mGLSurfaceView;
    public int mFps = 60;
    /**
     * This is the target interval between renders; at 30 fps it is 1,000,000,000 / 30 = 33,333,333
     * ns. It is volatile so that updates from endFrame become visible to doFrame without locking.
     */
    public volatile long mFrameTimeNanos = 1000_000_000L / 60L;
    public AtomicBoolean mContinuousRendering = new AtomicBoolean(true);
    public AtomicBoolean mIsDrawing = new AtomicBoolean(false);
    public AtomicBoolean mRequestRender = new AtomicBoolean(false);
    public boolean mIsPowerSaveMode = false;
    public long mLastFrameTimeNanos = -1;

    public void destroy() {
        pause();
    }

    public void beginFrame() {
        mIsDrawing.set(true);
    }

    public void endFrame(int fps) {
        // Power-save halves the requested rate, and the clamp keeps it in 1..60, so 1 fps halved
        // to 0 becomes 1 rather than a division by zero in updateFrameTime.
        if (mIsPowerSaveMode) {
            fps = fps / 2;
        }

        if (mFps != fps) {
            mFps = MathUtils.clamp(fps, 1, 60);
            updateFrameTime();
        }

        mIsDrawing.set(false);
    }

    public void pause() {
        Debugger.d("FPSThrottler", "FPSThrottler -> pause");
        // Choreographer.getInstance() is per thread, so the callback has to be added and removed
        // on the same (main) thread.
        if (!isMainThread()) {
            throw new GdxRuntimeException("FPSThrottler.pause(). Must run in UIThread.");
        }

        if (mGLSurfaceView != null) {
            mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            mGLSurfaceView = null;
        }
        Choreographer.getInstance().removeFrameCallback(this);

        requestRendering();
    }

    public void resume(GLSurfaceView glSurfaceView) {
        Debugger.d("FPSThrottler", "FPSThrottler -> resume");
        if (!isMainThread()) {
            throw new GdxRuntimeException("FPSThrottler.resume(). Must run in UIThread.");
        }

        mGLSurfaceView = glSurfaceView;
        if (mGLSurfaceView != null) {
            mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }

        mRequestRender.set(false);
        mIsDrawing.set(false);

        updateFrameTime();

        // Removing the callback first prevents a second registration when resume is called twice.
        Choreographer.getInstance().removeFrameCallback(this);

        // -1 marks the next doFrame as the first, which sets the time base and forces one render.
        mLastFrameTimeNanos = -1;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void requestRendering(boolean immediately) {
        if (!mContinuousRendering.get()) {
            // In continuous mode every slot renders anyway, so only non-continuous mode records a
            // pending request; immediately also renders now, bypassing the throttle.
            mRequestRender.set(true);
        }

        if (immediately) {
            requestRendering();
        }
    }

    public void setContinuousRendering(boolean isContinuous) {
        Debugger.d("FPSThrottler", "setContinuousRendering: " + isContinuous);
        mContinuousRendering.set(isContinuous);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mLastFrameTimeNanos == -1) {
            mLastFrameTimeNanos = frameTimeNanos;

            //Initial render
            requestRendering();
        } else {
            // While a frame is being drawn the slot is skipped and the time base is not advanced.
            if (!mIsDrawing.get()) {
                long gap = frameTimeNanos - mLastFrameTimeNanos;
                if (gap >= mFrameTimeNanos) {
                    if (mContinuousRendering.get() || mRequestRender.get()) {
                        requestRendering();
                        // compareAndSet clears only a pending request, so one request yields one
                        // render.
                        mRequestRender.compareAndSet(true, false);
                    }

                    // The base advances by exactly one interval rather than jumping to
                    // frameTimeNanos, which keeps renders on a fixed grid: with 60 Hz vsync (16.7
                    // ms) and 30 fps (33.3 ms), every second vsync renders.
                    mLastFrameTimeNanos += mFrameTimeNanos;
                }
            }
        }

        // Reposting keeps the loop alive; it ends only when pause or resume removes the callback.
        Choreographer.getInstance().postFrameCallback(this);
    }

    public final void requestRendering() {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.requestRender();
        }
    }

    public final boolean isMainThread() {
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    public final void updateFrameTime() {
        int fps = mContinuousRendering.get() ? mFps : 60; //Using default 60fps for !mContinuousRendering
        Debugger.d("FPSThrottler", "FPS updated: " + fps);
        mFrameTimeNanos = 1000_000_000L / fps;
    }
}
