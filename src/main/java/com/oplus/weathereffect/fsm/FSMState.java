/*
 * Base for the state-machine states. Each holds its fixed ID, the owning manager and the view.
 * Subclasses supply the polled transition check, the per-tick update and the enter/leave hooks
 * that the manager calls. mNextStateID starts as NULL_STATE and is written by the manager when a
 * transition from this state is requested.
 */
package com.oplus.weathereffect.fsm;

import com.oplus.weathereffect.WeatherEffectViewInterface;

/**
 * 状态基类
 */
public abstract class FSMState {

    /**
     * 状态枚举
     */
    public enum StateID {
        /**
         * Marks "no state": the manager refuses to register it or to transition to or from it.
         */
        NULL_STATE,
        IDLE_STATE,
        WEATHER_UPDATE_STATE,
    }

    public FSMManager mFSMManager;
    public WeatherEffectViewInterface mView;
    /**
     * 表示下一个状态ID
     */
    public StateID mNextStateID;
    /**
     * 当前状态的ID，根据ID划分状态，每个状态有唯一的ID号
     */
    public final StateID mStateID;

    public FSMState(FSMManager fsmManager, WeatherEffectViewInterface view, StateID stateID) {
        mFSMManager = fsmManager;
        mView = view;
        mStateID = stateID;
        mNextStateID = StateID.NULL_STATE;
    }

    /**
     * 状态操作接口，实现当前状态需要处理的业务逻辑
     */
    public abstract void update();

    /**
     * 状态初始化操作接口
     */
    public abstract void doBeforeEnterState();

    /**
     * 状态销毁操作接口
     */
    public abstract void doBeforeLeaveState();

    /**
     * 轮询状态机状态转换接口。该接口被轮询调用，当达到设定的状态转换条件时由当前状态内部触发状态转换。因此，该函数实现了状态间转换的逻辑，换而言之，下一个状态的跳转对象由前一个状态决定
     */
    public abstract void stateTransition(boolean isEffectRendering);

}
