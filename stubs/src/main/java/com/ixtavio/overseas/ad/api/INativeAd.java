// Stands in for the overseas ads SDK's native ad.
package com.ixtavio.overseas.ad.api;

public interface INativeAd extends IBaseAd {

    Object getRawData();

    void destroy();
}
