/*
 * Weather-update state. Entering copies the pending target effect and info into the view's
 * destination slots, starts the period-change animation and switches the view to draw the
 * destination effect. Leaving promotes destination to source, swaps the helper index, resets the
 * update alpha to 1 and records the page index. Polling waits until the view's updating flag
 * clears, then re-enters this state if the target changed meanwhile, or returns to idle.
 */
package com.oplus.weathereffect.fsm;

import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffectViewInterface;

/**
 * 状态机天气更新状态，在天气特效切换请求时进入该状态
 */
public class WeatherUpdateState extends FSMState {
    public WeatherUpdateState(FSMManager manager, WeatherEffectViewInterface view) {
        super(manager, view, StateID.WEATHER_UPDATE_STATE);
        Debugger.d("WeatherUpdateState", "Create");
    }

    @Override
    public void update() {

    }

    @Override
    public void doBeforeEnterState() {
        Debugger.d("WeatherUpdateState", "doBeforeEnterState()");
        mView.setDstEffectType(mView.getWeatherUpdateParams().mTargetEffect);
        mView.setDstAdditionInfo(mView.getWeatherUpdateParams().mTargetInfo);
        mView.startPeriodChangeAnim();
        mView.setUseDstEffect(true);
        // A page update is flagged when the current page differs from the one recorded when this
        // state was last left.
        mView.getWeatherUpdateParams().mIsPageUpdate = (mView.getWeatherUpdateParams().mLastPageIndex != mView.getWeatherUpdateParams().mCurrentPageIndex);
        if (mView.ismInSecondPage()) {
            Debugger.d("WeatherUpdateState", "Second page, reset time");
            mView.resetDeltaTime();
        }
    }

    @Override
    public void doBeforeLeaveState() {
        Debugger.d("WeatherUpdateState", "doBeforeLeaveState()");
        // Swap runs before destination drawing is turned off, so the new effect is already the
        // source when drawing falls back to it.
        swapEffect();
        mView.setUseDstEffect(false);
        // Recorded here so the next entry compares against this page.
        mView.getWeatherUpdateParams().mLastPageIndex = mView.getWeatherUpdateParams().mCurrentPageIndex;
        if (mView.ismInSecondPage()) {
            Debugger.d("WeatherUpdateState", "Second page, stop rendering");
            mView.startStopRendering(false);
        }
    }

    @Override
    public void stateTransition(boolean isEffectRendering) {
        Debugger.d("WeatherUpdateState", "stateTransition()");
        // Nothing happens while updating is set, so the state holds until that flag clears.
        if (!mView.getWeatherUpdateParams().mIsUpdating) {
            if (mView.getDstEffectType() != mView.getWeatherUpdateParams().mTargetEffect || !mView.getDstAdditionInfo().equals(mView.getWeatherUpdateParams().mTargetInfo)) {
                // Self-transition: the manager runs leave then enter on this state, committing the
                // current switch and starting another toward the newer target.
                mFSMManager.doStateTransition(mStateID, StateID.WEATHER_UPDATE_STATE);
            } else {
                mFSMManager.doStateTransition(mStateID, StateID.IDLE_STATE);
            }
        }
    }

    /**
     * 天气切换
     */
    public void swapEffect() {
        Debugger.d("WeatherUpdateState", "swapEffect()");
        mView.setSrcEffectType(mView.getDstEffectType());
        // Source receives a clone of the destination info rather than the same object.
        mView.setSrcAdditionInfo(mView.getDstAdditionInfo().clone());
        mView.swapEffectHelperIndex();
        mView.setWeatherUpdateAlpha(1.0f);
    }
}
