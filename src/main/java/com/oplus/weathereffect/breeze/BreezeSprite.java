/*
 * Draws a two-layer breeze animation in two passes. The breeze shader renders into a
 * low-resolution half-float framebuffer. The final shader then samples that buffer together with a
 * repeating dithering texture and blends the result over the view. create allocates the shaders,
 * vertices and texture, draws two random shifts and picks a wind preset. updateUniform stores the
 * per-frame time, viewport offset and alpha that render uses. The framebuffer is created lazily on
 * the first render and dropped by releaseGLResources, which both create and dispose call.
 */
package com.oplus.weathereffect.breeze;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.PhoneFoldState;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

public class BreezeSprite extends Sprite {
    public BackgroundVertices mBackground;
    public BackgroundVertices mBackgroundAnti;

    /**
     * The breeze region is the full view width and half its height; render places it at the top of
     * the view.
     */
    public int mBreezeWidth;
    public int mBreezeHeight;
    public float mAspect;

    public BreezeConfig mBreezeConfig;

    public ShaderProgram mBreezeProgram;
    public ShaderProgram mFinalProgram;
    public FrameBuffer mFrameBuffer;
    public Texture mTextureDither;

    // uniform
    public float mTime;
    public int mViewPortY;
    public float mShift0;
    public float mShift1;
    /**
     * Day/night multiplier set by switchDayNight: 1 by day and 0.3 at night.
     */
    public float mStrength = 1.f;
    public float mAlpha;
    public AdditionInfo mAdditionInfo;

    public BreezeSprite(AdditionInfo additionInfo, int weatherPeriod) {
        if (additionInfo == null) {
            additionInfo = new AdditionInfo();
        }
        mAdditionInfo = additionInfo;
        switchDayNight(weatherPeriod);
    }

    public void create() {
        // clear
        releaseGLResources();

        // create
        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);

