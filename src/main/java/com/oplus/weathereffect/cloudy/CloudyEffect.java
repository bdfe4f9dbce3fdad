/*
 * Renders an animated cloudy sky: a time-of-day gradient background with point-sprite cloud
 * particles that drift from far depth toward the camera. The constructor picks a wind config from
 * fold state and wind level and a time config from sunrise and sunset, then builds the camera,
 * textures, shaders and particle buffers. Each frame, renderContent first moves particles in
 * updateCloudyData, then drawCloudy draws the background and particles into a reduced-size
 * framebuffer and blends it onto the screen. Particle state lives in two shared float arrays with
 * four floats per particle. A long touch sets mAccelerate, which quadruples particle speed and
 * lifts the light-wind frame rate.
 */
package com.oplus.weathereffect.cloudy;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.GradientBackgroundSprite;
import com.oplus.weathereffect.PhoneFoldState;
import com.oplus.weathereffect.TimeInfo;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.background.ASTCTexture;
import com.oplus.weathereffect.background.GenerateBackground;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.camera.PerspectiveCamera;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.glutils.VertexAttribute;
import com.valberen.gdxlite.graphics.glutils.VertexBufferObject;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.PKMTexture;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

public class CloudyEffect extends WeatherEffect {
    private static final String TAG = "CloudyEffect";
    /**
     * Indexed by a time-config ordinal in getTexture, which builds ordinals 1 and 5 from color
     * arrays instead, so only the other slots are read as files.
     */
    public static final String[] BG_ASTC_MAP = {"bg/bg_cloudy_morning.astc", "bg/bg_cloudy_noon.astc",
            "bg/bg_cloudy_nightfall.astc", "bg/bg_cloudy_nightfall.astc", "bg/bg_cloudy_nightfall.astc",
            "bg/bg_night.astc"
    };

    /**
     * Shader clock for u_time, advanced in drawCloudy by deltaTime * 0.008 / 0.0167, so about
     * 0.008 per frame at 60 fps.
     */
    public float time = 0f;

    /**
     * Two RGBA colors, eight floats in all, passed together to mGenBg.createBgTexture.
     */
    public static final float[] BG_CLOUDY_NOON_COLOR = {
            0.5058824f, 0.69803923f, 0.87058824f, 1.0f,
            0.03529412f, 0.43137255f, 0.8f, 1.0f,
    };
    public static final float[] BG_NIGHT_COLOR = {
            0.11372549f, 0.12941177f, 0.17254902f, 1.0f,
            0.02745098f, 0.05490196f, 0.11372549f, 1.0f,
    };

    public AdditionInfo mAdditionInfo;
    public CloudyConfig mCloudyConfig;
    public GenerateBackground mGenBg;

    public boolean mIsDay;
    public boolean mAccelerate;

    public BackgroundVertices mBackground;
    public PerspectiveCamera mCamera;
    public BackgroundVertices mBackgroundAnti;
    public CloudyTimeConfig mConfig;
    public CloudyTimeConfig mNextConfig;
    /**
     * Starts at -1 so the first drawCloudy sees a mismatch with any ordinal and loads both
     * textures.
     */
    public int mTexBgIndex = -1;
    public int mTexBgNextIndex = -1;
    /**
     * Blend weight from mConfig toward mNextConfig, used for the background sprite and the
     * particle colors; 0 shows only the current config.
     */
    public float mGradientPercent;
    public GradientBackgroundSprite mGradientBackgroundSprite;
    public Texture mSrcTex;
    public Texture mDstTex;
    public TextureBinder mTextureBinder;
    public PKMTexture mNoiseTexture;
    public PKMTexture mCloudTexture;
    public ShaderProgram mCloudyProgram;
    /**
     * Only this many particles are updated and drawn; it starts at 80% of PARTICLE_COUNT and gains
     * one every 20 frames, so 100 particles start at 80 and are all active after 400 frames.
     */
    public int mCurParticleCount;
    public VertexBufferObject mVertexBuffer;
    public VertexBufferObject mAttribBuffer;
    public FrameBuffer mFrameBuffer;
    public ShaderProgram mFinalProgram;
    public int drawTimes;
    /**
     * Per particle: x, y, z and a texture index; mCloudyAttrib holds size, angle, a 0–2 value and
     * opacity.
     */
    public float[] mCloudyVertex;
    public float[] mCloudyAttrib;

