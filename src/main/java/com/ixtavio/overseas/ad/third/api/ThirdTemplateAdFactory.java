/*
 * Builds the template ad that matches a loaded ad. A native ad is mapped to a network-specific
 * template class by its channel id. When there is no native ad, a banner ad is wrapped in
 * BannerTemplateAd. In every other case the result is null.
 */
package com.ixtavio.overseas.ad.third.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.third.interapi.template.BannerTemplateAd;
import com.ixtavio.overseas.ad.third.interapi.template.FbTemplateAd;
import com.ixtavio.overseas.ad.third.interapi.template.GoogleTemplateAd;
import com.ixtavio.overseas.ad.third.interapi.template.MtTemplateAd;
import com.ixtavio.overseas.ad.third.interapi.template.OtherTemplateAd;
import com.ixtavio.overseas.ad.third.interapi.template.VgTemplateAd;

public class ThirdTemplateAdFactory {

    /**
     * Returns null when the input is null, when it holds neither a native nor a banner ad, or when
     * the native ad's channel is not 1, 2, 6, 8 or 9.
     */
    public static AbstractTemplateAd createTemplateAd(Context context, final IMultipleAd iMultipleAd) {
        if (iMultipleAd == null) {
            return null;
        }
        AbstractTemplateAd templateAd = null;
        // A native ad takes precedence: a banner ad is looked at only when getNativeAd returns
        // null.
        if (iMultipleAd.getNativeAd() != null) {
            // channel ids: 1 Google, 2 Facebook, 8 Mt, 6 Vg, 9 other
            if (iMultipleAd.getNativeAd().getChannel() == 1) {
                templateAd = new GoogleTemplateAd(context, iMultipleAd.getNativeAd());
            } else if (iMultipleAd.getNativeAd().getChannel() == 2) {
                templateAd = new FbTemplateAd(context, iMultipleAd.getNativeAd());
            } else if (iMultipleAd.getNativeAd().getChannel() == 8) {
                templateAd = new MtTemplateAd(context, iMultipleAd.getNativeAd());
            } else if (iMultipleAd.getNativeAd().getChannel() == 6) {
                templateAd = new VgTemplateAd(context, iMultipleAd.getNativeAd());
            } else if (iMultipleAd.getNativeAd().getChannel() == 9) {
                templateAd = new OtherTemplateAd(context, iMultipleAd.getNativeAd());
            }
        } else if (iMultipleAd.getBannerAd() != null) {
            // Banner ads are not split by channel; every banner goes into the same template class.
            templateAd = new BannerTemplateAd(context, iMultipleAd.getBannerAd());
        }
        return templateAd;
    }
}
