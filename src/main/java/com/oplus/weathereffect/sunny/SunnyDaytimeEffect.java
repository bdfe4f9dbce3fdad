/*
 * Draws a sunny-day scene of a sun, a chain of circles and hexagons, and two rainbow sprites in a
 * single full-screen shader pass, using additive-style blending. Positions and strength offsets
 * are blended between two HoloSunnyConfig presets by a gradient percent taken from TimeInfo. They
 * are then shifted horizontally by a spring whose value runs roughly from 0 to 1. The spring's
 * listener calls updatePosition, which rebuilds every derived position and rainbow rotation that
 * renderContent uploads as uniforms. While untouched, renderContent drifts the spring back and
 * forth. A long press instead pulls it toward the finger, animates the strength up, and raises the
 * frame rate from 30 to 60 until 600 ms after release.
 */
package com.oplus.weathereffect.sunny;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.opengl.GLES20;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.TimeInfo;
import com.oplus.weathereffect.WERuntimeException;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.holographic.HoloSunnyConfig;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.rebound.SimpleSpringListener;
import com.valberen.gdxlite.rebound.Spring;
import com.valberen.gdxlite.rebound.SpringConfig;
import com.valberen.gdxlite.utils.Dispose;

/**
 * This class is used for the implementation of OPLUS SUNNY weather effect.
 *
 */
public class SunnyDaytimeEffect extends WeatherEffect {
    private static final String TAG = "SunnyEggEffect";
    public final ShaderProgram mProgram;
    public final BackgroundVertices mBackgroundAnti;
    public AdditionInfo mAdditionInfo;
    /**
     * Uniform u_strength; starts at 0.82, the animator's start value, and rises toward 1.0 while a
     * long-press animation runs.
     */
    public float mStrength = 0.82f;

    public TextureBinder mTextureBinder;
    public final Texture mTextureSun;
    public final Texture mTextureCircle;
    public final Texture mTextureHexagon1;
    public final Texture mTextureHexagon2;
    public final Texture mTextureRainbowA;
    public final Texture mTextureRainbowB;
    /**
     * Positions and strength offsets are interpolated from mConfig toward mNextConfig by
     * mGradientPercent, where 0 means fully mConfig.
     */
    public HoloSunnyConfig mConfig;
    public HoloSunnyConfig mNextConfig;
    public float mGradientPercent;
    /**
     * Value reported by requiredFPS: 60 from a long-press down until 600 ms after release,
     * otherwise 30.
     */
    public int mFps = 30;

    /**
     * Config-blended anchors before the horizontal spring shift; only their y components survive
     * into the final sun and circle-end positions.
     */
    public Vector2 mSunOriginalPosition;
    public Vector2 mCircleEndOriginalPosition;
    /**
     * Derived positions are fractions of the view size, since computeRotate scales their
     * difference by width and height to get pixels.
     */
    public Vector2 mSunPosition;
    public Vector2 mCircle1Position;
    public Vector2 mCircle2Position;
    public Vector2 mCircle3Position;
    public Vector2 mCircle4Position;
    public Vector2 mCircleEndPosition;
    public Vector2 mRainbowAPosition;
    public Vector2 mRainbowBPosition;
    /**
     * Rotations are stored as (cos, sin) of the negated angle, not as angles.
     */
    public Vector2 mRainbowARotate;
    public Vector2 mRainbowBRotate;
    public ValueAnimator mStartAnim;
    /**
     * True from startAnim until the reversed animation reports its end, so each touch-move does
     * not restart the animation.
     */
    public boolean mIsEggAnimating = false;
    public Spring mPositionXSpring;
    /**
     * Boxed Boolean, set once in the constructor and unboxed on every frame.
     */
    public Boolean mIsDarkMode;
    /**
     * While set, touch moves set the spring's end value so the sun glides toward the finger
     * instead of jumping.
     */
    public boolean mNeedPosAdsorb = false;
    public boolean mIsTouching = false;
    /**
     * Drift direction of the untouched spring: +1 moves right in spring space, -1 moves left.
     */
    public int mPositionDirection = 1;

