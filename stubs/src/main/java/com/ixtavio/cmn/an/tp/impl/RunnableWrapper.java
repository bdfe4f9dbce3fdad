// Stands in for the ads SDK's task wrapper: runs a ThreadConfig's work and reports to its callbacks.
package com.ixtavio.cmn.an.tp.impl;

import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.an.tp.callback.CallOn;

import java.util.concurrent.Executor;

public final class RunnableWrapper implements Runnable {
    public final ThreadConfig mConfig;

    public RunnableWrapper(ThreadConfig config) {
        this.mConfig = config;
    }

    @Override
    public void run() {
        ThreadConfig config = mConfig;
        Executor executor = config.mCallOn == CallOn.MAIN ? new Executor() {
            final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        } : new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
        ResultDelegate delegate = new ResultDelegate(executor, config.mComplete, config.mSucess, config.mError);
        try {
            if (config.mCallable != null) {
                delegate.onSucess(config.mCallable.call());
            } else if (config.mRunnable != null) {
                config.mRunnable.run();
            }
        } catch (Throwable t) {
            delegate.onError(t);
        } finally {
            delegate.onComplete();
        }
    }
}
