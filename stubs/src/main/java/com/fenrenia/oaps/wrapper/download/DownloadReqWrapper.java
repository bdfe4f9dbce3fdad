// Stand-in for the app-store SDK's DownloadReqWrapper: the fields of a download request to the store.
package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.exception.NotContainsKeyException;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

public class DownloadReqWrapper extends BaseWrapper {

    public DownloadReqWrapper(Map data) {
        super(data);
    }

    public static DownloadReqWrapper wrapper(Map data) {
        return new DownloadReqWrapper(data);
    }

    public DownloadReqWrapper setDownloadType(int type) {
        return (DownloadReqWrapper) set("downloadType", type);
    }

    /** The request type, or 0 when absent. */
    public int getDownloadType() {
        try {
            return getInt("downloadType");
        } catch (NotContainsKeyException e) {
            return 0;
        }
    }

    public DownloadReqWrapper setPkgName(String pkgName) {
        return (DownloadReqWrapper) set("pkg", pkgName);
    }

    public String getPkgName() {
        return getString("pkg");
    }

    public DownloadReqWrapper setSaveDir(String saveDir) {
        return (DownloadReqWrapper) set("saveDir", saveDir);
    }

    public DownloadReqWrapper setEnterModule(String module) {
        return (DownloadReqWrapper) set("enterModule", module);
    }

    public DownloadReqWrapper setExtModule(String cpd) {
        return (DownloadReqWrapper) set("extModule", cpd);
    }

    public DownloadReqWrapper setChannelPkg(String channel) {
        return (DownloadReqWrapper) set("channelPkg", channel);
    }

    public DownloadReqWrapper setTraceId(String traceId) {
        return (DownloadReqWrapper) set("traceId", traceId);
    }

    public DownloadReqWrapper setAdId(int adId) {
        return (DownloadReqWrapper) set("adId", adId);
    }

    public DownloadReqWrapper setAdPos(String adPos) {
        return (DownloadReqWrapper) set("adPos", adPos);
    }

    public DownloadReqWrapper setAdContent(String adContent) {
        return (DownloadReqWrapper) set("adContent", adContent);
    }

    public DownloadReqWrapper setToken(String token) {
        return (DownloadReqWrapper) set("token", token);
    }

    public DownloadReqWrapper setClientTraceId(String clientTraceId) {
        return (DownloadReqWrapper) set("clientTraceId", clientTraceId);
    }

    public DownloadReqWrapper setShowNotification(int showNotify) {
        return (DownloadReqWrapper) set("showNotify", showNotify);
    }

    public DownloadReqWrapper setTransferStatData(String data) {
        return (DownloadReqWrapper) set("transferStatData", data);
    }

    public DownloadReqWrapper setAutoDelApk(boolean autoDelApk) {
        return (DownloadReqWrapper) set("autoDelApk", autoDelApk);
    }

    public DownloadReqWrapper setDownloadMaxCount(int maxCount) {
        return (DownloadReqWrapper) set("maxCount", maxCount);
    }
}
