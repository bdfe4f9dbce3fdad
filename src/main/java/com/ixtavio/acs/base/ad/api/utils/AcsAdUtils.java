/*
 * Maps the globalSpec code of an ad entity to an ad implementation and to a creative number; a
 * null entity or a null code counts as unsupported.
 */
package com.ixtavio.acs.base.ad.api.utils;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.interapi.ad.AcsAltTemplateAd;
import com.ixtavio.acs.base.ad.interapi.ad.AcsTemplateAd;
import com.ixtavio.overseas.ad.api.IMultipleAd;

/**
 * 通过globalSpec来生成不同的广告实体
 */
public final class AcsAdUtils {
    public static final AcsAdUtils INSTANCE = new AcsAdUtils();

    /**
     * 判断AdEntity的globalSpec来创建AcsAd，不支持时返回null
     */
    public static final IMultipleAd getAcsTemplateAd(AdEntity adEntity) {
        // Code 1 yields AcsTemplateAd and 72 yields AcsAltTemplateAd; any other code, including
        // 36, leaves the result null.
        IMultipleAd iMultipleAd = null;
        Integer mergeType = (adEntity != null) ? adEntity.globalSpec : null;
        if (mergeType != null && mergeType.intValue() == 1) {
            iMultipleAd = new AcsTemplateAd(adEntity);
        } else if (mergeType != null && mergeType.intValue() == 72) {
            iMultipleAd = new AcsAltTemplateAd(adEntity);
        }
        return iMultipleAd;
    }

    public static final int getCreative(AdEntity adEntity) {
        Integer mergeType = (adEntity != null) ? adEntity.globalSpec : null;
        // Traced: code 1 gives 2, 72 gives 16, 36 gives 17, and anything else gives 0.
        return (mergeType != null && mergeType.intValue() == 1) ? 2 : (mergeType != null && mergeType.intValue() == 72) ? 16 : (mergeType != null && mergeType.intValue() == 36) ? 17 : 0;
    }
}
