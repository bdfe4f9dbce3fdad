/*
 * Callback for an ad load: either an error code and message, or the loaded ads.
 */
package com.ixtavio.ca.core.innerapi.provider;

import java.util.List;

public interface IAdLoaderListener {

    void onFailed(int errorCode, String message);

    void onLoaded(List nativeAdList);
}
