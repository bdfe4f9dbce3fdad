/*
 * Shared base for CTA click strategies that tracks install and removal of one package. register
 * keeps the latest progress callback and, the first time a context is available, registers an
 * InstallBroadcastReceiver for package add and remove broadcasts. release clears the callback and
 * unregisters that receiver, so a later register builds a fresh one.
 */
package com.ixtavio.overseas.ad.cmn.action;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.AppManager;

public abstract class BaseActionStrategy implements IAdCtaAction {
    protected String typeCode;
    protected int storeType;
    protected InstallBroadcastReceiver mInstallBroadcastReceiver;
    protected IProgressCallback mProgressCallback;
    protected IMixAdActionTemplateDelegate mMixAdActionTemplateDelegate;

    public BaseActionStrategy(String typeCode, int storeType) {
        this.typeCode = typeCode;
        this.storeType = storeType;
    }


    @Override
    public void register(String pkgName, IProgressCallback callback) {

        Context context = AppManager.Companion.getInstance().getContext();
        AdLogUtils.d(getTag(), "register: context = "+context+", mInstallBroadcastReceiver="+mInstallBroadcastReceiver);

        // Stored on every call, but the receiver below is created only once. A second register
        // with another package therefore updates the callback while broadcasts still match the
        // first package.
        mProgressCallback = callback;

        if (context != null && mInstallBroadcastReceiver == null) {
            mInstallBroadcastReceiver = new InstallBroadcastReceiver(pkgName, callback);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(mInstallBroadcastReceiver, filter);
        }
    }

    @Override
    public void release(String pkgName, IProgressCallback callback) {
        mProgressCallback = null;
        AdLogUtils.d(getTag(), "release:" + pkgName);
        Context context = AppManager.Companion.getInstance().getContext();
        // With no context, the receiver stays registered and the field is kept.
        if (context != null) {
            if (mInstallBroadcastReceiver != null) {
                context.unregisterReceiver(mInstallBroadcastReceiver);
                mInstallBroadcastReceiver.release();
                mInstallBroadcastReceiver = null;
            }
        }
    }

    abstract public String getTag();

}
