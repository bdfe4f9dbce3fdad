/*
 * Draws animated weather on a GL texture view. Callers on the UI thread record the target weather
 * under mSync and step the FSMManager. The render thread's onDrawFrame copies that state under the
 * same lock, then draws a background effect and up to two foreground effects, cross-faded by
 * mWeatherUpdateAlpha. Two EffectHelper slots hold the source and destination effects, and
 * swapEffectHelperIndex exchanges their roles. A TFPSThrottler schedules frames: each frame
 * reports the highest FPS that any drawn effect asked for. Attach, resume, pause and detach set up
 * the spring system, restart frame timing and release helpers and the throttler.
 */
package com.oplus.weathereffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oplus.weathereffect.background.BackgroundEffect;
import com.oplus.weathereffect.controller.LongTouchController;
import com.oplus.weathereffect.controller.LongTouchListener;
import com.oplus.weathereffect.fsm.FSMManager;
import com.valberen.gdxlite.GLTextureView;
import com.valberen.gdxlite.GdxLite;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.rebound.SpringSystem;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 此类是气象特效显示的入口，实现了{@link GLTextureView.Renderer} 和 {@link WeatherEffectViewInterface}
 * 1.在onDrawFrame中对背景特效和前景特效进行更新和画图
 * 2.实现WeatherEffectViewInterface接口，气象类型信息由此类进行保存，且向各特效中传递
 * 3.构造函数中初始化变量，创建了{@link FSMManager}
 * 在onResume和onPause中控制暂停和恢复
 */
