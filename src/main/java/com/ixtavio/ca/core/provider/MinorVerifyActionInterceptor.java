/*
 * Moves each intercepted action onto an IO thread, records its timestamp, and then resumes the
 * action chain on the main thread. Actions of type 8 also look up the minor-mode verify provider
 * before proceeding. Every path ends in proceed, so no action is dropped.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.utils.MainHandler;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.ad.FeedAd;

public class MinorVerifyActionInterceptor extends ActionInterceptor {
    public final Context appContext;
    /**
     * Timestamp of the most recently intercepted action; the previous value is only logged.
     */
    public long lastActionTimeNs;
    public FeedAd feedAd;

    public MinorVerifyActionInterceptor(Context context, FeedAd feedAd) {
        this.appContext = context.getApplicationContext();
        this.feedAd = feedAd;
    }

    @Override
    public void intercept(final ActionChain actionChain) {
        // Returns at once; the chain continues later, first on an IO thread and then on the main
        // thread.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                interceptInternal(actionChain);
            }
        });
    }

    public final void proceedOnMainThread(final ActionChain actionChain) {
        MainHandler.execute(new Runnable() {
            @Override
            public void run() {
                // Proceeds with the chain's own current action, so the action is passed on
                // unchanged.
                actionChain.proceed(actionChain.getAction());
            }
        });
    }

    public final void interceptInternal(ActionChain actionChain) {
        long prevLastActionTimeNs = lastActionTimeNs;
        // Read before overwrite so the log can show both the previous and the current timestamp.
        lastActionTimeNs = actionChain.getActionTimeNs();

        LogTool.i("MinorVerifyActionInterceptor", "interceptInternal: actionChain = " + actionChain
                + ", lastActionTimeNs = " + prevLastActionTimeNs
                + ", mLastActionTimeNs = " + lastActionTimeNs);

        if (actionChain.getActionType() != 8) {
            proceedOnMainThread(actionChain);
        } else {
            Providers.getInstance(appContext).getMinorModeVerifyProvider();
            proceedOnMainThread(actionChain);
        }
    }
}
