// Stands in for the overseas ads SDK's icon-ads load listener.
package com.ixtavio.overseas.ad.api;

import java.util.List;

public interface IIconAdsListener {

    void onSuccess(List<IMultipleAd> multipleAds);

    void onError(IErrorResult errorResult);
}
