/*
 * The contract for getting a splash ad loader and for triggering a prefetch of the cached ad list.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader;

import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;

public interface SplashAdLoaderManager2 {

    ISplashAdLoader getISplashAdLoader();

    void reqCacheAdList();
}
