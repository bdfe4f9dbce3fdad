package com.ixtavio.feed.api.params;

/**
 * 应用下载状态信息.
 *
 */
public abstract class DownloadInfo {

    /**
     * 获取下载任务的唯一ID,可用于区分下载任务.
     *
     * @return
     */
    public abstract String getDownloadKey();

    /**
     * 包名.
     *
     * @return
     */
    public abstract String getPackageName();

    /**
     * 资源包总大小.
     *
     * @return
     */
    public abstract long getTotalLength();

    /**
     * 下载进度.
     *
     * @return
     */
    public abstract float getProgress();

    /**
     * 下载状态.
     *
     * @return
     */
    public abstract int getState();
}
