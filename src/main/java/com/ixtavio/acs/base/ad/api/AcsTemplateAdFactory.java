/*
 * Chooses a template wrapper for an ad object. The alternate template ad type is tested before the
 * plain one, and each match becomes the matching template built with the context. Any other ad, or
 * a null context, yields null.
 */
package com.ixtavio.acs.base.ad.api;

import android.content.Context;

import com.ixtavio.acs.base.ad.interapi.ad.AcsAltTemplateAd;
import com.ixtavio.acs.base.ad.interapi.ad.AcsTemplateAd;
import com.ixtavio.acs.base.ad.interapi.template.AcsAltTemplate;
import com.ixtavio.acs.base.ad.interapi.template.AcsTemplate;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public final class AcsTemplateAdFactory {
    public static final AcsTemplateAdFactory INSTANCE = new AcsTemplateAdFactory();

    public final AbstractTemplateAd createTemplateAd(Context context, IMultipleAd iMultipleAd){
        AbstractTemplateAd abstractTemplateAd = null;
        if (context!=null){
            // If an object is an instance of both types, it gets the alternate template because
            // this test comes first.
            if (iMultipleAd instanceof AcsAltTemplateAd){
                abstractTemplateAd = new AcsAltTemplate(context, (AcsAltTemplateAd) iMultipleAd);
            } else if (iMultipleAd instanceof AcsTemplateAd){
                abstractTemplateAd = new AcsTemplate(context, (AcsTemplateAd) iMultipleAd);
            }
        }
        // The log is written on every call, including calls that return null, so failed lookups
        // are visible.
        AdLogUtils.i("AcsTemplateAdFactory","createTemplateAd ===> \ncontext:"+context+"\niMultipleAd :"+iMultipleAd+"\nreturn "+abstractTemplateAd);
        return abstractTemplateAd;
    }
}