    /**
     * Tension 60 and friction 20 in Origami units; this governs how fast and how bouncy the glide
     * toward the finger is.
     */
    public static final SpringConfig DEFAULT_CONFIG =
            SpringConfig.fromOrigamiTensionAndFriction(60, 20);
    /**
     * Fractions along the sun-to-circle-end line; for example, 0.13 places circle 1 at 13% of the
     * way from the sun.
     */
    public static final float[] CIRCLE_RELATIVE_POSITION = {0.13f, 0.37f, 0.425f, 0.67f, 1.0f};
    /**
     * Rainbow A sits at 52% of the line, scaled further by mParticleScale. Rainbow B sits at -5%,
     * just past the sun on the far side from the circle end.
     */
    public static final float[] RAINBOW_RELATIVE_POSITION = {0.52f, -0.05f};

    /**
     * Order matters: initSunnyConfig sets the anchors that updatePosition needs, textures must
     * exist before initTexture, and initSpring throws if the surface view is null.
     */
    public SunnyDaytimeEffect(WeatherEffectViewInterface weatherSurfaceView, int width, int height,
                              HoloSunnyConfig config, AdditionInfo additionInfo) {
        super(weatherSurfaceView, width, height);
        Debugger.d(TAG, "SunnyEggEffect created!");
        // The config argument only decides dark mode; the presets actually used come from the time
        // info in initSunnyConfig.
        mIsDarkMode =  config == HoloSunnyConfig.DARKMODE  ;
        // A missing AdditionInfo is replaced by a default one, so later code never sees null here.
        if (additionInfo == null) {
            additionInfo = new AdditionInfo();
        }
        mAdditionInfo = additionInfo;
        initSunnyConfig(additionInfo.getTimeInfo());

        mProgram = new ShaderProgram("base.vert", "sunny/sun_egg.frag");
        mBackgroundAnti = new BackgroundVertices(true, /*anti*/true);
        mTextureBinder = new DefaultTextureBinder(0, 6, 8);
        mTextureSun = new Texture("sunny/sun.webp");
        mTextureCircle = new Texture("sunny/Circle1.png");
        mTextureHexagon1 = new Texture("sunny/Hexagon1.png");
        mTextureHexagon2 = new Texture("sunny/Hexagon3.png");
        mTextureRainbowA = new Texture("sunny/RainbowAhead.png");
        mTextureRainbowB = new Texture("sunny/RainbowBehind.png");

        initTexture();
        initSpring();
        // Request continuous rendering.
        setContinuousRendering(true);
    }

    /**
     * With no time info, both presets are the same and the percent is 0, so nothing blends. NOON
     * blends toward NIGHTFALL, and any other result (MORNING) blends toward NOON. It ends with
     * updatePosition(0), which puts the sun at x 0.9.
     */
    public final void initSunnyConfig(TimeInfo timeInfo) {
        mConfig = getCurrentSunnyConfig(timeInfo);

        if (timeInfo == null) {
            mNextConfig = mConfig;
            mGradientPercent = 0f;
        } else {
            switch (mConfig) {
                case NOON:
                    mNextConfig = HoloSunnyConfig.NIGHTFALL;
                    mGradientPercent = timeInfo.getGradientPercent();
                    break;

                default: //MORNING
                    mNextConfig = HoloSunnyConfig.NOON;
                    mGradientPercent = timeInfo.getGradientPercent();
                    break;
            }
        }

        mSunOriginalPosition = computePosition(mConfig.mSunPosition, mNextConfig.mSunPosition,
                mGradientPercent);
        mCircleEndOriginalPosition = computePosition(mConfig.mCircleEndPosition,
                mNextConfig.mCircleEndPosition, mGradientPercent);
        //set initial position
        updatePosition(0);
    }

