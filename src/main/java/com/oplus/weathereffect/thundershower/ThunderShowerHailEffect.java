/*
 * Shows a thunderstorm with hail by drawing a lightning flash, then medium rain, then hail, so the
 * hail sits on top. The constructor creates and sizes the three sprites, sets the day or night
 * strength and starts continuous rendering. Each frame, renderContent brackets all three draws
 * with one begin and end of a shared texture binder. The flash takes the plain effect alpha, while
 * the rain and hail take that alpha scaled by the day or night factor.
 */
package com.oplus.weathereffect.thundershower;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.hail.HailSprite;
import com.oplus.weathereffect.hail.HailType;
import com.oplus.weathereffect.rain.RainSprite;
import com.oplus.weathereffect.rain.RainType;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

/**
 * Thunder and Shower with Hail Effect.
 */
public class ThunderShowerHailEffect extends WeatherEffect {

    /**
     * flash sprite
     */
    public final FlashSprite mFlashSprite;

    /**
     * rain sprite
     */
    public final RainSprite mRainSprite;

    /**
     * hail sprite
     */
    public final HailSprite mHailSprite;

    /**
     * rain and hail alpha strength
     * different day and night, alpha is different
     */
    public float mAlphaStrength;

    /**
     * One binder serves the flash, rain and hail, so their texture bindings in a frame come from
     * the same set of units.
     */
    public final TextureBinder mTextureBinder;

    /**
     * @param wevi     WeatherEffectViewInterface
     * @param width    surfaceView width in pixels
     * @param height   surfaceView height in pixel
     * @param dayNight current day or night period
     * @param info     AdditionInfo
     */
    public ThunderShowerHailEffect(WeatherEffectViewInterface wevi, int width, int height,
            int dayNight, AdditionInfo info) {
        super(wevi, width, height);

        Debugger.d("ThunderShowerEffect", "ThunderShowerHailEffect created!");

        mFlashSprite = new FlashSprite();
        mFlashSprite.create();
        // The flash needs the surface size so it can work out the screen aspect used to correct
        // the flash texture's shape.
        mFlashSprite.resize(getWidth(), getHeight());

        mRainSprite = new RainSprite(RainType.MIDDLE, info);
        mRainSprite.setParticleSizeScale(mParticleScale);
        mRainSprite.create();
        mRainSprite.resize(width, height);

        mHailSprite = new HailSprite(HailType.HailWithThunder, info);
        mHailSprite.create();
        mHailSprite.resize(getWidth(), getHeight());
        // Unlike the rain sprite, the hail sprite gets its particle scale after create and resize.
        mHailSprite.setParticleSizeScale(mParticleScale);

        mTextureBinder = new DefaultTextureBinder(0, 6, 10);

        // This runs once all sprites exist, so mAlphaStrength is ready before the first frame.
        switchDayNight(dayNight);

        setContinuousRendering(true);
    }

    @Override
    public void renderContent(float deltaTime) {
        // begin has to come before the first sprite binds a texture, and end follows the last
        // draw.
        mTextureBinder.begin();

        mFlashSprite.setAlpha(getAlpha());
        // The flash advances its own lightning clock by deltaTime, so flashes repeat on the flash
        // sprite's cycle.
        mFlashSprite.render(deltaTime, mTextureBinder);

        mRainSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
        mRainSprite.render(deltaTime, mTextureBinder);

        // Hail uses the same scaled alpha as the rain but does not take getTime().
        mHailSprite.updateUniforms(getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
        mHailSprite.render(deltaTime, mTextureBinder);

        mTextureBinder.end();
    }

    @Override
    public void switchDayNight(int dayNight) {
        super.switchDayNight(dayNight);
        // Rain and hail draw at full strength by day and at 0.7 at night.
        mAlphaStrength = Period.isDaytime(dayNight) ? 1.0f : 0.7f;
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("ThunderShowerEffect", "ThunderShowerHailEffect disposed!");
        Dispose.dispose(mFlashSprite);
        Dispose.dispose(mRainSprite);
        Dispose.dispose(mHailSprite);
        // Turned off after the sprites are released, undoing what the constructor turned on.
        setContinuousRendering(false);
    }

    @Override
    public int requiredFPS() {
        // The effect asks for 60 frames per second.
        return 60;
    }
}
