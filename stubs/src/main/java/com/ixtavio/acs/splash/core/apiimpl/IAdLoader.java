// Stands in for the brand-ad SDK's splash-ad loader interface.
package com.ixtavio.acs.splash.core.apiimpl;

import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams;

public interface IAdLoader {

    void loadAd(String posId, SplashAdParams splashAdParams, IAdEntityLoaderListener loaderListener);
}
