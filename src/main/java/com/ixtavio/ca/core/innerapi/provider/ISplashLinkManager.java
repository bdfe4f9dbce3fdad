/*
 * Abstract contract to set and read a link ad uid and to set the template view for it.
 */
package com.ixtavio.ca.core.innerapi.provider;

import com.ixtavio.feed.api.view.NativeAdTemplateView;

public abstract class ISplashLinkManager {

    public abstract String getLinkAdUid();

    public abstract void setLinkAdUid(String adUid);

    public abstract void setLinkAdView(NativeAdTemplateView adView);
}
