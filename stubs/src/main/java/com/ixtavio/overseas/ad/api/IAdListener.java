// Stands in for the overseas ads SDK's shown-ad listener.
package com.ixtavio.overseas.ad.api;

public interface IAdListener {

    void onAdExpose();

    void onAdClick();

    void onAdError(int errCode, String errMsg);

    void onAdClose();

    void onAdDismissed();
}
