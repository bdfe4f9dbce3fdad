// Stands in for the brand-ad SDK's template view of an AcsTemplateAd; brand templates are not rebuilt, so it builds no view.
package com.ixtavio.acs.base.ad.interapi.template;

import android.content.Context;
import android.view.View;

import com.ixtavio.acs.base.ad.interapi.ad.AcsTemplateAd;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;

public class AcsTemplate extends AbstractTemplateAd {
    protected final AcsTemplateAd templateAd;

    public AcsTemplate(Context context, AcsTemplateAd templateAd) {
        super(context);
        this.templateAd = templateAd;
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes) {
        return null;
    }

    @Override
    public String getAdId() {
        return templateAd.getAdEntity().getId();
    }

    @Override
    public String getPosId() {
        return templateAd.getAdEntity().getPosId();
    }

    @Override
    public String getPkg() {
        return templateAd.getAdEntity().getPkg();
    }

    @Override
    public int getChannel() {
        return 10;
    }
}
