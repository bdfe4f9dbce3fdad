/*
 * Draws snow of a caller-chosen SnowType using a single SnowSprite and a texture binder. The
 * constructor creates and sizes the sprite, sets the night dimming through switchDayNight, and
 * then enables continuous rendering. On each frame, the sprite receives the time, the dimmed
 * alpha, the time scale and the viewport Y before it is drawn.
 */
package com.oplus.weathereffect.snow;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

public class SnowEffect extends WeatherEffect {
    public SnowSprite mSnowSprite;

    /**
     * Set to 1.0 in daytime and 0.7 at night, and multiplied into getAlpha on every frame.
     */
    public float mAlphaStrength;

    public TextureBinder mTextureBinder;

    public SnowEffect(WeatherEffectViewInterface wevi, int width, int height, int dayNight, SnowType type, AdditionInfo additionInfo) {
        super(wevi, width, height);
        Debugger.d("SnowEffect", "SnowEffect created!");
        mTextureBinder = new DefaultTextureBinder(0, 6, 3);
        mSnowSprite = new SnowSprite(type, additionInfo);
        mSnowSprite.create();
        mSnowSprite.setParticleSizeScale(mParticleScale);
        mSnowSprite.resize(getWidth(), getHeight());
        switchDayNight(dayNight);
        setContinuousRendering(true);
    }

    @Override
    public int requiredFPS() {
        return 60;
    }

    @Override
    public void renderContent(float delta) {
        mTextureBinder.begin();
        mSnowSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(),
                getViewportY());
        mSnowSprite.render(delta, mTextureBinder);
        mTextureBinder.end();
    }

    @Override
    public void switchDayNight(int dayNight) {
        super.switchDayNight(dayNight);
        // Only this multiplier changes; the sprite is not rebuilt, so the new period takes effect
        // on the next frame's alpha.
        mAlphaStrength = Period.isDaytime(dayNight) ? 1.0f : 0.7f;
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("SnowEffect", "SnowEffect disposed!");
        Dispose.dispose(mSnowSprite);
        setContinuousRendering(false);
    }

    @Override
    public void onLongTouchDown() {
        super.onLongTouchDown();
        // The slowed scale of about one sixth reaches the sprite through updateUniforms;
        // onLongTouchUp restores 1.0.
        setTimeScale(0.1666667f);
    }

    @Override
    public void onLongTouchUp() {
        super.onLongTouchUp();
        setTimeScale(1.0f);
    }
}
