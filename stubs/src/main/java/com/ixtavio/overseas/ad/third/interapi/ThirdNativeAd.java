// Stands in for the overseas ads SDK's native ad of a third-party network.
package com.ixtavio.overseas.ad.third.interapi;

import com.ixtavio.overseas.ad.api.INativeAd;

public interface ThirdNativeAd extends INativeAd {

    Listener getAdListener();

    interface Listener {
        void onAdDismissed();
    }
}
