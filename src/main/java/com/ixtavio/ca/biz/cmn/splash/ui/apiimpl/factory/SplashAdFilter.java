/*
 * Gives fixed answers for splash ads: the WebActivity class for opening pages, constant ad type
 * and special config values, and rejection of every option ad whatever the context.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.factory;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.web.WebActivity;
import com.ixtavio.feed.api.AdFilter;

public class SplashAdFilter extends AdFilter {

    @Override
    public Class getWebActivity() {
        return WebActivity.class;
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public int getSpecialConfig(Context context) {
        return 918528;
    }

    @Override
    public boolean acceptOptionAd(Context context) {
        return false;
    }
}
