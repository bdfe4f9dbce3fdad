// Stands in for the ads SDK's opening of an app's page in the installed app market.
package com.ixtavio.cmn.third.mkdl.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtavio.cmn.an.ext.ActivityExtraParams;
import com.ixtavio.cmn.biz.ext.PkgNameTool;

public abstract class MarketDLTool {

    public static boolean launchDownloadPage(Context context, String pkgName, ActivityExtraParams extraParams) {
        String market = PkgNameTool.getMarketName(context);
        if (context == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(market)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        intent.setPackage(market);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = extraParams != null ? ActivityExtraParams.getBundleByMap(extraParams.getIntentBundleMap()) : null;
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startActivity(intent, extraParams != null ? ActivityExtraParams.getBundleByMap(extraParams.getOptionsBundleMap()) : null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
