/*
 * Renders a sand-and-dust weather scene in two layers each frame. The first layer is a procedural
 * smoke pass drawn at one-eighth resolution into an offscreen frame buffer and stretched back over
 * the screen. The second is a point-particle field seen through a perspective camera. The
 * constructor picks a SandDustWindConfig from the fold state and wind level, and that config
 * drives the shader uniforms, particle density, the emitters' horizontal center and the particle
 * capacity. Three SandDustParticleShooter instances, placed low, middle and high, write into one
 * shared SandDustParticlesSystem after each frame is drawn.
 */
package com.oplus.weathereffect.sandust;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.PhoneFoldState;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.camera.PerspectiveCamera;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

public class SandDustEffect extends WeatherEffect {
    private static final String TAG = "SandDustEffect";

    private static final float SHIFT_X = 0.0f;
    /**
     * Half-height of the vertical band each emitter spreads particles over; the middle SHIFTS
     * entry widens it to 0.30, and the zero X and Z shifts keep every particle on its emitter's X
     * and Z.
     */
    private static final float SHIFT_Y = 0.25f;
    private static final float SHIFT_Z = 0.0f;

    /** 中间中心加密点的偏移位置，下/中/上三个中心点 */
    public Vector3[] SHIFTS =
            new Vector3[] {
                new Vector3(SHIFT_X, SHIFT_Y, SHIFT_Z),
                new Vector3(SHIFT_X, SHIFT_Y + 0.05f, SHIFT_Z),
                new Vector3(SHIFT_X, SHIFT_Y, SHIFT_Z),
            };

    /**
     * mBackground covers the smoke pass into the frame buffer and mBackgroundAnti draws that
     * buffer's texture onto the screen; they differ only in the second constructor flag.
     */
    public BackgroundVertices mBackgroundAnti;
    public BackgroundVertices mBackground;

    public FrameBuffer mFrameBuffer;
    public ShaderProgram mSmokeProgram;
    public ShaderProgram mSandDustProgram;
    public ShaderProgram mBgProgram;
    public TextureBinder mTextureBinder;
    public Texture mTextureDof;

    public PerspectiveCamera mCamera;
    public SandDustParticleShooter[] mParticleEmitters;
    public SandDustParticlesSystem mParticlesSystem;
    public AdditionInfo mAdditionInfo;
    /**
     * Sent to the smoke shader as u_daytime and refreshed by switchDayNight.
     */
    public boolean mIsDaytime = true;

    /**
     * Frames rendered since the particle system was created or since the LIGHT emission cycle last
     * restarted; addParticle uses it to stagger the emitters.
     */
    public int mDrawTimes;
    public SandDustWindConfig mSandDustWindConfig;

    /**
     * The camera is placed here looking at the origin, where the emitter centers lie.
     */
    public static final Vector3 CAMERA_POS = new Vector3(0.08f, 0.08f, 1.28f);
    /**
     * Filled in the constructor once the wind config is known, because each center's X comes from
     * mShooterCenterX; index i pairs with SHIFTS[i].
     */
    public Vector3[] CENTERS;

    /**
     * Order matters: mAdditionInfo must be set (a default AdditionInfo replaces null) before
     * initSandDustWindConfig reads it, and the config must exist before CENTERS reads
     * mShooterCenterX.
     */
    public SandDustEffect(
            WeatherEffectViewInterface weatherEffectView,
            int width,
            int height,
            int iconType,
            AdditionInfo additionInfo) {
        super(weatherEffectView, width, height);
        Debugger.d(TAG, "SandDustEffect created!");
        mAdditionInfo = additionInfo != null ? additionInfo : new AdditionInfo();

        initSandDustWindConfig();

        switchDayNight(iconType);

        CENTERS =
                new Vector3[] {
                    new Vector3(
                            mSandDustWindConfig.mShooterCenterX,
                            -0.4f,
                            0.0f), // 下面的中心点
                    new Vector3(
                            mSandDustWindConfig.mShooterCenterX,
                            0.0f,
                            0.0f), // 中间的中心点
                    new Vector3(mSandDustWindConfig.mShooterCenterX, 0.4f, 0.0f), // 上面的中心点
                };

        mSmokeProgram = new ShaderProgram("sanddust/smoke.vert", "sanddust/smoke.frag");
        mSandDustProgram =
                new ShaderProgram("sanddust/sand_dust.vert", "sanddust/sand_dust.frag");
        mBgProgram = new ShaderProgram("base.vert", "sanddust/bg.frag");

        mTextureBinder = new DefaultTextureBinder(0, 6, 5);
        mTextureDof = new Texture("particle_dof_blur.png");

        // far is also passed to the particle shader as u_farClip, so changing it changes both the
        // clipping range and that uniform.
        mCamera = new PerspectiveCamera(90, getWidth(), getHeight());
        mCamera.near = 0.1f;
        mCamera.far = 4.f;
        mCamera.position.set(CAMERA_POS);
        mCamera.lookAt(0, 0, 0);
        mCamera.update();

        int sandSandLevel = 8; // 烟雾清晰度，值越大烟雾越模糊
        // Integer division sizes the offscreen buffer, e.g. a 1080x2400 view gives 135x300, and
        // the smoke is later stretched back to full size.
        mFrameBuffer =
                new FrameBuffer(
                        PixelFormat.RGBA_8888,
                        getWidth() / sandSandLevel,
                        getHeight() / sandSandLevel,
                        false);
        mBackgroundAnti = new BackgroundVertices(true, true);
        mBackground = new BackgroundVertices(true, false);

        // One emitter per center, in bottom, middle, top order, which the LIGHT stagger in
        // addParticle relies on.
        mParticleEmitters = new SandDustParticleShooter[3];
        for (int i = 0; i < mParticleEmitters.length; ++i) {
            mParticleEmitters[i] = new SandDustParticleShooter(CENTERS[i], SHIFTS[i]);
        }
        setContinuousRendering(true);
    }

