/*
 * Downloads the picture and video files that ad entries point to into a local material cache,
 * through a shared downloader, and reports each request's outcome for statistics. A call to
 * doDownloadAsyncTask waits until the given delay after SDK init has passed, then moves to a pool
 * thread. There downloadAdMatList has parseAndSaveAdInfoList turn the ads into distinct,
 * not-yet-cached files, wraps each file as a GET request and passes it to add. add either rejects
 * the request with a report code or starts it and stores its StData under the download id. The
 * DownloadListener set up in the constructor takes that StData back out to report success or
 * error.
 */
package com.ixtavio.acs.base.core.download;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.SDKTools;
import com.ixtavio.acs.base.ad.api.delegate.DownloadUtils;
import com.ixtavio.acs.base.ad.api.entity.DLFileEntity;
import com.ixtavio.acs.base.ad.api.entity.DLInfoEntity;
import com.ixtavio.acs.base.ad.api.entity.StData;
import com.ixtavio.acs.base.ad.api.utils.ReportBdLoadUtils;
import com.ixtavio.acs.base.ad.api.utils.Utils;
import com.ixtavio.acs.base.core.entity.DLAdEntity;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 素材下载工具类
 */
public class MatDownloadTool {
    private static final String TAG = "MatDownloadTool";

    /**
     * Volatile so the unlocked read in getInstance sees a fully built instance.
     */
    public static volatile MatDownloadTool sInstance = null;
    /**
     * Holds the application context, so the singleton does not keep whatever context was passed
     * in.
     */
    public final Context mContext;
    /**
     * Links a downloader downloadId to the StData reported when that download finishes; add writes
     * the entry and the listener removes it on complete or error, and the capacity of 3 is only
     * initial sizing.
     */
    public final ConcurrentHashMap downloadStData = new ConcurrentHashMap(3);

    /**
     * Bound to the main looper; used only to post the delayed start in doDownloadAsyncTask.
     */
    public Handler mMainLoopHandler;

    /**
     * 素材下载中的超时阈值，超过后可重新添加下载
     */
    public static final Long DOWNLOADING_MAT_TIME_THRESHOLD = 5 * 60 * 1000L;

    /**
     * 正在下载中的素材，key：文件下载地址 + 保存路径 value：文件下载开始时间
     */
    public final ConcurrentHashMap downloadingMat = new ConcurrentHashMap();

    /**
     * Every construction registers a fresh DownloadListener with DownloadUtils, and that listener
     * reads this instance's downloadStData.
     */
    public MatDownloadTool(Context context) {
        mContext = context.getApplicationContext();
        mMainLoopHandler = new Handler(context.getMainLooper());
        DownloadUtils.setDownloadListener(new DownloadListener());
    }

    /**
     * 获得素材下载工具类实例
     * @param context 上下文
     * @return 单例实例
     */
    public static MatDownloadTool getInstance(Context context) {
        // Fast path: once the instance exists it is returned without taking the lock.
        if(sInstance != null) {
            return sInstance;
        }
        synchronized (MatDownloadTool.class) {
            // Checked again under the lock so two callers racing past the first check create only
            // one instance.
            if (sInstance == null) {
                sInstance = new MatDownloadTool(context);
            }
            return sInstance;
        }
    }

