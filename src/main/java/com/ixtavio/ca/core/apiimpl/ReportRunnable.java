/*
 * Builds the final statistic when a feed request ends and sends it two ways. The StatTask sends it
 * only when the "request_success_stat" preference is true, defaulting to false.
 * CoreLinkOBusTrackUtils.trackRequestStats is always called with the time elapsed since
 * StatListener.startTime.
 */
package com.ixtavio.ca.core.apiimpl;

import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.ca.core.utils.obus.corelink.CoreLinkOBusTrackUtils;
import com.ixtavio.feed.api.ad.UniqueAd;

import java.util.Arrays;
import java.util.List;

public class ReportRunnable implements Runnable {

    public final StatListener statListener;
    public final List<UniqueAd> ads;
    public final boolean success;
    public final int code;

    public ReportRunnable(StatListener statListener,
                          List<UniqueAd> ads,
                          boolean success,
                          int code) {
        this.statListener = statListener;
        this.ads = ads;
        this.success = success;
        this.code = code;
    }

    @Override
    public void run() {
        int adCount = 0;
        String adIdsStr = "";
        // Failures pass null ads, so they report a count of 0, an empty id string and no adId
        // parameter.
        if (ads != null) {
            //返回和展示的adIds
            adCount = FeedAdNativeImpl.countAdsIncludeGroup(ads);
            // Ids include group members, matching the count above.
            String[] adIds = FeedAdNativeImpl.getAdIds(ads);
            if (adIds != null) {
                adIdsStr = Arrays.toString(adIds);
            }
            statListener.statTask.addParam("adId", adIdsStr);
        }
        statListener.statTask.addParam("loadedSuccess", success ? "y" : "n");
        statListener.statTask.addParam("loadedCount", String.valueOf(adCount));
        statListener.statTask.addParam("code", String.valueOf(code));
        // The preference is read at report time, so changing it affects requests already in
        // flight.
        if (PreferenceUtilities.getBoolean(FeedAdNativeImpl.getContext(statListener.feedAdNative), "request_success_stat", false)) {
            statListener.statTask.run();
        }
        final long endTime = System.currentTimeMillis();
        CoreLinkOBusTrackUtils.trackRequestStats(code,
                success,
                adCount,
                adIdsStr,
                endTime - statListener.startTime,
                statListener.request,
                statListener.adLoader);
    }
}
