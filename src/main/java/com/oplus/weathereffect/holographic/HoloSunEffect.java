/*
 * Draws a holographic sun in one full-screen shader pass, together with a chain of circles, two
 * hexagon textures and two rainbow textures. The constructor picks a pair of time-of-day presets
 * from TimeInfo, loads the shader and the six textures, and creates a spring whose value, from 0
 * to 1, is the horizontal progress. The spring's listener turns each value into positions through
 * updatePosition. Each renderSun call advances that progress while no touch is active, blends the
 * per-element strengths, uploads everything as uniforms and draws. dispose releases the GPU
 * objects and the spring.
 */
package com.oplus.weathereffect.holographic;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.TimeInfo;
import com.oplus.weathereffect.WERuntimeException;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.rebound.SimpleSpringListener;
import com.valberen.gdxlite.rebound.Spring;
import com.valberen.gdxlite.rebound.SpringConfig;
import com.valberen.gdxlite.utils.Dispose;

public class HoloSunEffect  {
    private final static String TAG = "Holo Sun Effect";

    /**
     * Spring tension 60 and friction 20 in Origami units, shared by every instance.
     */
    public final static SpringConfig DEFAULT_CONFIG = SpringConfig.fromOrigamiTensionAndFriction(60.0d, 20.0d);

    // Circle1, 2, 3, 4, End
    public final static float[] CIRCLE_RELATIVE_POSITION = {0.13f, 0.37f, 0.425f, 0.67f, 1.0f};
    /**
     * Fractions along the line from the sun to the end circle, for rainbow A and rainbow B. A's
     * fraction is also multiplied by mParticleScale. B's negative value extrapolates past the sun,
     * away from the end circle: with the sun at x 0.2 and the end circle at x 0.8, B sits at 0.2 -
     * 0.05 * 0.6 = 0.17.
     */
    public final static float[] RAINBOW_RELATIVE_POSITION = {0.52f, -0.05f};

    /**
     * Surface size in pixels. It is sent as u_resolution, and computeRotate uses it to measure
     * angles in pixel space rather than normalized space.
     */
    public final int mWidth;
    public final int mHeight;

    public float mStrength = 0.82f;
    public boolean mIsEggAnimating = false;
    public boolean mNeedPosAdsorb = false;
    public boolean mIsTouching = false;

    /**
     * True only when the constructor's config is DARKMODE. In that case computeStrength ignores
     * the gradient and returns the DARKMODE values.
     */
    public final Boolean mIsDarkMode;
    /**
     * mConfig is the preset at gradient 0 and mNextConfig the preset at 1; initSunnyConfig sets
     * both.
     */
    public HoloSunnyConfig mConfig;
    public HoloSunnyConfig mNextConfig;
    /**
     * 0 gives mConfig fully, 1 gives mNextConfig fully, and values in between blend linearly.
     */
    public float mGradientPercent = 0.0f;

    /**
     * Normalized screen positions that updatePosition rebuilds. Each call replaces these objects
     * with new vectors instead of mutating them.
     */
    public Vector2 mSunPosition;
    public Vector2 mCircle1Position, mCircle2Position, mCircle3Position, mCircle4Position, mCircleEndPosition;
    public Vector2 mRainbowAPosition, mRainbowBPosition, mRainbowARotate, mRainbowBRotate;
    public final float mParticleScale;

    /**
     * Interpolated preset positions. Only their y parts reach the shader, because
     * computeSunPosition and computeCirclePosition derive x from progress.
     */
    public Vector2 mSunOriginalPosition;
    public Vector2 mCircleEndOriginalPosition;

    public final ShaderProgram mProgram;
    public final Texture mTextureSun, mTextureCircle, mTextureHexagon1, mTextureHexagon2, mTextureRainbowA, mTextureRainbowB;

    public Spring mPositionXSpring;
    /**
     * Either +1 or -1: the direction in which renderSun moves the spring's progress while no touch
     * is active. It flips at the 0 and 1 bounds.
     */
    public int mPositionDirection = 1;

