// Stands in for the brand-ad SDK's splash-ad loader; the ad service is not rebuilt, so every load ends in no ad.
package com.ixtavio.acs.splash.core.apiimpl;

import android.content.Context;

import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.base.core.apiimpl.AdEntityLoaderImpl;
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams;

public class SplashAdLoaderImpl implements IAdLoader {

    public SplashAdLoaderImpl(Context context) {
    }

    @Override
    public void loadAd(String posId, SplashAdParams splashAdParams, IAdEntityLoaderListener loaderListener) {
        if (loaderListener != null) {
            loaderListener.onLoadFailed(AdEntityLoaderImpl.ERR_NO_AD, "no ad");
        }
    }
}
