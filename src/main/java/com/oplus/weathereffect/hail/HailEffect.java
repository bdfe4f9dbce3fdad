/*
 * Runs one HailSprite inside the WeatherEffect lifecycle. The constructor builds the sprite's GL
 * resources and sizes its offscreen buffers to the view. Each renderContent call pushes the
 * current alpha, time scale and viewport offset into the sprite, then renders it between a
 * texture-binder begin/end pair. The day/night setting scales the alpha, and a long touch slows
 * the simulation.
 */
package com.oplus.weathereffect.hail;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

public class HailEffect extends WeatherEffect {

    public final HailSprite mHailSprite;
    public float mAlphaStrength;
    public TextureBinder mTextureBinder;

    public HailEffect(WeatherEffectViewInterface effectView, int width, int height, int dayNight, AdditionInfo additionInfo) {
        super(effectView, width, height);
        Debugger.d("HailEffect", "HailEffect created!");
        // The type is fixed to Hail, so the sprite ends up with HAIL or FOLDABLE_HAIL depending on
        // fold state.
        mHailSprite = new HailSprite(HailType.Hail, additionInfo);
        // create() disposes and nulls the framebuffers, so resize() has to come after it to
        // allocate them.
        mHailSprite.create();
        mHailSprite.resize(getWidth(), getHeight());
        mHailSprite.setParticleSizeScale(mParticleScale);
        mTextureBinder = new DefaultTextureBinder(0, 6, 5);
        switchDayNight(dayNight);

        setContinuousRendering(true);
    }

    @Override
    public void renderContent(float dt) {
        mTextureBinder.begin();
        // The effect's alpha is multiplied by the day/night strength, so at night a fully visible
        // effect draws at 0.6.
        mHailSprite.updateUniforms(getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
        mHailSprite.render(dt, mTextureBinder);
        mTextureBinder.end();
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("HailEffect", "HailEffect dispose!");
        Dispose.dispose(mHailSprite);

        setContinuousRendering(false);
    }

    @Override
    public void switchDayNight(int dayNight) {
        super.switchDayNight(dayNight);
        // Called from the constructor as well, so mAlphaStrength is set before the first frame.
        mAlphaStrength = Period.isDaytime(dayNight) ? 1.0f : 0.6f;
    }

    @Override
    public void onLongTouchDown() {
        super.onLongTouchDown();
        // About one sixth. At this scale the sprite emits a sixth as many particles per frame, and
        // each substep advances the particles a sixth as far.
        setTimeScale(0.1666667f);
    }

    @Override
    public void onLongTouchUp() {
        super.onLongTouchUp();
        setTimeScale(1.0f);
    }

    @Override
    public int requiredFPS() {
        return 60;
    }
}
