/*
 * Passes a user action on a feed ad through an ordered list of ActionInterceptor objects, with one
 * link per interceptor. startAction builds the first link at index 0 and calls proceed, which
 * wraps the rest of the list in a new link at index+1 and hands it to the current interceptor. An
 * interceptor continues by calling proceed on that link, possibly with a different action, or ends
 * the action through onActionFinish. All links of one action share the finish flag, listener, ad,
 * scene and extra params.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.view.View;

import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.DispatchOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RealActionInterceptorChain extends ActionInterceptor.ActionChain {
    /**
     * Set when this link is constructed. Each proceed or withActionType creates a new link, so
     * later links report a later time than the first one.
     */
    public final long mActionTimeNs = System.nanoTime();
    public final List mActionInterceptors;
    public final int mIndex;
    public final int mActionType;
    public final Action mAction;
    /**
     * Held weakly, so a chain kept alive does not keep the view alive; getView returns null once
     * the view is collected, and links built after that carry null.
     */
    public final WeakReference mViewRef;
    public final OnActionFinishListener mOnActionFinishListener;
    /**
     * Shared by every link created from the same startAction call; see onActionFinish.
     */
    public final AtomicBoolean mIsActionFinish;
    public final FeedNativeAd mFeedNativeAd;
    public final String mScenes;
    public final ActionChainExtraParams mActionChainExtraParams;

    public RealActionInterceptorChain(List actionInterceptors, int index, int actionType, Action action, View view,
            OnActionFinishListener onActionFinishListener, AtomicBoolean isActionFinish, FeedNativeAd feedNativeAd,
            String scenes, ActionChainExtraParams actionChainExtraParams) {
        this.mActionInterceptors = actionInterceptors;
        this.mIndex = index;
        this.mActionType = actionType;
        this.mAction = action;
        this.mViewRef = new WeakReference(view);
        this.mOnActionFinishListener = onActionFinishListener;
        this.mIsActionFinish = isActionFinish;
        this.mFeedNativeAd = feedNativeAd;
        this.mScenes = scenes;
        this.mActionChainExtraParams = actionChainExtraParams;
    }

    public static void startAction(List actionInterceptors, int actionType, Action action, View view,
            OnActionFinishListener onActionFinishListener, String scenes, FeedNativeAd feedNativeAd) {
        startAction(actionInterceptors, actionType, action, view, onActionFinishListener, scenes, feedNativeAd, null);
    }

    public static void startAction(List actionInterceptors, int actionType, Action action, View view,
            OnActionFinishListener onActionFinishListener, String scenes, FeedNativeAd feedNativeAd,
            ActionChainExtraParams actionChainExtraParams) {
        // The stats fire after proceed returns, so they follow any synchronous interceptor work,
        // and they fire even if no interceptor ran, as with an empty list.
        new RealActionInterceptorChain(actionInterceptors, 0, actionType, action, view, onActionFinishListener, new AtomicBoolean(false), feedNativeAd, scenes, actionChainExtraParams).proceed(action);
        Stat.newStat(null, 137).putStatType(String.valueOf(actionType)).putStatCode(scenes).setFeedNativeAd(feedNativeAd).fire();
        TecOBusStat.getInstance(null).track(new DispatchOBusStatObject.Builder().setActionType(actionType).setScenes(scenes).setRetMsg("dispatch action").setFeedNativeAd(feedNativeAd).setRetCode(1001).build());
    }

    @Override
    public Action getAction() {
        return mAction;
    }

    @Override
    public ActionChainExtraParams getActionChainExtraParams() {
        return mActionChainExtraParams;
    }

    @Override
    public long getActionTimeNs() {
        return mActionTimeNs;
    }

    @Override
    public int getActionType() {
        return mActionType;
    }

    @Override
    public FeedNativeAd getFeedNativeAd() {
        return mFeedNativeAd;
    }

    @Override
    public View getView() {
        return (View) mViewRef.get();
    }

    @Override
    public void onActionFinish(String resultType) {
        LogTool.i("RealActionInterceptorCh", "onActionFinish: resultType = " + resultType + ", mIsActionFinish = " + mIsActionFinish.get());
        // compareAndSet lets only the first finish on any link of the chain reach the listener;
        // later calls, including ones from other threads, only log.
        if (!mIsActionFinish.compareAndSet(false, true)) {
            return;
        }
        if (mOnActionFinishListener != null) {
            mOnActionFinishListener.onActionFinish(resultType);
        }
    }

    @Override
    public void proceed(Action action) {
        // Past the last interceptor, the action ends here with only a warning. onActionFinish is
        // not called, so the listener hears nothing unless an interceptor finished earlier.
        // Example with two interceptors: link 0 hands link 1 to interceptor 0, link 1 hands link 2
        // to interceptor 1, and link 2's proceed stops here.
        if (mIndex >= mActionInterceptors.size()) {
            LogTool.w("RealActionInterceptorCh", "proceed: index >= actionInterceptors.size, action = " + action + ", view = " + getView());
            return;
        }
        LogTool.i("RealActionInterceptorCh", "proceed: " + this);
        // The next link carries the action passed in rather than mAction, so an interceptor can
        // replace the action for those after it.
        RealActionInterceptorChain next = new RealActionInterceptorChain(mActionInterceptors, mIndex + 1, mActionType, action, getView(), mOnActionFinishListener, mIsActionFinish, mFeedNativeAd, mScenes, mActionChainExtraParams);
        ActionInterceptor interceptor = (ActionInterceptor) mActionInterceptors.get(mIndex);
        interceptor.intercept(next);
    }

    @Override
    public String toString() {
        return "RealActionInterceptorChain{mActionTimeNs=" + mActionTimeNs
                + ", mActionInterceptors=" + mActionInterceptors
                + ", mIndex=" + mIndex
                + ", mActionType=" + mActionType
                + ", mAction=" + mAction
                + ", mView=" + getView()
                + ", mOnActionFinishListener=" + mOnActionFinishListener
                + ", mIsActionFinish=" + mIsActionFinish.get()
                + ", mScenes=" + mScenes
                + ", mActionChainExtraParams=" + mActionChainExtraParams + '}';
    }

    @Override
    public ActionInterceptor.ActionChain withActionType(int actionType) {
        // Keeps mIndex, so proceed on the returned link still calls the next interceptor in line,
        // now with the new type.
        return new RealActionInterceptorChain(mActionInterceptors, mIndex, actionType, mAction, getView(), mOnActionFinishListener, mIsActionFinish, mFeedNativeAd, mScenes, mActionChainExtraParams);
    }

    public static abstract class OnActionFinishListener {
        public abstract void onActionFinish(String resultType);
    }
}