        mBreezeProgram = new ShaderProgram("base.vert", "breeze/breeze.frag");
        mFinalProgram = new ShaderProgram("base.vert", "breeze/final.frag");
        mTextureDither = new Texture("dithering.png");
        mTextureDither.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        mBreezeWidth = getWidth();
        // For example, a 1080x2400 view gives a 1080x1200 region and an aspect of 0.9.
        mBreezeHeight = getHeight() / 2;
        mAspect = mBreezeWidth / (float) mBreezeHeight;
        // Random phase offsets for the two breeze layers; they stay fixed until the next create.
        mShift0 = MathUtils.random();
        mShift1 = MathUtils.random();
        initBreezeConfig();
    }

    @Override
    public void resize(int w, int h) {
        super.resize(w, h);

        mBreezeWidth = getWidth();
        mBreezeHeight = getHeight() / 2;
        // Unlike create, this clamps the aspect to at least 0.01.
        mAspect = Math.max(mBreezeWidth / (float) mBreezeHeight, 0.01f);
    }

    public void render(float delta, TextureBinder textureBinder) {
        // Built at one eighth of the region size, e.g. 135x150 for a 1080x1200 region, and kept
        // until releaseGLResources sets it to null.
        if (mFrameBuffer == null) {
            mFrameBuffer = new FrameBuffer(PixelFormat.RG_F16, mBreezeWidth / 8, mBreezeHeight / 8, false);
        }
        textureBinder.begin();

        mFrameBuffer.begin();

        // With blending off, the clear and the breeze pass overwrite the buffer instead of mixing
        // with its old contents.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glClearColor(0.f, 0.f, 0.f, 0.f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The layer 0 and layer 1 parameters come from the chosen wind preset, and each layer has
        // its own random shift.
        mBreezeProgram.begin();
        mBreezeProgram.setUniformf("u_time", mTime);
        mBreezeProgram.setUniformf("u_aspect", mAspect);
        mBreezeProgram.setUniformf("u_scale", mBreezeConfig.mScale0);
        mBreezeProgram.setUniformf("u_speed", mBreezeConfig.mSpeed0);
        mBreezeProgram.setUniformf("u_amp_change_speed", mBreezeConfig.mAmpChangeSpeed0);
        mBreezeProgram.setUniformf("u_alpha", mBreezeConfig.mAlpha0);
        mBreezeProgram.setUniformf("u_base_amp", mBreezeConfig.mBaseAmp0);
        mBreezeProgram.setUniformf("u_amp", mBreezeConfig.mRandomAmp0);
        mBreezeProgram.setUniformf("u_shift", mShift0);

        mBreezeProgram.setUniformf("u_scale1", mBreezeConfig.mScale1);
        mBreezeProgram.setUniformf("u_speed1", mBreezeConfig.mSpeed1);
        mBreezeProgram.setUniformf("u_amp_change_speed1", mBreezeConfig.mAmpChangeSpeed1);
        mBreezeProgram.setUniformf("u_alpha1", mBreezeConfig.mAlpha1);
        mBreezeProgram.setUniformf("u_base_amp1", mBreezeConfig.mBaseAmp1);
        mBreezeProgram.setUniformf("u_amp1", mBreezeConfig.mRandomAmp1);

        mBreezeProgram.setUniformf("u_shift1", mShift1);
        mBackgroundAnti.draw(mBreezeProgram);
        mBreezeProgram.end();

        // Drawing returns to the view, limited to the top-half region offset by mViewPortY.
        mFrameBuffer.end(0, mViewPortY + getHeight() - mBreezeHeight, mBreezeWidth, mBreezeHeight);

        // Blending is turned back on so the final pass composites over what is already on screen.
        GLES20.glEnable(GLES20.GL_BLEND);

        mFinalProgram.begin();
        mFinalProgram.setUniformi("u_tex0", textureBinder.bind(mFrameBuffer.getColorBufferTexture()));
        mFinalProgram.setUniformi("u_texDither", textureBinder.bind(mTextureDither));
        // Alpha counts twice: inside this product and again as u_alpha. For example, at night with
        // alpha 0.5, the strength is 0.15 times the preset's uniform alpha.
        mFinalProgram.setUniformf("u_strength", mBreezeConfig.mUniformAlpha * mStrength * mAlpha);
        mFinalProgram.setUniformf("u_alpha", mAlpha);
        mBackground.draw(mFinalProgram);
        mFinalProgram.end();

        // reset viewport
        GLES20.glViewport(0, mViewPortY, getWidth(), getHeight());

        textureBinder.end();
    }

    public final void initBreezeConfig() {
        // The FOLDED state picks the plain presets and any other fold state picks the FOLDABLE_
        // ones. Any wind level other than MIDDLE or HEAVY falls to the light preset.
        if (mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED) {
            switch (mAdditionInfo.getWindLevel()) {
                default:
                    mBreezeConfig = BreezeConfig.LIGHT_WIND;
                    break;
                case MIDDLE:
                    mBreezeConfig = BreezeConfig.MIDDLE_WIND;
                    break;
                case HEAVY:
                    mBreezeConfig = BreezeConfig.HEAVY_WIND;
                    break;
            }
        } else {
            switch (mAdditionInfo.getWindLevel()) {
                default:
                    mBreezeConfig = BreezeConfig.FOLDABLE_LIGHT_WIND;
                    break;
                case MIDDLE:
                    mBreezeConfig = BreezeConfig.FOLDABLE_MIDDLE_WIND;
                    break;
                case HEAVY:
                    mBreezeConfig = BreezeConfig.FOLDABLE_HEAVY_WIND;
                    break;
            }
        }

    }

    /**
     * Only the strength changes, and it takes effect on the next render through u_strength.
     */
    public void switchDayNight(int weatherPeriod) {
        boolean isDay = Period.isDaytime(weatherPeriod);
        mStrength = isDay ? 1.f : 0.3f;
    }

    private void releaseGLResources() {
        Dispose.dispose(mBreezeProgram);
        Dispose.dispose(mFinalProgram);
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mFrameBuffer);
        // Setting this to null makes the next render build a fresh framebuffer; create reassigns
        // the other fields.
        mFrameBuffer = null;
        Dispose.dispose(mTextureDither);
    }

    @Override
    public void dispose() {
        Debugger.d("BreezeSprite", "BreezeSprite destroyed!");
        releaseGLResources();
    }

    public void updateUniform(float time, int viewPortY, float alpha) {
        mTime = time;
        mViewPortY = viewPortY;
        mAlpha = alpha;
    }
}
