// Stands in for the overseas ads SDK's layout of a Mt native ad; the network is not built in, so it binds nothing.
package com.ixtavio.overseas.ad.third.interapi.widget;

import android.content.Context;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;

public class MtNativeAdLayout extends AbsNativeAdLayout {

    public MtNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
    }
}
