/*
 * Contract for removing splash ads that are no longer valid from the cache database.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.manager;

import android.content.Context;

public interface SplashDbManager {

    /**
     * 如果db中缓存的广告无效直接清除无效广告
     */
    void clearInvalidAdInDb(Context context);
}
