/*
 * Shows a thunderstorm by drawing a thunder sprite and a medium rain sprite on top of it. The
 * constructor creates and sizes both sprites, sets the rain's day or night strength and starts
 * continuous rendering. Each frame, renderContent draws both sprites between one begin and end of
 * a shared texture binder and passes the effect alpha to each. The rain's alpha is also scaled by
 * the day or night factor.
 */
package com.oplus.weathereffect.thundershower;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.rain.RainSprite;
import com.oplus.weathereffect.rain.RainType;
import com.oplus.weathereffect.thunder.ThunderSprite;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

/**
 * Thunder and Shower Effect.
 *
 */
public class ThunderShowerEffect extends WeatherEffect {

    /**
     * thunder sprite
     */
    public final ThunderSprite mThunderSprite;

    /**
     * rain sprite
     */
    public final RainSprite mRainSprite;

    /**
     * rain alpha strength
     * different day and night, alpha is different
     */
    public float mAlphaStrength;

    /**
     * Shared by both sprites so that, within one frame, each can bind textures to units.
     */
    public final TextureBinder mTextureBinder;

    /**
     * @param wevi     WeatherEffectViewInterface
     * @param width    surfaceView width in pixels
     * @param height   surfaceView height in pixel
     * @param dayNight current day or night period
     * @param info     AdditionInfo
     */
    public ThunderShowerEffect(WeatherEffectViewInterface wevi, int width, int height, int dayNight,
            AdditionInfo info) {
        super(wevi, width, height);
        Debugger.d("ThunderShowerEffect", "ThunderShowerEffect created!");
        mThunderSprite = new ThunderSprite(info);
        mThunderSprite.create();
        mThunderSprite.resize(getWidth(), getHeight());

        mRainSprite = new RainSprite(RainType.MIDDLE, info);
        mRainSprite.setParticleSizeScale(mParticleScale);
        mRainSprite.create();
        mRainSprite.resize(width, height);

        mTextureBinder = new DefaultTextureBinder(0, 6, 10);

        // Called after both sprites exist so that mAlphaStrength is set before the first
        // renderContent.
        switchDayNight(dayNight);

        setContinuousRendering(true);
    }

    @Override
    public void renderContent(float deltaTime) {
        // begin must come before either sprite binds a texture, and end closes the frame once both
        // have drawn.
        mTextureBinder.begin();

        // The thunder takes the plain effect alpha, so fading the effect fades the thunder too.
        mThunderSprite.setAlpha(getAlpha());
        mThunderSprite.render(deltaTime, mTextureBinder);

        // The rain alpha is the effect alpha times the day or night factor; at night with alpha 1
        // it is 0.7.
        mRainSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
        mRainSprite.render(deltaTime, mTextureBinder);

        mTextureBinder.end();
    }

    @Override
    public void switchDayNight(int dayNight) {
        super.switchDayNight(dayNight);
        // Daytime rain draws at full strength and night rain at 0.7.
        mAlphaStrength = Period.isDaytime(dayNight) ? 1.0f : 0.7f;
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("ThunderShowerEffect", "ThunderShowerEffect disposed!");
        Dispose.dispose(mThunderSprite);
        Dispose.dispose(mRainSprite);

        // Continuous rendering is turned off after the sprites are released, undoing what the
        // constructor turned on.
        setContinuousRendering(false);
    }

    @Override
    public int requiredFPS() {
        // The effect asks for 60 frames per second.
        return 60;
    }
}
