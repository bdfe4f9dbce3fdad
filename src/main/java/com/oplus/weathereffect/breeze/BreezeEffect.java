/*
 * Wraps a BreezeSprite as a continuously rendered weather effect. The constructor builds the
 * sprite from the addition info and period, allocates its GL resources and sizes it to the view.
 * Each frame, renderContent passes the base class's time, viewport offset and alpha to the sprite
 * and then draws it. dispose frees the sprite and stops continuous rendering.
 */
package com.oplus.weathereffect.breeze;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Dispose;

public class BreezeEffect extends WeatherEffect {
    public BreezeSprite mBreezeSprite;
    public TextureBinder mTextureBinder;

    public BreezeEffect(WeatherEffectViewInterface weatherEffectViewInterface, int width, int height, int weatherPeriod, AdditionInfo additionInfo) {
        super(weatherEffectViewInterface, width, height);
        Debugger.d("BreezeEffect", "BreezeEffect created!");
        if (additionInfo == null) {
            additionInfo = new AdditionInfo();
        }
        // A missing addition info is replaced by a default one, so the sprite always receives an
        // instance.
        mBreezeSprite = new BreezeSprite(additionInfo, weatherPeriod);
        mBreezeSprite.create();
        mBreezeSprite.resize(width, height);
        mTextureBinder = new DefaultTextureBinder(0, 6, 2);
        setContinuousRendering(true);
    }

    @Override
    public void renderContent(float delta) {
        // The sprite only stores these values here; render reads them in the same frame, so this
        // call has to come first.
        mBreezeSprite.updateUniform(getTime(), getViewportY(), getAlpha());
        mBreezeSprite.render(delta, mTextureBinder);
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("BreezeEffect", "BreezeEffect destroyed!");
        Dispose.dispose(mBreezeSprite);
        setContinuousRendering(false);
    }

    @Override
    public int requiredFPS() {
        return 30;
    }
}
