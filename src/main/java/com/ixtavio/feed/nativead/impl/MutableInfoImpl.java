/*
 * Mutable per-ad state that changes while an ad is shown. It covers exposure and close flags, a
 * free-form JSONObject store reached through get and put, a lazily created common-statistics
 * object, an exposure stat, statistic codes and a weak link back to the owning ad. Most fields are
 * public and plain. Only mCommonStatInfo is guarded: setCommonStatInfo, getCommonStatInfo and
 * toString's helper all synchronize on this instance, and the other fields have no locking.
 */
package com.ixtavio.feed.nativead.impl;

import com.ixtavio.ca.core.innerapi.monitor.ExposeStat;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.MutableInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 可变参数
 */
public class MutableInfoImpl extends MutableInfo {
    /**
     * 渲染模块id
     */
    public int moduleId = -1;
    /**
     * 自定义内容
     */
    public final JSONObject mJSONObject = new JSONObject();
    /**
     * 当前信息流广告卡片是否已经曝光过
     */
    public boolean visited;
    /**
     * 当前信息流广告卡片是否已经手动关闭
     */
    public boolean closed;
    /**
     * 应用透传参数
     */
    public Map appTransparent;
    /**
     * 内容url列表
     */
    public List contentUrls;

    /**
     * volatile lets unsynchronized readers see the latest reference. Writes go through the
     * synchronized setCommonStatInfo; toString prints it under the same lock.
     */
    public volatile JSONObject mCommonStatInfo;
    /**
     * 游戏广告是否已预约, true:已预约; false:未预约
     */
    public boolean isGameAdReserved;

    public final ExposeStat mExposeStat  = new ExposeStat();

    public final List mStatisticCodes = new ArrayList<>();

    /**
     * Held weakly so this state does not keep the ad alive; getUniqueAd returns null once the ad
     * has been collected.
     */
    public WeakReference mUniqueAdReference;

    public JSONObject mRequestSharedData;

    public JSONObject mAdFilterReasonExt;
    /**
     * 曝光补偿状态
     */
    public int mExposureCompensationState;

    /**
     * The compensation state starts at 0, the same as the field's default.
     */
    public MutableInfoImpl() {
        mExposureCompensationState = 0;
    }
    /**
     * 获取自定义内容
     */
    @Override
    public Object get(String key) {
        // Uses JSONObject.opt, so a missing key gives null instead of an exception.
        return mJSONObject.opt(key);
    }

    @Override
    public synchronized JSONObject getCommonStatInfo() {
        return mCommonStatInfo;
    }

    public Map getAppTransparent() {
        return appTransparent;
    }

    public List getContentUrls() {
        return contentUrls;
    }

    @Override
    public ExposeStat getExposeStat() {
        return mExposeStat;
    }

    public int getExposureCompensationState() {
        return mExposureCompensationState;
    }

    @Override
    public List getStatisticCodes() {
        return mStatisticCodes;
    }

    /**
     * 设置自定义内容
     */
    @Override
    public void put(String key, Object value) {
        // If JSONObject.put throws (for example on a null key or a non-finite number), the
        // exception is dropped and the store keeps its previous contents.
        try {
            mJSONObject.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * 当前信息流广告卡片是否已经手动关闭
     */
    public boolean isClosed() {
        return closed;
    }

    public boolean isGameAdReserved() {
        return isGameAdReserved;
    }

    @Override
    public boolean isVisited() {
        return visited;
    }

    public void setUniqueAd(UniqueAd uniqueAd) {
        // A null ad clears the reference instead of wrapping null.
        mUniqueAdReference = uniqueAd == null ? null : new WeakReference(uniqueAd);
    }

    /**
     * 当前信息流广告卡片是否已经手动关闭
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setExposureCompensationState(int state) {
        mExposureCompensationState = state;
    }

    public void setGameAdReserved(boolean gameAdReserved) {
        isGameAdReserved = gameAdReserved;
    }

    /**
     * 当前信息流广告卡片是否已经曝光过
     */
    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    @Override
    public String toString() {
        return "MutableInfoImpl{" +
                "visited=" + visited +
                ", closed=" + closed +
                ", appTransparent=" + appTransparent +
                ", contentUrls.size=" + contentUrlsSize() +
                ", isGameAdReserved=" + isGameAdReserved +
                ", mCommonStatInfo=" + commonStatInfoString() +
                '}';
    }

    /**
     * Synchronized so that setCommonStatInfo cannot change the JSON while it is being turned into
     * text.
     */
    private synchronized String commonStatInfoString() {
        return String.valueOf(mCommonStatInfo);
    }

    public final int contentUrlsSize() {
        // Copies the field into a local so the null check and size() see the same list, even if
        // another thread replaces the field in between.
        List contentUrls = this.contentUrls;
        return contentUrls != null ? contentUrls.size() : 0;
    }

    @Override
    public UniqueAd getUniqueAd() {
        // Reads the reference once for the same reason; a reference that has been cleared also
        // yields null.
        Reference uniqueAdReference = this.mUniqueAdReference;
        return uniqueAdReference != null ? (UniqueAd)uniqueAdReference.get() : null;
    }

    public synchronized JSONObject setCommonStatInfo(String key, Object value) {
        // Created on first write, so getCommonStatInfo returns null until setCommonStatInfo has
        // been called at least once.
        if (mCommonStatInfo == null) {
            mCommonStatInfo = new JSONObject();
        }
        FeedUtilities.putObject(mCommonStatInfo, key, value);
        // Returns the shared object itself, not a copy, so callers that change it do so outside
        // the lock.
        return mCommonStatInfo;
    }

    @Override
    public JSONObject getRequestSharedData() {
        JSONObject requestSharedData = this.mRequestSharedData;
        // When unset, a new empty object is returned on each call, so anything put into it is
        // lost; setRequestSharedData must be called to keep data.
        if (requestSharedData == null) {
            LogTool.d("MutableInfoImpl", "getRequestSharedData: not set");
            return new JSONObject();
        } else {
            return requestSharedData;
        }
    }

    @Override
    public JSONObject getAdFilterReasonExt() {
        return mAdFilterReasonExt;
    }

    public void setRequestSharedData(JSONObject data) {
        mRequestSharedData = data;
    }
}
