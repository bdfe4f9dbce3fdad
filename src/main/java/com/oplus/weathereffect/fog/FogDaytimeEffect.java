/*
 * Draws daytime fog in two passes each frame. A smoke shader, fed time, aspect and the
 * wind-dependent FogConfig, renders into a quarter-resolution frame buffer. A fog shader then
 * combines that buffer with a generated background texture on screen, using the effect's alpha.
 * The constructor picks the config from the wind level before init builds shaders, quads, the
 * binder and the background texture. The frame buffer is created lazily on the first render and
 * nulled on dispose, so it can be rebuilt, and rendering runs continuously at a requested 30 fps.
 */
package com.oplus.weathereffect.fog;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.background.GenerateBackground;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

/**
 * 白天雾霾
 */
public class FogDaytimeEffect extends WeatherEffect {
    public BackgroundVertices mBackground;
    public BackgroundVertices mBackgroundAnti;

    public ShaderProgram mSmokeProgram;
    public ShaderProgram mFogProgram;
    public FrameBuffer mFrameBuffer;
    public Texture mTextureBg;
    public FogConfig mConfig;
    public TextureBinder mTextureBinder;
    public AdditionInfo mAdditionInfo;

    public FogDaytimeEffect(WeatherEffectViewInterface view, int width, int height, AdditionInfo additionInfo) {
        super(view, width, height);
        Debugger.d("FogDaytimeEffect", "FogDaytimeEffect created!");
        mAdditionInfo = additionInfo;
        initWindLevel();
        init(width, height);
    }

    /**
     * Middle and heavy wind map to their own configs; every other level falls back to light wind.
     * It must run before the first render, which reads mConfig.
     */
    public final void initWindLevel() {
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

    public final void init(int width, int height) {
        mSmokeProgram = new ShaderProgram("base.vert", "fog/smoke.frag");
        mFogProgram = new ShaderProgram("base.vert", "fog/fog.frag");
        // The two quads differ only in the second flag: the smoke pass draws the one with it set,
        // and the composite pass draws the other.
        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);

        mTextureBinder = new DefaultTextureBinder(0, 6, 3);

        GenerateBackground bg = new GenerateBackground();
        bg.setSize(width, height);
        // Two RGBA colours given as 0..1 floats (e.g. 222/255 ≈ 0.871) from which the generator
        // builds a texture sized to the view.
        mTextureBg = bg.createBgTexture(new float[]{222 / 255.f, 225 / 255.f, 229 / 255.f, 1.0f,
                103 / 255.f, 131 / 255.f, 160 / 255.f, 1.0f});
        // The generator is released right after producing the texture; the texture stays owned by
        // this effect until dispose.
        Dispose.dispose(bg);
        // Mirrored repeat makes coordinates outside 0..1 reflect back into the texture instead of
        // clamping at the edge.
        mTextureBg.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);

        setContinuousRendering(true);
    }

    @Override
    public void renderContent(float delta) {
        if (null == mFrameBuffer) {
            // Quarter size on each axis with integer division, e.g. a 1080x2400 view gives a
            // 270x600 buffer, one sixteenth of the pixels.
            mFrameBuffer = new FrameBuffer(PixelFormat.R_B8, getWidth() / 4, getHeight() / 4, false);
        }

        mTextureBinder.begin();
        mFrameBuffer.begin();
        // Blending is off so the smoke pass overwrites the buffer instead of mixing with the
        // previous frame's contents.
        GLES20.glDisable(GLES20.GL_BLEND);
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
        // covering the full width and height.
        mFrameBuffer.end(0, getViewportY(), getWidth(), getHeight());
        // Re-enabled so the fog composite blends over what is already on screen, with getAlpha
        // controlling the fade.
        GLES20.glEnable(GLES20.GL_BLEND);

        mFogProgram.begin();
        {
            // Each bind returns the texture unit the binder assigned, which the sampler uniform
            // needs; both bindings stay valid until mTextureBinder.end.
            mFogProgram.setUniformi("u_tex0", mTextureBinder.bind(mTextureBg));
            mFogProgram.setUniformi("u_tex1", mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));
            mFogProgram.setUniformf("u_alpha", getAlpha());
            mBackground.draw(mFogProgram);
        }
        mFogProgram.end();
        mTextureBinder.end();
    }

    @Override
    public boolean isNeedBgEffect() {
        // Asks for the background effect only while this effect is fading out.
        return isFadingOut();
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("FogDaytimeEffect", "FogDaytimeEffect destroyed!");
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mSmokeProgram);
        Dispose.dispose(mFogProgram);
        Dispose.dispose(mFrameBuffer);
        // Nulled so a later renderContent creates a fresh buffer rather than using the disposed
        // one.
        mFrameBuffer = null;
        Dispose.dispose(mTextureBg);
        setContinuousRendering(false);
    }

}