    /**
     * config is only compared with DARKMODE; the time-of-day preset comes from info instead. A
     * null info is replaced by a default AdditionInfo, and a null view makes initSpring throw.
     */
    public HoloSunEffect(WeatherEffectViewInterface weatherEffectView, int width, int height,  HoloSunnyConfig config, AdditionInfo info, float scale){
        mWidth = width;
        mHeight = height;

        Debugger.d(TAG, "SunnyEggEffect created!");
        mIsDarkMode = (config == HoloSunnyConfig.DARKMODE);

        if (info == null) {
            info = new AdditionInfo(); //default config
        }

        TimeInfo timeInfo = info.getTimeInfo();
        initSunnyConfig(timeInfo);

        mProgram = new ShaderProgram("base.vert", "holographic/sun_egg.frag");

        mTextureSun = new Texture("sunny/sun.webp");
        mTextureCircle = new Texture("sunny/Circle1.png");
        mTextureHexagon1 = new Texture("sunny/Hexagon1.png");
        mTextureHexagon2 = new Texture("sunny/Hexagon3.png");
        mTextureRainbowA = new Texture("sunny/RainbowAhead.png");
        mTextureRainbowB = new Texture("sunny/RainbowBehind.png");

        mParticleScale = scale;

        initTexture();
        initSpring(weatherEffectView);
    }

    /**
     * Without time info, both presets are the same, so the gradient has no effect. Otherwise NOON
     * blends toward NIGHTFALL and MORNING blends toward NOON, by TimeInfo's gradient percent.
     * Example: NOON to NIGHTFALL at 0.5 puts the original sun at (0.65, 0.76) and the end circle
     * at (1.1, 0.775).
     */
    public void initSunnyConfig(TimeInfo timeInfo) {
        mConfig = getCurrentSunnyConfig(timeInfo);

        if (timeInfo == null) {
            mNextConfig = mConfig;
            mGradientPercent = 0f;
        } else {
            switch (mConfig) {
                case NOON: {
                    mNextConfig = HoloSunnyConfig.NIGHTFALL;
                    mGradientPercent = timeInfo.getGradientPercent();
                    break;
                }
                default:
                    mNextConfig = HoloSunnyConfig.NOON;
                    mGradientPercent = timeInfo.getGradientPercent();
                    break;
            }
        }

        mSunOriginalPosition = computePosition(mConfig.mSunPosition, mNextConfig.mSunPosition, mGradientPercent);
        mCircleEndOriginalPosition = computePosition(mConfig.mCircleEndPosition, mNextConfig.mCircleEndPosition, mGradientPercent);

        // Lays out the scene at progress 0, so the position fields are filled before the first
        // spring update.
        updatePosition(0f);
    }

    /**
     * Returns only two presets. MORNING comes back when gradients are wanted and the current time
     * lies in the inclusive window from sunrise to sunrise + 120, in TimeInfo's units. NOON comes
     * back in every other case, including null time info.
     */
    public final HoloSunnyConfig getCurrentSunnyConfig(TimeInfo timeInfo) {
        if (timeInfo == null || !timeInfo.needGradient()) {
            return HoloSunnyConfig.NOON;
        }
        // Within two hours after sunrise
        if (timeInfo.getCurrentTime() >= timeInfo.getSunriseTime() && timeInfo.getCurrentTime() <= timeInfo.getSunriseTime() + 120) {
            return HoloSunnyConfig.MORNING;
        }
        return HoloSunnyConfig.NOON;
    }


