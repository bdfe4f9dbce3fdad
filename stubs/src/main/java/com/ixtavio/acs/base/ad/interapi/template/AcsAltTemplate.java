// Stands in for the brand-ad SDK's template view of an AcsAltTemplateAd; like AcsTemplate it builds no view.
package com.ixtavio.acs.base.ad.interapi.template;

import android.content.Context;

import com.ixtavio.acs.base.ad.interapi.ad.AcsAltTemplateAd;

public class AcsAltTemplate extends AcsTemplate {
    public AcsAltTemplate(Context context, AcsAltTemplateAd templateAd) {
        super(context, templateAd);
    }
}
