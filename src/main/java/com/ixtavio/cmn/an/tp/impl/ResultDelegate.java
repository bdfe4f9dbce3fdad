/*
 * Implements the success, error and complete callbacks by posting each call as a new Runnable to
 * mExecutor. That Runnable invokes the matching target, so targets run on the executor's thread
 * and not on the reporting one. A null target is skipped without touching the executor. The order
 * in which calls are delivered depends on the executor given.
 */
package com.ixtavio.cmn.an.tp.impl;

import com.ixtavio.cmn.an.tp.callback.IComplete;
import com.ixtavio.cmn.an.tp.callback.IError;
import com.ixtavio.cmn.an.tp.callback.ISucess;

import java.util.concurrent.Executor;

public final class ResultDelegate implements ISucess, IError, IComplete {
    public Executor mExecutor;
    public IComplete mComplete;
    public ISucess mSucess;
    public IError mError;

    public ResultDelegate(Executor executor, IComplete complete, ISucess sucess, IError error) {
        this.mExecutor = executor;
        this.mComplete = complete;
        this.mSucess = sucess;
        this.mError = error;
    }

    @Override
    public void onSucess(final Object object) {
        // The null check runs on the reporting thread, while the callback itself runs later on
        // mExecutor.
        if (null != mSucess) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mSucess.onSucess(object);
                }
            });
        }
    }

    @Override
    public void onComplete() {
        if (null != mComplete) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mComplete.onComplete();
                }
            });
        }
    }

    @Override
    public void onError(final Object object) {
        if (null != mError) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mError.onError(object);
                }
            });
        }
    }
}