    /**
     * MORNING is chosen only when a gradient is needed and the current time lies within [sunrise,
     * sunrise + 120]. In every other case, including null time info, it returns NOON.
     */
    public final HoloSunnyConfig getCurrentSunnyConfig(TimeInfo timeInfo) {
        if (timeInfo == null || !timeInfo.needGradient()) {
            return HoloSunnyConfig.NOON;
        } else if (timeInfo.getCurrentTime() >= timeInfo.getSunriseTime()
                && timeInfo.getCurrentTime() <= timeInfo.getSunriseTime() + 120 ) {
            return HoloSunnyConfig.MORNING;
        } else {
            return HoloSunnyConfig.NOON;
        }
    }

    @Override
    public void renderContent(float runningTime) {
        // The anchors are recomputed every frame, but the derived positions only pick them up on
        // the next spring update, when the listener calls updatePosition.
        mSunOriginalPosition = computePosition(mConfig.mSunPosition, mNextConfig.mSunPosition,
                mGradientPercent);
        mCircleEndOriginalPosition = computePosition(mConfig.mCircleEndPosition,
                mNextConfig.mCircleEndPosition, mGradientPercent);

        // In dark mode, computeStrength ignores both presets and the percent and returns the
        // DARKMODE value.
        float circle1StrengthAdd = computeStrength(mConfig.mCircle1StrengthAdd,
                mNextConfig.mCircle1StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle1StrengthAdd,
                mGradientPercent);
        float circle2StrengthAdd = computeStrength(mConfig.mCircle2StrengthAdd,
                mNextConfig.mCircle2StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle2StrengthAdd,
                mGradientPercent);
        float circle3StrengthAdd = computeStrength(mConfig.mCircle3StrengthAdd,
                mNextConfig.mCircle3StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle3StrengthAdd,
                mGradientPercent);
        float circle4StrengthAdd = computeStrength(mConfig.mCircle4StrengthAdd,
                mNextConfig.mCircle4StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle4StrengthAdd,
                mGradientPercent);
        float circle5StrengthAdd = computeStrength(mConfig.mCircle5StrengthAdd,
                mNextConfig.mCircle5StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle5StrengthAdd,
                mGradientPercent);
        float rainbowStrengthAdd = computeStrength(mConfig.mRainbowStrengthAdd,
                mNextConfig.mRainbowStrengthAdd, HoloSunnyConfig.DARKMODE.mRainbowStrengthAdd,
                mGradientPercent);

        // Untouched drift: the direction flips once the spring passes 1 or drops below 0, so it
        // bounces across [0, 1]. For example, with currentX 1.02 and runningTime 1, the direction
        // becomes -1 and nextX is 1.0.
        if (!mIsTouching) {
            double currentX = mPositionXSpring.getCurrentValue();
            if (currentX > 1) {
                mPositionDirection = -1;
            }
            if (currentX < 0) {
                mPositionDirection = 1;
            }
            //Add delta depend on running time
            double nextX = currentX + mPositionDirection * runningTime / 50f;
            // Setting the spring value fires its listener and so updatePosition. An
            // IllegalArgumentException from the spring is logged and the frame still renders.
            try {
                mPositionXSpring.setCurrentValue(nextX);
            } catch (IllegalArgumentException e) {
                Debugger.e(TAG, e.getMessage());
            }
        }

        // step 1; change blend func
        GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_COLOR, GLES20.GL_ONE);
        // The blend is set to (ONE_MINUS_DST_COLOR, ONE) only for this draw. Step 4 puts back
        // (SRC_ALPHA, ONE_MINUS_SRC_ALPHA) so the changed state does not carry past this effect.
        mTextureBinder.begin();

