// Stands in for the overseas ads SDK's video template ad of a mix ad; drawn as DefaultTemplateAd is.
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IAdData;

public class VideoTemplateAd extends DefaultTemplateAd {

    public VideoTemplateAd(Context context, IAdData adData) {
        super(context, adData);
    }
}
