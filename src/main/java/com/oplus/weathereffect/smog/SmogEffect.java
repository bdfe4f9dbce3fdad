/*
 * Renders smog in two passes. First, a procedural smog shader draws a full-screen quad into an
 * offscreen framebuffer one third the size of the view. Then a final shader draws that
 * framebuffer's texture back over the view with blending enabled. The wind level from AdditionInfo
 * selects a SmogConfig whose scale and speed values feed the first pass, and init picks the day or
 * night fragment shader once. The framebuffer is built lazily on the first renderContent call and
 * is released and nulled in dispose.
 */
package com.oplus.weathereffect.smog;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

public class SmogEffect extends WeatherEffect {
    private static final String SMOG_FILE = "smog/smoke.vert";
    private static final String SMOG_SHADER_DAY = "smog/smog.frag";
    private static final String SMOG_SHADER_NIGHT = "smog/smog_night.frag";
    private static final String FINAL_FILE = "base.vert";
    private static final String FINAL_SHADER = "smog/final.frag";
    private static final String DITHERING_TEXTURE = "dithering.png";
    public ShaderProgram mSmogProgram;
    public ShaderProgram mFinalProgram;

    public AdditionInfo mAdditionInfo;
    public BackgroundVertices mBackground;
    public BackgroundVertices mBackgroundAnti;
    public FrameBuffer mFrameBuffer;

    public TextureBinder mTextureBinder;
    public Texture mTextureDither;

    public boolean mIsDaytime;
    /**
     * Supplies u_x_scale, u_y_scale and u_move_speed to the smog shader on every frame.
     */
    public SmogConfig mConfig;

    public SmogEffect(WeatherEffectViewInterface wevi, int width, int height, int dayNight, AdditionInfo additionInfo) {
        super(wevi, width, height);
        Debugger.d("SmogEffect", "SmogEffect created!");
        mAdditionInfo = additionInfo;
        initWindLevel();
        init(dayNight);
    }

    /**
     * Any wind level other than MIDDLE or HEAVY falls back to LIGHT_WIND. This must run before the
     * first renderContent, because mConfig is read there every frame.
     */
    private void initWindLevel(){
        switch (mAdditionInfo.getWindLevel()) {
            case MIDDLE:
                mConfig = SmogConfig.MIDDLE_WIND;
                break;
            case HEAVY:
                mConfig = SmogConfig.HEAVY_WIND;
                break;
            default:
                mConfig = SmogConfig.LIGHT_WIND;
                break;
        }
    }

    public final void init(int dayNight) {
        // period 0 is daytime
        mIsDaytime = Period.getDayNightPeriod(dayNight) == 0;
        mSmogProgram = new ShaderProgram(SMOG_FILE, mIsDaytime ?
                SMOG_SHADER_DAY : SMOG_SHADER_NIGHT);
        mFinalProgram = new ShaderProgram(FINAL_FILE, FINAL_SHADER);
        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);
        mTextureBinder = new DefaultTextureBinder(0, 6, 2);
        mTextureDither = new Texture(DITHERING_TEXTURE);
        // Repeat wrapping on both axes makes the dither texture tile when sampled outside the 0 to
        // 1 range.
        mTextureDither.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        setContinuousRendering(true);
    }

    @Override
    public void renderContent(float delta) {
        // Created on the first frame at one third of the view size using integer division. For
        // example, a 1080 by 2400 view gives a 360 by 800 buffer, so the smog shader shades about
        // a ninth of the pixels.
        if (mFrameBuffer == null) {
            mFrameBuffer = new FrameBuffer(
                    PixelFormat.RGBA_8888,
                    getWidth() / 3,
                    getHeight() / 3,
                    false);
        }
        mTextureBinder.begin();
        mFrameBuffer.begin();
        // With blending off, the smog shader's output replaces the buffer's contents instead of
        // mixing with what the previous frame left there.
        GLES20.glDisable(GLES20.GL_BLEND);
        mSmogProgram.begin();
        // The uniform is 1 in daytime and 0 at night, the reverse of the period numbering used in
        // init.
        mSmogProgram.setUniformi("u_period", mIsDaytime ? 1 : 0);
        mSmogProgram.setUniformf("u_time", getTime());
        mSmogProgram.setUniformf("u_aspect", getAspect());
        mSmogProgram.setUniformf("u_alpha", getAlpha());
        mSmogProgram.setUniformf("u_x_scale", mConfig.mXScale);
        mSmogProgram.setUniformf("u_y_scale", mConfig.mYScale);
        mSmogProgram.setUniformf("u_move_speed", mConfig.mMoveSpeed);
        mSmogProgram.setUniformi("u_texDither", mTextureBinder.bind(mTextureDither));
        mBackground.draw(mSmogProgram);
        mSmogProgram.end();
        mFrameBuffer.end(0, getViewportY(), getWidth(), getHeight());
        // Blending is turned back on so the upscaled smog texture is mixed over what is already on
        // screen.
        GLES20.glEnable(GLES20.GL_BLEND);
        mFinalProgram.begin();
        // The small framebuffer texture is stretched across the view by the second quad, which
        // keeps the composite pass cheap.
        mFinalProgram.setUniformi("u_tex0", mTextureBinder.bind(mFrameBuffer.getColorBufferTexture()));
        mBackgroundAnti.draw(mFinalProgram);
        mFinalProgram.end();
        mTextureBinder.end();
    }


    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("SmogEffect", "SmogEffect destroyed!");
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mSmogProgram);
        Dispose.dispose(mFinalProgram);
        Dispose.dispose(mFrameBuffer);
        // Setting the field to null lets the lazy check in renderContent build a new framebuffer
        // if rendering runs again.
        mFrameBuffer = null;
        Dispose.dispose(mTextureDither);
        setContinuousRendering(false);
    }

    @Override
    public int requiredFPS() {
        return 30;
    }
}
