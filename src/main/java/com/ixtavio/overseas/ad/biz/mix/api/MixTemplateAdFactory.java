/*
 * Chooses the template ad class for ad data. The IMultipleAd overload unwraps the raw data through
 * AdDataUtils. The list overload walks every AdData in an IMixAdData's position data. Both use the
 * IAdData overload, which picks the first type that matches, checking style, then video, then
 * creative, then default.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.ITemplateAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.DefaultTemplateAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.StyleTemplateAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.CreativeTemplateAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.VideoTemplateAd;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.AdDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：模板广告工厂类
 */
public class MixTemplateAdFactory {

    /**
     * 根据IMultipleAd的原始数据创建模板广告
     *
     * @param context  Context
     * @param ad IMultipleAd
     * @return AbstractTemplateAd
     */
    public static AbstractTemplateAd createTemplateAd(Context context, IMultipleAd ad) {
        // A null ad gives null without reading any data.
        if (ad == null) {
            return null;
        }
        IAdData biddingData = AdDataUtils.getAdData(ad.getRawData());
        return createTemplateAd(context, biddingData);
    }

    /**
     * 根据IMultipleAd中的广告位数据创建模板广告列表
     *
     * @param context  Context
     * @param ad IMultipleAd
     * @return List<ITemplateAd>
     */
    public static List<ITemplateAd> createTemplateAds(Context context,IMultipleAd ad){
        List<ITemplateAd> templateAds = new ArrayList<>();
        // Returns null for a null ad. It returns an empty list when the raw data is not an
        // IMixAdData or has no position data or ads. Entries for which no template is built are
        // skipped.
        if(ad == null){
            return null;
        }
        Object rawData = ad.getRawData();
        if(rawData instanceof IMixAdData) {
            IMixAdData mixAdData = (IMixAdData) rawData;
            AdPosData posData = mixAdData.getPosData();
            if (posData != null) {
                List<AdData> adDatas = posData.getAds();
                if (adDatas != null) {
                    for (AdData adData : adDatas) {
                        AbstractTemplateAd templateAd = createTemplateAd(context, adData);
                        if (templateAd != null) {
                            templateAds.add(templateAd);
                        }
                    }
                }
            }
        }
        return templateAds;
    }

    /**
     * 根据广告数据创建对应类型的模板广告
     *
     * @param context  Context
     * @param iAdData IAdData
     * @return AbstractTemplateAd
     */
    public static AbstractTemplateAd createTemplateAd(Context context, IAdData iAdData) {
        // Order matters: data that matches several checks gets the first one, so video data whose
        // parsed style code counts as a style template becomes a StyleTemplateAd. Data that
        // matches nothing gets a DefaultTemplateAd; only null data gives null.
        if(iAdData != null) {
            if (AdDataUtils.isStyleTemplate(AdDataUtils.parseStyleCode(iAdData.getStyleCode()))) {
                return new StyleTemplateAd(context, iAdData);
            }else if(AdDataUtils.isVideoTemplate(iAdData)){
                return new VideoTemplateAd(context, iAdData);
            } else if (AdDataUtils.isCreativeTemplate(iAdData.getCreative())) {
                return new CreativeTemplateAd(context, iAdData);
            } else {
                return new DefaultTemplateAd(context, iAdData);
            }
        }else{
            return null;
        }
    }
}