    /**
     * Maps fold state and wind level to a preset: FOLDED selects the plain HEAVY, MIDDLE or LIGHT
     * presets and any other state the FOLDABLE_ ones, with every level besides HEAVY and MIDDLE
     * falling back to the light preset.
     */
    public void initSandDustWindConfig() {
        if (mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED) {
            switch (mAdditionInfo.getWindLevel()) {
                case HEAVY:
                    mSandDustWindConfig = SandDustWindConfig.HEAVY;
                    break;
                case MIDDLE:
                    mSandDustWindConfig = SandDustWindConfig.MIDDLE;
                    break;
                default:
                    mSandDustWindConfig = SandDustWindConfig.LIGHT;
                    break;
            }
        } else {
            switch (mAdditionInfo.getWindLevel()) {
                case HEAVY:
                    mSandDustWindConfig = SandDustWindConfig.FOLDABLE_HEAVY;
                    break;
                case MIDDLE:
                    mSandDustWindConfig = SandDustWindConfig.FOLDABLE_MIDDLE;
                    break;
                default:
                    mSandDustWindConfig = SandDustWindConfig.FOLDABLE_LIGHT;
                    break;
            }
        }

        // The particle system, sized by the preset's mMaxCount, is built in a posted runnable
        // together with the mDrawTimes reset; renderContent and addParticle dereference
        // mParticlesSystem, so this runnable must have run before the first frame.
        postRunnable(
                new Runnable() {
                    @Override
                    public void run() {
                        mParticlesSystem =
                                new SandDustParticlesSystem(mSandDustWindConfig.mMaxCount);
                        mDrawTimes = 0;
                    }
                });
    }

    /**
     * Draws the smoke, composites it, draws the particles, then emits new ones, so particles added
     * here first appear on the next frame.
     */
    @Override
    public void renderContent(float deltaTime) {
        ++mDrawTimes;
        mTextureBinder.begin();

        // Renders smoke into the low-resolution buffer; blending is turned back on only after the
        // buffer is ended.
        mFrameBuffer.begin();
        // DO NOT use blend here, will make frame buffer not be fully overrite.
        GLES20.glDisable(GLES20.GL_BLEND);

        mSmokeProgram.begin();
        mSmokeProgram.setUniformf("u_speed", mSandDustWindConfig.mSmogSpeed); // 烟雾的移动速度
        mSmokeProgram.setUniformf("u_time", getTime());
        mSmokeProgram.setUniformf("u_aspect", (float) getWidth() / (float) getHeight());
        mSmokeProgram.setUniformi("u_daytime", mIsDaytime ? 1 : 0);
        mSmokeProgram.setUniformf("u_x_scale", mSandDustWindConfig.mSmogXScale);
        mSmokeProgram.setUniformf("u_y_scale", mSandDustWindConfig.mSmogYScale);
        mBackground.draw(mSmokeProgram);
        mSmokeProgram.end();

        // Ending the buffer restores the on-screen viewport at getViewportY, and the smoke texture
        // is then blended over the screen, faded by getAlpha().
        mFrameBuffer.end(0, getViewportY(), getWidth(), getHeight());
        GLES20.glEnable(GLES20.GL_BLEND);
        mBgProgram.begin();
        mBgProgram.setUniformi("u_tex0", mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));
        mBgProgram.setUniformf("u_alpha", getAlpha());
        mBackgroundAnti.draw(mBgProgram);
        mBgProgram.end();

