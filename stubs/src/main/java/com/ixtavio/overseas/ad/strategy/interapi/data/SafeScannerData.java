// Stands in for the overseas ads SDK's safe-scanner white lists, read from the strategy.
package com.ixtavio.overseas.ad.strategy.interapi.data;

import java.util.List;

public class SafeScannerData {
    public final List<String> appPackageWhiteList;
    public final List<String> installChannelWhiteList;

    public SafeScannerData(List<String> appPackageWhiteList, List<String> installChannelWhiteList) {
        this.appPackageWhiteList = appPackageWhiteList;
        this.installChannelWhiteList = installChannelWhiteList;
    }
}