    /**
     * 下载广告列表中的素材
     * @param adInfoList
     * @param preFetchPicCnt
     * @param delayTime
     * @param posId
     */
    public void doDownloadAsyncTask(final List adInfoList, final int preFetchPicCnt,
                                    long delayTime, final String posId) {
        // Null or empty input schedules nothing at all.
        if (adInfoList == null || adInfoList.size() <= 0) {
            return;
        }
        final long initTime = SDKTools.getInitTime();
        long curTime = System.currentTimeMillis();
        long timeSpan = curTime - initTime;
        // The delay counts from SDK init, not from this call: with delayTime 10000 and init 3000
        // ms ago the task is posted 7000 ms later, and with init 12000 ms ago the result is -2000
        // and it runs at once.
        final long finalDelayTime = delayTime - timeSpan;
        if (finalDelayTime <= 0) {
            doDownloadAsyncTask(adInfoList, preFetchPicCnt, posId);
        } else {
            // The runnable runs on the main thread but only hands the work on to the thread pool.
            mMainLoopHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doDownloadAsyncTask(adInfoList, preFetchPicCnt, posId);
                }
            }, finalDelayTime);
        }
    }

    public final void doDownloadAsyncTask(final List adInfoList,
                                    final int preFetchPicCnt, final String posId) {
        AdLogUtils.d(TAG, "preFetchPicCnt=" + preFetchPicCnt + " " + SDKTools.getIsProcessBackground());
        // Runs the download work on the business thread pool; any exception is caught and logged
        // so it does not escape the pool thread.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                try {
                    downloadAdMatList(mContext, adInfoList, preFetchPicCnt, posId);
                } catch (Exception e) {
                    AdLogUtils.e(TAG, e);
                }
            }
        });
    }

    /**
     * 下载资源列表中的素材
     * @param context
     * @param adInfoList 广告信息列表
     * @param preFetchPicCnt 需下载的素材数，不大于0为全部下载
     * @param posId 广告位id
     */
    public void downloadAdMatList(Context context, List adInfoList, int preFetchPicCnt, String posId) {
        if(adInfoList == null || adInfoList.isEmpty()) {
            return;
        }
        AdLogUtils.d(TAG, "downloadAdMatList adInfoList.size() " + adInfoList.size()
                + " preFetchPicCnt=" + preFetchPicCnt
                + " posId=" + posId);

        // The map already leaves out files that are cached and repeated url plus save path pairs,
        // so an empty map means nothing is left to fetch.
        HashMap matFileEntityAdInfoMap = parseAndSaveAdInfoList(adInfoList);
        if(matFileEntityAdInfoMap.isEmpty()) {
            return;
        }

        int addCount = 0;
        // HashMap iteration order is unspecified, so which files count toward preFetchPicCnt need
        // not follow the order of the ad list.
        for(DLFileEntity matFileEntity: (Set<DLFileEntity>) matFileEntityAdInfoMap.keySet()) {
            DLAdEntity adInfo = (DLAdEntity) matFileEntityAdInfoMap.get(matFileEntity);
            MatDownloadTool matDownloadTool = MatDownloadTool.getInstance(context);
            DLInfoEntity dlInfoEntiry = wrapDLInfoEntiry(matFileEntity);


            // adInfo cannot be null here because parseAndSaveAdInfoList skips null ads, so stData
            // is always built.
            StData stData = createMonitorStData(adInfo, posId, matFileEntity.getPicId(), matFileEntity.getUrl());//单独创建stData用于监控统计。
            // Rejected requests fall through to continue and do not count toward preFetchPicCnt.
            boolean succ = matDownloadTool.add(dlInfoEntiry, stData);
            if(succ) {
                AdLogUtils.d(TAG, "downloadAdMatList: add dlFileEntity = " + matFileEntity);
            }else {
                continue;
            }

            addCount++;
            // With preFetchPicCnt 2 the loop stops after the second accepted request; 0 or a
            // negative value lets every file be added.
            if(preFetchPicCnt > 0 && addCount >= preFetchPicCnt) {
                break;
            }

        }

    }

    /**
     * 判断文件是否已经下载过是否在缓存目录，如果已经下载过就刷新文件的最后修改时间
     * @param dlFileEntity
     * @return true：文件已存在，false：文件不存在
     */
    public boolean filterDownloadedFile(DLFileEntity dlFileEntity) {
        //使用原有逻辑判断文件是否下载完成，存在则不用下载，下载完成则进入下一次循环
        if(!Utils.isMatFileExists(dlFileEntity)) {
            // No file in the cache, so the caller goes on to queue it.
            AdLogUtils.d(TAG, "pic file not exists=" + dlFileEntity.getUrl() + " " + dlFileEntity.getPicId());
            return false;
        }

        AdLogUtils.d(TAG, "pic file exists=" + dlFileEntity.getUrl() + " " + dlFileEntity.getPicId());
        // Touches the cached file's last-modified time; a failure here is only logged and the
        // result stays true, since the existence check already passed.
        try {
            String matFilePath = Utils.getMaterialSavePath(dlFileEntity.getUrl(), dlFileEntity.getPicId());
            File matFile = new File(matFilePath);
            if (matFile.exists()) {
                matFile.setLastModified(System.currentTimeMillis());
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "", e);
        }
        return true;
    }

    public final HashMap parseAndSaveAdInfoList(List adInfoList) {
        HashMap matFileEntityAdInfoMap = new HashMap();
        // Holds keys of url plus save path, the same format that isDownloadingMat uses, so one
        // file listed by several ads or twice in one ad is queued once.
        List addFileUrlList = new ArrayList();// 用于存放已经加入到下载队列url，防止重复下载
        for(DLAdEntity adInfo: (List<DLAdEntity>)adInfoList) {
            // Null entries in the list are skipped rather than failing the whole batch.
            if(adInfo == null) {
                continue;
            }
            AdLogUtils.d(TAG, "downloadAdMatList adInfo=" + adInfo);

            List urlList = adInfo.getPicUrls();
            List md5List = adInfo.getPicMd5s();
            List picIdList = adInfo.getPicIds();

            if(urlList == null || urlList.isEmpty()) {
                AdLogUtils.d(TAG, "downloadAdMatList picUrls isEmpty : " + urlList);
                continue;
            }
            // A non-empty md5 list must line up one to one with the urls, or every file of that ad
            // is skipped; a null or empty md5 list is allowed and each md5 is then "".
            if(md5List != null && !md5List.isEmpty() && md5List.size() != urlList.size()) {
                AdLogUtils.d(TAG, "downloadAdMatList picMd5s size error : " + md5List);
                continue;
            }


            // Index i lines up url, md5 and picId, so an empty url is skipped without moving the
            // other lists out of step.
            for(int i = 0; i < urlList.size(); i++) {
                DLFileEntity dlFileEntity = new DLFileEntity();
                String curUrl = (String) urlList.get(i);
                if(TextUtils.isEmpty(curUrl)) {
                    continue;
                }
                dlFileEntity.setUrl(curUrl);
                String curMd5 = "";
                if(md5List != null && i < md5List.size() && md5List.get(i) != null) {
                    curMd5 = (String)md5List.get(i);
                }
                dlFileEntity.setMd5(curMd5);
                // A missing picId becomes 0; the cast unboxes the Integer held in the list.
                int picId = 0;
                if(picIdList != null && i < picIdList.size() && picIdList.get(i) != null) {
                    picId = (int)picIdList.get(i);
                }
                dlFileEntity.setPicId(picId);

                //判断videoLteCacheable  在lte下是否可下载（1:可缓存，0:不可缓存）
                if (null != adInfo.getVideoLteCacheable()) {
                    dlFileEntity.setVideoLteCacheable(adInfo.getVideoLteCacheable());
                } else {
                    // The default 0 makes add refuse this file on a non-wifi network when the url
                    // is a video.
                    dlFileEntity.setVideoLteCacheable(0);
                }

                //使用原有逻辑判断文件是否下载完成，存在则不用下载，下载完成则进入下一次循环
                if(filterDownloadedFile(dlFileEntity)) {
                    continue;
                }

                // 判断队列中是否已经有这个任务了
                String takeKey = curUrl + Utils.getMaterialSavePath(dlFileEntity.getUrl(), dlFileEntity.getPicId());
                // contains is a linear scan, which is fine for the few files one batch holds.
                if(addFileUrlList.contains(takeKey)) {
                    AdLogUtils.d(TAG, "downloadAdMatList added already url = " + curUrl + ", dlFileEntity = " + dlFileEntity);
                    continue;
                }

                addFileUrlList.add(takeKey);

                matFileEntityAdInfoMap.put(dlFileEntity, adInfo);

            }
        }

        return matFileEntityAdInfoMap;
    }

    /**
     * 新增下载请求，需要统计上报
     * @param dlInfoEntity 下载请求实体类
     * @param stData 统计上报的数据
     * @return 大文件fd下载器内部是否接受该下载请求<true:接受，false:拒绝>
     */
    public boolean add(DLInfoEntity dlInfoEntity, StData stData) {
        AdLogUtils.d(TAG, "add: dlInfoEntity = " + dlInfoEntity + ", stData = " + stData);
        // Each rejection path reports its own code (10002 to 10008) with the given stData, which
        // may be null, and returns false; only a started download returns true.
        if (dlInfoEntity == null) {
            ReportBdLoadUtils.reportBdLoad(mContext, stData, 10002, "DLInfoEntity is null.");
            AdLogUtils.d(TAG, "DLInfoEntity is null.");
            return false;
        } else if (TextUtils.isEmpty(dlInfoEntity.getUrl())
                || TextUtils.isEmpty(dlInfoEntity.getSavePath())
                || TextUtils.isEmpty(dlInfoEntity.getHttpMethod())) {
            ReportBdLoadUtils.reportBdLoad(mContext, stData, 10003, "url or method or savepath is null.");
            AdLogUtils.d(TAG, "url or method or savepath is null.");
            return false;
        } else if(Utils.isMatFileExists(dlInfoEntity)) {
            ReportBdLoadUtils.reportBdLoad(mContext, stData, 10004, "file is exits.");
            AdLogUtils.d(TAG, "file is exits.");

            return false;
        }  else if (!ConnMgrTool.isNetAvailable(mContext)) { // 增加无网络则不下载素材的功能
            ReportBdLoadUtils.reportBdLoad(mContext, stData, 10005, "has not net,don't download mat.");
            AdLogUtils.d(TAG, "has not net,don't download mat.");
            return false;
        } else if (isDownloadingMat(dlInfoEntity)) {
            ReportBdLoadUtils.reportBdLoad(mContext, stData, 10006, "file is downloading.");
            AdLogUtils.d(TAG, "file is downloading." + dlInfoEntity.getUrl());
            return false;
        } else if (Utils.isVideoAd(dlInfoEntity.getUrl())) { // 判断是否为视频广告，如果是，再进一步判断是否允许下载
            if (ConnMgrTool.isWifiActive(mContext)) {
                AdLogUtils.d(TAG, "video file,wifi net,download!!!");
            } else {
                if (1 != dlInfoEntity.getVideoLteCacheable()) {
                    // Clears the mark that isDownloadingMat just set, so a later try on wifi is
                    // not blocked for the five-minute window.
                    downloadingMat.remove(dlInfoEntity.getUrl() + dlInfoEntity.getSavePath());
                    ReportBdLoadUtils.reportBdLoad(mContext, stData, 10007,
                            "video file,mobile net,videoLteCacheable=0");
                    AdLogUtils.d(TAG, "video file,mobile net,videoLteCacheable=0");
                    return false;
                } else if (1 == dlInfoEntity.getVideoLteCacheable()) {
                    AdLogUtils.d(TAG, "video file,mobile net,videoLteCacheable = 1 can download!!!");
                }
            }
        }
        // The save path is split at its last slash: "/a/b/c.jpg" gives dir "/a/b" and name
        // "c.jpg"; a path with no slash makes substring(0, -1) throw, which is reported as 10008.
        try {
            String savepath = dlInfoEntity.getSavePath();
            int lastIndexSlash = savepath.lastIndexOf("/");
            String dirPath = savepath.substring(0, lastIndexSlash);
            String fileName = savepath.substring(lastIndexSlash + 1);
            AdLogUtils.d(TAG, "dirPath=" + dirPath + ", fileName=" + fileName);
            // Mobile download is allowed here because the network rules were already applied
            // above; auto retry is off and an existing file is not downloaded again.
            DownloadRequest downloadRequest = new DownloadRequest.Builder(dlInfoEntity.getUrl())
                    .setAllowMobileDownload(true) //切入点中已经判断过移动网络下载素材权限
                    .setDirPath(dirPath)
                    .setFileName(fileName)
                    .setDownloadIfExit(false)
                    .setAutoRetry(false)
                    .setMd5(dlInfoEntity.getMd5())
                    .build(mContext);
            //监听downloadid对应的stData，用于回调统计
            downloadStData.put(downloadRequest.downloadId, stData);
            AdLogUtils.d(TAG, "DownloadRequest.downloadId=" + downloadRequest.downloadId);

            // The StData entry is already in downloadStData, so a callback that arrives quickly
            // can still find it; a null stData would have made the ConcurrentHashMap put throw
            // into the catch below.
            DownloadUtils.download(downloadRequest);
            return true;
        } catch (Exception e) {
            // Any failure while building or starting the request is reported as 10008 with the
            // exception text.
            String errStr = "add download request fail." + e.toString();
            ReportBdLoadUtils.reportBdLoad(mContext, stData, 10008, errStr);
            AdLogUtils.d(TAG, errStr, e);
            return false;
        }
    }

    /**
     * Returns null for a null ad; otherwise the common statistics fields are copied first, so the
     * ad-specific keys put after them win on any shared key.
     */
    public final StData createMonitorStData(DLAdEntity adInfo, String posId, int picId, String url) {
        if (adInfo == null) {
            return null;
        }
        StData stData = new StData();
        stData.putAll(ReportBdLoadUtils.getSTCommonMap());

        stData.setTransparent(adInfo.getTransparent());
        stData.put("adId", String.valueOf(adInfo.getAdId()));
        stData.put("url", url);
        stData.put("creativeId", String.valueOf(adInfo.getCreativeId()));
        stData.put("picId", String.valueOf(picId));
        // An explicit posId takes priority over the ad's own position id.
        if (posId != null) {
            stData.put("adposId", posId);
        } else {
            stData.put("adposId", adInfo.getPosId());
        }
        return stData;
    }

    public final DLInfoEntity wrapDLInfoEntiry(DLFileEntity dlFileEntity) {
        if(dlFileEntity == null) {
            return null;
        }

        DLInfoEntity dlInfoEntity = new DLInfoEntity();
        dlInfoEntity.setAdId(dlFileEntity.getAdId());
        dlInfoEntity.setUrl(dlFileEntity.getUrl());
        dlInfoEntity.setPicId(dlFileEntity.getPicId());
        dlInfoEntity.setMd5(dlFileEntity.getMd5());
        dlInfoEntity.setVideoLteCacheable(dlFileEntity.getVideoLteCacheable());
        // The save path comes from url and picId, the same values used for the duplicate key in
        // parseAndSaveAdInfoList.
        String savePath = Utils.getMaterialSavePath(dlFileEntity.getUrl(), dlFileEntity.getPicId());
        dlInfoEntity.setSavePath(savePath);
        // Fills in the non-empty HTTP method that add requires.
        dlInfoEntity.setHttpMethod("GET");
        return dlInfoEntity;
    }

    /**
     * 判断任务是否已经添加进入队列，这个防止重复添加下载任务
     * @param dlInfoEntity 下载请求实体类
     * @return true：正在下载中，false：没有在下载
     */
    public final synchronized boolean isDownloadingMat(DLInfoEntity dlInfoEntity) {
        // Synchronized, so checking and marking the key happen as one step among callers on this
        // instance.
        String key = dlInfoEntity.getUrl() + dlInfoEntity.getSavePath();
        Long downloadingTime = (Long)downloadingMat.get(key);
        if (downloadingTime != null) {
            // A mark older than the threshold counts as stale: a download marked 6 minutes ago
            // gives 360000, which is not below 300000, so it is marked again and false is
            // returned.
            if ((System.currentTimeMillis() - downloadingTime)
                    < DOWNLOADING_MAT_TIME_THRESHOLD) {
                AdLogUtils.d(TAG, "the mat " + dlInfoEntity.getUrl() + " is downloading ,please wait.");
                return true;
            }
        }
        // Marks are removed only on the video rejection path in add; other marks stay until they
        // pass the threshold.
        downloadingMat.put(key, System.currentTimeMillis());
        AdLogUtils.d(TAG, "the downloadingMat is: " + downloadingMat);
        return false;
    }

    /**
     * Callbacks from the shared downloader for every request started through DownloadUtils.
     */
    public class DownloadListener implements IDownloadListener {
        @Override
        public void onStart(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
            // Start, progress and queued events are only logged.
            AdLogUtils.d(TAG, "onStart downloadRequest=" + downloadRequest + ", downloadResponse=" + downloadResponse);
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
            AdLogUtils.d(TAG, "onProgress downloadRequest=" + downloadRequest + ", downloadResponse=" + downloadResponse);
        }

        @Override
        public void onComplete(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
            // Removing the entry keeps downloadStData from growing and gives the StData that is
            // reported as success, 10001.
            StData stData = (StData) downloadStData.remove(downloadRequest.downloadId);
            ReportBdLoadUtils.reportBdLoad(mContext, stData, 10001, "download suc.");
            AdLogUtils.d(TAG, "onComplete downloadRequest=" + downloadRequest + ", downloadResponse=" + downloadResponse);

        }

        @Override
        public void onQueued(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
            AdLogUtils.d(TAG, "onQueued downloadRequest=" + downloadRequest + ", downloadResponse=" + downloadResponse);
        }


        @Override
        public void onError(DownloadRequest downloadRequest, DownloadResponse downloadResponse, DlException dlException) {
            // The downloader's own error code becomes the report code, so failed downloads carry
            // codes from the downloader while add's rejections carry 10002 to 10008.
            String errStr = "download error," + dlException.getMsg();
            StData stData = (StData) downloadStData.remove(downloadRequest.downloadId);
            ReportBdLoadUtils.reportBdLoad(mContext, stData, dlException.getCode(), errStr);
            AdLogUtils.d(TAG, "onError downloadRequest=" + downloadRequest + ", downloadResponse=" + downloadResponse, dlException);
        }
    }
}
