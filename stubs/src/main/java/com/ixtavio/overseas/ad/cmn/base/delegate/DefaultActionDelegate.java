// Stands in for the overseas ads SDK's default click actions: view intents for links and the market page of an app.
package com.ixtavio.overseas.ad.cmn.base.delegate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.overseas.ad.api.IResultCallback;
import com.ixtavio.overseas.ad.api.delegate.IActionDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.data.MarketParams;

public class DefaultActionDelegate implements IActionDelegate {

    private static boolean view(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdLogUtils.w("DefaultActionDelegate", "view " + url, e);
            return false;
        }
    }

    @Override
    public boolean jumpDownloadDetail(MarketParams marketParams) {
        return marketParams != null && view(AppManager.Companion.getInstance().getContext(), "market://details?id=" + marketParams.pkgName);
    }

    @Override
    public void executeBrowserWeb(String url, int monitorLinkType, IResultCallback callback) {
        boolean success = view(AppManager.Companion.getInstance().getContext(), url);
        if (callback != null) {
            callback.onResult(success);
        }
    }

    @Override
    public boolean executeDeepLink(Context context, String landingPage) {
        return view(context, landingPage);
    }

    @Override
    public boolean onDownloadImpl(MarketParams marketParams) {
        return jumpDownloadDetail(marketParams);
    }
}
