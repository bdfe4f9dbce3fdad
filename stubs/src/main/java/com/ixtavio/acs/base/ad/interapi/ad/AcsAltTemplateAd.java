// Stands in for the brand-ad SDK's alternative-style template ad (globalSpec 72) wrapping one brand AdEntity.
package com.ixtavio.acs.base.ad.interapi.ad;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;

public class AcsAltTemplateAd extends AcsTemplateAd {
    public AcsAltTemplateAd(AdEntity adEntity) {
        super(adEntity);
    }
}
