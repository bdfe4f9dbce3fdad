/*
 * Draws one full-screen lightning frame per render call by moving a millisecond clock through a
 * repeating cycle: a flash-and-bolt phase of LIGHTNING_EFFECT_DURATION, then a dark wait, together
 * lasting LIGHTNING_TOTAL_DURATION. Each time the clock passes a whole cycle, updateLight picks a
 * different bolt, and render loads that bolt's texture on its next drawn frame.
 * updateFlashProgress turns the clock into the flash index and the two strengths that render sends
 * to the shader. create must run before render, because render uses the program, background and
 * flash texture that create builds; dispose releases them and clears the bolt so it is loaded
 * again.
 */
package com.oplus.weathereffect.holothunder;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.PhoneFoldState;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.GLSLMathUtils;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

/**
 * Weather(thunder and lightning) sprite.
 */
public class ThunderSprite extends Sprite {

    // base.vert
    public ShaderProgram mProgram;
    public Texture mTextureFlash;
    /**
     * Bolt texture for mCurLightIndex; it stays null until the first drawn frame and is replaced
     * whenever mLastLightIndex differs from mCurLightIndex.
     */
    public Texture mTextureLight;
    public BackgroundVertices mBackground;
    /**
     * Screen width over height, kept at least 0.01 so the aspect divisions in render stay finite.
     */
    public float mScreenAspect = 0.01f;

    // index number of the current lightning
    public int mLastLightIndex = -1;
    /**
     * Set by updateLight; mLastLightIndex starting at -1 makes the first drawn frame load this
     * bolt.
     */
    public int mCurLightIndex = 0;

    // index number of the current flash
    public int mCurFlashIndex = 0;

    // current light strength
    public float mLightStrength = 0f;

    // current flash strength
    public float mFlashStrength = 0f;
    /**
     * Scales both strengths before they reach the shader and is also sent on its own as u_alpha.
     */
    public float mAlpha = 1f;
    public long mTimeMillis = 0; // 时间走到了那个地方

    public AdditionInfo mAdditionInfo;

    /**
     * A null info is replaced by a default one so render can always ask for the fold state.
     */
    public ThunderSprite(AdditionInfo info) {
        mAdditionInfo = info;
        if(null == mAdditionInfo){
            mAdditionInfo = new AdditionInfo();
        }
    }

    public void create() {
        dispose();
        mProgram = new ShaderProgram("base.vert", "thunder/thunderSprite.frag");
        mBackground = new BackgroundVertices(true, false);
        mTextureFlash = new Texture("thunder/flash.png");
        mTextureFlash.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Example: 1080 by 2400 gives 0.45; height is clamped to 1 so a zero height can't divide
        // by zero.
        mScreenAspect = Math.max((float) width / Math.max(height, 1), 0.01f);
    }

    public void render(float delta, TextureBinder textureBinder) {
        mTimeMillis += delta * 1000;

        // Checked before the wrap below, so a frame that carries the clock past a whole cycle
        // switches to a new bolt.
        if(mTimeMillis > WeatherConstants.LIGHTNING_TOTAL_DURATION) {
            updateLight();
        }

        // Keeps the clock within one cycle; any time past the effect duration falls in the dark
        // wait, and nothing is drawn.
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

        if (mLastLightIndex != mCurLightIndex) {
            mLastLightIndex = mCurLightIndex;
            Dispose.dispose(mTextureLight);

            // A folded phone takes the LIGHTNING_TEXTURES names, any other fold state the
            // widescreen names; both arrays hold five entries indexed by mCurLightIndex.
            if(mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED){
                mTextureLight = new Texture(WeatherConstants.LIGHTNING_TEXTURES[mCurLightIndex]);
            }else{
                mTextureLight = new Texture(WeatherConstants.LIGHTNING_TEXTURES_WIDESCREEN[mCurLightIndex]);
            }
        }

        mProgram.begin();


        mProgram.setUniformf("u_lightStrength", mLightStrength * mAlpha);
        mProgram.setUniformf("u_flashStrength", mFlashStrength * mAlpha);
        mProgram.setUniformf("u_resolution", getWidth(), getHeight());
        // Texture aspect over screen aspect, e.g. a 2:1 texture on a 0.45 screen gives about 4.44.
        mProgram.setUniformf("u_lightTexAspect",
                mTextureLight.getWidth() * 1f / mTextureLight.getHeight() / mScreenAspect);
        mProgram.setUniformf("u_flashTexAspect",
                mTextureFlash.getWidth() * 1f / mTextureFlash.getHeight() / mScreenAspect);
        mProgram.setUniformi("u_texLight", textureBinder.bind(mTextureLight));
        mProgram.setUniformi("u_texFlash", textureBinder.bind(mTextureFlash));
        mProgram.setUniformi("u_flashIndex", mCurFlashIndex);
        mProgram.setUniformf("u_alpha", mAlpha);
        mBackground.draw(mProgram);
        mProgram.end();

        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    // 随机换闪电
    public final void updateLight() {
        int index;
        do {
            // Drawn again until it differs from the current index, so the same bolt never plays
            // twice in a row.
            index = MathUtils.random(4);
        } while (mCurLightIndex == index);

        mCurLightIndex = index;
    }

    public final void updateFlashProgress(long milliSecond) {
        // 167 and 601 are the running sums of FLASH_KEYFRAME_TIME through its fourth and seventh
        // entries (0+67+67+33, then +100+67+267).
        if (milliSecond < 167) {
            mCurFlashIndex = 0;
        } else if (milliSecond < 601) {
            mCurFlashIndex = 1;
        } else {
            mCurFlashIndex = 2;
        }

        // faint的数据改变
        mFlashStrength = WeatherConstants.getFlashStrength(milliSecond);

        // The bolt rises over the first 200 ms, stays at 1 until 350 ms, is back at 0 at 450 ms
        // and stays 0 after that.
        float time = Math.min(milliSecond * 1f / 450f, 1);
        mLightStrength = GLSLMathUtils.smoothStep(0f, 0.444445f, time);
        mLightStrength -= GLSLMathUtils.smoothStep(0.777778f, 1f, time); // 0.777778 = 700/900
    }

    @Override
    public void dispose() {
        Dispose.dispose(mProgram);
        Dispose.dispose(mBackground);
        Dispose.dispose(mTextureFlash);
        Dispose.dispose(mTextureLight);
        // Nulling the bolt and resetting the index make the first render after the next create
        // load a bolt again.
        mTextureLight = null;
        mLastLightIndex = -1;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

}
