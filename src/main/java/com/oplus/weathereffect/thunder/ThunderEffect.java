/*
 * Combines a repeating background flash with an on-demand lightning bolt. Each frame draws only
 * one of them inside a shared texture binder pass: the bolt wrapper while mIsWorking is set,
 * otherwise the ThunderSprite flash animation with the effect alpha. A long press starts a bolt if
 * none is running, and releasing it starts the bolt's fade. The wrapper's completion listener then
 * clears mIsWorking, so the flash loop resumes.
 */
package com.oplus.weathereffect.thunder;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.TextureBinder;

public class ThunderEffect extends WeatherEffect {

    public final ThunderSprite mThunderSP;
    public final LightningWrapper mLBoltSpWrapper;
    public final TextureBinder mTextureBinder;

    public ThunderEffect(WeatherEffectViewInterface sv, int winWidth, int winHeight, int day, AdditionInfo additionInfo) {
        super(sv, winWidth, winHeight);
        Debugger.d("ThunderEffect", "ThunderEffect created!");
        mThunderSP = new ThunderSprite(additionInfo);
        mLBoltSpWrapper = new LightningWrapper(winWidth, winHeight);
        mThunderSP.create();
        mThunderSP.resize(getWidth(), getHeight());
        mTextureBinder = new DefaultTextureBinder(0, 0, 5);
        setContinuousRendering(true);
        // Called last so the wrapper already exists and receives the initial period.
        switchDayNight(day);
    }

    @Override
    public void renderContent(float deltaTime) {
        mTextureBinder.begin();
        if (mLBoltSpWrapper.mIsWorking) {
            mLBoltSpWrapper.render(mTextureBinder);
        } else {
            mThunderSP.setAlpha(getAlpha());
            mThunderSP.render(deltaTime, mTextureBinder);
        }
        mTextureBinder.end();
    }

    @Override
    public void switchDayNight(int period) {
        super.switchDayNight(period);
        // The null check covers a call made before the wrapper field is assigned.
        if (mLBoltSpWrapper != null) {
            mLBoltSpWrapper.switchDayNight(period);
        }
    }

    @Override
    public void onLongTouchDown() {
        // The superclass handler is not called here, and a press while a bolt is running is
        // ignored.
        if(!mLBoltSpWrapper.mIsWorking) {
            mLBoltSpWrapper.startWorking();
        }
    }

    @Override
    public void onLongTouchUp() {
        if (mLBoltSpWrapper.mIsWorking) {
            mLBoltSpWrapper.stopWorking();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        Debugger.d("ThunderEffect", "ThunderEffect disposed!");
        mThunderSP.dispose();
        mLBoltSpWrapper.dispose();
        setContinuousRendering(false);
    }

    @Override
    public int requiredFPS() {
        return 30;
    }
}
