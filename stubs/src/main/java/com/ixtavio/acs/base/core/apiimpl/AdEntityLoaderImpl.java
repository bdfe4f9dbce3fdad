// Stands in for the brand-ad SDK's ad loader; the ad service is not rebuilt, so every load ends in no ad.
package com.ixtavio.acs.base.core.apiimpl;

import android.content.Context;

import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;

public class AdEntityLoaderImpl implements IAdEntityLoader {
    public static final int ERR_NO_AD = 10001;

    public AdEntityLoaderImpl(Context context) {
    }

    @Override
    public void loadAdEntity(String posId, LoadAdEntityParams loadAdEntityParams, IAdEntityLoaderListener listener) {
        if (listener != null) {
            listener.onLoadFailed(ERR_NO_AD, "no ad");
        }
    }
}
