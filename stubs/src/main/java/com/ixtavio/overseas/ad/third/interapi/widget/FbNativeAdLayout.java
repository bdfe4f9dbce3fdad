// Stands in for the overseas ads SDK's layout of a Fb native ad; the network is not built in, so it binds nothing.
package com.ixtavio.overseas.ad.third.interapi.widget;

import android.content.Context;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;

public class FbNativeAdLayout extends AbsNativeAdLayout {

    public FbNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
    }
}