    public int PARTICLE_COUNT;

    /**
     * Particles spawn at z = -60 and respawn once z passes -0.5.
     */
    private static final float BG_ELAPSE_DISTANCE = 60F;

    public static final Vector3 CAMERA_POS = new Vector3(0.0f, 0.2f, 0f);

    /**
     * Fixed per-particle offsets that place the second and third particle of each triple around
     * the first one.
     */
    public Vector2[] mRandomPositionAdd;

    public CloudyEffect(WeatherEffectViewInterface gLView, int width, int height,
                        boolean isDay, AdditionInfo additionInfo) {
        super(gLView, width, height);
        Debugger.d(TAG, "CloudyEffect created!");
        mAdditionInfo = additionInfo;
        // A null AdditionInfo is replaced with a default one so the getters below need no null
        // checks.
        if (mAdditionInfo == null) {
            mAdditionInfo = new AdditionInfo();
        }
        mIsDay = isDay;

        // Must run before PARTICLE_COUNT is read, and mCurParticleCount must be set before init(),
        // because initCloudyData divides by it.
        initCloudyConfig();
        initCloudyTimeConfig(mAdditionInfo.getTimeInfo());

        PARTICLE_COUNT = mCloudyConfig.mParticleCount;
        mAccelerate = false;
        mCurParticleCount = (int) (PARTICLE_COUNT * 0.8);
        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);
        // A 90-degree view from slightly above the origin looking down -z, where every particle
        // lives.
        mCamera = new PerspectiveCamera(90, (float) getWidth(), (float) getHeight());
        mCamera.near = 0.1f;
        mCamera.far = 100.f;
        mCamera.position.set(CAMERA_POS);
        mCamera.lookAt(0f, 0f, -1.0f);
        mCamera.update();
        drawTimes = 0;
        mTextureBinder = new DefaultTextureBinder(0, 6, 9);
        mGradientBackgroundSprite = new GradientBackgroundSprite(false);
        mGradientBackgroundSprite.create();
        init();
        setContinuousRendering(true);
        mGenBg = new GenerateBackground();
        mGenBg.setSize(width, height);
    }

    @Override
    public int requiredFPS() {
        if (mPowerSaveMode) return 30;
        switch (mAdditionInfo.getWindLevel()) {
            case LIGHT: return mAccelerate ? 60 : 30;
            default: return 60;
        }
    }

    @Override
    public void dispose() {
        super.dispose();

        Debugger.d(TAG, "CloudyEffect disposed!");
        Dispose.dispose(mCloudTexture);
        Dispose.dispose(mNoiseTexture);
        Dispose.dispose(mCloudyProgram);
        Dispose.dispose(mFinalProgram);
        Dispose.dispose(mFrameBuffer);
        Dispose.dispose(mGenBg);
        mGenBg = null;
        mFrameBuffer = null;
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mGradientBackgroundSprite);
        Dispose.dispose(mVertexBuffer);
        Dispose.dispose(mAttribBuffer);

        setContinuousRendering(false);
    }

    @Override
    public void renderContent(float deltaTime) {
        updateCloudyData(deltaTime);
        drawCloudy(deltaTime);
    }

    public final CloudyTimeConfig getCurrentCloudyTimeConfig(TimeInfo timeInfo) {
        // Null time info, or time info that needs no gradient, falls back to NOON.
        if (null == timeInfo || !timeInfo.needGradient()) {
            return CloudyTimeConfig.NOON;
        }
        int currentTime = timeInfo.getCurrentTime();
        int sunriseTime = timeInfo.getSunriseTime();
        int sunsetTime = timeInfo.getSunsetTime();
        // The morning window [sunrise, sunrise + 120] is checked first, so it takes precedence
        // over NOON; e.g. with sunrise 360 and sunset 1080, 400 gives MORNING, 600 gives NOON and
        // 1100 gives NIGHT.
        if (between(sunriseTime, sunriseTime + 120, currentTime)) {
            return CloudyTimeConfig.MORNING;
        } else if (currentTime <= sunsetTime && currentTime >= sunriseTime) {
            return CloudyTimeConfig.NOON;
        } else {
            return CloudyTimeConfig.NIGHT;
        }
    }

    public final void initCloudyTimeConfig(TimeInfo timeInfo) {
        // Night always uses NIGHT with no gradient; by day MORNING fades toward NOON, NIGHT stays
        // as it is, and any other config fades toward a nightfall config chosen by sunset type.
        if (!mIsDay) {
            mConfig = CloudyTimeConfig.NIGHT;
            mNextConfig = mConfig;
            mGradientPercent = 0;
        } else {
            mConfig = getCurrentCloudyTimeConfig(timeInfo);
            // With null time info mConfig is already NOON here, and no fade is set up.
            if (timeInfo == null) {
                mNextConfig = mConfig;
                mGradientPercent = 0;
            } else {
                switch (mConfig) {
                    case MORNING:
                        mNextConfig = CloudyTimeConfig.NOON;
                        mGradientPercent = timeInfo.getGradientPercent();
                        break;
                    case NIGHT:
                        mNextConfig = CloudyTimeConfig.NIGHT;
                        mGradientPercent = 0;
                        break;
                    default:
                        mNextConfig = getNightfallConfig();
                        mGradientPercent = timeInfo.getGradientPercent();
                        break;
                }

            }
        }
    }

    public final CloudyTimeConfig getNightfallConfig() {
        int sunsetType = mAdditionInfo.getSunsetType();
        // Any sunset type other than 1 or 2 falls back to NIGHTFALL0.
        switch (sunsetType) {
            case 1:
                return CloudyTimeConfig.NIGHTFALL1;
            case 2:
                return CloudyTimeConfig.NIGHTFALL2;
            case 0:
            default:
                return CloudyTimeConfig.NIGHTFALL0;
        }
    }

    public void initCloudyConfig() {
        // FOLDED picks the plain wind configs; every other fold state picks the FOLDABLE_
        // variants, and unknown wind levels use the light-wind config.
        if (mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED) {
            switch (mAdditionInfo.getWindLevel()) {
                case MIDDLE:
                    mCloudyConfig = CloudyConfig.MIDDLE_WIND;
                    break;
                case HEAVY:
                    mCloudyConfig = CloudyConfig.HEAVY_WIND;
                    break;
                case LIGHT:
                default:
                    mCloudyConfig = CloudyConfig.LIGHT_WIND;
                    break;
            }
            return;
        }
        switch (mAdditionInfo.getWindLevel()) {
            case MIDDLE:
                mCloudyConfig = CloudyConfig.FOLDABLE_MIDDLE_WIND;
                break;
            case HEAVY:
                mCloudyConfig = CloudyConfig.FOLDABLE_HEAVY_WIND;
                break;
            case LIGHT:
            default:
                mCloudyConfig = CloudyConfig.FOLDABLE_LIGHT_WIND;
                break;
        }
    }

    public final Texture getTexture(int ordinal) {
        // Each call creates a new texture: ordinals 1 and 5 come from generated color gradients,
        // and the others are loaded from BG_ASTC_MAP.
        if (ordinal == 1) {
            return mGenBg.createBgTexture(BG_CLOUDY_NOON_COLOR);
        } else if (ordinal == 5) {
            return mGenBg.createBgTexture(BG_NIGHT_COLOR);
        }
        return new ASTCTexture(BG_ASTC_MAP[ordinal]);
    }

    public final void drawCloudy(float deltaTime) {
        boolean texChanged = false;
        // Textures are rebuilt only when an ordinal changes; texChanged makes sure the sprite
        // still gets a new source texture when only the current config changed.
        if (mTexBgIndex != mConfig.ordinal()) {
            mTexBgIndex = mConfig.ordinal();
            mSrcTex = getTexture(mTexBgIndex);
            texChanged = true;
        }
        if (mTexBgNextIndex != mNextConfig.ordinal()) {
            mTexBgNextIndex = mNextConfig.ordinal();
            mDstTex = getTexture(mTexBgNextIndex);
            mGradientBackgroundSprite.setTexture(mSrcTex, mDstTex);
        } else if (texChanged) {
            mGradientBackgroundSprite.setTexture(mSrcTex, mDstTex);
        }

        mGradientBackgroundSprite.setGradientPercent(mGradientPercent);
        mGradientBackgroundSprite.setAlpha(1.0f);

        float minimizeObjectScale = 2.5f;
        // Created once at 1/2.5 of the view size, e.g. 1080x2400 becomes 432x960, and reused
        // afterward; the particles render at this lower resolution.
        if (mFrameBuffer == null) {
            mFrameBuffer = new FrameBuffer(PixelFormat.RGBA_8888,
                    (int) (getWidth() / minimizeObjectScale), (int) (getHeight() / minimizeObjectScale), false);
        }
        mFrameBuffer.begin();
        // Day clears to white and night to a dark blue-grey; both use standard alpha blending so
        // the sprites composite over the background.
        if (mIsDay) {
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GLES20.glClearColor(0.1137f, 0.1294f, 0.1725f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // The background is drawn into the framebuffer first so the clouds blend over it.
        mGradientBackgroundSprite.render(deltaTime, mTextureBinder);

        mTextureBinder.begin();
        mCloudyProgram.begin();

        float timeScale = 0.008f;
        time += deltaTime * timeScale / 0.0167f;
        mCloudyProgram.setUniformf("u_time", time);

        // Linear blend of the two configs: at a percent of 0.25 the color is 75% current plus 25%
        // next.
        Vector3 gradientTopColor = new Vector3(mConfig.mTopColor).scl(1 - mGradientPercent)
                .add(new Vector3(mNextConfig.mTopColor).scl(mGradientPercent));
        Vector3 gradientBottomColor = new Vector3(mConfig.mBottomColor).scl(1 - mGradientPercent)
                .add(new Vector3(mNextConfig.mBottomColor).scl(mGradientPercent));

        // 1/255, mapping a 0–255 component to 0–1, so 255 becomes 1.0.
        float colorScale = 0.003921569f;
        mCloudyProgram.setUniformf("u_topColor", gradientTopColor.scl(colorScale));
        mCloudyProgram.setUniformf("u_bottomColor", gradientBottomColor.scl(colorScale));
        mCloudyProgram.setUniformf("u_timeFactor", mCloudyConfig.mTimeFactor * 0.1f);
        mCloudyProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);
        mCloudyProgram.setUniformf("u_pointSizeScale", mParticleScale);
        mCloudyProgram.setUniformi("cloudyMap", mTextureBinder.bind(mCloudTexture));
        mCloudyProgram.setUniformi("noiseMap", mTextureBinder.bind(mNoiseTexture));

        mVertexBuffer.bind(mCloudyProgram);
        mAttribBuffer.bind(mCloudyProgram);
        // Only the active prefix of the buffers is drawn, and the inactive tail is ignored.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mCurParticleCount);

        mCloudyProgram.end();
        mVertexBuffer.unbind(mCloudyProgram);
        mAttribBuffer.unbind(mCloudyProgram);

        // Ends offscreen rendering and restores the full on-screen viewport for compositing.
        mFrameBuffer.end(0, getViewportY(), getWidth(), getHeight());

        mFinalProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Stretches the small framebuffer texture over the screen quad, faded by the effect's
        // overall alpha.
        mFinalProgram.setUniformi("u_tex0", mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));
        mFinalProgram.setUniformf("u_alpha", getAlpha());
        mBackgroundAnti.draw(mFinalProgram);
        mFinalProgram.end();

        // Restores the viewport.
        GLES20.glViewport(0, getViewportY(), getWidth(), getHeight());

        mTextureBinder.end();
    }

    private void init() {
        mCloudTexture = new PKMTexture("cloudy/cloudy.pkm", 0x9274);
        mCloudTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mCloudTexture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        mNoiseTexture = new PKMTexture("cloudy/noise.pkm", 0x9274);
        mNoiseTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Mirrored repeat lets the shader sample noise past 0–1 without hard seams, while the
        // cloud sprite above clamps so its edges do not wrap.
        mNoiseTexture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        mCloudyProgram = new ShaderProgram("cloudy/cloudy.vert", "cloudy/cloudy.frag");
        mFinalProgram = new ShaderProgram("base.vert", "cloudy/final.frag");
        initCloudyData();
    }

    /**
     * Buffers are sized for all PARTICLE_COUNT particles up front so growing mCurParticleCount
     * later needs no reallocation.
     */
    public final void initCloudyData() {
        mCloudyVertex = new float[PARTICLE_COUNT * 4];
        mCloudyAttrib = new float[PARTICLE_COUNT * 4];
        mRandomPositionAdd = new Vector2[PARTICLE_COUNT];
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            generateOnePartical(i, true);
            // With 80 active, particle i starts at z = -i * 60 / 80 (i = 40 gives -30, i = 80
            // gives -60); those above 80 get z = 1, so they respawn at -60 the first time they
            // become active.
            if (i > mCurParticleCount) {
                // z
                mCloudyVertex[i * 4 + 2] = 1f;
            }
        }

        mVertexBuffer = new VertexBufferObject(false, mCloudyVertex.length
                , new VertexAttribute(4, "position"));
        mVertexBuffer.setVertices(mCloudyVertex, 0, mCloudyVertex.length);

        mAttribBuffer = new VertexBufferObject(false, mCloudyAttrib.length
                , new VertexAttribute(4, "attrib"));
        mAttribBuffer.setVertices(mCloudyAttrib, 0, mCloudyAttrib.length);
    }

    public final void updateCloudyData(float deltaTime) {
        drawTimes += 1;
        if ((mCurParticleCount < PARTICLE_COUNT) && (drawTimes % 20 == 0)) {
            mCurParticleCount += 1;
        }
        for (int i = 0; i < mCurParticleCount; i++) {
            // A particle nearer than -0.5 is respawned far away; otherwise it moves toward the
            // camera.
            if (mCloudyVertex[i * 4 + 2] > -0.5f) {
                generateOnePartical(i, false);
            } else {
                float timeScale = getTimeScale();
                if (mCloudyVertex[i * 4 + 2] > -5f) {
                    // Between -5 and -0.5 the step is scaled by z / -8, e.g. 0.5 at z = -4, so
                    // particles slow while the distance shrinks but still cross -0.5.
                    float fadePower = mCloudyVertex[i * 4 + 2] / -8.0f;
                    if (mAccelerate) {
                        mCloudyVertex[i * 4 + 2] += mCloudyConfig.mSpeedFactor * 4f *
                                (fadePower * 0.02f * deltaTime / 0.0167f) * timeScale;
                    } else {
                        mCloudyVertex[i * 4 + 2] += mCloudyConfig.mSpeedFactor *
                                (fadePower * 0.02f * deltaTime / 0.0167f) * timeScale;
                    }
                } else {
                    if (mAccelerate) {
                        mCloudyVertex[i * 4 + 2] += mCloudyConfig.mSpeedFactor * 4f * (0.02f * deltaTime / 0.0167f) * timeScale;
                    } else {
                        mCloudyVertex[i * 4 + 2] += mCloudyConfig.mSpeedFactor * (0.02f * deltaTime / 0.0167f) * timeScale;
                    }
                }

                // Opacity uses z truncated toward zero, so -10.9 counts as -10.
                mCloudyAttrib[i * 4 + 3] = calculateOpacity((int) mCloudyVertex[i * 4 + 2]);

                // Particle size grows as it comes closer
                mCloudyAttrib[i * 4] = (((mCloudyVertex[i * 4 + 2]) / BG_ELAPSE_DISTANCE) + 1.0f) * 768.0f + 256.0f;
                // Before this scale the size runs from 256 at z = -60 to 640 at z = -30 and 1024
                // at z = 0.
                mCloudyAttrib[i * 4] *= mCloudyConfig.mParticleSizeScale;
            }
        }

        // Particles are grouped as triples (0,1,2), (3,4,5) and so on: the last two copy the first
        // one's depth and sit at its stored x/y offsets, so each triple moves as one cluster; with
        // 80 active, 78 and 79 stay ungrouped.
        for (int i = 2; i < mCurParticleCount; i += 3) {
            mCloudyVertex[i * 4] = mCloudyVertex[(i - 2) * 4] + mRandomPositionAdd[i].x;
            mCloudyVertex[(i - 1) * 4] = mCloudyVertex[(i - 2) * 4] + mRandomPositionAdd[i - 1].x;
            mCloudyVertex[i * 4 + 1] = mCloudyVertex[(i - 2) * 4 + 1] + mRandomPositionAdd[i].y;
            mCloudyVertex[(i - 1) * 4 + 1] = mCloudyVertex[(i - 2) * 4 + 1] + mRandomPositionAdd[i - 1].y;
            mCloudyVertex[i * 4 + 2] = mCloudyVertex[(i - 2) * 4 + 2];
            mCloudyVertex[(i - 1) * 4 + 2] = mCloudyVertex[(i - 2) * 4 + 2];
        }

        // Whole arrays are uploaded every frame, including the inactive tail.
        mVertexBuffer.setVertices(mCloudyVertex, 0, mCloudyVertex.length);
        mAttribBuffer.setVertices(mCloudyAttrib, 0, mCloudyAttrib.length);
    }

    public final void generateOnePartical(int i, boolean isInit) {
        // Initial placement spreads particles evenly over depth with size 1024 * (z / 60 + 1),
        // e.g. 512 at z = -30; the random offsets are drawn only here and kept for later respawns.
        if (isInit) {
            // Z coordinate
            mCloudyVertex[i * 4 + 2] = -1f * i * BG_ELAPSE_DISTANCE / mCurParticleCount;
            mCloudyAttrib[i * 4] = 1024f * (((mCloudyVertex[i * 4 + 2]) / BG_ELAPSE_DISTANCE) + 1.0f) * mCloudyConfig.mParticleSizeScale;
            if (mRandomPositionAdd[i] == null) {
                mRandomPositionAdd[i] = new Vector2();
            }
            mRandomPositionAdd[i].x = MathUtils.random(-0.002f, 0.002f);
            mRandomPositionAdd[i].y = MathUtils.random(-0.2f, 0.2f);
        } else {
            // Z coordinate
            mCloudyVertex[i * 4 + 2] = -BG_ELAPSE_DISTANCE;
            // This placeholder size lasts only until the next update, which recomputes the size
            // because z = -60 is below -0.5.
            mCloudyAttrib[i * 4] = 1f;
        }
        // X coordinate
        mCloudyVertex[i * 4] = 10f * mCloudyConfig.mWidthScale * (2 * (float) Math.random() - 1.f);
        if (mCloudyVertex[i * 4] > 0 && mCloudyVertex[i * 4] < 0.15f) {
            mCloudyVertex[i * 4] = 0.15f;
        } else if (mCloudyVertex[i * 4] > -0.15f && mCloudyVertex[i * 4] < 0) {
            mCloudyVertex[i * 4] = -0.15f;
        }

        // Y coordinate
        float avg = (mCloudyConfig.mHeightMax + mCloudyConfig.mHeightMin) / 2f;
        float offset = (mCloudyConfig.mHeightMax - mCloudyConfig.mHeightMin) / 2f;
        mCloudyVertex[i * 4 + 1] = avg + offset * (2 * (float) Math.random() - 1.f);

        // Any particle within 0.5 of the center line, including those just pushed to ±0.15, is
        // lifted to y = 3.
        if (mCloudyVertex[i * 4] < 0.5f && mCloudyVertex[i * 4] > -0.5f) {
            mCloudyVertex[i * 4 + 1] = 3f;
        }
        // Texture coordinate
        mCloudyVertex[i * 4 + 3] = (int) (1000.0 * Math.random()) % 3;
        // Angle
        mCloudyAttrib[i * 4 + 1] = (float) (Math.PI * Math.random());
        mCloudyAttrib[i * 4 + 2] = (int) (1000.0 * Math.random()) % 3;
        mCloudyAttrib[i * 4 + 3] = calculateOpacity((int) mCloudyVertex[i * 4 + 2]);
    }

    @Override
    public boolean isNeedBgEffect() {
        // The background effect is needed only while this effect is fading out.
        return isFadingOut();
    }

    public final boolean between(int start, int end, int target) {
        // Inclusive range; an empty or inverted range always fails, e.g. between(5, 5, 5) is
        // false.
        if (start >= end) {
            return false;
        }
        return target >= start && target <= end;
    }

    public final float calculateOpacity(int z) {
        // Beyond Z = -10 the opacity fades from 0.4f toward 0 with distance
        final float endOpacity = 0.4f;
        // Opacity is 0.4 up to z = -10, then falls linearly: 0.2 at z = -35 and 0 at z = -60.
        return -z > 10 ? endOpacity * (1 - (-z - 10) / 50f) : endOpacity;
    }

    @Override
    public void onLongTouchDown() {
        // Also raises the light-wind frame rate from 30 to 60 in requiredFPS.
        mAccelerate = true;
    }

    @Override
    public void onLongTouchUp() {
        mAccelerate = false;
    }
}
