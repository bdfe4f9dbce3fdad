/*
 * Serves as the entry point for loading one ad entity. loadAdEntity first checks that the SDK has
 * init params, then that the position id, params and listener are all present. Only then does it
 * forward to the AdEntityLoaderImpl created in the constructor. A failed check logs an error and
 * returns without ever calling the listener.
 */
package com.ixtavio.acs.base.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.InitParamsTools;
import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;
import com.ixtavio.acs.base.core.apiimpl.AdEntityLoaderImpl;
import com.ixtavio.acs.base.core.apiimpl.IAdEntityLoader;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;

// 具体化由子类继承实现
public abstract class AdLoader implements IAdEntityLoader {

    public Context mContext;
    public IAdEntityLoader mIAdEntityLoader;

    /**
     * Unlike AdListLoader, this keeps the context exactly as given rather than switching to its
     * application context.
     */
    public AdLoader(Context context) {
        mContext = context;
        mIAdEntityLoader = new AdEntityLoaderImpl(context);
    }

    @Override
    public void loadAdEntity(String posId, LoadAdEntityParams loadAdEntityParams,
                    IAdEntityLoaderListener iAdEntityListener) {
        OverseasAdLoaderLogger.d("AdLoader", "loadAdEntity ===> posId:" + posId + "\nloadAdEntityParams: " + loadAdEntityParams
                        + "\niAdEntityListener: " + iAdEntityListener);
        // 未初始化直接返回
        if(InitParamsTools.getInitParams() == null) {
            OverseasAdLoaderLogger.e("AdLoader", "acs sdk is not init, please init first.");
            return;
        }

        if(TextUtils.isEmpty(posId) || loadAdEntityParams == null || iAdEntityListener == null) {
            OverseasAdLoaderLogger.e("AdLoader", "posId or loadAdEntityParams or iAdEntityListener is null.");
            return;
        }
        mIAdEntityLoader.loadAdEntity(posId, loadAdEntityParams, iAdEntityListener);
    }

}
