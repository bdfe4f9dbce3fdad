/*
 * Gives per-process access to a database, a lifecycle source and a downloader built from given
 * configs, plus a check of whether a function, given as an int, is disabled.
 */
package com.ixtavio.ca.core.innerapi.process;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.process.database.IDatabase;
import com.ixtavio.ca.core.innerapi.process.lifecycle.ILifecycle;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;

public interface IProcessFunctions {
    /**
     * 获取数据库
     */
    IDatabase getDatabase(Context context);

    /**
     * 获取生命周期
     */
    ILifecycle getLifecycle(Context context);

    /**
     * 获取下载器
     */
    MarketRawDownloader getRawDownloader(Context context, MarketRawDownloader.MarketDownloadConfigs configs);

    /**
     * 功能是否禁用
     */
    boolean isFunctionDisabled(int function);
}
