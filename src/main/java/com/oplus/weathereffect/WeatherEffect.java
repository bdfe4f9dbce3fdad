/*
 * Base class for a rendered weather effect. It keeps the viewport size clamped to a valid range
 * and advances an elapsed time, scaled by mTimeScale, on each render call. From that time it
 * builds the drawing alpha out of slide-up, animation and exit-fade factors, then hands the frame
 * to the subclass's renderContent. Work posted from other threads is queued under a lock and runs
 * at the start of the next render pass. The long-touch, pause, resume and day-night hooks do
 * nothing here.
 */
package com.oplus.weathereffect;

import android.opengl.GLES20;
import android.os.Looper;

import com.oplus.weathereffect.controller.LongTouchListener;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.utils.Disposable;

import java.util.ArrayList;

public abstract class WeatherEffect implements LongTouchListener, Disposable {

    private static final String TAG = "WeatherEffect";
    // Max Width & Height.
    protected static final int MAX_RESOLUTION = 5000;

    public interface OnWeatherEffectDisappearListener {
        void onWeatherEffectDisappear();
    }

    public float mTime;
    public float mTimeScale = 1.0f;

    public int mWidth;
    public int mHeight;
    public float mAspect;
    public float mAlpha = 1.0f;
    public float mSlideUpAlpha = 1.0f;
    public float mAnimateAlpha = 1.0f;
    // 屏幕适配相关的成员变量
    public int mViewportY;
    public int mDeviceDpi;
    public float mParticleScale; // particle scale for performance concerns
    public WeatherEffectViewInterface mWeatherSurfaceView;
    public boolean mPowerSaveMode;
    public boolean mFadingOut = false;
    public float mFadeOutDelay = 0;
    public OnWeatherEffectDisappearListener mListener;
    public final ArrayList<Runnable> mRunnablePool = new ArrayList<>();
    public final ArrayList<Runnable> mExecutedRunnablePool = new ArrayList<>();

    /**
     * Sizes outside 1..5000 are logged and then clamped, so width 0 becomes 1 and mAspect never
     * divides by zero. The view must be non-null, because its density and particle scale are read
     * here.
     */
    public WeatherEffect(WeatherEffectViewInterface weatherSurfaceView, int width, int height) {
        if (width < 1 || width > MAX_RESOLUTION) {
            Debugger.e(TAG, "constructor: width = " + width + ", out of range(1, " + MAX_RESOLUTION + ").");
        }
        if (height < 1 || height > MAX_RESOLUTION) {
            Debugger.e(TAG, "constructor: height = " + height + ", out of range(1, " + MAX_RESOLUTION + ").");
        }
        mWeatherSurfaceView = weatherSurfaceView;
        mWidth = MathUtils.clamp(width, 1, MAX_RESOLUTION);
        mHeight = MathUtils.clamp(height, 1, MAX_RESOLUTION);
        mAspect = (float) mWidth / mHeight;

        Debugger.d(TAG, "WeatherEffect created! width = " + mWidth + ", height = " + mHeight);

        mTime = 0.0f;
        mDeviceDpi = mWeatherSurfaceView.getDeviceDpi();
        mParticleScale = mWeatherSurfaceView.getParticleScale();
        mPowerSaveMode = mParticleScale < 0.5f;
        // A particle scale below 0.5 counts as power save, which starts the exit fade after 30
        // time units instead of 600 (10 * 60).
        mFadeOutDelay = mPowerSaveMode ? 30 : 10 * 60;
    }

    /**
     * get required fps for current weather effect
     *
     * @return fps
     */
    public abstract int requiredFPS();

    /**
     * get weather effect width
     *
     * @return width
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * get weather effect height
     *
     * @return height
     */
    public int getHeight() {
        return mHeight;
    }

