/*
 * Defines the click interception contract. An interceptor gets an ActionChain giving the clicked
 * view, the action and its type, the ad, extra params and the time of the action. From there it
 * either finishes the action with onActionFinish or hands on to the next interceptor with proceed.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.view.View;

import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * action 拦截器，用于拦截点击事件
 */
public abstract class ActionInterceptor {
    /**
     * withActionType returns an ActionChain for a different action type. The chain it returns is
     * what later calls should use.
     */
    public abstract static class ActionChain {
        /**
         * 获取主view
         */
        public abstract View getView();

        /**
         * 获取action，可点击models
         */
        public abstract Action getAction();

        /**
         * 获取拦截链行为(点击项)
         */
        public abstract int getActionType();

        /**
         * 额外参数，用于在拦截链中传递一些不是拦截链执行的必要参数
         */
        public abstract ActionChainExtraParams getActionChainExtraParams();

        /**
         * 获取FeedNativeAd广告
         */
        public abstract FeedNativeAd getFeedNativeAd();

        /**
         * 当行为执行完成的时回调
         */
        public abstract void onActionFinish(String deeplink);

        /**
         * 获取当前行为的时间(纳秒)
         */
        public abstract long getActionTimeNs();

        /**
         * 跳过当前拦截器，执行拦截链的下一个拦截器
         */
        public abstract void proceed(Action newAction);

        /**
         * 更改行为
         */
        public abstract ActionChain withActionType(int actionType);
    }

    /**
     * 拦截点击
     * @param actionChain 拦截链
     */
    public abstract void intercept(ActionChain actionChain);

}
