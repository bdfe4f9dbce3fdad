/*
 * Wraps a RainSprite as a continuously rendered weather effect. The constructor builds the sprite
 * and sizes it with the effect's particle scale. On each frame, renderContent passes the time, a
 * day/night-dimmed alpha, the time scale and the viewport offset into the sprite, then draws it
 * inside a texture binder session. A long press slows time to about a sixth, which also thins the
 * number of drops emitted per frame. Drags during the press rotate the sprite's camera.
 */
package com.oplus.weathereffect.rain;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

public class RainEffect extends WeatherEffect {
    public final RainSprite mRainSprite;
    public TextureBinder mTextureBinder;
    public float mAlphaStrength;

    public RainEffect(WeatherEffectViewInterface weatherEffectView, int width, int height, int dayNight, RainType rainType, AdditionInfo additionInfo) {
        super(weatherEffectView, width, height);

        Debugger.d("RainEffect", "RainEffect created!");

        mRainSprite = new RainSprite(rainType, additionInfo);
        // This must come before create(), because create sizes the particle pool from this scale;
        // for example, a scale of 1 gives 3000 slots.
        mRainSprite.setParticleSizeScale(mParticleScale);
        mRainSprite.create();
        mRainSprite.resize(width, height);
        mTextureBinder = new DefaultTextureBinder(0, 6, 8);
        switchDayNight(dayNight);
        setContinuousRendering(true);  // for render
    }

    @Override
    public void renderContent(float delta) {
        mTextureBinder.begin();
        // The alpha the sprite receives is the effect alpha times the day/night strength, so at
        // night a full alpha of 1 becomes 0.7.
        mRainSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
        mRainSprite.render(delta, mTextureBinder);
        mTextureBinder.end();
    }

    @Override
    public int requiredFPS() {
        return 60;
    }

    @Override
    public void switchDayNight(int dayNight) {
        super.switchDayNight(dayNight);
        mAlphaStrength = Period.isDaytime(dayNight) ? 1.0f : 0.7f;
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("RainEffect", "RainEffect dispose!");
        Dispose.dispose(mRainSprite);
        setContinuousRendering(false);
    }

    @Override
    public void onLongTouchDown() {
        super.onLongTouchDown();
        setTimeScale(0.1666667f);
    }

    @Override
    public void onLongTouchMove(float offsetX, float offsetY, float deltaX, float deltaY) {
        mRainSprite.onLongTouchMove(offsetX, offsetY, deltaX, deltaY);
    }

    @Override
    public void onLongTouchUp() {
        super.onLongTouchUp();
        setTimeScale(1.0f);
    }
}
