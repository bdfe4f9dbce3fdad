// Stands in for the overseas ads SDK's reading of mix-ad data: the ad inside a result and its template kind.
package com.ixtavio.overseas.ad.biz.mix.interapi.utils;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.biz.mix.api.IMixAdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData;

import java.util.List;

public abstract class AdDataUtils {

    public static IAdData getAdData(Object rawData) {
        if (rawData instanceof IAdData) {
            return (IAdData) rawData;
        }
        if (rawData instanceof IMixAdData) {
            AdPosData posData = ((IMixAdData) rawData).getPosData();
            List<AdData> ads = posData != null ? posData.getAds() : null;
            if (ads != null && !ads.isEmpty()) {
                return ads.get(0);
            }
        }
        return null;
    }

    public static int parseStyleCode(String styleCode) {
        try {
            return Integer.parseInt(styleCode);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int parseCreative(String styleCode) {
        return parseStyleCode(styleCode);
    }

    /**
     * Banner styles (small, large, medium) are drawn from a style template.
     */
    public static boolean isStyleTemplate(int styleCode) {
        return styleCode == 11 || styleCode == 12 || styleCode == 13;
    }

    public static boolean isVideoTemplate(IAdData adData) {
        return adData != null && adData.isVideo();
    }

    /**
     * Creatives that TemplateViewManager has a view factory for.
     */
    public static boolean isCreativeTemplate(int creative) {
        return creative == 1 || creative == 2 || creative == 8 || creative == 12;
    }

    public static boolean isMultiIconAd(IMultipleAd multipleAd) {
        IAdData adData = multipleAd != null ? getAdData(multipleAd.getRawData()) : null;
        return adData != null && IAdData.STYLE_CODE_ICON_ADS.equals(adData.getStyleCode());
    }
}
