// Stands in for the overseas ads SDK's template of a Fb native ad; built as OtherTemplateAd is.
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;

import com.ixtavio.overseas.ad.api.INativeAd;

public class FbTemplateAd extends OtherTemplateAd {

    public FbTemplateAd(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
    }
}
