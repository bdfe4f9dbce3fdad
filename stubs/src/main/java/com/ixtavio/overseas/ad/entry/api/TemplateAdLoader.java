// Stands in for the overseas ads SDK's template-ad loader; the ad service is not rebuilt, so every load ends in no fill.
package com.ixtavio.overseas.ad.entry.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;

public class TemplateAdLoader {
    public static final int ERR_NO_FILL = 10001;

    private final String posId;
    private final ITemplateAdListener listener;

    public TemplateAdLoader(Context context, String posId, ITemplateAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(ReqNativeAdParams params) {
        if (listener != null) {
            ErrorResult result = new ErrorResult(ERR_NO_FILL, "no ad");
            result.setPosId(posId);
            listener.onError(result);
        }
    }
}
