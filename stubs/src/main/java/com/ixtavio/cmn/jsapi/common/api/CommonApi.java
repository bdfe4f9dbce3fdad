// Stands in for the ads SDK's common JS bridge apis: opening a deep link and the visit id.
package com.ixtavio.cmn.jsapi.common.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.cmn.jsapi.api.annotation.JsApi;

public class CommonApi {
    protected final Context context;

    public CommonApi(Context context) {
        this.context = context;
    }

    /**
     * 1 when an app took the link, 0 otherwise.
     */
    @JsApi(name = "openDeepLinkSync")
    public int openDeepLinkSync(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return 0;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @JsApi(name = "getVisitIdSync")
    public String getVisitIdSync() {
        return "";
    }
}
