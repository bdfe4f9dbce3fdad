/*
 * Throttles rendering of a GLTextureView to a target frame rate by driving render requests from
 * Choreographer frame callbacks. resume attaches the view and starts the callback, and doFrame
 * requests a render each time a frame interval has passed while no draw is in progress; pause or
 * destroy detach the view and stop the callback. beginFrame and endFrame bracket each draw, and
 * endFrame also takes the desired fps, halves it in power-save mode and clamps it to 1 through 60.
 * In non-continuous mode the callback keeps re-posting itself only while a request from
 * requestRendering(boolean) is pending. Flags are atomic and the interval is volatile, so values
 * written on one thread are seen by doFrame.
 */
package com.oplus.weathereffect;

import android.os.Looper;
import android.view.Choreographer;

import com.valberen.gdxlite.GLTextureView;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.utils.GdxRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class TFPSThrottler implements Choreographer.FrameCallback {

    /**
     * 用来控制帧率
     */
    public int mFps = 60;

    /**
     * 垂直同步信号之间的时间间隔，以纳秒为单位，默认为60帧的时间间隔
     */
    public volatile long mFrameTimeNanos = 1000000000L / mFps;

    public AtomicBoolean mContinuousRendering = new AtomicBoolean(true);

    /**
     * True between beginFrame and endFrame; doFrame issues no render requests meanwhile, so they
     * do not pile up behind a draw in progress.
     */
    public AtomicBoolean mIsDrawing = new AtomicBoolean(false);

    /**
     * Pending one-off request for non-continuous mode, cleared once doFrame issues the render.
     */
    public AtomicBoolean mRequestRender = new AtomicBoolean(false);

    public GLTextureView mGLSurfaceView;

    public boolean mIsPowerSaveMode = false;

    //上一次帧时间戳
    public long mLastFrameTimeNanos = -1;

    /**
     * Does nothing when no view is attached, for example after pause.
     */
    public final void requestRendering() {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.requestRender();
        }
    }

    /**
     * 更新帧时间间隔
     */
    public final void updateFrameTime() {
        // Non-continuous mode always uses 60. For example, mFps 30 gives 33,333,333 ns when
        // continuous but 16,666,666 ns otherwise.
        int fps = mContinuousRendering.get() ? mFps : 60;
        Debugger.d("FPSThrottler", "FPS updated: " + fps);
        mFrameTimeNanos = 1000000000L / fps;
    }

    public void beginFrame() {
        mIsDrawing.set(true);
    }

    public void endFrame(int fps) {
        // Example: endFrame(60) in power-save mode sets mFps to 30; a requested 0 is clamped to 1.
        if (mIsPowerSaveMode) {
            fps /= 2;
        }
        if (mFps != fps) {
            mFps = MathUtils.clamp(fps, 1, 60);
            updateFrameTime();
        }
        mIsDrawing.set(false);
    }

    public void destroy() {
        pause();
    }

    /**
     * 暂停渲染
     */
    public void pause() {
        Debugger.d("FPSThrottler", "FPSThrottler -> pause");
        // Choreographer.getInstance returns the instance of the calling thread, so pause and
        // resume must run on the thread where the callback is posted.
        if (!isMainThread()) {
            throw new GdxRuntimeException("FPSThrottler.pause(). Must run in UIThread.");
        }
        if (mGLSurfaceView != null) {
            mGLSurfaceView.setRenderMode(1);
            mGLSurfaceView = null;
        }
        Choreographer.getInstance().removeFrameCallback(this);
        requestRendering();
    }

    /**
     * 继续渲染
     *
     * @param glSurfaceView 注册为 GLSurfaceView 回调
     */
    public void resume(GLTextureView glSurfaceView) {
        Debugger.d("FPSThrottler", "FPSThrottler -> resume");
        if (!isMainThread()) {
            throw new GdxRuntimeException("FPSThrottler.resume(). Must run in UIThread.");
        }

        mGLSurfaceView = glSurfaceView;
        if (mGLSurfaceView != null) {
            mGLSurfaceView.setRenderMode(0);
        }
        mRequestRender.set(false);
        mIsDrawing.set(false);
        updateFrameTime();
        //必须的，不删除导致doFrame被调用2次
        Choreographer.getInstance().removeFrameCallback(this);
        // The value -1 marks the next doFrame as the first one, which renders at once and starts
        // timing from that frame.
        mLastFrameTimeNanos = -1;
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * 开始渲染
     *
     * @param continuous 是否立即请求一次渲染
     */
    public void requestRendering(boolean continuous) {
        // In non-continuous mode the callback may have stopped re-posting itself, so it is
        // restarted here; removing it first keeps it from being registered twice.
        if (!mContinuousRendering.get()) {
            mRequestRender.set(true);
            //需要在视图线程触发
            if (mGLSurfaceView != null) {
                mGLSurfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        Choreographer.getInstance().removeFrameCallback(TFPSThrottler.this);
                        Choreographer.getInstance().postFrameCallback(TFPSThrottler.this);
                    }
                });
            }
        }
        // The parameter only decides whether to also request a render immediately, bypassing the
        // throttle.
        if (continuous) {
            requestRendering();
        }
    }

    /**
     * 设置渲染模式
     *
     * @param continuous 是否连续绘制
     */
    public void setContinuousRendering(boolean continuous) {
        Debugger.d("FPSThrottler", "setContinuousRendering: " + continuous);
        mContinuousRendering.set(continuous);
        if (mGLSurfaceView != null) {
            mGLSurfaceView.post(new Runnable() {
                @Override
                public void run() {
                    Choreographer.getInstance().removeFrameCallback(TFPSThrottler.this);
                    // Turning continuous mode off only removes the callback; a later
                    // requestRendering(boolean) posts it again.
                    if (continuous) {
                        mLastFrameTimeNanos = -1;
                        Choreographer.getInstance().postFrameCallback(TFPSThrottler.this);
                    }
                }
            });
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mLastFrameTimeNanos == -1) {
            mLastFrameTimeNanos = frameTimeNanos;
            requestRendering();
        } else if (!mIsDrawing.get()) {
            // The timestamp advances by exactly one interval rather than jumping to
            // frameTimeNanos, which keeps the cadence steady. For example, at 30 fps with a vsync
            // about every 16.7 ms, a render is requested on roughly every second frame.
            if (frameTimeNanos - mLastFrameTimeNanos >= mFrameTimeNanos) {
                if (mContinuousRendering.get() || mRequestRender.get()) {
                    requestRendering();
                    // Clears a pending one-off request once it has been served.
                    mRequestRender.compareAndSet(true, false);
                }
                mLastFrameTimeNanos += mFrameTimeNanos;
            }
        }

        //持续绘制或有渲染请求时继续注册
        if (mContinuousRendering.get() || mRequestRender.get()) {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
