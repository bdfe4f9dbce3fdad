// Stands in for the overseas ads SDK's template ad of a mix ad; template drawing is not rebuilt, so it builds no view.
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import android.content.Context;
import android.view.View;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;

public class DefaultTemplateAd extends AbstractTemplateAd {
    protected final IAdData adData;

    public DefaultTemplateAd(Context context, IAdData adData) {
        super(context);
        this.adData = adData;
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes) {
        return null;
    }

    @Override
    public boolean isAdValid() {
        return super.isAdValid() && adData.isAdValid();
    }

    @Override
    public String getAdId() {
        return adData.getId();
    }

    @Override
    public String getPosId() {
        return adData.getPosId();
    }

    @Override
    public String getPlacementId() {
        return adData.getPlacementId();
    }

    @Override
    public String getChainId() {
        return adData.getChainId();
    }

    @Override
    public String getReqId() {
        return adData.getReqId();
    }

    @Override
    public String getPkg() {
        return adData.getPkg();
    }

    @Override
    public int getChannel() {
        return 5;
    }

    @Override
    public int getCreative() {
        return adData.getCreative();
    }

    @Override
    public boolean isVideo() {
        return adData.isVideo();
    }

    @Override
    public void destroy() {
        super.destroy();
        adData.destroy();
    }
}
