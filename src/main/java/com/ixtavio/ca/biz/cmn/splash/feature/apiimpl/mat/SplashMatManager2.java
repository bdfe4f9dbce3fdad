/*
 * Contract for managing downloaded splash mat files: queuing async or sync downloads, pausing and
 * resuming them all, finding where a file is stored, listing cached ids, removing invalid files,
 * and reading or setting limits on daily mobile traffic and storage used.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;

import java.util.ArrayList;

public interface SplashMatManager2 {

    /**
     * 添加异步下载素材的任务
     */
    boolean addAsyncDownloadMatTask(DLInfoEntity dlInfoEntity);

    /**
     * 清除无效素材
     */
    void clearInvalidMat();

    /**
     * 获取所有的素材Id
     */
    ArrayList getCachedMatIds();

    /**
     * 获取当日移动网络流量
     */
    long getDailyLteTraffic();

    /**
     * 获取素材的本地存储路径
     */
    String getMatStoreUri(DLInfoEntity dlInfoEntity);

    /**
     * 获取素材存储目录占用空间
     */
    long getMaterialTotalSize();

    /**
     * 初始化素材下载
     */
    void init();

    /**
     * 暂停所有的下载任务
     */
    void pauseAll();

    /**
     * 设置每天移动网络的流量阈值
     */
    void setDailyLteTrafficThreshold(long thresholdKb);

    /**
     * 设置素材占用存储的阈值
     */
    void setMaterialConsumptionThreshold(long threshold);

    /**
     * 启动所有的下载任务
     */
    void startAll();

    /**
     * 开启素材同步下载任务
     *
     * @param dlInfoEntity 下载任务对象
     */
    boolean syncDownloadMat(DLInfoEntity dlInfoEntity);
}
