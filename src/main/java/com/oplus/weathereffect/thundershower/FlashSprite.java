/*
 * Draws a repeating lightning flash by running a flash shader over background vertices with the
 * flash texture bound. Each render call advances a millisecond clock that wraps at the total
 * lightning cycle length, and it draws only while the clock is inside the effect window at the
 * start of the cycle. Within that window, updateFlashProgress picks one of three flash frames and
 * computes flash and light strengths. render scales these by the alpha given through setAlpha and
 * uploads them with the aspect ratio that resize stored. create must run before render.
 */
package com.oplus.weathereffect.thundershower;

import android.opengl.GLES20;

import com.oplus.weathereffect.thunder.WeatherConstants;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.GLSLMathUtils;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

/**
 * Flash sprite.
 *
 */
public class FlashSprite extends Sprite {

    /**
     * background vertices
     */
    public BackgroundVertices mBackground;

    /**
     * shader program
     */
    public ShaderProgram mProgram;

    /**
     * = viewport_width / viewport_height
     */
    public float mScreenAspect = 0.01f;

    /**
     * index of the flash frame currently selected, in [0, 2]
     */
    public int mCurFlashIndex = 0;

    /**
     * light strength
     */
    public float mLightStrength = 0.0f;

    /**
     * flash strength
     */
    public float mFlashStrength = 0.0f;

    /**
     * alpha of flash sprite
     */
    public float mAlpha = 1.0f;

    /**
     * flash texture
     */
    public Texture mTextureFlash;

    /**
     * elapsed time within the current lightning cycle, in ms
     */
    public long mTimeMillis = 0;

    public void create() {
        // Releases the program, vertices and texture from any earlier create before building new
        // ones.
        dispose();

        mProgram = new ShaderProgram("base.vert", "thunder/flashSprite.frag");
        mBackground = new BackgroundVertices(true, false);

        mTextureFlash = new Texture("thunder/flash.png");
        // Clamping keeps samples near the texture border from wrapping round to the opposite edge.
        mTextureFlash.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The height is raised to at least 1 so a zero height cannot divide by zero, and the
        // result is floored at 0.01 because it later divides the texture aspect; a 1080x2400
        // surface gives 0.45.
        mScreenAspect = Math.max((float) width / Math.max(height, 1), 0.01f);
    }

    public void render(float deltaTime, TextureBinder textureBinder) {
        // deltaTime is in seconds; the sum is truncated, so a 0.0167 s frame adds 16 ms and the
        // fraction is lost.
        mTimeMillis = (long) (mTimeMillis + deltaTime * 1000);
        mTimeMillis %= WeatherConstants.LIGHTNING_TOTAL_DURATION;
        // After the effect window nothing is drawn and the strengths keep their last values until
        // the next cycle.
        if (mTimeMillis > WeatherConstants.LIGHTNING_EFFECT_DURATION) {
            return;
        }
        updateFlashProgress(mTimeMillis);

        // The destination is weighted by its own alpha and the flash is added at full weight, so
        // the flash brightens what is already drawn.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_DST_ALPHA);

        mProgram.begin();

        mProgram.setUniformf("u_lightStrength", mLightStrength * mAlpha);
        mProgram.setUniformf("u_flashStrength", mFlashStrength * mAlpha);
        mProgram.setUniformf("u_resolution", getWidth(), getHeight());
        float flashTexAspect = (1.0f * mTextureFlash.getWidth()) / mTextureFlash.getHeight();
        // Dividing by the screen aspect lets the shader keep the texture's shape; a square texture
        // on a 0.45 screen passes about 2.22.
        mProgram.setUniformf("u_flashTexAspect", flashTexAspect / mScreenAspect);

        // The binder returns the texture unit it used, and the sampler uniform must name that
        // unit.
        int slot = textureBinder.bind(mTextureFlash);
        mProgram.setUniformi("u_texFlash", slot);
        mProgram.setUniformi("u_flashIndex", mCurFlashIndex);
        mProgram.setUniformf("u_alpha", mAlpha);

        mBackground.draw(mProgram);

        mProgram.end();

        // Puts back ordinary source-alpha blending, so later draws in the frame do not use the
        // flash blend.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * update flash animation progress
     *
     * @param time time by millis
     */
    private void updateFlashProgress(long time) {
        // Frame 0 covers 0 to 166 ms, frame 1 covers 167 to 600 ms, and frame 2 covers everything
        // later in the window.
        if (time < 167L) {
            mCurFlashIndex = 0;
        } else if (time < 601L) {
            mCurFlashIndex = 1;
        } else {
            mCurFlashIndex = 2;
        }

        // lightning strength
        mFlashStrength = WeatherConstants.getFlashStrength(time);

        // light progress over the first 450 ms
        float timeLightProgress = Math.min(time * 1.0f / 450.0f, 1.0f);
        // The light rises over 0 to 200 ms and falls over 350 to 450 ms, reaching zero at 450 ms;
        // at 400 ms the progress is 0.889, so the light is 1 minus 0.5, which is 0.5.
        mLightStrength = GLSLMathUtils.smoothStep(0.0f, 0.444445f, timeLightProgress);
        mLightStrength -= GLSLMathUtils.smoothStep(0.777778f, 1.0f, timeLightProgress);
    }

    @Override
    public void dispose() {
        Dispose.dispose(mProgram);
        Dispose.dispose(mBackground);
        Dispose.dispose(mTextureFlash);
    }

    /**
     * set flash alpha
     * @param alpha float
     */
    public void setAlpha(float alpha) {
        // The effect calls this every frame before render; the value scales both strengths and is
        // also sent as u_alpha.
        this.mAlpha = alpha;
    }
}
