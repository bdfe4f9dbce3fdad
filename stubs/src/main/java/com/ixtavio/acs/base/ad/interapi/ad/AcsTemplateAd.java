// Stands in for the brand-ad SDK's template ad wrapping one brand AdEntity; it is neither a native nor a banner ad.
package com.ixtavio.acs.base.ad.interapi.ad;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.overseas.ad.api.IBannerAd;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.INativeAd;

public class AcsTemplateAd implements IMultipleAd {
    protected final AdEntity adEntity;

    public AcsTemplateAd(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    @Override
    public Object getRawData() {
        return adEntity;
    }

    @Override
    public INativeAd getNativeAd() {
        return null;
    }

    @Override
    public IBannerAd getBannerAd() {
        return null;
    }
}
