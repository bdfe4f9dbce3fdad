// Stands in for the overseas ads SDK's click handling of a mix ad: deep link first, then the landing page, then the click report.
package com.ixtavio.overseas.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IReportEntity;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;

public abstract class MixActionUtils {

    public static boolean onClickArea(Context context, String clickArea, IReportEntity entity) {
        return onClickArea(context, clickArea, entity, null);
    }

    public static boolean onClickArea(Context context, String clickArea, IReportEntity entity, IMixAdActionTemplateDelegate delegate) {
        if (context == null || entity == null) {
            return false;
        }
        String evtType = IAdData.EVENT_TYPE_OTHER;
        boolean jumped = false;
        if (entity instanceof IAdData) {
            IAdData adData = (IAdData) entity;
            if (!TextUtils.isEmpty(adData.getDplUrl())) {
                evtType = IAdData.EVENT_TYPE_DEEPLINK;
                jumped = ActionUtils.executeDeepLink(context, adData.getDplUrl());
            }
            if (!jumped && !TextUtils.isEmpty(adData.getTargetUrl())) {
                evtType = IAdData.EVENT_TYPE_TARGET_LINK;
                jumped = ActionUtils.executeDeepLink(context, adData.getTargetUrl());
            }
        }
        MixReportUtils.reportClickArea(context, clickArea, evtType, jumped ? IAdData.JUMP_SUCC : IAdData.JUMP_ERR_UNKOWEN, null, entity);
        return jumped;
    }
}
