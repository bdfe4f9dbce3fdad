/*
 * Small state machine for switching weather effects. init registers an idle state and a
 * weather-update state and starts in idle. Each update lets the current state decide on a
 * transition from the view's rendering status, then runs that state's update. States request
 * switches through doStateTransition, which checks that the requester is current, looks the target
 * up by ID, and runs the old state's leave hook before the new state's enter hook.
 */
package com.oplus.weathereffect.fsm;

import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffectViewInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 状态机管理类。
 */
public class FSMManager {
    /**
     * 状态集合
     */
    public List mStates;
    /**
     * 当前状态
     */
    public FSMState mCurrentState;
    /**
     * 当前状态ID
     */
    public FSMState.StateID mCurrentStateID;

    public WeatherEffectViewInterface mView;

    public FSMManager(WeatherEffectViewInterface view) {
        Debugger.d("FSMManager", "create!");
        mView = view;
        init();
    }

    /**
     * 初始化状态机，创建所有状态结点，并置IdleState为当前状态。
     */
    public void init() {
        // Idle is added first, so index 0 is the starting state; reordering these calls changes
        // which state the machine starts in.
        mStates = new ArrayList();
        addState(new IdleState(this, mView));
        addState(new WeatherUpdateState(this, mView));
        mCurrentStateID = FSMState.StateID.IDLE_STATE;
        mCurrentState = (FSMState) mStates.get(0);
    }

    public void addState(FSMState state) {
        Debugger.d("FSMManager", "add state: " + state.mStateID);
        // NULL_STATE is never registered, and a second state with an already used ID is ignored,
        // so IDs stay unique in the list.
        if (state.mStateID == FSMState.StateID.NULL_STATE) {
            return;
        }
        Iterator itr = mStates.iterator();
        while (itr.hasNext()) {
            FSMState s = (FSMState) itr.next();
            if (s.mStateID == state.mStateID) {
                Debugger.d("FSMManager", state.mStateID + " state has been added in FSMManager.");
                return;
            }
        }
        mStates.add(state);
    }

    public void update() {
        Debugger.d("FSMManager", "update()");
        // The transition check runs first, so update runs on whichever state is current after any
        // switch.
        mCurrentState.stateTransition(mView.getEffectRendingStatus());
        mCurrentState.update();
    }

    public void doStateTransition(FSMState.StateID srcStateID, FSMState.StateID dstStateID) {
        Debugger.d("FSMManager", "doStateTransition from " + srcStateID + " to " + dstStateID);
        if (srcStateID == FSMState.StateID.NULL_STATE || dstStateID == FSMState.StateID.NULL_STATE) {
            return;
        }
        // Requests from a state that is no longer current are dropped.
        if (mCurrentStateID != srcStateID) {
            Debugger.d("FSMManager", "State transition failed. Current state is " + mCurrentStateID + ". Do not equal src state");
            return;
        }
        mCurrentState.mNextStateID = dstStateID;
        mCurrentStateID = dstStateID;
        Iterator itr = mStates.iterator();
        while (itr.hasNext()) {
            FSMState s = (FSMState) itr.next();
            Debugger.d("FSMManager", "traverse mState " + s.mStateID);
            if (s.mStateID == mCurrentStateID) {
                Debugger.d("FSMManager", "find determine" + s.mStateID);
                // A target equal to the current ID still runs leave then enter on the same object,
                // which is how the weather-update state restarts itself.
                mCurrentState.doBeforeLeaveState();
                mCurrentState = s;
                mCurrentState.doBeforeEnterState();
                return;
            }
        }
        Debugger.d("FSMManager", "State transition failed. FSMManager do not contain dst state.");
        // Restores the ID when no state with the target ID is registered, keeping the ID and the
        // state object in step; the old state's mNextStateID still holds the unfound target.
        mCurrentStateID = mCurrentState.mStateID;
    }
}
