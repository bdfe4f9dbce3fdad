/*
 * The effect reaches its hosting view through this contract. At construction the effect reads the
 * view's density and particle scale. While running it asks the view to render, turn continuous
 * rendering on or off, and post or cancel delayed work. During a transition it reads or sets the
 * source and destination effect types and their addition info.
 */
package com.oplus.weathereffect;

import android.content.Context;

import com.valberen.gdxlite.rebound.SpringSystem;

public interface WeatherEffectViewInterface {

    int getDstEffectType();

    void setDstEffectType(int type);

    int getSrcEffectType();

    void setSrcEffectType(int type);

    void startPeriodChangeAnim();

    boolean postDelayed(Runnable runnable, long delayMills);

    boolean removeCallbacks(Runnable runnable);

    Context getContext();

    int getDeviceDpi();

    float getParticleScale();

    void requestRender(boolean immediately);

    void startStopRendering(boolean isEnd);

    void onContinuousRenderingChange(boolean enable);

    WeatherUpdateParams getWeatherUpdateParams();

    AdditionInfo getSrcAdditionInfo();

    void setSrcAdditionInfo(AdditionInfo info);

    AdditionInfo getDstAdditionInfo();

    void setDstAdditionInfo(AdditionInfo info);
    boolean ismInSecondPage();
    void setUseDstEffect(boolean useDst);

    void setWeatherUpdateAlpha(float alpha);
    void swapEffectHelperIndex();
    boolean isDarkMode();
    SpringSystem getSpringSystem();

    boolean getEffectRendingStatus();

    void resetDeltaTime();
}
