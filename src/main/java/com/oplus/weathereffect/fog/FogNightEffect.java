/*
 * Draws night fog with the same two passes as the daytime effect. A smoke shader, driven by time,
 * aspect and the wind-dependent FogConfig, renders into a quarter-resolution R_F16 frame buffer. A
 * night fog shader then draws that buffer to the screen with the effect's alpha. No background
 * texture is sampled, and blend state is never toggled. Shaders, quads and binder are built in
 * init after the wind level sets the config; the frame buffer is created lazily on the first
 * render and nulled on dispose.
 */
package com.oplus.weathereffect.fog;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

/**
 * 夜晚雾霾
 */
public class FogNightEffect extends WeatherEffect {
    public BackgroundVertices mBackground;
    public BackgroundVertices mBackgroundAnti;

    public ShaderProgram mSmokeProgram;
    public ShaderProgram mFogProgram;
    public FrameBuffer mFrameBuffer;
    public FogConfig mConfig;
    public TextureBinder mTextureBinder;
    public AdditionInfo mAdditionInfo;

    public FogNightEffect(WeatherEffectViewInterface view, int width, int height, AdditionInfo additionInfo) {
        super(view, width, height);
        Debugger.d("FogNightEffect", "FogNightEffect created!");
        mAdditionInfo = additionInfo;
        initWindLevel();
        init();
    }

    /**
     * Middle and heavy wind map to their own configs; every other level falls back to light wind.
     * It must run before the first render reads mConfig.
     */
    private void initWindLevel() {
        switch (mAdditionInfo.getWindLevel()) {
            case MIDDLE:
                mConfig = FogConfig.MIDDLE_WIND;
                break;
            case HEAVY:
                mConfig = FogConfig.HEAVY_WIND;
                break;
            default:
                mConfig = FogConfig.LIGHT_WIND;
                break;
        }
    }

    @Override
    public int requiredFPS() {
        return 30;
    }

    private void init() {
        mSmokeProgram = new ShaderProgram("base.vert", "fog/smoke.frag");
        mFogProgram = new ShaderProgram("base.vert", "fog/fog_night.frag");
        mBackground = new BackgroundVertices(true, false);
        // The two quads differ only in the second flag: the smoke pass draws the one with it set,
        // and the composite pass draws the other.
        mBackgroundAnti = new BackgroundVertices(true, true);

        mTextureBinder = new DefaultTextureBinder(0, 6, 2);

        setContinuousRendering(true);
    }

    @Override
    public void renderContent(float delta) {
        if (null == mFrameBuffer) {
            // Quarter size on each axis, e.g. a 1440x3200 view gives a 360x800 buffer; integer
            // division drops any remainder.
            mFrameBuffer = new FrameBuffer(PixelFormat.R_F16, getWidth() / 4, getHeight() / 4, false);
        }

        mTextureBinder.begin();
        mFrameBuffer.begin();
        // Unlike the daytime effect, blending is not disabled here, so the smoke pass runs under
        // whatever blend state the GL context holds.
        mSmokeProgram.begin();
        {
            mSmokeProgram.setUniformf("u_time", getTime());
            mSmokeProgram.setUniformf("u_aspect", getAspect());
            mSmokeProgram.setUniformi("u_period", 0);
            mSmokeProgram.setUniformf("u_x_scale", mConfig.mXScale);
            mSmokeProgram.setUniformf("u_y_scale", mConfig.mYScale);
            mSmokeProgram.setUniformf("u_move_speed", mConfig.mMoveSpeed);
            mSmokeProgram.setUniformf("u_change_speed", mConfig.mChangeSpeed);
            mBackgroundAnti.draw(mSmokeProgram);
        }
        mSmokeProgram.end();
        // end takes the screen viewport to restore, starting at the view's vertical offset and
        // covering its full size.
        mFrameBuffer.end(0, getViewportY(), getWidth(), getHeight());

        mFogProgram.begin();
        {
            // Only one sampler here: the smoke buffer's colour texture, on the unit the binder
            // returns, which stays bound until mTextureBinder.end.
            mFogProgram.setUniformi("u_tex0", mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));
            mFogProgram.setUniformf("u_alpha", getAlpha());
            mBackground.draw(mFogProgram);
        }
        mFogProgram.end();
        mTextureBinder.end();
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("FogNightEffect", "FogNightEffect destroyed!");
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mSmokeProgram);
        Dispose.dispose(mFogProgram);
        Dispose.dispose(mFrameBuffer);
        // Nulled so a later renderContent rebuilds the buffer instead of drawing into the disposed
        // one.
        mFrameBuffer = null;
        setContinuousRendering(false);
    }

}
