/*
 * Draws the hail layer. It picks a HailConfig from the hail type and fold state, and owns the
 * shaders, dot texture, particle system and two offscreen buffers. Each render call first emits
 * new particles, then runs six substeps. Each substep draws the particles into one buffer, blends
 * that with the previous image into a ping-pong buffer, and advances the simulation. The
 * accumulated image is then drawn with alpha and a mirror flag. create() must run before resize()
 * and render(), and updateUniforms supplies per-frame values.
 */
package com.oplus.weathereffect.hail;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.PhoneFoldState;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.framebuffer.DualFrameBuffer;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

public class HailSprite extends Sprite {

    public HailType mHailType;
    public FrameBuffer mRenderPass;
    public DualFrameBuffer mSwapRenderPass;

    public ShaderProgram mProgram;
    public ShaderProgram mFinalProgram;
    public ShaderProgram mBlendProgram;
    public BackgroundVertices mBackgroundAnti;
    public float mFrames;

    public Texture mTextureDot;
    public HailParticlesSystem mParticlesSystem;
    public HailParticleShooter mParticleShooter;

    /**
     * 0 for left wind and 1 otherwise; passed to the final shader as u_needMirror.
     */
    public float windDirectionMirrorValue;
    public AdditionInfo mAdditionInfo;
    public HailConfig mHailConfig;

    public float mAlpha = 1.0f;
    public float mTimeScale = 1.0f;
    public float mParticleSizeScale = 1.0f;
    public int mViewPortY;
    public int mHailWidth;
    public int mHailHeight;

    public HailSprite(HailType type, AdditionInfo additionInfo) {
        mHailType = type == null ? HailType.Hail : type;
        // A null info is replaced by a default AdditionInfo, so later calls on it need no null
        // checks.
        if (additionInfo == null) {
            additionInfo = new AdditionInfo();
        }
        mAdditionInfo = additionInfo;
        windDirectionMirrorValue = additionInfo.getWindDirection() == AdditionInfo.WindDirection.LEFTWIND ? 0.0f : 1.0f;
        initHailConfig();
    }

    public final void initHailConfig() {
        // FOLDED maps to HAIL or HAIL_WITH_RAIN_THUNDER, and any other fold state maps to the
        // FOLDABLE_ variants. For example, an unfolded Hail uses 700 particles instead of 260.
        if (mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED) {
            switch (mHailType) {
                case HailWithThunder:
                    mHailConfig = HailConfig.HAIL_WITH_RAIN_THUNDER;
                    break;
                default:
                    mHailConfig = HailConfig.HAIL;
                    break;
            }
        } else {
            switch (mHailType) {
                case HailWithThunder:
                    mHailConfig = HailConfig.FOLDABLE_HAIL_WITH_RAIN_THUNDER;
                    break;
                default:
                    mHailConfig = HailConfig.FOLDABLE_HAIL;
                    break;
            }
        }
    }

    public void create() {
        // Frees anything from an earlier create() first, which also drops the framebuffers, so
        // resize() must follow.
        releaseGLResources();

        mProgram = new ShaderProgram("hail/hail.vert", "hail/hail.frag");
        mBlendProgram = new ShaderProgram("base.vert", "hail/blend.frag");
        mFinalProgram = new ShaderProgram("base.vert", "hail/final.frag");

        mBackgroundAnti = new BackgroundVertices(true, true);
        mParticlesSystem = new HailParticlesSystem(mHailConfig.mParticleTotal, mHailConfig.mCOR);
        mTextureDot = new Texture("hail/particle_dof_blur_1_8.png");
        mTextureDot.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        mHailWidth = getWidth();
        // Particles cover half the view height, and the buffers are half of that area again. For
        // example, a 1080x2400 view gives a 1080x1200 hail area and 540x600 buffers.
        mHailHeight = getHeight() / 2;
        Dispose.dispose(mRenderPass);
        mRenderPass = new FrameBuffer(PixelFormat.RG_B8, mHailWidth / 2, mHailHeight / 2, false);
        Dispose.dispose(mSwapRenderPass);
        mSwapRenderPass = new DualFrameBuffer(PixelFormat.RG_B8, mHailWidth / 2, mHailHeight / 2, false);
    }

