// Stands in for the overseas ads SDK's native ad that carries its listener.
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.INativeAd;

public interface NativeAdWrapper extends INativeAd {

    IAdListener getAdListener();
}
