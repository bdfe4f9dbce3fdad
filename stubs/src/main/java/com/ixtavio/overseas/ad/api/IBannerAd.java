// Stands in for the overseas ads SDK's banner ad.
package com.ixtavio.overseas.ad.api;

public interface IBannerAd extends IBaseAd {

    void destroy();
}