        // step 2: setup shader program uniform
        mProgram.begin();
        mProgram.setUniformf("u_alpha", getAlpha());
        // Outside power-save mode the scale is 640 / dpi; for example, a 480 dpi screen gives
        // about 1.333.
        if (mPowerSaveMode) {
            mProgram.setUniformf("u_dpiScale", 1 / mParticleScale);
        } else {
            mProgram.setUniformf("u_dpiScale", 640.0f / (float) mDeviceDpi);
        }

        mProgram.setUniformf("u_strength", mStrength);
        mProgram.setUniformf("u_isDarkMode", mIsDarkMode ? 1f : 0f);
        mProgram.setUniformf("u_circle1StrengthAdd", circle1StrengthAdd);
        mProgram.setUniformf("u_circle2StrengthAdd", circle2StrengthAdd);
        mProgram.setUniformf("u_circle3StrengthAdd", circle3StrengthAdd);
        mProgram.setUniformf("u_circle4StrengthAdd", circle4StrengthAdd);
        mProgram.setUniformf("u_circle5StrengthAdd", circle5StrengthAdd);
        mProgram.setUniformf("u_rainbowStrengthAdd", rainbowStrengthAdd);
        mProgram.setUniformf("u_resolution", getWidth(), getHeight());
        mProgram.setUniformf("u_sunWH", mTextureSun.getWidth(), mTextureSun.getHeight());
        mProgram.setUniformf("u_circleWH", mTextureCircle.getWidth(), mTextureCircle.getHeight());
        mProgram.setUniformf("u_hexagon1WH", mTextureHexagon1.getWidth(), mTextureHexagon1.getHeight());
        mProgram.setUniformf("u_hexagon2WH", mTextureHexagon2.getWidth(), mTextureHexagon2.getHeight());
        mProgram.setUniformf("u_rainbowAWH", mTextureRainbowA.getWidth(), mTextureRainbowA.getHeight());
        mProgram.setUniformf("u_rainbowBWH", mTextureRainbowB.getWidth(), mTextureRainbowB.getHeight());
        mProgram.setUniformf("u_sunPosition", mSunPosition);
        mProgram.setUniformf("u_circle1Position", mCircle1Position);
        mProgram.setUniformf("u_circle2Position", mCircle2Position);
        mProgram.setUniformf("u_circle3Position", mCircle3Position);
        mProgram.setUniformf("u_circle4Position", mCircle4Position);
        // The fifth circle is drawn at the circle end itself, fraction 1.0 of the line.
        mProgram.setUniformf("u_circle5Position", mCircleEndPosition);
        mProgram.setUniformf("u_rainbowAPosition", mRainbowAPosition);
        mProgram.setUniformf("u_rainbowBPosition", mRainbowBPosition);
        // The rainbow rotations go to the shader as (cos, sin) pairs computed in updatePosition.
        mProgram.setUniformf("u_rainbowARotate", mRainbowARotate);
        mProgram.setUniformf("u_rainbowBRotate", mRainbowBRotate);
        // Particle scale inverse.
        if (mPowerSaveMode) {
            // In power-save mode the inverse scale is 0.7 / mParticleScale; otherwise it is fixed
            // at 1.0.
            mProgram.setUniformf("u_particleScaleInverse", 0.7f / mParticleScale);
        } else {
            mProgram.setUniformf("u_particleScaleInverse" ,1.0f);
        }

        // texture setup
        mProgram.setUniformi("u_texSun", mTextureBinder.bind(mTextureSun));
        // Each bind returns the texture unit the binder assigned. This only holds between
        // mTextureBinder.begin() and end().
        mProgram.setUniformi("u_texCircle", mTextureBinder.bind(mTextureCircle));
        mProgram.setUniformi("u_texHexagon1",
                mTextureBinder.bind(mTextureHexagon1));
        mProgram.setUniformi("u_texHexagon2",
                mTextureBinder.bind(mTextureHexagon2));
        mProgram.setUniformi("u_texRainbowA",
                mTextureBinder.bind(mTextureRainbowA));
        mProgram.setUniformi("u_texRainbowB",
                mTextureBinder.bind(mTextureRainbowB));

