package com.oplus.weathereffect;

/**
 * The weather a view is asked to move to, written by doWeatherUpdateAnim and read by the state
 * machine.
 */
public class WeatherUpdateParams {
    public int mTargetEffect;
    public AdditionInfo mTargetInfo = new AdditionInfo();
    public int mCurrentPageIndex;
    public int mLastPageIndex;
    public boolean mIsPageUpdate;
    public boolean mIsUpdating;
}
