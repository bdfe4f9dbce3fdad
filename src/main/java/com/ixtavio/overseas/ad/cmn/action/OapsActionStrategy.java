/*
 * CTA strategy that drives downloads through OapsManager. A click starts, pauses or opens the app
 * depending on the download status, then reports the click. Registration adds OapsManager progress
 * tracking when no delegate restricts it and the download is supported, and it always registers
 * the base install receiver as well. BrowserActionStrategy extends this class and reuses its click
 * and register paths.
 */
package com.ixtavio.overseas.ad.cmn.action;

import android.content.Context;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixActionUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;

public class OapsActionStrategy extends BaseActionStrategy{

    public OapsActionStrategy(String typeCode, int storeType) {
        super(typeCode, storeType);
    }

    @Override
    public void onClickCtaAction(Context context, int status, IAdEntity adEntity) {
        AdLogUtils.d(getTag(), "onClickAction..." + "status=" + status + ",pkg=" + adEntity.getPkg());

        // UNINITIALIZED, FAILED and PAUSED start the download, and STARTED pauses it. INSTALLED,
        // INSTALLING and FINISHED open the app and skip the report. Any other status goes straight
        // to the report.
        DownloadStatus downloadStatus = DownloadStatus.valueOf(status);
        if (downloadStatus == DownloadStatus.UNINITIALIZED
                || downloadStatus == DownloadStatus.FAILED
                || downloadStatus == DownloadStatus.PAUSED) {
            //start
            OapsManager.getInstance().start(adEntity.getPkg());
        } else if (downloadStatus == DownloadStatus.STARTED) {
            //pause
            OapsManager.getInstance().pause(adEntity.getPkg());
        } else if (downloadStatus == DownloadStatus.INSTALLED
                || downloadStatus == DownloadStatus.INSTALLING
                || downloadStatus == DownloadStatus.FINISHED) {
            //打开app
            MixActionUtils.onClickArea(context, "3", adEntity,mMixAdActionTemplateDelegate);
            return;
        }
        // The jump result is -3 for FAILED and 1 for every other status that reaches this point.
        MonitorTrackEvent trackEvent = new MonitorTrackEvent.Builder()
                .setClickResultType("5")
                .setJumpRet(downloadStatus == DownloadStatus.FAILED ? "-3" : "1") //OAPS下载，点击时直接返回成功
                .build();

        //监测上报
        MixReportUtils.reportClickArea(context, "3", "1", trackEvent.getMJumpRet(),
                trackEvent, adEntity);
    }

    @Override
    public void register(String pkgName, IProgressCallback callback) {
        // A null delegate, or one that only handles browser pages, lets OapsManager track
        // progress. This runs on every call, unlike the base receiver, which is created once.
        if(mMixAdActionTemplateDelegate== null ||mMixAdActionTemplateDelegate.justDelegateExecuteBrowserWeb()){
            if (supportOppoMarketDownload()) {
                OapsManager.getInstance().register(pkgName, callback);
            }
        }
        super.register(pkgName,callback);
    }

    public boolean supportOppoMarketDownload() {
        return OapsManager.getInstance().isSupportDownload(typeCode, storeType);
    }

    @Override
    public String getTag() {
        return "OapsActionStrategy";
    }
}
