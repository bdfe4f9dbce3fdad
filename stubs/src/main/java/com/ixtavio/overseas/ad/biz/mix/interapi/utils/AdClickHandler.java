// Stands in for the overseas ads SDK's click router of a native mix ad.
package com.ixtavio.overseas.ad.biz.mix.interapi.utils;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionDelegate;
import com.ixtavio.overseas.ad.api.utils.MixActionUtils;

public abstract class AdClickHandler {

    public static void handleClick(Context context, String clickArea, IAdData adData) {
        MixActionUtils.onClickArea(context, clickArea, adData);
    }

    /**
     * Runs the click and returns the call-to-action status to show next; the status stays as it was.
     */
    public static int handleDelegateClick(Context context, String clickArea, int ctaStatus, IAdData adData, IMixAdActionDelegate delegate) {
        MixActionUtils.onClickArea(context, clickArea, adData);
        return ctaStatus;
    }
}