    public void render(float dt, TextureBinder textureBinder) {
        // Built on first render from the config chosen at construction.
        if (mParticleShooter == null) {
            mParticleShooter = new HailParticleShooter(
                mHailConfig.mDegreeMin, mHailConfig.mDegreeMax, mHailConfig.mXMin, mHailConfig.mXMax);
        }

        // Fractional accumulator. At time scale 0.1667 and density 5.5, frame one gives 0.92, so
        // no particle. Frame two gives 1.83, so 1 particle, leaving about 0.15 carried over. Over
        // time this averages density times time scale per frame.
        mFrames += mTimeScale;
        int count = (int)(mFrames * mHailConfig.mDensity);
        mFrames -= count / mHailConfig.mDensity;

        mParticleShooter.addParticles(mParticlesSystem, count, mHailConfig.mXSpeedScale, mHailConfig.mYSpeedScale);

        int steps = 6;
        // Only the first substep adds 0.6*dt. With dt/15 per substep, the six substeps total
        // 0.667dt + 5 × 0.0667dt = dt, scaled by the time scale.
        float step = 9.0f * dt / 15.0f;

        for (int i = 0; i < steps; ++i) {
            mRenderPass.begin();
            // Additive blend over an opaque black clear, so each substep's buffer holds only the
            // current particle dots.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            mProgram.begin();
            mProgram.setUniformi("u_texDot", textureBinder.bind(mTextureDot));
            mProgram.setUniformf("u_pointSizeScale", mParticleSizeScale);
            mParticlesSystem.draw(mProgram);
            mProgram.end();

            // The rectangle passed on end spans the hail area, starting at the view's top half
            // offset by mViewPortY.
            mRenderPass.end(0, mViewPortY + getHeight() - mHailHeight, mHailWidth, mHailHeight);

            mSwapRenderPass.begin();

            // Blending is off so the blend shader's output replaces the target pixels. It is
            // re-enabled before the particle pass of the next substep.
            GLES20.glDisable(GLES20.GL_BLEND);
            mBlendProgram.begin();
            // Feeds the previous accumulated image and this substep's particle image to
            // blend.frag.
            mBlendProgram.setUniformi("u_texLast", textureBinder.bind(mSwapRenderPass.read()));
            mBlendProgram.setUniformi("u_texNew", textureBinder.bind(mRenderPass.getColorBufferTexture()));
            mBackgroundAnti.draw(mBlendProgram);
            mBlendProgram.end();
            GLES20.glEnable(GLES20.GL_BLEND);

            mSwapRenderPass.end(0, mViewPortY + getHeight() - mHailHeight, mHailWidth, mHailHeight);

            // The update follows the draw, so each substep draws positions from the step before
            // it.
            mParticlesSystem.updateParticle((step + dt / 15.0f) * mTimeScale);
            step = 0;
        }

        // Ordinary alpha blending for compositing the accumulated hail over what is already on
        // screen.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        {
            mFinalProgram.begin();
            mFinalProgram.setUniformi("u_tex0", textureBinder.bind(mSwapRenderPass.read()));
            mFinalProgram.setUniformf("u_alpha", mAlpha);
            mFinalProgram.setUniformf("u_needMirror", windDirectionMirrorValue);
            mBackgroundAnti.draw(mFinalProgram);
            mFinalProgram.end();
        }
        // Restores the full-view viewport after the offscreen passes.
        GLES20.glViewport(0, 0, getWidth(), getHeight());
    }

    private void releaseGLResources() {
        Dispose.dispose(mProgram);
        Dispose.dispose(mBlendProgram);
        Dispose.dispose(mFinalProgram);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mParticlesSystem);
        Dispose.dispose(mTextureDot);
        Dispose.dispose(mRenderPass);
        mRenderPass = null;
        Dispose.dispose(mSwapRenderPass);
        mSwapRenderPass = null;
    }

    @Override
    public void dispose() {
        releaseGLResources();
    }

    public void setParticleSizeScale(float scale) {
        mParticleSizeScale = scale;
    }

    /**
     * HailEffect calls this every frame before render().
     */
    public void updateUniforms(float alpha, float timeScale, int viewportY) {
        mAlpha = alpha;
        mTimeScale = timeScale;
        mViewPortY = viewportY;
    }

}
