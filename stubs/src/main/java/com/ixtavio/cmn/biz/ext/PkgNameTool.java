// Stands in for the ads SDK's app-store package lookup: the installed market package, or "".
package com.ixtavio.cmn.biz.ext;

import android.content.Context;

import com.ixtavio.ad.overseas.base.CmnConstants;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;

public abstract class PkgNameTool {

    public static String getMarketName(Context context) {
        if (PkgMgrTool.hasPkgInstalled(context, CmnConstants.MARKET_PKG_NAME_NEW)) {
            return CmnConstants.MARKET_PKG_NAME_NEW;
        }
        return PkgMgrTool.hasPkgInstalled(context, CmnConstants.MARKET_PKG_NAME) ? CmnConstants.MARKET_PKG_NAME : "";
    }
}
