// Stands in for the overseas ads SDK's app-market request: the app to show or download.
package com.ixtavio.overseas.ad.cmn.base.data;

public class MarketParams {
    public String pkgName;
    public String traceId;
}
