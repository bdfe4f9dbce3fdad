// Stands in for the overseas ads SDK's single-ad load listener.
package com.ixtavio.overseas.ad.api;

public interface IMultipleAdListener {

    void onSuccess(IMultipleAd multipleAd);

    void onError(IErrorResult errorResult);
}
