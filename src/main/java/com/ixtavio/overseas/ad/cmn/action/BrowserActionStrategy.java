/*
 * CTA strategy that runs downloads through the injected template delegate instead of OapsManager.
 * The exception is when the delegate only handles browser pages and OapsManager supports the
 * download; then it defers to the parent. Progress from the delegate goes to whichever callback
 * register last stored. A click either opens the ad, or starts or pauses the download and then
 * reports the click result.
 */
package com.ixtavio.overseas.ad.cmn.action;

import android.content.Context;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.delegate.IDownloadStatus;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixActionUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;

public class BrowserActionStrategy extends OapsActionStrategy implements IAdCtaAction {

    public BrowserActionStrategy(String typeCode, int storeType, IMixAdActionTemplateDelegate mixAdActionTemplateDelegate) {
        super(typeCode, storeType);
        this.mMixAdActionTemplateDelegate = mixAdActionTemplateDelegate;
        // The delegate must be non-null because it is used right away; events that arrive after
        // release find mProgressCallback null and are dropped.
        this.mMixAdActionTemplateDelegate.onDownloadStatus(new IDownloadStatus() {
            @Override
            public void onChange(int status, int error, float progress) {
                AdLogUtils.d(getTag(), "onChange:mProgressCallback=" + mProgressCallback);
                if (mProgressCallback != null) {
                    mProgressCallback.onProgressCallback(status, error, progress);
                }
            }
        });
    }

    @Override
    public void onClickCtaAction(Context context, int status, IAdEntity adEntity) {
        boolean justDelegateExecuteBrowserWeb = mMixAdActionTemplateDelegate.justDelegateExecuteBrowserWeb();
        boolean isSupportMarkDownload = supportOppoMarketDownload();
        AdLogUtils.d(getTag(), "onClickAction..." + "status=" + status + ",pkg=" + adEntity.getPkg() + " justDelegateExecuteBrowserWeb = " +
                justDelegateExecuteBrowserWeb +" isSupportMarkDownload = "+isSupportMarkDownload);
        // Type codes 1 and 3, or store type 2, are not app downloads and just open the click area.
        boolean isDownloadAppAction = !"1".equals(typeCode) && !"3".equals(typeCode) && 2 != storeType;
        // This is checked before the type code, so a browser-only delegate with store support
        // always takes the parent's path.
        if (justDelegateExecuteBrowserWeb && isSupportMarkDownload) {
            // 支持应用市场下载时走OAPS流程
            super.onClickCtaAction(context, status, adEntity);
            return;
        }
        if (!isDownloadAppAction) {
            MixActionUtils.onClickArea(context, "3", adEntity, mMixAdActionTemplateDelegate);
            return;
        }
        // Example: type code 2, store type 1 and a PAUSED status start a download through the
        // delegate and then report jump result 1. A FAILED status also restarts the download but
        // reports -3. Statuses not listed here go straight to the report.
        DownloadStatus downloadStatus = DownloadStatus.valueOf(status);
        if (downloadStatus == DownloadStatus.UNINITIALIZED
                || downloadStatus == DownloadStatus.FAILED
                || downloadStatus == DownloadStatus.PAUSED) {
            //start
            mMixAdActionTemplateDelegate.onStart(adEntity.getPkg(), adEntity.getPosId(), adEntity.getChannel(), adEntity.getTraceId(), adEntity.getAppSize());
        } else if (downloadStatus == DownloadStatus.STARTED) {
            //pause
            mMixAdActionTemplateDelegate.onPause(adEntity.getPkg());
        } else if (downloadStatus == DownloadStatus.INSTALLED
                || downloadStatus == DownloadStatus.INSTALLING
                || downloadStatus == DownloadStatus.FINISHED) {
            //打开app
            MixActionUtils.onClickArea(context, "3", adEntity, mMixAdActionTemplateDelegate);
            // Opening the app skips the click report below.
            return;
        }
        MonitorTrackEvent trackEvent = new MonitorTrackEvent.Builder()
                .setClickResultType("5")
                .setJumpRet(downloadStatus == DownloadStatus.FAILED ? "-3" : "1") //点击时直接返回成功
                .build();

        //监测上报
        MixReportUtils.reportClickArea(context, "3", "1", trackEvent.getMJumpRet(),
                trackEvent, adEntity);
    }

    @Override
    public String getTag() {
        return "BrowserActionStrategy";
    }
}
