/*
 * Draws a storm as a heavy rain sprite with a breeze sprite on top, both built from one
 * AdditionInfo that carries heavy wind. Each frame renderContent passes time, alpha and viewport
 * offset to each sprite and draws rain first and then breeze. Day and night switching dims the
 * rain and is passed on to the breeze; long-touch moves go to the rain only.
 */
package com.oplus.weathereffect.storm;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.TimeInfo;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.WindLevel;
import com.oplus.weathereffect.breeze.BreezeSprite;
import com.oplus.weathereffect.rain.RainSprite;
import com.oplus.weathereffect.rain.RainType;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

/**
 * Storm: heavy rain driven by heavy wind, with the wind streaks of the breeze drawn over it.
 */
public class StormEffect extends WeatherEffect {
    public final RainSprite mRainSprite;
    public final BreezeSprite mBreezeSprite;
    public final TextureBinder mTextureBinder;
    public float mAlphaStrength;

    public StormEffect(WeatherEffectViewInterface weatherEffectView, int width, int height, int weatherPeriod) {
        super(weatherEffectView, width, height);
        Debugger.d("StormEffect", "StormEffect created!");
        // The rain and the breeze share this info, so both use heavy wind.
        AdditionInfo stormInfo = new AdditionInfo(WindLevel.HEAVY, new TimeInfo(), 0);
        mTextureBinder = new DefaultTextureBinder(0, 6, 6);
        mRainSprite = new RainSprite(RainType.HEAVY, stormInfo);
        mRainSprite.setParticleSizeScale(mParticleScale);
        mRainSprite.create();
        mRainSprite.resize(getWidth(), getHeight());
        mBreezeSprite = new BreezeSprite(stormInfo, weatherPeriod);
        mBreezeSprite.create();
        mBreezeSprite.resize(width, height);
        // Sets mAlphaStrength, which would otherwise stay 0 and make the rain invisible.
        switchDayNight(weatherPeriod);
        setContinuousRendering(true);
    }

    @Override
    public int requiredFPS() {
        return 60;
    }

    @Override
    public void renderContent(float delta) {
        mTextureBinder.begin();
        // Rain alpha is scaled by mAlphaStrength, e.g. alpha 1 at night gives 0.7; the breeze
        // below gets the unscaled alpha.
        mRainSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
        mRainSprite.render(delta, mTextureBinder);
        mTextureBinder.end();
        mBreezeSprite.updateUniform(getTime(), getViewportY(), getAlpha());
        // Drawn after the rain, so the wind streaks appear on top.
        mBreezeSprite.render(delta, mTextureBinder);
    }

    @Override
    public void switchDayNight(int weatherPeriod) {
        super.switchDayNight(weatherPeriod);
        // Like rain and snow, the storm is dimmed at night.
        mAlphaStrength = Period.isDaytime(weatherPeriod) ? 1.0f : 0.7f;
        // Skipped while mBreezeSprite is still unset.
        if (mBreezeSprite != null) {
            mBreezeSprite.switchDayNight(weatherPeriod);
        }
    }

    @Override
    public void onLongTouchMove(float x, float y, float dx, float dy) {
        super.onLongTouchMove(x, y, dx, dy);
        mRainSprite.onLongTouchMove(x, y, dx, dy);
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("StormEffect", "StormEffect disposed!");
        Dispose.dispose(mRainSprite);
        Dispose.dispose(mBreezeSprite);
        // Continuous rendering stops once both sprites are disposed.
        setContinuousRendering(false);
    }
}