    public float getAspect() {
        return mAspect;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public float getTime() {
        return mTime;
    }

    public void setTimeScale(float scale) {
        mTimeScale = scale;
    }

    public float getTimeScale() {
        return mTimeScale;
    }

    /**
     * resize weather effect
     *
     * @param width  new width
     * @param height new height
     */
    public void resize(int width, int height) {
        if (width < 1 || width > MAX_RESOLUTION) {
            Debugger.e(TAG, "resize: width = " + width + ", out of range(1, " + MAX_RESOLUTION + ").");
        }
        if (height < 1 || height > MAX_RESOLUTION) {
            Debugger.e(TAG, "resize: height = " + height + ", out of range(1, " + MAX_RESOLUTION + ").");
        }
        mWidth = MathUtils.clamp(width, 1, MAX_RESOLUTION);
        mHeight = MathUtils.clamp(height, 1, MAX_RESOLUTION);

        Debugger.d(TAG, "Resize WeatherEffect, width = " + mWidth + ", height = " + mHeight);

        mAspect = (float) mWidth / mHeight;
    }

    /**
     * Worked example with mFadeOutDelay 30: at mTime 30.75 the exit alpha is (1.5 - 0.75) / 1.5 =
     * 0.5. Once mTime passes 31.5 the value goes negative; if a listener is set, it is notified
     * and the frame is skipped. Without a listener the value clamps to 0 and drawing continues.
     * mFadingOut turns true half a unit before the fade begins.
     */
    public void render(float dt) {
        mTime += dt * mTimeScale;

        // fade out over 1.5s once mFadeOutDelay has passed
        mFadingOut = mTime > mFadeOutDelay - 0.5f;
        float mSplashExitAlpha = (1.5f - (mTime - mFadeOutDelay)) / 1.5f;
        if (mSplashExitAlpha < 0.0f && mListener != null) {
            mListener.onWeatherEffectDisappear();
            return;
        }
        mSplashExitAlpha = Math.max(0.0f, Math.min(1.0f, mSplashExitAlpha));
        mAlpha = mSlideUpAlpha * mAnimateAlpha * mSplashExitAlpha;

        // Queued runnables run before renderContent, so a change posted before this frame is
        // visible in it.
        executeAllRunnable();

        renderContent(dt);
    }

    public abstract void renderContent(float dt);

    public void setContinuousRendering(boolean isContinuous) {
        if (mWeatherSurfaceView != null) {
            mWeatherSurfaceView.onContinuousRenderingChange(isContinuous);
        }
    }

    /**
     * Input is clamped to 0..1, so the product assigned to mAlpha in render also stays within
     * 0..1.
     */
    public void setAnimateAlpha(float alpha) {
        mAnimateAlpha = Math.min(Math.max(alpha, 0.0f), 1.0f);
    }

    public void setSlideUpAlpha(float alpha) {
        mSlideUpAlpha = Math.min(Math.max(alpha, 0.0f), 1.0f);
    }

    public void pause() {

    }

    public void setViewportY(int viewportY) {
        mViewportY = viewportY;
    }

    public int getViewportY() {
        return mViewportY;
    }

    public void resume() {

    }

    public void switchDayNight(int period) {

    }

    public void resetTime() {
        mTime = 0.0f;
    }

    public void setOnWeatherEffectDisappearListener(OnWeatherEffectDisappearListener listener) {
        mListener = listener;
    }

    /**
     * Only adds to the queue under the lock; executeAllRunnable on the render pass runs the work.
     */
    public void postRunnable(Runnable runnable) {
        synchronized (mRunnablePool) {
            mRunnablePool.add(runnable);
        }
    }

    /**
     * The queue is copied into a second list and emptied under the lock, then the copy runs
     * outside the lock. Posters are not blocked while work runs, and a runnable that posts another
     * one lands in the fresh queue for the next call.
     */
    public void executeAllRunnable() {
        if (mRunnablePool.size() == 0) {
            return;
        }
        synchronized (mRunnablePool) {
            mExecutedRunnablePool.clear();
            mExecutedRunnablePool.addAll(mRunnablePool);
            mRunnablePool.clear();
        }
        for (int i = 0; i < mExecutedRunnablePool.size(); i++) {
            mExecutedRunnablePool.get(i).run();
        }
    }

    /**
     * Clears only the color buffer, using whatever clear color is currently set in GL.
     */
    public void glClearColor() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void onLongTouchDown() {
    }

    @Override
    public void onLongTouchMove(float previousX, float previousY, float currentX, float currentY) {
    }

    @Override
    public void onLongTouchUp() {
    }

    /**
     * True only when called on the thread of the Android main looper.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public boolean isNeedBgEffect() {
        return true;
    }

    public boolean isFadingOut() {
        return mFadingOut;
    }

    @Override
    public void dispose() {
        // After this, setContinuousRendering does nothing, because it checks the view for null.
        mWeatherSurfaceView = null;
    }
}
