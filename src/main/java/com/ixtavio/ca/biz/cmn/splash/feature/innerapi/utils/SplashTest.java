/*
 * Holds a changeable URL for the splash cache ad prefetch request, read back through
 * getCacheAdRequestTestUrl.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.innerapi.utils;

public abstract class SplashTest {

    public static volatile String AD_SPLASH_CACHE_REQUEST_TEST_URL = "https://adx.ads.example/v2/mixapi/prefetch/ad_list";

    public static String getCacheAdRequestTestUrl() {
        return AD_SPLASH_CACHE_REQUEST_TEST_URL;
    }
}
