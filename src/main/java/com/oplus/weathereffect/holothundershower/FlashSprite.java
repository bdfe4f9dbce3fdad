/*
 * Draws a full-screen flash on each render call from a millisecond clock that wraps at
 * LIGHTNING_TOTAL_DURATION; only the first LIGHTNING_EFFECT_DURATION of each cycle is drawn, and
 * the rest stays dark. updateFlashProgress maps the clock to a flash index and two strengths,
 * which render sends to the flashSprite shader along with the flash texture. Timing comes from the
 * thunder package's WeatherConstants. create must be called before render, which uses the program,
 * background and texture that create builds.
 */
package com.oplus.weathereffect.holothundershower;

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
 * Weather(thunder and lightning) flash lightning.
 */
public class FlashSprite extends Sprite {

    // base.vert
    public ShaderProgram mProgram;
    public Texture mTextureFlash;
    public BackgroundVertices mBackground;
    /**
     * Width over height, at least 0.01; the flash texture's aspect is divided by it in render.
     */
    public float mScreenAspect = 0.01f;

    // index number of the current flash
    public int mCurFlashIndex = 0;

    // current light strength
    public float mLightStrength = 0f;

    // current flash strength
    public float mFlashStrength = 0f;
    /**
     * Multiplies both strengths and is also sent as u_alpha.
     */
    public float mAlpha = 1f;
    public long mTimeMillis = 0; // 时间走到了那个地方

    public void create() {
        // Releases anything left from an earlier create before building new objects.
        dispose();
        mProgram = new ShaderProgram("base.vert", "thunder/flashSprite.frag");
        mBackground = new BackgroundVertices(true, false);
        mTextureFlash = new Texture("thunder/flash.png");
        mTextureFlash.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        mScreenAspect = Math.max((float) width / Math.max(height, 1), 0.01f);
    }

    public void render(float delta, TextureBinder textureBinder) {
        // Seconds turned into milliseconds; the compound assignment truncates the sum to a whole
        // long.
        mTimeMillis += delta * 1000;
        // Wrapped at once, so the clock always stays within one cycle.
        mTimeMillis %= WeatherConstants.LIGHTNING_TOTAL_DURATION;

        // 时间到了雷电动画的总时长之后就不用绘制了
        if(mTimeMillis > WeatherConstants.LIGHTNING_EFFECT_DURATION){
            return;
        }

        // 更新进度并调整片子的明亮程度
        updateFlashProgress(mTimeMillis);

        // Source colour is added onto the destination scaled by the destination alpha; the usual
        // source-alpha blend is set back after the draw.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_DST_ALPHA);

        mProgram.begin();
        mProgram.setUniformf("u_lightStrength", mLightStrength * mAlpha);
        mProgram.setUniformf("u_flashStrength", mFlashStrength * mAlpha);
        mProgram.setUniformf("u_resolution", getWidth(), getHeight());
        mProgram.setUniformf("u_flashTexAspect",
                mTextureFlash.getWidth() * 1f / mTextureFlash.getHeight() / mScreenAspect);
        mProgram.setUniformi("u_texFlash", textureBinder.bind(mTextureFlash));
        mProgram.setUniformi("u_flashIndex", mCurFlashIndex);
        mProgram.setUniformf("u_alpha", mAlpha);
        mBackground.draw(mProgram);
        mProgram.end();

        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    private void updateFlashProgress(long milliSecond) {
        // The bounds 167 and 601 split the flash into three stages, sent to the shader as
        // u_flashIndex.
        if (milliSecond < 167) {
            mCurFlashIndex = 0;
        } else if (milliSecond < 601) {
            mCurFlashIndex = 1;
        } else {
            mCurFlashIndex = 2;
        }

        // faint的数据改变
        mFlashStrength = WeatherConstants.getFlashStrength(milliSecond);

        // With the 450 ms scale, the light strength rises over 0 to 200 ms, stays at 1 until 350
        // ms, falls to 0 at 450 ms and stays 0 after that.
        float time = Math.min(milliSecond * 1f / 450f, 1);
        mLightStrength = GLSLMathUtils.smoothStep(0f, 0.444445f, time);
        mLightStrength -= GLSLMathUtils.smoothStep(0.777778f, 1f, time); // 0.777778 = 700/900
    }

    @Override
    public void dispose() {
        // The texture is disposed but not nulled, so render must not run again before create.
        Dispose.dispose(mProgram);
        Dispose.dispose(mBackground);
        Dispose.dispose(mTextureFlash);
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

}