    public void renderSun(BackgroundVertices bgVertices, float deltaTime,float strength,
                          TextureBinder textureBinder, float dpiScale,float scaleFactor, boolean scaleByDpi,
                          boolean isDarkMode,float opacity) {

        // Recomputed every frame, so a changed mGradientPercent takes effect without calling
        // initSunnyConfig again.
        mSunOriginalPosition = computePosition(mConfig.mSunPosition, mNextConfig.mSunPosition, mGradientPercent);
        mCircleEndOriginalPosition = computePosition(mConfig.mCircleEndPosition, mNextConfig.mCircleEndPosition, mGradientPercent);

        // Each add-on is a linear blend of the two presets, or the DARKMODE value in dark mode.
        // Example: NOON to NIGHTFALL at gradient 0.5 gives circle 1 a value of 20 + (60 - 20) *
        // 0.5 = 40.
        float circle1StrengthAdd = computeStrength(mConfig.mCircle1StrengthAdd, mNextConfig.mCircle1StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle1StrengthAdd, mGradientPercent);
        float circle2StrengthAdd =computeStrength(mConfig.mCircle2StrengthAdd, mNextConfig.mCircle2StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle2StrengthAdd, mGradientPercent);
        float circle3StrengthAdd = computeStrength(mConfig.mCircle3StrengthAdd, mNextConfig.mCircle3StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle3StrengthAdd, mGradientPercent);
        float circle4StrengthAdd = computeStrength(mConfig.mCircle4StrengthAdd, mNextConfig.mCircle4StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle4StrengthAdd, mGradientPercent);
        float circle5StrengthAdd = computeStrength(mConfig.mCircle5StrengthAdd, mNextConfig.mCircle5StrengthAdd, HoloSunnyConfig.DARKMODE.mCircle5StrengthAdd, mGradientPercent);
        float rainbowStrengthAdd = computeStrength(mConfig.mRainbowStrengthAdd, mNextConfig.mRainbowStrengthAdd, HoloSunnyConfig.DARKMODE.mRainbowStrengthAdd, mGradientPercent);

        // While a touch is active the spring value is left alone. Otherwise progress drifts by
        // deltaTime / 50 per frame, for example 0.01 for a delta of 0.5. The bounds are checked
        // before the step, so the value can pass 0 or 1 by up to one step before it turns back.
        if (!mIsTouching) {
            double progress = mPositionXSpring.getCurrentValue();

            // Bounce between 0 and 1
            if (progress > 1.0) {
                mPositionDirection = -1;
            }
            if (progress < 0.0) {
                mPositionDirection = 1;
            }
            progress = progress + mPositionDirection * deltaTime / 50.0f;
            // The new value reaches updatePosition through the update listener registered in
            // initSpring. A rejected value is only logged, and the frame then draws with the
            // previous positions.
            try {
                mPositionXSpring.setCurrentValue(progress);
            } catch (IllegalArgumentException e) {
                Debugger.e(TAG, e.getMessage());
            }
        }

        mProgram.begin();
        mProgram.setUniformf("u_alpha", opacity);
        // u_dpiScale is the inverse of dpiScale when scaling by DPI; otherwise it is the caller's
        // scaleFactor as given.
        if (scaleByDpi){
            mProgram.setUniformf("u_dpiScale", 1.0f / dpiScale);
        }
        else {
            mProgram.setUniformf("u_dpiScale", scaleFactor);
        }
        mProgram.setUniformf("u_strength", strength);
        mProgram.setUniformf("u_isDarkMode", isDarkMode ? 1.0f : 0.0f);
        mProgram.setUniformf("u_circle1StrengthAdd", circle1StrengthAdd);
        mProgram.setUniformf("u_circle2StrengthAdd", circle2StrengthAdd);
        mProgram.setUniformf("u_circle3StrengthAdd", circle3StrengthAdd);
        mProgram.setUniformf("u_circle4StrengthAdd", circle4StrengthAdd);
        mProgram.setUniformf("u_circle5StrengthAdd", circle5StrengthAdd);
        mProgram.setUniformf("u_rainbowStrengthAdd", rainbowStrengthAdd);

        mProgram.setUniformf("u_resolution", mWidth, mHeight);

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
        mProgram.setUniformf("u_circle5Position", mCircleEndPosition);
        mProgram.setUniformf("u_rainbowAPosition", mRainbowAPosition);
        mProgram.setUniformf("u_rainbowBPosition", mRainbowBPosition);
        mProgram.setUniformf("u_rainbowARotate", mRainbowARotate);
        mProgram.setUniformf("u_rainbowBRotate", mRainbowBRotate);

        // 0.7 / dpiScale when scaling by DPI, for example 0.35 for a dpiScale of 2; otherwise 1.0.
        if (scaleByDpi){
            mProgram.setUniformf("u_particleScaleInverse", 0.7f / dpiScale);
        }else {
            mProgram.setUniformf("u_particleScaleInverse", 1.0f);
        }

        // Each texture is bound through the binder, and the unit index the binder returns becomes
        // the sampler uniform. These binds repeat every frame, inside the begin/end pair.
        mProgram.setUniformi("u_texSun", textureBinder.bind(mTextureSun));
        mProgram.setUniformi("u_texCircle", textureBinder.bind(mTextureCircle));
        mProgram.setUniformi("u_texHexagon1", textureBinder.bind(mTextureHexagon1));
        mProgram.setUniformi("u_texHexagon2", textureBinder.bind(mTextureHexagon2));
        mProgram.setUniformi("u_texRainbowA", textureBinder.bind(mTextureRainbowA));
        mProgram.setUniformi("u_texRainbowB", textureBinder.bind(mTextureRainbowB));

        // Draws the full-screen quad with all the uniforms above; end then closes the begin at the
        // top of the draw.
        bgVertices.draw(mProgram);
        mProgram.end();
    }