        // Particles are drawn after the smoke so they blend on top of it, and u_finalAlpha applies
        // the same getAlpha() fade as the smoke layer.
        mSandDustProgram.begin();
        mSandDustProgram.setUniformf("u_pointSizeScale", mParticleScale);
        mSandDustProgram.setUniformf("u_sandSpeedX", mSandDustWindConfig.mSandSpeedX); // 沙尘横向移动速度的倍数
        mSandDustProgram.setUniformf("u_sandSpeedY", mSandDustWindConfig.mSandSpeedY); // 沙尘上下移动及均匀程度的倍数
        mSandDustProgram.setUniformf(
                "u_disturbance", mSandDustWindConfig.mDisturbance); // 沙尘场的扰动系数
        mSandDustProgram.setUniformf("u_time", getTime());
        mSandDustProgram.setUniformf("u_camZ", mCamera.position.z);
        mSandDustProgram.setUniformi("u_tex0", mTextureBinder.bind(mTextureDof));
        mSandDustProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);
        mSandDustProgram.setUniformMatrix("u_viewTrans", mCamera.view);
        mSandDustProgram.setUniformf("u_farClip", mCamera.far);
        mSandDustProgram.setUniformi("u_tex0", mTextureBinder.bind(mTextureDof));
        mSandDustProgram.setUniformf("u_finalAlpha", getAlpha());

        mParticlesSystem.draw(mSandDustProgram);
        mSandDustProgram.end();

        mTextureBinder.end();

        addParticle();
    }

    /**
     * Each active emitter adds count particles, where count truncates mDensity * mParticleScale
     * (e.g. 2.5 * 1.5 = 3.75 becomes 3), and each batch shares one speed multiplier drawn from [1
     * - t, 1 + t].
     */
    public void addParticle() {
        float t = mSandDustWindConfig.mSpeedRandomScaleX;
        int count = (int) (mSandDustWindConfig.mDensity * mParticleScale);

        // The check compares by reference, so FOLDABLE_LIGHT takes the every-emitter path below.
        // With LIGHT and an interval of 10, frames 1-10 use the bottom emitter, 11-20 the middle
        // one and 21-29 the top one; frame 30 adds nothing and resets mDrawTimes, so the next
        // frame counts as 1 again.
        if (mSandDustWindConfig == SandDustWindConfig.LIGHT) {
            if (mDrawTimes <= mSandDustWindConfig.mAddParticleInterval) {
                mParticleEmitters[0]
                        .addParticles(
                                mParticlesSystem,
                                getTime(),
                                MathUtils.random(1 - t, 1 + t),
                                count);
            } else if (mDrawTimes
                    <= mSandDustWindConfig.mAddParticleInterval
                            * 2) { // 延迟添加, 在速度随机范围内选取随机速度
                mParticleEmitters[1]
                        .addParticles(
                                mParticlesSystem,
                                getTime(),
                                MathUtils.random(1 - t, 1 + t),
                                count);
            } else if (mDrawTimes
                    < mSandDustWindConfig.mAddParticleInterval
                            * 3) { // 延迟添加, 在速度随机范围内选取随机速度
                mParticleEmitters[2]
                        .addParticles(
                                mParticlesSystem,
                                getTime(),
                                MathUtils.random(1 - t, 1 + t),
                                count);
            } else {
                mDrawTimes = 0;
            }
        } else {
            // Every other preset fires all three emitters each frame, and each one draws its own
            // speed multiplier.
            for (int i = 0; i < mParticleEmitters.length; i++) {
                mParticleEmitters[i].addParticles(
                        mParticlesSystem, getTime(), MathUtils.random(1 - t, 1 + t), count);
            }
        }
    }

    /**
     * Also called from the constructor before any GL object exists; this override only stores the
     * flag that the next smoke pass reads.
     */
    @Override
    public void switchDayNight(int iconType) {
        super.switchDayNight(iconType);
        mIsDaytime = Period.isDaytime(iconType);
    }

    /**
     * Releases the particle system, the three shader programs, both background meshes, the blur
     * texture and the frame buffer, then stops continuous rendering.
     */
    @Override
    public void dispose() {
        super.dispose();
        Debugger.d(TAG, "SandDustEffect disposed!");
        Dispose.dispose(mParticlesSystem);
        Dispose.dispose(mSandDustProgram);
        Dispose.dispose(mSmokeProgram);
        Dispose.dispose(mBgProgram);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mTextureDof);
        Dispose.dispose(mBackground);
        Dispose.dispose(mFrameBuffer);
        setContinuousRendering(false);
    }

    /**
     * Emission happens once per frame, so this rate also sets how fast particles are added.
     */
    @Override
    public int requiredFPS() {
        return 60;
    }
}
