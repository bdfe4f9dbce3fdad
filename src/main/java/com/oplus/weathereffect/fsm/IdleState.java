/*
 * Idle state with empty hooks and update. On every poll it switches to the weather-update state
 * when the requested weather differs from the shown one, or when the effect is not rendering.
 */
package com.oplus.weathereffect.fsm;

import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.WeatherUpdateParams;

/**
 * 空闲状态。当天气需要更新或特效未在渲染时，转换到天气更新状态
 */
public class IdleState extends FSMState {

    public IdleState(FSMManager manager, WeatherEffectViewInterface view) {
        super(manager, view, StateID.IDLE_STATE);
        Debugger.d("IdleState", "Create");
    }

    @Override
    public void update() {

    }

    @Override
    public void doBeforeEnterState() {

    }

    @Override
    public void doBeforeLeaveState() {

    }

    @Override
    public void stateTransition(boolean isEffectRendering) {
        Debugger.d("IdleState", "stateTransition()");
        // Either condition is enough, so a stopped effect forces an update pass even when target
        // and source already match.
        if (checkWeatherNeedUpdate() || !isEffectRendering) {
            mFSMManager.doStateTransition(mStateID, StateID.WEATHER_UPDATE_STATE);
        }
    }

    /**
     * 检查当前是否达到天气切换条件
     */
    public boolean checkWeatherNeedUpdate() {
        boolean isNeedUpdate;
        WeatherUpdateParams params = mView.getWeatherUpdateParams();
        // Source and target are both reduced to a dark-mode value from their time period and the
        // view's dark-mode flag, e.g. same weather but a target time in another period can give a
        // different value and so require an update.
        int darkEnv = Period.checkDarkMode(Period.getPeriod(mView.getSrcAdditionInfo().getTimeInfo()), mView.isDarkMode());
        int targetDark = Period.checkDarkMode(Period.getPeriod(params.mTargetInfo.getTimeInfo()), mView.isDarkMode());
        // No update only when all three match: the dark-mode values, the effect type, and the
        // addition info by equals.
        if (!((darkEnv == targetDark) && (params.mTargetEffect == mView.getSrcEffectType()) && (params.mTargetInfo.equals(mView.getSrcAdditionInfo())))) {
            isNeedUpdate = true;
        } else {
            Debugger.d("checkWeatherNeedUpdate(), not need to update effect");
            isNeedUpdate = false;
        }
        return isNeedUpdate;
    }
}
