/*
 * CTA strategy that ignores the download status and always opens the click area. It can also watch
 * install and removal of one package through its own InstallBroadcastReceiver. register creates
 * and registers the receiver once; release unregisters it and clears the field so that registering
 * again works.
 */
package com.ixtavio.overseas.ad.cmn.action;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixActionUtils;
import com.ixtavio.overseas.ad.cmn.base.AppManager;

public class NormalActionStrategy implements IAdCtaAction {
    private InstallBroadcastReceiver mInstallBroadcastReceiver;


    /**
     * typeCode and storeType are accepted but not kept.
     */
    public NormalActionStrategy(String typeCode, int storeType) {
        mInstallBroadcastReceiver = null;
        AdLogUtils.d("NormalActionStrategy", "init... ");
    }

    @Override
    public void onClickCtaAction(Context context, int status, IAdEntity adEntity) {
        AdLogUtils.d("NormalActionStrategy", "onClickCtaAction... ");
        // Unlike the other strategies, no template delegate is passed here.
        MixActionUtils.onClickArea(context, "3", adEntity);
    }

    @Override
    public void register(String pkgname, IProgressCallback callback) {
        Context context = AppManager.Companion.getInstance().getContext();
        // Only the first call with a context registers. Later calls, even for another package or
        // callback, are ignored, and the receiver holds the callback only weakly.
        if (context != null && mInstallBroadcastReceiver == null) {
            AdLogUtils.d("NormalActionStrategy", "register:"+pkgname);
            mInstallBroadcastReceiver = new InstallBroadcastReceiver(pkgname, callback);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(mInstallBroadcastReceiver, filter);
        }
    }

    @Override
    public void release(String pkgname, IProgressCallback callback) {
        AdLogUtils.d("NormalActionStrategy", "release:"+pkgname);
        Context context = AppManager.Companion.getInstance().getContext();
        // Without a context, the receiver stays registered.
        if (context != null) {
            if (mInstallBroadcastReceiver != null) {
                context.unregisterReceiver(mInstallBroadcastReceiver);
                mInstallBroadcastReceiver.release();
                mInstallBroadcastReceiver = null;
            }
        }
    }
}
