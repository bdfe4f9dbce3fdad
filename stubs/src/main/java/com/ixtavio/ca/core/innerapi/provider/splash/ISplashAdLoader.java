// Stands in for the ads SDK's splash-ad loader interface.
package com.ixtavio.ca.core.innerapi.provider.splash;

import com.ixtavio.feed.api.params.AdRequest;

public interface ISplashAdLoader {

    void loadAd(AdRequest adRequest, ISplashAdLoaderListener listener);
}
