/*
 * Plays a looping full-screen thunder flash with one shader pass over a background quad. render
 * adds the frame time to a millisecond clock that wraps every LIGHTNING_TOTAL_DURATION. The first
 * LIGHTNING_EFFECT_DURATION of each cycle is drawn, and the rest is a gap with no drawing. At each
 * wrap a new lightning texture index is picked, and the texture is reloaded only when that index
 * differs from the one last loaded. create must run before render, and dispose resets the cache so
 * the next render reloads the texture.
 */
package com.oplus.weathereffect.thunder;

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

public class ThunderSprite extends Sprite {

    public ShaderProgram mProgram;
    public BackgroundVertices mBackground;
    public Texture mTextureLight;
    public Texture mTextureFlash;

    public float mScreenAspect = 0.01f;
    public int mLastLightIndex = -1;
    public int mCurLightIndex = 0;
    public int mCurFlashIndex = 0;
    public float mLightStrength = 0.0f;
    public float mFlashStrength = 0.0f;
    public float mAlpha = 1.0f;
    public long mTimeMillis = 0;
    public AdditionInfo mAdditionInfo;

    public ThunderSprite(AdditionInfo additionInfo) {
        mAdditionInfo = (additionInfo == null) ? new AdditionInfo() : additionInfo;
    }

    public void create() {
        // Releases anything left from an earlier create, so repeated calls do not leak GL objects.
        dispose();
        mProgram = new ShaderProgram("base.vert", "thunder/thunderSprite.frag");
        mBackground = new BackgroundVertices(true, false);
        mTextureFlash = new Texture("thunder/flash.png");
        mTextureFlash.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Height is treated as at least 1 and the ratio is floored at 0.01, so the aspect
        // divisions below never divide by zero.
        mScreenAspect = Math.max(((float)width)/Math.max(height, 1), 0.01f);
    }

    public void render(float deltaTime, TextureBinder textureBinder) {
        // 控制闪电播放的间隔
        mTimeMillis += deltaTime * 1000;
        if (mTimeMillis > WeatherConstants.LIGHTNING_TOTAL_DURATION) { // 间隔播放的时间
            // For example, 2790 ms plus a 33 ms frame gives 2823, which is above 2801, so a new
            // texture is chosen and the clock wraps to 22, inside the 801 ms effect window.
            updateLight();
        }
        mTimeMillis %= WeatherConstants.LIGHTNING_TOTAL_DURATION;
        if (mTimeMillis > WeatherConstants.LIGHTNING_EFFECT_DURATION) { // 片段播放的时长，如果超过直接跳出
            return;
        }

        // 闪电片段播放，并且循环播放 LIGHTNING_EFFECT_DURATION 长度的时间之后的间隔时间LIGHTNING_TOTAL_DURATION之后，会再次播放
        updateFlashProgress(mTimeMillis);
        // The flash is blended with a destination-alpha factor, and the standard alpha blend is
        // restored after drawing so later sprites are unaffected.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_DST_ALPHA);
        if (mLastLightIndex != mCurLightIndex) {
            mLastLightIndex = mCurLightIndex;
            Dispose.dispose(mTextureLight);

            // Only the FOLDED state uses the first texture set; all other states use the
            // widescreen set.
            if (mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED) {
                mTextureLight = new Texture(WeatherConstants.LIGHTNING_TEXTURES[mCurLightIndex]);
            } else {
                mTextureLight = new Texture(WeatherConstants.LIGHTNING_TEXTURES_WIDESCREEN[mCurLightIndex]);
            }
        }

        mProgram.begin();
        mProgram.setUniformf("u_lightStrength", mLightStrength * mAlpha);
        mProgram.setUniformf("u_flashStrength", mFlashStrength * mAlpha);
        mProgram.setUniformf("u_resolution", getWidth(), getHeight());
        float aspectRatio = mTextureLight.getWidth() * 1.0f / mTextureLight.getHeight();
        mProgram.setUniformf("u_lightTexAspect", aspectRatio / mScreenAspect);
        aspectRatio = mTextureFlash.getWidth() * 1.0f / mTextureFlash.getHeight();
        mProgram.setUniformf("u_flashTexAspect", aspectRatio / mScreenAspect);
        mProgram.setUniformi("u_texLight", textureBinder.bind(mTextureLight));
        mProgram.setUniformi("u_texFlash", textureBinder.bind(mTextureFlash));
        mProgram.setUniformi("u_flashIndex", mCurFlashIndex);
        mProgram.setUniformf("u_alpha", mAlpha);
        mBackground.draw(mProgram);
        mProgram.end();
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    // 间隔保证不会连续两次一摸一样
    private void updateLight() {
        int index;
        do {
            // MathUtils.random(4) gives an index up to 4, one per texture path, and the loop
            // retries until it differs from the current index.
            index = MathUtils.random(4);
        } while (mCurLightIndex == index);
        mCurLightIndex = index;
    }

    private void updateFlashProgress(long timeMillis) {
        // The 167 ms and 601 ms bounds match the ends of the third and sixth keyframe segments of
        // the flash curve.
        if (timeMillis < 167L) {
            mCurFlashIndex = 0;
        } else if (timeMillis < 601L) {
            mCurFlashIndex = 1;
        } else {
            mCurFlashIndex = 2;
        }
        mFlashStrength = WeatherConstants.getFlashStrength(timeMillis);

        // The light ramps up from 0 to 200 ms (t up to 0.444), holds at 1 until 350 ms (t 0.778),
        // fades out by 450 ms, and stays 0 after that.
        float t = Math.min(timeMillis * 1.0f / 450, 1.0f);
        mLightStrength = GLSLMathUtils.smoothStep(0.0f, 0.444445f, t);
        mLightStrength -= GLSLMathUtils.smoothStep(0.777778f, 1.0f, t);
    }

    @Override
    public void dispose() {
        Dispose.dispose(mProgram);
        Dispose.dispose(mBackground);
        Dispose.dispose(mTextureFlash);
        Dispose.dispose(mTextureLight);
        // Resetting the index forces the texture to be reloaded on the next render.
        mTextureLight = null;
        mLastLightIndex = -1;
    }

    public void setAlpha(float mAlpha) {
        this.mAlpha = mAlpha;
    }
}
