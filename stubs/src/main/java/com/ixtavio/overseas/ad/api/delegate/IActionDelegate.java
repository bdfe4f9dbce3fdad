// Stands in for the overseas ads SDK's pluggable click actions: market, browser and deep link.
package com.ixtavio.overseas.ad.api.delegate;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IResultCallback;
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams;

public interface IActionDelegate {

    boolean jumpDownloadDetail(MarketParams marketParams);

    void executeBrowserWeb(String url, int monitorLinkType, IResultCallback callback);

    boolean executeDeepLink(Context context, String landingPage);

    boolean onDownloadImpl(MarketParams marketParams);
}
