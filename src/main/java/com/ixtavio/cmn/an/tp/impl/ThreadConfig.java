/*
 * Mutable settings for a single task: either a Runnable or a Callable body, the success, error and
 * complete callbacks, and the CallOn value.
 */
package com.ixtavio.cmn.an.tp.impl;

import com.ixtavio.cmn.an.tp.callback.CallOn;
import com.ixtavio.cmn.an.tp.callback.IComplete;
import com.ixtavio.cmn.an.tp.callback.IError;
import com.ixtavio.cmn.an.tp.callback.ISucess;

import java.util.concurrent.Callable;

public final class ThreadConfig {

    public CallOn mCallOn;
    public Callable mCallable;
    public Runnable mRunnable;
    public ISucess mSucess;
    public IError mError;
    public IComplete mComplete;
}