        // step 3: draw
        mBackgroundAnti.draw(mProgram);
        mProgram.end();

        // step 4: restore blend func.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The binder is ended after the blend restore, which closes the begin() made before the
        // program was set up.
        mTextureBinder.end();
    }

    /**
     * Stops the automatic drift and sets up one glide toward the finger. It also cancels any
     * pending reset from an earlier release, so the frame rate is not dropped back to 30 in the
     * middle of this touch.
     */
    @Override
    public void onLongTouchDown() {
        super.onLongTouchDown();
        //The sun follow finger down.
        mNeedPosAdsorb = true; //Need to adsorb the sun to touch point once.
        mIsTouching = true;
        if (mWeatherSurfaceView != null) {
            mWeatherSurfaceView.removeCallbacks(mFpsResetRunnable);
        }
        mFps = 60;
    }

    /**
     * Only x is used; y and the offsets are ignored. The strength animation starts on the first
     * move of a touch and not again while it is running.
     */
    @Override
    public void onLongTouchMove(float x, float y, float offsetX, float offsetY) {
        processTouchEventMove(x, y);
        if (!mIsEggAnimating) {
            startAnim();
        }
    }

    /**
     * Drift resumes on the next frame, and the strength animation reverses. The frame rate returns
     * to 30 only if no new touch-down cancels the reset within 600 ms.
     */
    @Override
    public void onLongTouchUp() {
        mIsTouching = false;
        if (mIsEggAnimating) {
            stopAnim();
        }
        //fps: 60 -> 30
        if (mWeatherSurfaceView != null) {
            mWeatherSurfaceView.postDelayed(mFpsResetRunnable, 600);
        }
    }

    /**
     * A fresh 0.82-to-1.0 animator over 500 ms is built only on the main thread. This also drops
     * the end listener that stopAnim attached to the previous animator. Off the main thread, the
     * existing animator is restarted.
     */
    private void startAnim() {
        Debugger.d(TAG, "Start sunny egg animation!");
        if (isMainThread()) {
            mStartAnim = ValueAnimator.ofFloat(0.82f, 1.0f);
            mStartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    mStrength = (float) animator.getAnimatedValue();
                }
            });
            mStartAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mStartAnim.setDuration(500);
        }
        mStartAnim.start();
        mIsEggAnimating = true;
    }

    /**
     * The animation plays backward to 0.82 over 200 ms. mIsEggAnimating is cleared only when that
     * reverse ends, and only if this ran on the main thread with an animator present.
     */
    private void stopAnim() {
        Debugger.d(TAG, "Try to stop sunny egg animation!");
        if (isMainThread() && mStartAnim != null) {
            mStartAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mIsEggAnimating = false;
                    Debugger.d(TAG, "Sunny egg animation stopped.");
                }
            });
            mStartAnim.setDuration(200);
            mStartAnim.reverse();
        }
    }

    /**
     * The touch x is turned into a fraction of the width and applied inside a posted runnable. For
     * example, x 540 on a 1080-wide view gives 0.5, which moves the sun to x 0.9 - 0.5 * 0.37 =
     * 0.715.
     */
    private void processTouchEventMove(float x, float y) {
        final float currentX = x;
       postRunnable(new Runnable() {
           @Override
           public void run() {
               try {
                   float currentStoppedX = currentX / getWidth();
                   // The first move sets the spring's target so the sun glides there. Once the
                   // spring is within 0.01 of the finger, later moves set the value directly so
                   // the sun tracks without lag.
                   if (mNeedPosAdsorb) {
                       mPositionXSpring.setEndValue(currentStoppedX);
                       if (MathUtils.isEqual(currentStoppedX,
                               (float) mPositionXSpring.getCurrentValue(), 0.01f)) {
                           mNeedPosAdsorb = false;
                       }
                   } else {
                       mPositionXSpring.setCurrentValue(currentStoppedX);
                   }
               } catch (IllegalArgumentException e) {
                   Debugger.e(TAG, e.getMessage());
               }
           }
       });

        // Asks the surface view to render so the posted spring change shows up.
        mWeatherSurfaceView.requestRender(true);
    }

    /**
     * All six textures get linear filtering and clamp-to-edge wrapping.
     */
    public final void initTexture() {
        mTextureSun.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        mTextureSun.setWrap(Texture.TextureWrap.ClampToEdge,
                Texture.TextureWrap.ClampToEdge);
        mTextureCircle.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        mTextureCircle.setWrap(Texture.TextureWrap.ClampToEdge,
                Texture.TextureWrap.ClampToEdge);
        mTextureHexagon1.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        mTextureHexagon1.setWrap(Texture.TextureWrap.ClampToEdge,
                Texture.TextureWrap.ClampToEdge);
        mTextureHexagon2.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        mTextureHexagon2.setWrap(Texture.TextureWrap.ClampToEdge,
                Texture.TextureWrap.ClampToEdge);
        mTextureRainbowA.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        mTextureRainbowA.setWrap(Texture.TextureWrap.ClampToEdge,
                Texture.TextureWrap.ClampToEdge);
        mTextureRainbowB.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        mTextureRainbowB.setWrap(Texture.TextureWrap.ClampToEdge,
                Texture.TextureWrap.ClampToEdge);
    }

    /**
     * The spring comes from the surface view's spring system. Its listener routes both the
     * render-loop drift and touch moves through updatePosition.
     */
    public final void initSpring() {
        if (mWeatherSurfaceView == null) {
            throw new WERuntimeException("SunnyDaytimeEffect.mWeatherSurfaceView cannot be null.");
        }
        mPositionXSpring = mWeatherSurfaceView.getSpringSystem().createSpring();
        mPositionXSpring.setSpringConfig(DEFAULT_CONFIG);

        mPositionXSpring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                float positionX = (float) mPositionXSpring.getCurrentValue();
                updatePosition(positionX);
            }
        });
    }

    /**
     * Called from dispose, after which the spring is not used.
     */
    public final void destroySpring() {
        mPositionXSpring.destroy();
    }

    /**
     * Only x depends on the spring; y comes from the config anchors. Spring 0 gives the sun x 0.9
     * and the circle end x 0.8, while spring 1 gives 0.53 and 0.2. The circles and rainbows are
     * then placed along the line between those two points.
     */
    public final void updatePosition(float positionX) {
        mSunPosition = computeSunPosition(mSunOriginalPosition, positionX);
        mCircleEndPosition = computeCirclePosition(mCircleEndOriginalPosition, positionX);
        mCircle1Position = computePosition(mSunPosition, mCircleEndPosition,
                CIRCLE_RELATIVE_POSITION[0]);
        mCircle2Position = computePosition(mSunPosition,
                mCircleEndPosition, CIRCLE_RELATIVE_POSITION[1]);
        mCircle3Position = computePosition(mSunPosition,
                mCircleEndPosition, CIRCLE_RELATIVE_POSITION[2]);
        mCircle4Position = computePosition(mSunPosition,
                mCircleEndPosition, CIRCLE_RELATIVE_POSITION[3]);

        mRainbowAPosition = computePosition(mSunPosition,
                mCircleEndPosition, RAINBOW_RELATIVE_POSITION[0] * mParticleScale);
        mRainbowBPosition = computePosition(mSunPosition,
                mCircleEndPosition, RAINBOW_RELATIVE_POSITION[1]);
        // The angle in degrees is converted to radians; rainbow B uses the same angle turned by a
        // further half circle.
        float angle = computeRotate(mSunPosition, mCircleEndPosition) * 3.1415925f / 180f;
        mRainbowARotate = new Vector2((float)Math.cos(-angle), (float)Math.sin(-angle));
        mRainbowBRotate = new Vector2(
                (float)Math.cos(-(angle + 3.1415925f)),
                (float)Math.sin(-(angle + 3.1415925f)) );
    }

    /**
     * Compute the rainbow rotate angle from the Sun to the circle end.
     * The cosine of the result is positive if the angle is in (0, 90) or (270, 360),
     * and negative if the angle is in (90, 180) or (180, 270).
     *
     * @param sunPosition The center of the Sun.
     * @param circleEndPosition The center of the circle end.
     * @return The rainbow rotate angle, in degree.
     */
    public final float computeRotate(Vector2 sunPosition, Vector2 circleEndPosition) {
        // The copy keeps the caller's circleEndPosition unchanged while sub and scl modify
        // rainbowVec in place. Scaling to pixels makes the angle reflect the screen's aspect
        // ratio.
        Vector2 rainbowVec = new Vector2(circleEndPosition);
        rainbowVec.sub(sunPosition).scl(getWidth(), getHeight());
        return rainbowVec.angle();
    }

    /**
     * Linear blend unless dark mode is on; for example, start 0.2, end 0.6 and percent 0.5 give
     * 0.4.
     */
    public final float computeStrength(float startStrength, float endStrength, float DarkModeStrength,
                                  float percent) {
        if (mIsDarkMode) {
            return DarkModeStrength;
        }
        return startStrength + ( endStrength - startStrength) * percent;

    }

    public final Vector2 computePosition(Vector2 startPoint, Vector2 endPoint, float percent) {
        return computePosition(startPoint, endPoint, percent, percent);
    }

    /**
     * Returns a new vector and leaves both inputs unchanged; a percent of 0 returns the start
     * point and 1 returns the end point, while values outside [0, 1] extrapolate, as with the
     * rainbow's -0.05.
     */
    public final Vector2 computePosition(Vector2 startPoint, Vector2 endPoint, float percentX,
                                    float percentY) {
        float posX = startPoint.x + (endPoint.x - startPoint.x) * percentX ;
        float posY = startPoint.y + (endPoint.y - startPoint.y) * percentY ;
        return new Vector2(posX, posY);
    }

    /**
     * startPoint.x is ignored; x falls from 0.9 at percent 0 to 0.53 at percent 1.
     */
    public final Vector2 computeSunPosition(Vector2 startPoint, float percent) {
        return new Vector2(0.9f - percent * 0.37f, startPoint.y);
    }

    /**
     * startPoint.x is ignored; x falls from 0.8 at percent 0 to 0.2 at percent 1, so the circle
     * end moves faster than the sun.
     */
    public final Vector2 computeCirclePosition(Vector2 startPoint, float percent) {
        return new Vector2(0.8f - percent * 0.6f, startPoint.y);
    }

    /**
     * Frees the shader, the quad and the six textures, ends the animator on the main thread, stops
     * continuous rendering and destroys the spring.
     */
    @Override
    public void dispose() {
        super.dispose();
        Debugger.d(TAG, "SunnyEggEffect disposed.");
        Dispose.dispose(mProgram);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mTextureSun);
        Dispose.dispose(mTextureCircle);
        Dispose.dispose(mTextureHexagon1);
        Dispose.dispose(mTextureHexagon2);
        Dispose.dispose(mTextureRainbowA);
        Dispose.dispose(mTextureRainbowB);
        if (isMainThread() && mStartAnim != null) {
            mStartAnim.end();
        }
        setContinuousRendering(false);
        destroySpring();
    }

    /**
     * The surface view reads this to choose the render rate: 30 or 60 as set by the touch
     * handlers.
     */
    @Override
    public int requiredFPS() {
        return mFps;
    }

    /**
     * Posted 600 ms after a long-press release and removed on the next long-press down.
     */
    public Runnable mFpsResetRunnable = new Runnable() {
        @Override
        public void run() {
            mFps = 30;
        }
    };
}
