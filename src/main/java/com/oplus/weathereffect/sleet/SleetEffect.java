/*
 * Draws sleet by layering a rain sprite and a sleet-type snow sprite each frame, with one texture
 * binder shared between them. The constructor builds and sizes both sprites, then calls
 * switchDayNight so mAlphaStrength is set before the first frame, and then turns on continuous
 * rendering. renderContent wraps both sprites in a single begin/end pass of the binder and draws
 * rain first, so the snow is drawn after it. A long touch lowers the time scale that both sprites
 * receive, and releasing restores it.
 */
package com.oplus.weathereffect.sleet;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.rain.RainSprite;
import com.oplus.weathereffect.rain.RainType;
import com.oplus.weathereffect.snow.SnowSprite;
import com.oplus.weathereffect.snow.SnowType;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

public class SleetEffect extends WeatherEffect {
    public RainSprite mRainSprite;

    public SnowSprite mSnowSprite;

    /**
     * Multiplier applied to the base alpha of both sprites: 1.0 in daytime and 0.7 otherwise, so a
     * base alpha of 0.5 at night becomes 0.35.
     */
    public float mAlphaStrength;

    public TextureBinder mTextureBinder;

    public SleetEffect(WeatherEffectViewInterface wevi, int width, int height, int dayNight, AdditionInfo additionInfo) {
        super(wevi, width, height);
        Debugger.d("SleetEffect", "SleetEffect created!");
        mTextureBinder = new DefaultTextureBinder(0, 6, 10);
        mRainSprite = new RainSprite(RainType.MIDDLE, additionInfo);
        mRainSprite.setParticleSizeScale(mParticleScale);
        mRainSprite.create();
        mRainSprite.resize(getWidth(), getHeight());
        mSnowSprite = new SnowSprite(SnowType.SLEET, additionInfo);
        mSnowSprite.create();
        mSnowSprite.setParticleSizeScale(mParticleScale);
        mSnowSprite.resize(getWidth(), getHeight());
        // Called here, not only by the base class, so the alpha multiplier already matches the
        // period when the first frame renders.
        switchDayNight(dayNight);
        setContinuousRendering(true);
    }

    @Override
    public int requiredFPS() {
        return 60;
    }

    @Override
    public void renderContent(float delta) {
        // Both sprites bind their textures inside this one begin/end pair, so the binder is reset
        // once per frame rather than once per sprite.
        mTextureBinder.begin();
        mRainSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(),
                getViewportY());
        mRainSprite.render(delta, mTextureBinder);
        mSnowSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(),
                getViewportY());
        mSnowSprite.render(delta, mTextureBinder);
        mTextureBinder.end();
    }

    @Override
    public void switchDayNight(int dayNight) {
        super.switchDayNight(dayNight);
        mAlphaStrength = Period.isDaytime(dayNight) ? 1.0f : 0.7f;
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("SleetEffect", "SleetEffect disposed!");
        // The sprites are released after the base dispose, and continuous rendering is switched
        // off last.
        Dispose.dispose(mRainSprite);
        Dispose.dispose(mSnowSprite);
        setContinuousRendering(false);
    }

    @Override
    public void onLongTouchDown() {
        super.onLongTouchDown();
        // A time scale of about one sixth reaches both sprites through updateUniforms on each
        // frame until onLongTouchUp sets it back to 1.0.
        setTimeScale(0.1666667f);
    }

    @Override
    public void onLongTouchUp() {
        super.onLongTouchUp();
        setTimeScale(1.0f);
    }
}
