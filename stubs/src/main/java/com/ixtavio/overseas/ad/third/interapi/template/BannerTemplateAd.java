// Stands in for the overseas ads SDK's template of a third-party banner ad; the networks are not built in, so it builds no view.
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;
import android.view.View;

import com.ixtavio.overseas.ad.api.IBannerAd;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;

public class BannerTemplateAd extends AbstractTemplateAd {
    private final IBannerAd bannerAd;

    public BannerTemplateAd(Context context, IBannerAd bannerAd) {
        super(context);
        this.bannerAd = bannerAd;
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes) {
        return null;
    }

    @Override
    public String getAdId() {
        return bannerAd.getAdId();
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerAd.destroy();
    }
}
