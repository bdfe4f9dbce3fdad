// Stands in for the overseas ads SDK's template of a Vg native ad; built as OtherTemplateAd is.
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;

import com.ixtavio.overseas.ad.api.INativeAd;

public class VgTemplateAd extends OtherTemplateAd {

    public VgTemplateAd(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
    }
}
