/*
 * Draws an OpenGL weather scene: a background effect plus up to two foreground weather effects, a
 * source and a destination, that cross-fade while the weather changes. Calls on the UI thread
 * write the shared state (effect types, addition info, helper indices, fade alpha, page flag)
 * under mSync and drive FSMManager through mParams. On the render thread, onDrawFrame takes a
 * snapshot of that state under the same lock and switches each EffectHelper to its effect. It then
 * clears with a blended colour and renders the background, the source effect and the destination
 * effect in that order. FPSThrottler decides whether frames run continuously or only on request,
 * and each frame reports the highest requiredFPS among the parts drawn. Scrolling is kept as
 * mTransactionY and applied through viewport and offset changes instead of moving the view.
 */
package com.oplus.weathereffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oplus.weathereffect.background.BackgroundEffect;
import com.oplus.weathereffect.controller.LongTouchController;
import com.oplus.weathereffect.controller.LongTouchListener;
import com.oplus.weathereffect.fsm.FSMManager;
import com.valberen.gdxlite.FPSThrottler;
import com.valberen.gdxlite.GdxLite;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.rebound.SpringSystem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WeatherSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, LongTouchListener, WeatherEffectViewInterface {
    private static final String TAG = "WeatherSurfaceView";

    /**
     * Only read for logging in onSurfaceChanged.
     */
    public final float mOffsetScale = 1.0f;
    /**
     * Scroll threshold for the second page in doVerticalScrollAnim and the divisor of slideUpAlpha
     * in onDrawFrame.
     */
    public int mPageHeight;

    /**
     * Receives every touch event from onTouchEvent and calls back the onLongTouch methods of this
     * view.
     */
    public LongTouchController mLongTouchController;

    /**
     * Created lazily by the first startPeriodChangeAnim and reused afterwards, so its listeners
     * are attached only once.
     */
    public ValueAnimator mPeriodChangeAnim;

    // in Render thread, we must minimize the using of object.
    public BackgroundEffect mBackgroundEffect;
    /**
     * Two helpers whose source and destination roles are chosen by mSrcHelperIndex and
     * mDstHelperIndex, so a swap exchanges roles without moving objects.
     */
    public EffectHelper[] mEffectHelperList = new EffectHelper[]{new EffectHelper(), new EffectHelper()};
    /**
     * Reassigned by onDrawFrame from the source helper on every frame; null means no source
     * foreground effect is drawn.
     */
    public WeatherEffect mSrcForeEffect;
    /**
     * Null whenever mUseDstEffect was false at the last frame; onDrawFrame checks this to clear
     * the destination helper only once.
     */
    public WeatherEffect mDstForeEffect;
    /**
     * Created in onAttachedToWindow and dropped on detach; setSpringSystem fills it only while it
     * is null.
     */
    public SpringSystem mSpringSystem;

    // render async
    public final Object mSync = new Object();
    // the index of mEffectHelperList
    public int mSrcHelperIndex = 0;
    /**
     * swapEffectHelperIndex only exchanges these two values, so starting from 0 and 1 they keep
     * pointing at different helpers.
     */
    public int mDstHelperIndex = 1;
    /**
     * Cross-fade weight: 1 shows only the source, 0 only the destination. startPeriodChangeAnim
     * moves it from 1 to 0 over 500 ms.
     */
    public float mWeatherUpdateAlpha = 1.0f;
    /**
     * When false, onDrawFrame drops the destination effect and renders only the source.
     */
    public boolean mUseDstEffect = false;
    public int mSrcEffectType = 0;
    public int mDstEffectType = 0;
    /**
     * Replaced through the setters; onDrawFrame reads clones of these under mSync so a frame does
     * not see them change halfway.
     */
    public AdditionInfo mSrcAdditionInfo = new AdditionInfo();
    public AdditionInfo mDstAdditionInfo = new AdditionInfo();

    /**
     * Start at 1 so the viewport and background are never built with a zero size before
     * onSurfaceChanged. Later values are clamped to 1..5000.
     */
    public int mWidth = 1;
    public int mHeight = 1;
    /**
     * Last raw size accepted by onSurfaceChanged, used to skip repeated calls with the same size.
     */
    public int mWithTemp = 0;
    public int mHeightTemp = 0;
    /**
     * Vertical scroll offset in pixels, stored by setTranslationY. doVerticalScrollAnim gives it
     * values from 0 down to -mPageHeight.
     */
    public int mTransactionY = 0;
    /**
     * Overwritten in both constructors with the display density.
     */
    public int mDeviceDpi = 640;

    /**
     * the scale should apply to the particlesystem
     */
    public float mParticleScale = 1.0f;

    public FPSThrottler mFPSThrottler;
    /**
     * Seconds since the previous frame. onDrawFrame sets it to 0 when the gap exceeds 1.5 s.
     */
    public float mDeltaTime = 0;
    public long mLastFrameTime = System.nanoTime();

    public FSMManager mFSMManager;
    public boolean mIsDarkMode = false;
    public boolean mInSecondPage = false;
    /**
     * Last value given to onContinuousRenderingChange; startStopRendering combines it with its
     * play flag.
     */
    public boolean mContinuousRendering = false;

    /**
     * Shared with FSMManager through getWeatherUpdateParams; this class writes it inside mSync.
     */
    public WeatherUpdateParams mParams = new WeatherUpdateParams();
    // effect types whose src foreground effect keeps its alpha during the period change animation
    public final Set<Integer> mSrcEffectTypeWithoutAni = new HashSet<Integer>(Arrays.asList(
            4,
            5,
            13,
            15,
            21,
            22,
            23,
            24,
            25
    ));

    /**
     * Sets the static switch on EffectHelper at once. On disable, the helpers are cleared through
     * queueEvent so the clearing runs on the render thread, where onDrawFrame also uses them.
     */
    public void setEffectEnable(boolean useEffect) {
        EffectHelper.setEffectEnable(useEffect);
        if (!useEffect) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    for (EffectHelper effectHelper : mEffectHelperList) {
                        effectHelper.clear();
                    }
                }
            });
        }
    }

    /**
     * Reads the display density before init so later effects can ask for it through getDeviceDpi.
     */
    public WeatherSurfaceView(Context context) {
        super(context);
        mDeviceDpi = context.getResources().getDisplayMetrics().densityDpi;
        init();
    }

    public WeatherSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDeviceDpi = context.getResources().getDisplayMetrics().densityDpi;
        init();
    }

    /**
     * The EGL client version is set before setRenderer, as GLSurfaceView requires. Render mode
     * stays on demand, and frames are requested through FPSThrottler, which starts with continuous
     * rendering off.
     */
    private void init() {
        Debugger.d(TAG, "WeatherSurfaceView init, Weather Effect Version = 1.3.13");
        setEGLContextClientVersion(3);
        setPreserveEGLContextOnPause(true);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setAlpha(1f);
        mPageHeight = getResources().getDimensionPixelSize(R$dimen.weather_page_inflate_view_no_nav_height);
        mFSMManager = new FSMManager(this);
        mLongTouchController = new LongTouchController(this, this);
        //initFPSThrottler
        mFPSThrottler = new FPSThrottler();
        Debugger.d(TAG, "new FPSThrottler()");
        mFPSThrottler.setContinuousRendering(false);
        mContinuousRendering = false;
    }

    /**
     * @param positionOffsetPixels: the vertical scroll offset in pixels
     * offset Weather Effect(BackgroundEffectHelper & mSrcForeEffectHelper) but not mDstForeEffectHelper
     */
    public void doVerticalScrollAnim(int positionOffsetPixels) {
        Debugger.d(TAG, "doVerticalScrollAnim() positionOffsetPixels: " + positionOffsetPixels);
        if(positionOffsetPixels >= mPageHeight) {
            // second page
            setInSecondPage(true);
        } else if(mInSecondPage) {
            setInSecondPage(false);
            requestRender(true);
        } else {
            requestRender(true);
        }

        // Clamps the scroll so the effect never moves more than one page height.
        float firstPageHeight = positionOffsetPixels < mPageHeight ? positionOffsetPixels : mPageHeight;
        setTranslationY(-firstPageHeight);
    }

    /**
     * No gradient Animation
     */
    public void doWeatherUpdateNoGradientAnim(int weatherType, AdditionInfo additionInfo, int pageIndex) {
        Debugger.d(TAG, "doWeatherUpdateNoGradientAnim(), weatherType: " + weatherType
                + ", additionInfo" + additionInfo + ", pageIndex: " + pageIndex);
        // When the time info needs a sunrise or sunset, the current time is moved one unit past
        // sunrise or one unit before sunset, so the new scene starts on the far side of that
        // moment.
        TimeInfo timeInfo = additionInfo.getTimeInfo();
        if(timeInfo.needSunrise()) {
            timeInfo.setCurrentTime(timeInfo.getSunriseTime() + 1);
            additionInfo.setTimeInfo(timeInfo);
        } else if(timeInfo.needSunset()) {
            timeInfo.setCurrentTime(timeInfo.getSunsetTime() - 1);
            additionInfo.setTimeInfo(timeInfo);
        }

        // Target, page index and updating flag are written together, and the state machine runs
        // while the lock is held, so onDrawFrame never snapshots half-written params.
        synchronized (mSync) {
            mParams.mTargetEffect = weatherType;
            mParams.mTargetInfo = additionInfo;
            mParams.mCurrentPageIndex = pageIndex;
            mParams.mIsUpdating = true;
            mFSMManager.update();
        }
        // Every helper is told to replay, then one synchronous render request is made.
        for(EffectHelper effectHelper : mEffectHelperList) {
            effectHelper.setReplay();
        }
        requestRender(false);
    }


    @Override
    public void resetDeltaTime() {
        // Marks now as the previous frame time so the next delta measures only the time since this
        // call.
        mLastFrameTime = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void swapEffectHelperIndex() {
        Debugger.d(TAG, "swapEffectHelperIndex, srcIndex:" + mSrcHelperIndex + ", dstIndex:" + mDstHelperIndex);
        int temp = mSrcHelperIndex;
        mSrcHelperIndex = mDstHelperIndex;
        mDstHelperIndex = temp;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Debugger.d(TAG, "onSurfaceCreated(), type: " + mSrcEffectType + " addition info: " + mSrcAdditionInfo);

        setVisibility(View.VISIBLE);
        setAlpha(1.0f);
        // 开启混合
        GLES20.glEnable(GLES20.GL_BLEND);

        // 这里设置混合模式为非预乘模式
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // A fully transparent clear colour keeps the surface see-through until the first frame
        // sets its own clear colour.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        resetDeltaTime();

        // 这里强制重置几个变量,后面会重建
        mWidth = 1;
        mHeight = 1;
        mWithTemp = 0;
        mHeightTemp = 0;

        createBackground();// Create Background
        for (EffectHelper effectHelper : mEffectHelperList) {
            effectHelper.clear();
        }
    }

    /**
     * Disposes any old background, builds a new one at the current size, and seeds its source and
     * destination textures with the night flag worked out from each time info's period and the
     * dark-mode setting.
     */
    public final void createBackground() {
        Debugger.d(TAG, "createBackground()");
        if(mBackgroundEffect != null) {
            mBackgroundEffect.dispose();
        }
        mBackgroundEffect = new BackgroundEffect(this, mWidth, mHeight);
        int srcIsNight = Period.checkDarkMode(Period.getPeriod(mSrcAdditionInfo.getTimeInfo()), mIsDarkMode);
        int dstIsNight = Period.checkDarkMode(Period.getPeriod(mDstAdditionInfo.getTimeInfo()), mIsDarkMode);

        mBackgroundEffect.updateTextureSrc(mSrcEffectType, srcIsNight, mSrcAdditionInfo.getTimeInfo());
        mBackgroundEffect.updateTextureDst(mDstEffectType, dstIsNight, mDstAdditionInfo.getTimeInfo());
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // 防重保护
        if(mWithTemp == width && mHeightTemp == height) {
            return;
        }
        mWithTemp = width;
        mHeightTemp = height;

        setVisibility(View.VISIBLE);
        setAlpha(1.0f);
        Debugger.d(TAG, "onSurfaceChanged(), type: " + mSrcEffectType + " addition info: " + mSrcAdditionInfo);

        resetDeltaTime();

        // Example: a width of 6000 becomes 5000, and a height of 0 becomes 1.
        mWidth = MathUtils.clamp(width, 1, 5000);
        mHeight = MathUtils.clamp(height, 1, 5000);

        Debugger.d(TAG, "offsetScale = " + mOffsetScale + " mPageHeight = " + mPageHeight + " mWidth = " + mWidth + " mHeight = " + mHeight);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        // Must run after the clamp, because the particle scale is based on mWidth and mHeight.
        calculateParticleScale();

        for (EffectHelper effectHelper : mEffectHelperList) {
            effectHelper.resize(mWidth, mHeight);
        }

        if(mBackgroundEffect != null) {
            mBackgroundEffect.resize(mWidth, mHeight);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Puts the view alpha back to 1 if anything changed it, and logs the value it found.
        float erroralpha = getAlpha();
        if (erroralpha != 1f){
            Debugger.d(TAG, "onDrawFrame alpha = " + erroralpha);
            setAlpha(1.0f);
        }

        long frameTime = SystemClock.elapsedRealtimeNanos();
        // Example: a gap of 16,666,667 ns gives about 0.0167 s. A 2 s gap, such as after a pause,
        // becomes 0 so the animations do not jump.
        mDeltaTime = (frameTime - mLastFrameTime) / 1e9f;

        mDeltaTime = mDeltaTime > 1.5f ? 0.0f : mDeltaTime;
        mLastFrameTime = frameTime;

        int srcHelperIndex;
        int dstHelperIndex;
        int srcEffectType;
        int dstEffectType;
        AdditionInfo srcAdditionInfo;
        AdditionInfo dstAdditionInfo;
        float weatherUpdateAlpha;
        boolean useDstEffect;

        // Takes a consistent copy of everything the UI thread may change. The rest of the frame
        // works only on these locals and clones.
        synchronized (mSync) {
            srcHelperIndex = mSrcHelperIndex;
            dstHelperIndex = mDstHelperIndex;
            srcEffectType = mSrcEffectType;
            dstEffectType = mDstEffectType;
            srcAdditionInfo = mSrcAdditionInfo.clone();
            dstAdditionInfo = mDstAdditionInfo.clone();
            weatherUpdateAlpha = mWeatherUpdateAlpha;
            useDstEffect = mUseDstEffect;
        }

        int srcIsNight = Period.checkDarkMode(Period.getPeriod(srcAdditionInfo.getTimeInfo()), mIsDarkMode);
        int dstIsNight = Period.checkDarkMode(Period.getPeriod(dstAdditionInfo.getTimeInfo()), mIsDarkMode);
        // switchEffect is called every frame and returns the effect for the given type and night
        // flag.
        mSrcForeEffect = getEffectHelperByIndex(srcHelperIndex).switchEffect(this,
                srcAdditionInfo, srcEffectType, srcIsNight);

        if (useDstEffect) {
            mDstForeEffect = getEffectHelperByIndex(dstHelperIndex).switchEffect(this,
                    dstAdditionInfo, dstEffectType, dstIsNight);
        } else {
            // The first frame after the destination is turned off clears its helper and switches
            // continuous rendering on. Later frames skip this because mDstForeEffect is already
            // null.
            if (mDstForeEffect != null) {
                mDstForeEffect = null;
                getEffectHelperByIndex(dstHelperIndex).clear();
                onContinuousRenderingChange(true);
            }
        }

        if (null != mFPSThrottler) {
            mFPSThrottler.beginFrame();
        } else {
            Debugger.d(TAG, "FPSThrottler is null.");
        }
        // Example with mPageHeight 2000 and mTransactionY -500: slideUpAlpha is 0.75, so the clear
        // alpha is 0.25. At -2000, slideUpAlpha is 0 and the clear is fully opaque.
        float slideUpAlpha = (1.0f + (mTransactionY / 1.0f / mPageHeight));
        glClearColor(srcEffectType, srcIsNight, srcAdditionInfo, dstEffectType,
                dstIsNight, dstAdditionInfo, weatherUpdateAlpha, (1 - slideUpAlpha));

        // The background is skipped only when both foreground effects exist and neither needs it.
        // A missing source, a missing destination, or any effect that asks for it keeps the
        // background.
        boolean shouldRenderBackground = mSrcForeEffect == null || mSrcForeEffect.isNeedBgEffect();
        shouldRenderBackground = shouldRenderBackground || (mDstForeEffect != null && mDstForeEffect.isNeedBgEffect());
        shouldRenderBackground = shouldRenderBackground || (mDstForeEffect == null);
        // Lowest frame rate requested when nothing is drawn. Later parts can only raise it through
        // Math.max.
        int renderFPS = 1;
        if (mBackgroundEffect != null && mBackgroundEffect.isReady() && shouldRenderBackground) {
            mBackgroundEffect.updateTextureSrc(srcEffectType, srcIsNight, srcAdditionInfo.getTimeInfo());
            mBackgroundEffect.updateTextureDst(dstEffectType, dstIsNight, dstAdditionInfo.getTimeInfo());
            // The background offset is the scroll as a fraction of the view height, for example
            // -500/2000 = -0.25.
            mBackgroundEffect.setOffsetY((float)mTransactionY / (float)getHeight());
            mBackgroundEffect.setSlideUpAlpha(slideUpAlpha);
            mBackgroundEffect.setAnimateAlpha(weatherUpdateAlpha);
            mBackgroundEffect.render(mDeltaTime);
            renderFPS = mBackgroundEffect.requiredFPS();
        }

        if (null != mSrcForeEffect) {
            mSrcForeEffect.setSlideUpAlpha(slideUpAlpha);
            // The source fade is skipped when the destination type is in mSrcEffectTypeWithoutAni,
            // so the source keeps its current animate alpha.
            if(!inAlphaList(dstEffectType)) {
                mSrcForeEffect.setAnimateAlpha(weatherUpdateAlpha);
            }
            // Moving the viewport origin by -mTransactionY shifts the effect up as the page
            // scrolls, for example to y = 500 for an offset of -500. The full viewport is restored
            // afterwards for the passes that follow.
            GLES20.glViewport(0, -mTransactionY, mWidth, mHeight);
            mSrcForeEffect.setViewportY(-mTransactionY);
            mSrcForeEffect.render(mDeltaTime);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            renderFPS = Math.max(renderFPS, mSrcForeEffect.requiredFPS());
        }

        if (null != mDstForeEffect) {
            mDstForeEffect.setSlideUpAlpha(slideUpAlpha);
            // The destination gets the opposite weight: at weatherUpdateAlpha 0.25 the source has
            // 0.25 and the destination 0.75.
            mDstForeEffect.setAnimateAlpha(1 - weatherUpdateAlpha);
            GLES20.glViewport(0, -mTransactionY, mWidth, mHeight);
            mDstForeEffect.setViewportY(-mTransactionY);
            mDstForeEffect.render(mDeltaTime);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            renderFPS = Math.max(renderFPS, mDstForeEffect.requiredFPS());
        }

        if (null != mFPSThrottler) {
            // Passes the highest frame rate any drawn part asked for.
            mFPSThrottler.endFrame(renderFPS);
        } else {
            Debugger.d(TAG, "FPSThrottler is null.");
        }
    }

    /**
     * Pauses first, then frees helpers, the throttler and the effects, and sets each to null.
     * Later null checks then skip them, and requestRender does nothing.
     */
    public void release() {
        onPause();

        for (EffectHelper effectHelper : mEffectHelperList) {
            effectHelper.clear();
        }

        Debugger.d(TAG, "release FPSThrottler");
        if (null != mFPSThrottler) {
            mFPSThrottler.destroy();
            mFPSThrottler = null;
        }

        if(null != mBackgroundEffect) {
            mBackgroundEffect.dispose();
            mBackgroundEffect = null;
        }

        if(null != mSrcForeEffect) {
            mSrcForeEffect.dispose();
            mSrcForeEffect = null;
        }

        if(null != mDstForeEffect) {
            mDstForeEffect.dispose();
            mDstForeEffect = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Debugger.d(TAG, "onAttachedToWindow()");
        // Sets up the library and a spring system for every attach; detaching releases everything
        // again.
        GdxLite.init(getContext());
        Debugger.registerLogSwitchObserver(getContext());
        mSpringSystem = SpringSystem.create();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Debugger.d(TAG, "onDetachedFromWindow()");
        release();
        mSpringSystem = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Debugger.d(TAG, "onPause()");
        if (null != mFPSThrottler) {
            mFPSThrottler.pause();
        }

        if(null != mBackgroundEffect) {
            mBackgroundEffect.pause();
        }

        if(null != mSrcForeEffect) {
            mSrcForeEffect.pause();
        }

        if(null != mDstForeEffect) {
            mDstForeEffect.pause();
        }
    }

    @Override
    public void onResume() {
        // Resets the frame clock so the first frame after resume has a small delta. Each effect's
        // time is reset, and one frame is requested if the throttler still exists.
        super.onResume();
        Debugger.d(TAG, "onResume()");
        resetDeltaTime();
        if (null != mFPSThrottler) {
            mFPSThrottler.resume(this);
            requestRender(false);
        }

        if(null != mBackgroundEffect) {
            mBackgroundEffect.resume();
        }

        if(null != mSrcForeEffect) {
            mSrcForeEffect.resume();
            mSrcForeEffect.resetTime();
        }

        if(null != mDstForeEffect) {
            mDstForeEffect.resume();
            mDstForeEffect.resetTime();
        }
    }

    /**
     * Acts only on a real change. Rendering stops on the second page and resumes on the first,
     * unless a page update is in progress according to mParams.
     */
    public void setInSecondPage(boolean inSecondPage) {
        if (mInSecondPage != inSecondPage) {
            synchronized (mSync) {
                mInSecondPage = inSecondPage;
            }
            Debugger.d(TAG, "setInSecondPage " + inSecondPage);
            if (!mParams.mIsPageUpdate) {
                startStopRendering(!mInSecondPage);
            }
        }
    }

    @Override
    public void startStopRendering(boolean play) {
        if (null != mFPSThrottler) {
            mFPSThrottler.setContinuousRendering(play && mContinuousRendering);
        }
        requestRender(false);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if(mLongTouchController != null) {
            return mLongTouchController.processTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public void onLongTouchDown() {
        Debugger.d(TAG, "onLongTouchDown()");
        if(mInSecondPage) {
            return;
        }
        if (null != mSrcForeEffect) {
            mSrcForeEffect.onLongTouchDown();
        }
    }

    @Override
    public void onLongTouchMove(float dx, float dy, float originX, float originY) {
        if(mInSecondPage) {
            return;
        }
        if (null != mSrcForeEffect) {
            mSrcForeEffect.onLongTouchMove(dx, dy, originX, originY);
        }
    }

    @Override
    public void onLongTouchUp() {
        Debugger.d(TAG, "onLongTouchUp()");
        if(mInSecondPage) {
            return;
        }
        if (null != mSrcForeEffect) {
            mSrcForeEffect.onLongTouchUp();
        }
    }

    /**
     * Does nothing after release, because mFPSThrottler is then null.
     */
    public void requestRender(boolean runAsync) {
        if (null != mFPSThrottler) {
            mFPSThrottler.requestRendering(runAsync);
        }
    }

    @Override
    public void startPeriodChangeAnim() {
        Debugger.d(TAG, "startPeriodChangeAnim()");

        if (null == mPeriodChangeAnim) {
            mPeriodChangeAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
            mPeriodChangeAnim.setDuration(500);
            mPeriodChangeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float progress = (float) animator.getAnimatedValue();
                    synchronized (mSync) {
                        mWeatherUpdateAlpha = 1.0f - progress;
                    }
                    requestRender(true);
                }
            });

            mPeriodChangeAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Debugger.d(TAG, "onPeriodChangeAnimationStart()");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Debugger.d(TAG, "onPeriodChangeAnimationEnd()");
                    synchronized (mSync) {
                        mParams.mIsUpdating = false;
                        mFSMManager.update();
                    }
                }
            });
        }
        mPeriodChangeAnim.start();
    }

    @Override
    public void onContinuousRenderingChange(boolean continuousRendering) {
        Debugger.d(TAG, "onContinuousRenderingChange: " + continuousRendering);
        if(null != mFPSThrottler) {
            mContinuousRendering = continuousRendering;
            mFPSThrottler.setContinuousRendering(continuousRendering);
            requestRender(false);
        }
    }

    @Override
    public WeatherUpdateParams getWeatherUpdateParams() {
        return mParams;
    }

    /**
     * Returns null for an index outside 0..1 and logs it.
     */
    public final EffectHelper getEffectHelperByIndex(int index) {
        if (index < 0 || index >= mEffectHelperList.length) {
            Debugger.d(TAG, "getEffectHelperByIndex, index out of range: " + index);
            return null;
        }
        return mEffectHelperList[index];
    }

    /**
     * Keeps a spring system that is already set and ignores the argument.
     */
    public void setSpringSystem(SpringSystem springSystem) {
        Debugger.d(TAG, "set SpringSystem");
        if(mSpringSystem != null) {
            Debugger.i(TAG, "SpringSystem has been created in view init, not need to set");
            return;
        }
        mSpringSystem = springSystem;
    }

    /**
     * Example: 1080x2400 gives min(1.0, 1.25) = 1.0. A 720x1600 screen gives 0.667. Values above
     * 0.95 snap to 1, and 100x100 gives 0.093, which is raised to the floor of 0.2.
     */
    public final void calculateParticleScale() {
        mParticleScale = Math.min(mWidth / 1080f, mHeight / 1920f);
        mParticleScale = mParticleScale > 0.95f ? 1.0f : mParticleScale;
        mParticleScale = Math.max(mParticleScale, 0.2f);
        Debugger.d(TAG, "calculateParticleScale(), mParticleScale: " + mParticleScale);
    }

    /**
     * Mixes the two weather clear colours by alpha and clears with scrollAlpha as the alpha
     * channel. Example: alpha 0.25 gives 0.25 of the source colour plus 0.75 of the destination.
     * Two Vector3 objects are created per call.
     */
    public final void glClearColor(int srcEffectType, int srcIsNight, AdditionInfo srcAdditionInfo,
                              int dstEffectType, int dstIsNight, AdditionInfo dstAdditionInfo, float alpha, float scrollAlpha) {
        Vector3 srcColor = new Vector3(WeatherBgType.getWeatherClearColor(srcEffectType, srcIsNight, srcAdditionInfo));
        Vector3 dstColor = new Vector3(WeatherBgType.getWeatherClearColor(dstEffectType, dstIsNight, dstAdditionInfo));
        Vector3 clearColor = srcColor.scl(alpha).add(dstColor.scl(1-alpha));
        GLES20.glClearColor(clearColor.x, clearColor.y, clearColor.z, scrollAlpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    }

    /**
     * Membership test on mSrcEffectTypeWithoutAni, used by onDrawFrame to decide whether to fade
     * the source.
     */
    public final boolean inAlphaList(int EffectType) {
        return mSrcEffectTypeWithoutAni.contains(EffectType);
    }

    @Override
    public boolean getEffectRendingStatus() {
        return (null != mSrcForeEffect || null != mDstForeEffect);
    }

    @Override
    public int getDeviceDpi() {
        return mDeviceDpi;
    }

    @Override
    public void setTranslationY(float offset) {
        mTransactionY = (int)offset;
    }

    /**
     * Read by Period.checkDarkMode on every frame and in createBackground.
     */
    public void setDarkMode(boolean darkMode) {
        mIsDarkMode = darkMode;
    }

    @Override
    public boolean isDarkMode() {
        return mIsDarkMode;
    }

    @Override
    public boolean ismInSecondPage() {
        return mInSecondPage;
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    public void setPageHeight(int pageHeight) {
        mPageHeight = pageHeight;
    }

    @Override
    public void setSrcEffectType(int type) {
        // Picked up by onDrawFrame at its next snapshot under mSync.
        mSrcEffectType = type;
    }
    @Override
    public void setDstEffectType(int type) {
        mDstEffectType = type;
    }
    @Override
    public void setSrcAdditionInfo(AdditionInfo additionInfo) {
        mSrcAdditionInfo = additionInfo;
    }
    @Override
    public void setDstAdditionInfo(AdditionInfo additionInfo) {
        mDstAdditionInfo = additionInfo;
    }
    @Override
    public void setUseDstEffect(boolean useDstEffect) {
        mUseDstEffect = useDstEffect;
    }
    @Override
    public void setWeatherUpdateAlpha(float alpha) {
        mWeatherUpdateAlpha = alpha;
    }
    @Override
    public int getSrcEffectType() {
        return mSrcEffectType;
    }
    @Override
    public int getDstEffectType() {
        return mDstEffectType;
    }
    @Override
    public AdditionInfo getSrcAdditionInfo() {
        // Returns the live object, not a clone like the one onDrawFrame uses.
        return mSrcAdditionInfo;
    }
    @Override
    public AdditionInfo getDstAdditionInfo() {
        return mDstAdditionInfo;
    }
    public SpringSystem getSpringSystem() {
        return mSpringSystem;
    }

    public float getParticleScale() {
        return mParticleScale;
    }
}