public class WeatherTextureView extends GLTextureView
        implements GLTextureView.Renderer, LongTouchListener, WeatherEffectViewInterface {

    private static final String TAG = "WeatherTextureView";
    /**
     * Lock shared by the UI thread and the render thread. onDrawFrame reads helper indices, effect
     * types, addition infos, update alpha and the dst flag under it. doWeatherUpdateAnim, the
     * period-change animator and setInSecondPage write under it.
     */
    public final Object mSync = new Object();
    public FSMManager mFSMManager;
    public LongTouchController mLongTouchController;
    /**
     * Created on the first startPeriodChangeAnim call and reused by later calls, which restart it.
     */
    public ValueAnimator mPeriodChangeAnim;
    /**
     * 当前正在进行动画的状态参数
     */
    public WeatherUpdateParams mParams;

    /**
     * 页面高度，配合{@link #mTransactionY} 实现滑动效果
     */
    public int mPageHeight;
    /**
     * 记录位移的像素范围，配合{@link #mPageHeight} 实现滑动效果
     */
    public int mTransactionY;

    /**
     * Foreground effects returned by the helpers on each frame. The destination one is set back to
     * null once mUseDstEffect turns false.
     */
    public WeatherEffect mSrcForeEffect;
    public WeatherEffect mDstForeEffect;
    /**
     * 弹簧系统，SpringSystem 是对spring对象一种物理建模管理的独立系统
     */
    public SpringSystem mSpringSystem;
    /**
     * Seconds between the last two frames. It is 0 when the gap exceeds 1.5 s, so effects do not
     * jump after a stall.
     */
    public float mDeltaTime;
    public long mLastFrameTime;
    public boolean mIsDarkMode;
    /**
     * 记录当前是二级页面或者是一级页面，二级页面中不响应长按，也不持续渲染
     */
    public boolean mInSecondPage;
    /**
     * Last value passed to onContinuousRenderingChange. startStopRendering combines it with its
     * own flag, so leaving the second page cannot force continuous rendering on by itself.
     */
    public boolean mContinuousRendering;

    public BackgroundEffect mBackgroundEffect;

    /**
     * 当前执行特效的源和目标的帮助器位置
     */
    public int mSrcHelperIndex;
    public int mDstHelperIndex;
    /**
     * Two helper slots addressed by mSrcHelperIndex and mDstHelperIndex. Those indices start as 0
     * and 1 and are exchanged only by swapEffectHelperIndex here.
     */
    public EffectHelper[] mEffectHelperList = {new EffectHelper(), new EffectHelper()};

    /**
     * 变量状态：特效的源和目标名称及其附带信息
     */
    public boolean mUseDstEffect;
    public int mSrcEffectType;
    public int mDstEffectType;
    public AdditionInfo mSrcAdditionInfo;
    public AdditionInfo mDstAdditionInfo;

    /**
     * Cross-fade weight of the source. At 1.0 only the source shows; the destination and the
     * destination clear color get 1 minus this value.
     */
    public float mWeatherUpdateAlpha;

    public int mWidth;
    public int mHeight;

    /**
     * Fixed at 1.0 and only written to the log here.
     */
    public final float mOffsetScale;
    /**
     * Set by calculateParticleScale whenever the surface size changes.
     */
    public float mParticleScale;

    /**
     * 屏幕密度，单位是dpi
     */
    public int mDeviceDpi = 640;

    /**
     * Decides when frames are rendered. Effects feed it their required FPS through endFrame, and
     * requestRender goes through it.
     */
    public TFPSThrottler mFPSThrottler;

    /**
     * Starts at size 1x1, so nothing divides by zero before onSurfaceChanged delivers the real
     * size. The dpi default is replaced from the display metrics, and init runs last because it
     * needs the page resources and this fully set view.
     */
    public WeatherTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSrcHelperIndex = 0;
        mDstHelperIndex = 1;
        mUseDstEffect = false;
        mSrcEffectType = 0;
        mDstEffectType = 0;
        mSrcAdditionInfo = new AdditionInfo();
        mDstAdditionInfo = new AdditionInfo();
        mOffsetScale = 1.0F;
        mParticleScale = 1.0F;
        mWeatherUpdateAlpha = 1.0F;
        mDeltaTime = 0.0F;
        mLastFrameTime = System.nanoTime();
        mWidth = 1;
        mHeight = 1;
        mTransactionY = 0;
        mIsDarkMode = false;
        mInSecondPage = false;
        mContinuousRendering = false;
        mParams = new WeatherUpdateParams();
        mDeviceDpi = context.getResources().getDisplayMetrics().densityDpi;

        init();
    }

    /**
     * Sets the static enable flag on EffectHelper. When disabling, the helpers are cleared through
     * queueEvent, so the clear runs on the render thread that also uses them in onDrawFrame.
     */
    public void setEffectEnable(final boolean isEnable) {
        EffectHelper.setEffectEnable(isEnable);
        if (!isEnable) {
            queueEvent(new Runnable() {
                public void run() {
                    for(EffectHelper helper : mEffectHelperList){
                       helper.clear();
                    }
                }
            });
        }
    }

    private void init() {
        Debugger.d(TAG, "WeatherTextureView init, Weather Effect Version = 1.3.7");

        // Requests an OpenGL ES 3 context before the renderer is attached.
        setEGLContextClientVersion(3);
        setPreserveEGLContextOnPause(true); //让EGL Context尽量保留，以避免在resume之后内部重建

        setRenderer(this);
        setRenderMode(0); //按需渲染，由FPSThrottler驱动

        // Page height taken from resources. onDrawFrame divides mTransactionY by it to get
        // slideUpAlpha.
        mPageHeight = getResources().getDimensionPixelSize(R$dimen.weather_page_inflate_view_no_nav_height);

        // The FSM manager and the long-touch controller both receive this view. The controller
        // reports back through the LongTouchListener methods below.
        mFSMManager = new FSMManager(this);
        mLongTouchController = new LongTouchController(this, this);

        mFPSThrottler = new TFPSThrottler();
        Debugger.d(TAG, "new FPSThrottler()");
        mContinuousRendering = false;
        // Begins in on-demand mode; onContinuousRenderingChange switches it later.
        mFPSThrottler.setContinuousRendering(mContinuousRendering);
    }

    /**
     * Stores the target weather, its info and the page into mParams under the lock. It marks an
     * update as in progress and lets the FSMManager act on it. Helpers are then told to replay,
     * and one frame is requested outside the lock.
     */
    public void doWeatherUpdateAnim(int weatherType, AdditionInfo additionInfo, int pageIndex) {
        Debugger.d(TAG, "doWeatherUpdateAnim(), weatherType: " + weatherType + ", additionInfo" + additionInfo + ", pageIndex: " + pageIndex);
        synchronized (mSync) {
            mParams.mTargetEffect = weatherType;
            mParams.mTargetInfo = additionInfo;
            mParams.mCurrentPageIndex = pageIndex;

            mParams.mIsUpdating = true;
            mFSMManager.update();
        }

        for(EffectHelper helper : mEffectHelperList){
            helper.setReplay();
        }
        requestRender(false);
    }

    /**
     * The next onDrawFrame measures its delta from now, so time spent paused or rebuilding the
     * surface is not counted.
     */
    public void resetDeltaTime(){
        mLastFrameTime = SystemClock.elapsedRealtimeNanos();
    }

    /**
     * Swaps which helper slot acts as source and which as destination. The next frame picks this
     * up when it copies the indices under mSync.
     */
    public void swapEffectHelperIndex(){
        Debugger.d(TAG, "swapEffectHelperIndex, srcIndex:" + mSrcHelperIndex + ", dstIndex:" + mDstHelperIndex);
        int temp = mSrcHelperIndex;
        mSrcHelperIndex = mDstHelperIndex;
        mDstHelperIndex = temp;
    }

    /**
     * Runs on each new surface. It sets blending and a transparent clear color, resets the size to
     * 1x1 until onSurfaceChanged arrives, rebuilds the background and clears both helpers.
     * switchEffect then creates the foreground effects afresh on the next frame.
     */
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        Debugger.d(TAG, "onSurfaceCreated(), type: " + mSrcEffectType +
                " addition info: " + mSrcAdditionInfo);

        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);

        resetDeltaTime();

        mWidth = 1;
        mHeight = 1;

        createBackground();

        for(EffectHelper helper : mEffectHelperList){
           helper.clear();
        }
    }

    /**
     * Disposes any previous background before building a new one at the current size. It seeds
     * both textures from the current source and destination types and their periods, combined with
     * dark mode.
     */
    private void createBackground(){
        Debugger.d(TAG, "createBackground()");

        if(mBackgroundEffect != null){
            mBackgroundEffect.dispose();
        }
        mBackgroundEffect = new BackgroundEffect(this, mWidth, mHeight);
        int srcPeriod = Period.getPeriod(mSrcAdditionInfo.getTimeInfo());
        int srcDarkMode = Period.checkDarkMode(srcPeriod, mIsDarkMode);

        int dstPeriod = Period.getPeriod(mDstAdditionInfo.getTimeInfo());
        int dstDarkMode = Period.checkDarkMode(dstPeriod, mIsDarkMode);

        mBackgroundEffect.updateTextureSrc(mSrcEffectType, srcDarkMode, mSrcAdditionInfo.getTimeInfo());
        mBackgroundEffect.updateTextureDst(mDstEffectType, dstDarkMode, mDstAdditionInfo.getTimeInfo());
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    /**
     * Runs after onSurfaceCreated with the real size. The size is clamped to 1..5000, so a height
     * of 0 becomes 1 and a width of 6000 becomes 5000. The particle scale, helpers and background
     * are then resized to match.
     */
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        Debugger.d(TAG, "onSurfaceChanged(), type: " + mSrcEffectType +
                " addition info: " + mSrcAdditionInfo);

        resetDeltaTime();

        mWidth = MathUtils.clamp(width, 1, 5000);
        mHeight = MathUtils.clamp(height, 1, 5000);

        Debugger.d(TAG, "offsetScale = " + mOffsetScale + " mPageHeight = " + mPageHeight + " mWidth = " + mWidth + " mHeight = " + mHeight);
        GLES20.glViewport(0, 0, mWidth, mHeight);

        calculateParticleScale();

        for (EffectHelper helper : mEffectHelperList){
            helper.resize(mWidth, mHeight);
        }

        if(mBackgroundEffect != null) {
            mBackgroundEffect.resize(mWidth, mHeight);
        }
    }

    /**
     * Runs on the render thread once per frame. Order: measure time, snapshot shared state,
     * resolve effects, clear with the blended color, draw background, then source, then
     * destination, and finally report the highest FPS requested.
     */
    public void onDrawFrame(GL10 unused) {
        long currentNanoTime = SystemClock.elapsedRealtimeNanos();
        mDeltaTime = (float) (currentNanoTime - mLastFrameTime) / 1.0E9F; //转成单位：seconds
        // For example, a 3 s gap after a resume gives a delta of 0 instead of 3, so animations do
        // not leap.
        mDeltaTime = mDeltaTime > 1.5F ? 0.0F : mDeltaTime; //deltaTime如果过大，把deltaTime置为0.0
        mLastFrameTime = currentNanoTime;

        //在锁内拷贝当前状态
        int srcHelperIndex;
        int dstHelperIndex;
        int srcEffect;
        int dstEffect;
        AdditionInfo srcInfo;
        AdditionInfo dstInfo;
        float updateAlpha;
        boolean useDstEffect;
        // The fields are copied under mSync, so the UI thread can change them mid-frame without
        // mixing old and new values. The rest of the frame reads only these locals.
        synchronized (mSync) {
            srcHelperIndex = mSrcHelperIndex;
            dstHelperIndex = mDstHelperIndex;

            srcEffect = mSrcEffectType;
            dstEffect = mDstEffectType;

            srcInfo = mSrcAdditionInfo.clone();
            dstInfo = mDstAdditionInfo.clone();

            updateAlpha = mWeatherUpdateAlpha;

            useDstEffect = mUseDstEffect;
        }
        int srcPeriod = Period.getPeriod(srcInfo.getTimeInfo());
        int srcDarkMode = Period.checkDarkMode(srcPeriod, mIsDarkMode);
        int dstPeriod = Period.getPeriod(dstInfo.getTimeInfo());
        int dstDarkMode = Period.checkDarkMode(dstPeriod, mIsDarkMode);

        // Each helper returns the effect for the given type and dark mode through switchEffect.
        // The source slot is resolved on every frame.
        mSrcForeEffect = getEffectHelperByIndex(srcHelperIndex).switchEffect(this, srcInfo, srcEffect, srcDarkMode);
        if (useDstEffect) {
            mDstForeEffect = getEffectHelperByIndex(dstHelperIndex).switchEffect(this, dstInfo, dstEffect, dstDarkMode);
        } else {
            // Runs once when the destination stops being used. It drops the effect, clears its
            // helper and turns continuous rendering back on.
            if(mDstForeEffect != null) {
                mDstForeEffect = null;
                getEffectHelperByIndex(dstHelperIndex).clear();

                onContinuousRenderingChange(true);
            }
        }

        if (mFPSThrottler != null) {
            mFPSThrottler.beginFrame();
        } else {
            Debugger.d(TAG, "FPSThrottler is null.");
        }

        // Gives 1 when the page is at rest. For example, a page height of 2000 and a translation
        // of -500 give 0.75, which makes the clear alpha 0.25.
        float slideUpAlpha = 1 + (float) mTransactionY / 1.0F / mPageHeight;
        glClearColor(srcEffect, srcDarkMode, srcInfo, dstEffect, dstDarkMode, dstInfo, updateAlpha, 1.0F - slideUpAlpha);

        int fps = 1;
        // The background is drawn unless a source effect exists and says it does not need it. It
        // is still drawn if a destination effect exists and needs it.
        boolean needRenderBgEffect = !((mSrcForeEffect != null) && !mSrcForeEffect.isNeedBgEffect())
                || ((mDstForeEffect != null) && mDstForeEffect.isNeedBgEffect());
        if ((mBackgroundEffect != null) && needRenderBgEffect) {
            mBackgroundEffect.updateTextureSrc(srcEffect, srcDarkMode, srcInfo.getTimeInfo());
            mBackgroundEffect.updateTextureDst(dstEffect, dstDarkMode, dstInfo.getTimeInfo());
            // The offset is given as a fraction of the view height, for example -300 over 1500
            // gives -0.2.
            mBackgroundEffect.setOffsetY((float) mTransactionY / getHeight());
            mBackgroundEffect.setSlideUpAlpha(slideUpAlpha);
            mBackgroundEffect.setAnimateAlpha(updateAlpha);

            mBackgroundEffect.render(mDeltaTime);
            // fps starts at 1. The background's rate replaces it, and each foreground effect can
            // only raise it through Math.max.
            fps = mBackgroundEffect.requiredFPS();
        }

        if (mSrcForeEffect != null) {
            mSrcForeEffect.setSlideUpAlpha(slideUpAlpha);
            mSrcForeEffect.setAnimateAlpha(updateAlpha);
            // The viewport is shifted by the translation so the foreground moves with the page. It
            // is restored right after, so later draws use the full surface.
            GLES20.glViewport(0, -mTransactionY, mWidth, mHeight);
            mSrcForeEffect.setViewportY(-mTransactionY);
            mSrcForeEffect.render(mDeltaTime);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            fps = Math.max(fps, mSrcForeEffect.requiredFPS());
        }

        if (mDstForeEffect != null) {
            mDstForeEffect.setSlideUpAlpha(slideUpAlpha);
            // The destination gets the complementary alpha, so an update alpha of 0.3 draws it at
            // 0.7.
            mDstForeEffect.setAnimateAlpha((1.0F - updateAlpha));
            GLES20.glViewport(0, -mTransactionY, mWidth, mHeight);
            mDstForeEffect.setViewportY(-mTransactionY);
            mDstForeEffect.render(mDeltaTime);
            GLES20.glViewport(0, 0, mWidth, mHeight);
            fps = Math.max(fps, mDstForeEffect.requiredFPS());
        }

        if (mFPSThrottler != null) {
            mFPSThrottler.endFrame(fps);
        } else {
            Debugger.d(TAG, "FPSThrottler is null.");
        }

    }

    /**
     * Pauses the view and its effects, clears both helpers, then destroys the throttler. Called
     * when the view is detached.
     */
    public void release() {
        onPause();

        for(EffectHelper helper : mEffectHelperList){
            helper.clear();
        }

        if(mFPSThrottler != null) {
            mFPSThrottler.destroy();
        }
    }

    /**
     * GdxLite is initialised and a new SpringSystem created on each attach. A later
     * setSpringSystem call is then ignored.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Debugger.d(TAG, "onAttachedToWindow()");

        GdxLite.init(getContext());
        Debugger.registerLogSwitchObserver(getContext());
        mSpringSystem = SpringSystem.create();
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases everything and drops the spring system, so setSpringSystem can accept one again
        // before the next attach.
        super.onDetachedFromWindow();
        Debugger.d(TAG, "onDetachedFromWindow()");
        release();
        mSpringSystem = null;
    }

    /**
     * Pauses the throttler first, so no new frames are requested while the effects pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        Debugger.d(TAG, "onPause()");

        if (mFPSThrottler != null) {
            mFPSThrottler.pause();
        }
        if (mBackgroundEffect != null) {
            mBackgroundEffect.pause();
        }
        if (mSrcForeEffect != null) {
            mSrcForeEffect.pause();
        }
        if (mDstForeEffect != null) {
            mDstForeEffect.pause();
        }
    }

    /**
     * Resets frame timing, resumes the throttler with this view and asks for one frame. The
     * foreground effects also reset their own time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Debugger.d(TAG, "onResume()");

        resetDeltaTime();

        if (mFPSThrottler != null) {
            mFPSThrottler.resume(this);
            requestRender(false);
        }

        if (mBackgroundEffect != null) {
            mBackgroundEffect.resume();
        }
        if (mSrcForeEffect != null) {
            mSrcForeEffect.resume();
            mSrcForeEffect.resetTime();
        }
        if (mDstForeEffect != null) {
            mDstForeEffect.resume();
            mDstForeEffect.resetTime();
        }
    }

    /**
     * Acts only on a real change. Rendering is stopped on entering the second page and restarted
     * on leaving it, but not while mParams marks a page update.
     */
    public void setInSecondPage(boolean ismInSecondPage) {
        if (mInSecondPage != ismInSecondPage) {
            synchronized (mSync) {
                mInSecondPage = ismInSecondPage;
            }
            Debugger.d(TAG, "setInSecondPage " + mInSecondPage);
            if (!mParams.mIsPageUpdate) {
                startStopRendering(!mInSecondPage);
            }
        }
    }

    /**
     * Continuous rendering needs both start and mContinuousRendering. For example, start=true with
     * mContinuousRendering=false stays on demand. A frame is requested in every case.
     */
    @Override
    public void startStopRendering(boolean start) {
        if (mFPSThrottler != null) {
            mFPSThrottler.setContinuousRendering(start && mContinuousRendering);
        }
        requestRender(false);
    }

    /**
     * All touch handling goes to the long-touch controller. It returns false only if the
     * controller is missing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (mLongTouchController != null) {
            return mLongTouchController.processTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Long touches reach only the source foreground effect, and are ignored in the second page.
     */
    public void onLongTouchDown() {
        Debugger.d(TAG, "onLongTouchDown()");
        if (!mInSecondPage && (mSrcForeEffect != null)) {
            mSrcForeEffect.onLongTouchDown();
        }
    }

    public void onLongTouchMove(float moveX, float moveY, float totalX, float totalY) {
        if (!mInSecondPage && (mSrcForeEffect != null)) {
            mSrcForeEffect.onLongTouchMove(moveX, moveY, totalX, totalY);
        }
    }

    public void onLongTouchUp() {
        Debugger.d(TAG, "onLongTouchUp()");
        if (!mInSecondPage && (mSrcForeEffect != null)) {
            mSrcForeEffect.onLongTouchUp();
        }
    }

    /**
     * Passes the request to the throttler. It does nothing once there is no throttler.
     */
    public void requestRender(boolean alwaysRender) {
        if (mFPSThrottler != null) {
            mFPSThrottler.requestRendering(alwaysRender);
        }
    }

    /**
     * Animates over 500 ms from 0 to 1, driving mWeatherUpdateAlpha from 1 to 0, i.e. from source
     * to destination. An animated value of 0.4 gives alpha 0.6. When it ends, the update is marked
     * finished and the FSMManager is stepped again.
     */
    public void startPeriodChangeAnim() {
        Debugger.d(TAG, "startPeriodChangeAnim()");
        if (mPeriodChangeAnim == null) {
            mPeriodChangeAnim = ValueAnimator.ofFloat(0.0F, 1.0F);
            mPeriodChangeAnim.setDuration(500);
            mPeriodChangeAnim.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animator1) {
                            float animatedValue = (float) animator1.getAnimatedValue();
                            synchronized (mSync) {
                                mWeatherUpdateAlpha = 1.0F - animatedValue;
                            }
                            // Each tick forces a frame so the cross-fade is drawn even when
                            // on-demand rendering would skip it.
                            requestRender(true);
                        }
                    });
            mPeriodChangeAnim.addListener(
                    new AnimatorListenerAdapter() {
                        public void onAnimationStart(Animator animator) {
                            Debugger.d(TAG, "onPeriodChangeAnimationStart()");
                        }

                        public void onAnimationEnd(Animator animator) {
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

    /**
     * Records the new mode and requests a frame, but only while a throttler exists.
     */
    @Override
    public void onContinuousRenderingChange(boolean start) {
        Debugger.d(TAG, "onContinuousRenderingChange: " + start);
        if (mFPSThrottler != null) {
            mContinuousRendering = start;
            mFPSThrottler.setContinuousRendering(start);
            requestRender(false);
        }
    }

    /**
     * Returns null for an index outside the two slots, for example 2, after logging it.
     */
    private EffectHelper getEffectHelperByIndex(int index){
        if(index >= 0 && index < mEffectHelperList.length){
            return mEffectHelperList[index];
        }
        Debugger.d(TAG, "getEffectHelperByIndex, index out of range: " + index);
        return null;
    }

    /**
     * Accepts a spring system only if none exists yet; onAttachedToWindow normally creates one
     * first.
     */
    public void setSpringSystem(SpringSystem springSystem) {
        Debugger.d(TAG, "set SpringSystem");
        if (mSpringSystem != null) {
            Debugger.i(TAG, "SpringSystem has been created in view init, not need to set");
            return;
        }
        mSpringSystem = springSystem;
    }

    /**
     * Scales particles against a 1080x1920 reference. 720x1600 gives min(0.667, 0.833) = 0.667.
     * 1040x2000 gives 0.963, which snaps to 1.0. Any result above 0.95, including values over 1,
     * becomes 1, and the floor is 0.2.
     */
    private void calculateParticleScale() {
        float defaultWidth = 1080.0F;
        float ratioWidthScale = mWidth / defaultWidth;
        float defaultHeight = 1920.0F;
        float ratioHeightScale = mHeight / defaultHeight;
        mParticleScale = Math.min(ratioWidthScale, ratioHeightScale);
        if (mParticleScale > 0.95F) {
            mParticleScale = 1.0F;
        }

        mParticleScale = Math.max(mParticleScale, 0.2F);
        Debugger.d(TAG, "calculateParticleScale(), mParticleScale: " + mParticleScale);
    }

    /**
     * Linear blend of the source and destination clear colors. An update alpha of 0.25 gives 0.25
     * of the source plus 0.75 of the destination. clearAlpha is the slide-up fade computed in
     * onDrawFrame.
     */
    private void glClearColor(int srcEffect, int srcDarkMode, AdditionInfo srcInfo,
                              int dstEffect, int dstDarkMode, AdditionInfo dstInfo, float updateAlpha, float clearAlpha) {
        Vector3 srcColor = new Vector3(WeatherBgType.getWeatherClearColor(srcEffect, srcDarkMode, srcInfo));

        Vector3 dstColor = new Vector3(WeatherBgType.getWeatherClearColor(dstEffect, dstDarkMode, dstInfo));

        Vector3 finalColor = srcColor.scl(updateAlpha).add(dstColor.scl(1.0F - updateAlpha));
        GLES20.glClearColor(finalColor.x, finalColor.y, finalColor.z, clearAlpha);
        GLES20.glClear(16384);
    }

    @Override
    public int getDeviceDpi() {
        return mDeviceDpi;
    }

    @Override
    public AdditionInfo getDstAdditionInfo() {
        return mDstAdditionInfo;
    }

    @Override
    public int getDstEffectType() {
        return mDstEffectType;
    }

    /**
     * True while any foreground effect was resolved on the last frame.
     */
    @Override
    public boolean getEffectRendingStatus() {
        return (mSrcForeEffect != null) || (mDstForeEffect != null);
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    public float getParticleScale() {
        return mParticleScale;
    }

    public SpringSystem getSpringSystem() {
        return mSpringSystem;
    }

    @Override
    public AdditionInfo getSrcAdditionInfo() {
        return mSrcAdditionInfo;
    }

    @Override
    public int getSrcEffectType() {
        return mSrcEffectType;
    }

    public WeatherUpdateParams getWeatherUpdateParams() {
        return mParams;
    }

    @Override
    public boolean isDarkMode() {
        return mIsDarkMode;
    }

    @Override
    public boolean ismInSecondPage() {
        return mInSecondPage;
    }

    public void setDarkMode(boolean isDarkMode) {
        mIsDarkMode = isDarkMode;
    }

    public void setDstAdditionInfo(AdditionInfo dstAdditionInfo) {
        mDstAdditionInfo = dstAdditionInfo;
    }

    public void setDstEffectType(int dstEffectType) {
        mDstEffectType = dstEffectType;
    }

    public void setPageHeight(int pageHeight) {
        mPageHeight = pageHeight;
    }

    public void setSrcAdditionInfo(AdditionInfo srcAdditionInfo) {
        mSrcAdditionInfo = srcAdditionInfo;
    }

    public void setSrcEffectType(int srcEffectType) {
        mSrcEffectType = srcEffectType;
    }

    /**
     * Stores the value truncated to int (-120.7 becomes -120) without moving the view. onDrawFrame
     * uses it for the viewport shift, the background offset and the slide-up fade.
     */
    public void setTranslationY(float translationY) {
        mTransactionY = (int) translationY;
    }

    /**
     * When false, the next frame drops the destination effect and clears its helper.
     */
    public void setUseDstEffect(boolean useDstEffect) {
        mUseDstEffect = useDstEffect;
    }

    /**
     * Expected in 0..1. It is the source weight used by the clear color, the background and both
     * foreground effects.
     */
    public void setWeatherUpdateAlpha(float weatherUpdateAlpha) {
        mWeatherUpdateAlpha = weatherUpdateAlpha;
    }
}
