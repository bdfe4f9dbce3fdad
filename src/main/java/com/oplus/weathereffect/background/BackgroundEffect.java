/*
 * Renders the sky layer: a sprite blends a source and a destination texture, with the blend
 * following the base class's update alpha and the drawing shifted by the page offset. Each texture
 * is built for an effect type and period. The update methods replace a texture only when its
 * packed key changes, and they hand the pair to the sprite once both exist; until then
 * renderContent draws nothing. The effect asks for 1 fps when no fade is running.
 */
package com.oplus.weathereffect.background;

import android.opengl.GLES20;

import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.DefaultWeatherBackgroundConfig;
import com.oplus.weathereffect.GradientBackgroundSprite;
import com.oplus.weathereffect.TimeInfo;
import com.oplus.weathereffect.WeatherBgType;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

/**
 * The sky behind the weather effects: the source weather's background blended into the
 * destination's while a weather update fades, both following the page as it slides.
 */
public class BackgroundEffect extends WeatherEffect {
    private static final String TAG = "BackgroundEffect";
    private static final int FPS_STATIC = 1;
    private static final int FPS_ANIMATING = 60;

    private final GradientBackgroundSprite mSprite = new GradientBackgroundSprite(false);
    private final GenerateBackground mGenerateBackground = new GenerateBackground();
    private final TextureBinder mTextureBinder = new DefaultTextureBinder(0, 0, 2);
    private Texture mTextureSrc;
    private Texture mTextureDst;
    /**
     * Both keys start at Long.MIN_VALUE, so the first update builds a texture unless its key packs
     * to that same value.
     */
    private long mSrcKey = Long.MIN_VALUE;
    private long mDstKey = Long.MIN_VALUE;
    private float mOffsetY;

    public BackgroundEffect(WeatherEffectViewInterface view, int width, int height) {
        super(view, width, height);
        mGenerateBackground.setSize(width, height);
        mSprite.create();
    }

    /**
     * @param period the period of the weather's time, already turned into the dark-mode period
     *               when dark mode applies
     */
    public void updateTextureSrc(int effectType, int period, TimeInfo timeInfo) {
        long key = keyOf(effectType, period);
        if (key != mSrcKey) {
            mSrcKey = key;
            Dispose.dispose(mTextureSrc);
            mTextureSrc = createTexture(effectType, period);
            bindTextures();
        }
    }

    public void updateTextureDst(int effectType, int period, TimeInfo timeInfo) {
        long key = keyOf(effectType, period);
        if (key != mDstKey) {
            mDstKey = key;
            Dispose.dispose(mTextureDst);
            mTextureDst = createTexture(effectType, period);
            bindTextures();
        }
    }

    /**
     * @param offsetY the page translation as a fraction of the view height
     */
    public void setOffsetY(float offsetY) {
        mOffsetY = offsetY;
    }

    public boolean isReady() {
        return mTextureSrc != null && mTextureDst != null;
    }

    private static long keyOf(int effectType, int period) {
        // The effect type goes in the high 32 bits and the period in the low 32. The period is
        // masked so a negative value cannot spill into the type bits: type 3, period 1 gives
        // 0x0000000300000001.
        return ((long) effectType << 32) | (period & 0xFFFFFFFFL);
    }

    private Texture createTexture(int effectType, int period) {
        // An ASTC asset is used when WeatherBgType names one. Otherwise the texture is a generated
        // gradient from the type's colours or, if there are none, the default gradient.
        String path = WeatherBgType.getWeatherBg(effectType, period);
        if (path != null) {
            return new ASTCTexture(path);
        }
        float[] colors = WeatherBgType.getWeatherBgColor(effectType, period);
        if (colors == null) {
            colors = DefaultWeatherBackgroundConfig.getDefaultGradientFloats();
        }
        return mGenerateBackground.createBgTexture(colors);
    }

    private void bindTextures() {
        if (isReady()) {
            mSprite.setTexture(mTextureSrc, mTextureDst);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Uses the size the base class now holds, so textures built afterwards match it; existing
        // textures stay until their key changes.
        mGenerateBackground.setSize(getWidth(), getHeight());
    }

    @Override
    public int requiredFPS() {
        // The effect asks for 60 fps only while the alpha is strictly between 0 and 1, that is,
        // while a fade runs.
        return (mAnimateAlpha > 0f && mAnimateAlpha < 1f) ? FPS_ANIMATING : FPS_STATIC;
    }

    @Override
    public void renderContent(float dt) {
        if (!isReady()) {
            Debugger.d(TAG, "renderContent textures not ready");
            return;
        }
        // The source fades out as the update alpha falls, so the blend moves to the destination.
        mSprite.setGradientPercent(1.0f - mAnimateAlpha);
        mSprite.setAlpha(mSlideUpAlpha);
        // An offsetY of 0.1 on a 2000 px view moves the viewport origin by 200 px. The full
        // viewport is restored afterwards so later drawing is not shifted.
        int offset = (int) (mOffsetY * getHeight());
        GLES20.glViewport(0, offset, getWidth(), getHeight());
        mSprite.render(dt, mTextureBinder);
        GLES20.glViewport(0, 0, getWidth(), getHeight());
    }

    @Override
    public void dispose() {
        // The sprite owns both textures once they were handed to it.
        if (isReady()) {
            Dispose.dispose(mSprite);
        } else {
            // Before both textures exist, bindTextures never ran, so any texture built so far is
            // released here along with the sprite.
            Dispose.dispose(mTextureSrc);
            Dispose.dispose(mTextureDst);
            Dispose.dispose(mSprite);
        }
        mTextureSrc = null;
        mTextureDst = null;
        mGenerateBackground.dispose();
    }
}
