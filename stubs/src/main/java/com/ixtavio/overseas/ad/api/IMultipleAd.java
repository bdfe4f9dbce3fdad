// Stands in for the overseas ads SDK's loaded ad of any kind: native, banner or raw mix data.
package com.ixtavio.overseas.ad.api;

public interface IMultipleAd {

    Object getRawData();

    INativeAd getNativeAd();

    IBannerAd getBannerAd();
}