    /**
     * Every texture uses linear filtering and clamp-to-edge wrapping. Sampling past a sprite's
     * border therefore repeats its edge texels instead of wrapping to the opposite side.
     */
    public final void initTexture() {
        mTextureSun.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureSun.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        mTextureCircle.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureCircle.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        mTextureHexagon1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureHexagon1.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        mTextureHexagon2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureHexagon2.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        mTextureRainbowA.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureRainbowA.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        mTextureRainbowB.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureRainbowB.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
    }

    /**
     * Throws WERuntimeException for a null view, because the spring comes from the view's spring
     * system. The listener turns every spring update into a fresh layout through updatePosition.
     */
    public final void initSpring(WeatherEffectViewInterface wevi) {
        if (wevi == null) {
            throw new WERuntimeException("SunnyDaytimeEffect.mWeatherSurfaceView cannot be null.");
        }
        mPositionXSpring = wevi.getSpringSystem().createSpring();
        mPositionXSpring.setSpringConfig(DEFAULT_CONFIG);
        mPositionXSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                super.onSpringUpdate(spring);
                float progress = (float) mPositionXSpring.getCurrentValue();
                updatePosition(progress);
            }
        });
    }

    /**
     * Works only after initSpring has run; dispose calls it.
     */
    public final void destroySpring() {
        mPositionXSpring.destroy();
    }

    /**
     * Updates the horizontal positions of the sun, circles and rainbows.
     * @param progress horizontal progress, 0-1
     * */
    public final void updatePosition(float progress) {
        // The sun and the end circle move in opposite directions, so at progress 0.5 both sit at x
        // 0.5. The circles and rainbows are spread along the line between them. At progress 0 the
        // sun is at x 0.2, the end circle at x 0.8, and circle 1 at 0.2 + 0.6 * 0.13 = 0.278.
        mSunPosition = computeSunPosition(mSunOriginalPosition, progress);
        mCircleEndPosition = computeCirclePosition(mCircleEndOriginalPosition, progress);

        mCircle1Position = computePosition(mSunPosition, mCircleEndPosition, CIRCLE_RELATIVE_POSITION[0]);
        mCircle2Position = computePosition(mSunPosition, mCircleEndPosition, CIRCLE_RELATIVE_POSITION[1]);
        mCircle3Position = computePosition(mSunPosition, mCircleEndPosition, CIRCLE_RELATIVE_POSITION[2]);
        mCircle4Position = computePosition(mSunPosition, mCircleEndPosition, CIRCLE_RELATIVE_POSITION[3]);

        mRainbowAPosition = computePosition(mSunPosition, mCircleEndPosition, RAINBOW_RELATIVE_POSITION[0] * mParticleScale);
        mRainbowBPosition = computePosition(mSunPosition, mCircleEndPosition, RAINBOW_RELATIVE_POSITION[1]);

        // The rotation is the angle of the sun-to-end line in degrees, converted to radians. Both
        // rotation vectors hold the cos and sin of the negated angle.
        float rotate = 0.0f;
        rotate += computeRotate(mSunPosition, mCircleEndPosition);
        rotate = rotate * 3.1415925f / 180.0f;

        mRainbowARotate = new Vector2((float) Math.cos(-rotate), (float) Math.sin(-rotate));
        // Rainbow B uses the angle plus pi, so its vector points exactly opposite to rainbow A's.
        mRainbowBRotate = new Vector2((float) Math.cos(-(rotate + 3.1415925f)), (float) Math.sin(-(rotate + 3.1415925f)));
    }

    /**
     * Scaling by width and height measures the angle on screen pixels. Example: a normalized step
     * of (0.6, 0.25) on a 1080 x 2400 surface becomes (648, 600), about 42.8 degrees; unscaled it
     * would be about 22.6 degrees.
     */
    public final float computeRotate(Vector2 start, Vector2 end) {
        Vector2 vec = new Vector2(end);
        vec.sub(start).scl(mWidth, mHeight);
        return vec.angle();
    }


    /**
     * Linearly blends the first two values by gradientPercent. In dark mode it returns
     * darkStrength and ignores the blend.
     */
    public final float computeStrength(float morningStrength, float nightStrength, float darkStrength, float gradientPercent){
        return mIsDarkMode ? darkStrength : morningStrength + (nightStrength - morningStrength) * gradientPercent;
    }

    /**
     * Linear interpolation: relative 0 gives original and 1 gives goal. Values outside 0 to 1
     * extrapolate, as rainbow B's -0.05 does. It returns a new vector and leaves its inputs
     * unchanged.
     */
    public final Vector2 computePosition(Vector2 original, Vector2 goal, float relative){
        return computePosition(original, goal, relative, relative);
    }

    /**
     * Each axis has its own factor; the single-factor overload passes the same factor twice.
     */
    public final Vector2 computePosition(Vector2 original, Vector2 goal, float xRelative, float yRelative){
        float x = original.x + (goal.x - original.x) * xRelative;
        float y = original.y + (goal.y - original.y) * yRelative;
        return new Vector2(x, y);
    }

    /**
     * The x of original is ignored and only its y is kept. Progress 1 puts the sun at x 0.8.
     */
    public final Vector2 computeSunPosition(Vector2 original, float progress){
        // Sun starts at x = 0.2 and can move 0.6 to the right
        float sunX = 0.2f + 0.6f * progress;
        float sunY = original.y;

        return new Vector2(sunX, sunY);
    }

    /**
     * Mirrors the sun: progress 0 gives x 0.8 and progress 1 gives x 0.2, again keeping only the
     * preset's y.
     */
    public final Vector2 computeCirclePosition(Vector2 original, float progress){
        // End circle starts at x = 0.8 and moves opposite to the sun
        float sunX = 0.8f - 0.6f * progress;
        float sunY = original.y;

        return new Vector2(sunX, sunY);
    }

    /**
     * Releases the shader, all six textures and the spring; renderSun must not be called
     * afterwards.
     */
    public void dispose() {
        Debugger.d(TAG, "SunnyEggEffect disposed.");
        Dispose.dispose(mProgram);
        Dispose.dispose(mTextureSun);
        Dispose.dispose(mTextureCircle);
        Dispose.dispose(mTextureHexagon1);
        Dispose.dispose(mTextureHexagon2);
        Dispose.dispose(mTextureRainbowA);
        Dispose.dispose(mTextureRainbowB);
        destroySpring();
    }

}
