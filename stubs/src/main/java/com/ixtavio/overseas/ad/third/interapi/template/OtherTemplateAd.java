// Stands in for the overseas ads SDK's template of a third-party native ad; the networks are not built in, so it builds no view.
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;
import android.view.View;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;

public class OtherTemplateAd extends AbstractTemplateAd {
    protected final INativeAd nativeAd;

    public OtherTemplateAd(Context context, INativeAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes templateAdViewAttributes) {
        return null;
    }

    @Override
    public String getAdId() {
        return nativeAd.getAdId();
    }

    @Override
    public String getPosId() {
        return nativeAd.getPosId();
    }

    @Override
    public int getChannel() {
        return nativeAd.getChannel();
    }

    @Override
    public void destroy() {
        super.destroy();
        nativeAd.destroy();
    }
}
