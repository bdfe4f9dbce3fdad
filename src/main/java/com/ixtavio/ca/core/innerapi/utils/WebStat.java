/*
 * Collects landing-page WebView events into one JSON object, mostly as absolute
 * System.currentTimeMillis values under fixed keys, plus resource counts, error code, flags and
 * the onResume and onStop timestamp arrays. getStatJson turns those timestamps into offsets from
 * mBaseTime, the creation time, and adds baseTime and maxProgress. The object is Parcelable: the
 * base time, domain, max progress and JSON text cross the parcel, and the timestamp arrays are
 * rebuilt from the JSON on the other side. put(String, Object) is the single write path and
 * swallows JSON errors.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Desc 和落地页相关的上报
 */
public class WebStat implements Parcelable {
    public static final Creator<WebStat> CREATOR = new Creator<WebStat>() {
        @Override
        public WebStat createFromParcel(Parcel source) {
            return new WebStat(source);
        }

        @Override
        public WebStat[] newArray(int size) {
            return new WebStat[size];
        }
    };
    /**
     * Set at construction, or read back from a parcel, so offsets stay relative to the first
     * creation.
     */
    public final long mBaseTime;
    public final JSONObject mStatJson;
    public final JSONArray mOnStopJson = new JSONArray();
    public final JSONArray mOnResumeJson = new JSONArray();
    /**
     * Sets of request URLs, so a URL loaded twice counts once; they are not parceled.
     */
    public final Set mCachedResource = new HashSet();
    public final Set mTotalResource = new HashSet();
    /**
     * First host seen by attachHttpUrl. Once it is set, page start and finish events are kept only
     * for URLs that contain it.
     */
    public String mDomain;
    /**
     * -1 means no progress has been seen yet, so a first report of 0 is still recorded.
     */
    public int mMaxProgress = -1;

    public WebStat() {
        mBaseTime = System.currentTimeMillis();
        mStatJson = new JSONObject();
    }

    public void attachHttpUrl(String httpUrl) {
        if (!TextUtils.isEmpty(httpUrl)) {
            // The domain is fixed by the first non-empty URL; later URLs do not replace it.
            if (!TextUtils.isEmpty(mDomain)) return;
            mDomain = FeedUtilities.getHost(httpUrl);
            put("domain", mDomain);
        }
    }

    public final boolean contains(String key) {
        // opt returns null for a missing key, so this is true only when the key holds a value.
        return mStatJson.opt(key) != null;
    }

    public String getStatJson() {
        JSONObject statJson = new JSONObject();

        try {
            Iterator<String> keyItor = mStatJson.keys();
            Object value;
            while (keyItor.hasNext()) {
                String key = keyItor.next();
                if (key != null) {
                    value = mStatJson.opt(key);
                    if (value instanceof Long) {
                        Long longValue = (Long) value;
                        // With mBaseTime 1000, a stored onCreate of 1250 becomes 250, and a Long
                        // below 1000 is copied unchanged. Counts and errorCode are stored as
                        // Integer, not Long, so they pass through as they are.
                        if (longValue >= mBaseTime) {
                            value = longValue - mBaseTime;
                        }
                    } else if (value instanceof JSONArray) {
                        // Only Long elements of arrays, such as the onResume and onStop
                        // timestamps, are shifted the same way.
                        JSONArray array = (JSONArray) value;
                        for (int i = 0; i < array.length(); i++) {
                            Object object = array.opt(i);
                            if (object instanceof Long) {
                                Long longValue = (Long) object;
                                if (longValue >= mBaseTime) {
                                    object = longValue - mBaseTime;
                                }
                                array.put(i, object);
                            }
                        }
                    }
                    statJson.put(key, value);
                }
            }
            // These two keys are added after the loop, so they override any copied value of the
            // same name.
            statJson.put("baseTime", mBaseTime);
            statJson.put("maxProgress", mMaxProgress);
        } catch (Exception e) {
        }
        // On a JSON error the loop stops, and the keys copied so far are returned, possibly
        // without baseTime and maxProgress.
        return statJson.toString();
    }

    /**
     * 创建落地页WebView
     */
    public void onCreate() {
        putTimeMillis("onCreate");
    }

    /**
     * 落地页销毁
     */
    public void onDestroy() {
        putTimeMillis("onDestroy");
    }

    /**
     * 落地页资源加载
     */
    public void onInterceptRequest(String requestUrl, boolean isResourceCached) {
        // Empty URLs are ignored. Both counts are rewritten from the set sizes on each call, so
        // they count distinct URLs.
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        if (isResourceCached) {
            mCachedResource.add(requestUrl);
        }
        mTotalResource.add(requestUrl);
        put("cachedResourceCount", mCachedResource.size());
        put("totalResourceCount", mTotalResource.size());
    }

    /**
     * loadUrl
     */
    public void onLoadUrl(String url) {
        putTimeMillis("loadUrl");
    }

    /**
     * onPageFinished
     */
    public void onPageFinished(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the first start or finish event is timed, and only for a URL on mDomain once that
        // is known.
        if (contains("onPageFinished")) {
            return;
        }
        // mDomain is null until attachHttpUrl sees a URL; until then, every non-empty URL passes.
        if (mDomain != null && !url.contains(mDomain)) {
            return;
        }
        putTimeMillis("onPageFinished");
    }

    /**
     * onPageStarted
     */
    public void onPageStarted(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (contains("onPageStarted")) {
            return;
        }
        if (mDomain != null && !url.contains(mDomain)) {
            return;
        }
        putTimeMillis("onPageStarted");
    }

    /**
     * 创建WebView之后
     */
    public void onPostCreateWebView() {
        putTimeMillis("postCreateWebView");
    }

    /**
     * 创建之前
     */
    public void onPreCreateWebView() {
        putTimeMillis("preCreateWebView");
    }

    /**
     * 落地页收到错误
     */
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        putTimeMillis("onReceivedError");
        // errorCode keeps only the latest error; description and failingUrl are not stored.
        put("errorCode", errorCode);
    }

    /**
     * onResume
     */
    public void onResume() {
        // Each resume appends a timestamp, and the whole array is stored again under onResume, so
        // the key holds the full history.
        mOnResumeJson.put(System.currentTimeMillis());
        put("onResume", mOnResumeJson);
    }

    /**
     * startActivity
     */
    public void onStartActivity() {
        putTimeMillis("startActivity");
    }

    /**
     * onStop
     */
    public void onStop() {
        mOnStopJson.put(System.currentTimeMillis());
        put("onStop", mOnStopJson);
    }

    /**
     * 用户点击
     */
    public void onUserClick() {
        putTimeMillis("userClick");
    }

    /**
     * Every write goes through here. An exception from JSONObject.put, for example on a non-finite
     * double, is dropped, and on Android a null value removes the key.
     */
    public final void put(String key, Object value) {
        try {
            mStatJson.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the absolute time; conversion to an offset waits until getStatJson.
     */
    public final void putTimeMillis(String key) {
        put(key, System.currentTimeMillis());
    }

    /**
     * 来源
     */
    public void setLaunchFromExternal(boolean isLaunchFromExternal) {
        put("launchFromExternal", isLaunchFromExternal);
    }

    /**
     * 资源预加载
     */
    public void setResourcePreload(boolean isResourcePreload) {
        put("resourcePreload", isResourcePreload);
    }

    public void setVisitId(String visitId) {
        put("visitId", visitId);
    }

    public void setWebType(int webType) {
        put("webType", webType);
    }

    @Override
    public String toString() {
        // Unlike getStatJson, this gives the stored absolute timestamps and no baseTime key.
        return getJSONObject().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these four values are written, and WebStat(Parcel) must read them in this order.
        // The resource sets start empty after unparceling; the onResume and onStop arrays are
        // refilled from the stat JSON.
        dest.writeLong(mBaseTime);
        dest.writeString(mDomain);
        dest.writeInt(mMaxProgress);
        dest.writeString(mStatJson.toString());
    }

    public WebStat(Parcel in) {
        mBaseTime = in.readLong();
        mDomain = in.readString();
        mMaxProgress = in.readInt();

        JSONObject jsonObject = null;
        try {
            // An unreadable string leaves jsonObject null, and the stat then starts empty.
            jsonObject = new JSONObject(in.readString());
        } catch (Exception e) {
        }
        mStatJson = jsonObject == null ? new JSONObject() : jsonObject;
        // Refilling the arrays lets later onResume or onStop calls append to the history carried
        // across the parcel.
        copyArray("onResume", mOnResumeJson);
        copyArray("onStop", mOnStopJson);
    }

    private void copyArray(String key, JSONArray target) {
        JSONArray restored = mStatJson.optJSONArray(key);
        // restored is null when the key is absent or does not hold an array, and then nothing is
        // copied.
        for (int i = 0; restored != null && i < restored.length(); i++) {
            target.put(restored.opt(i));
        }
    }

    /**
     * 合并另一个WebStat的统计数据
     */
    public void put(WebStat webStat) {
        // Copies each key of the other stat over this one, replacing values with the same key. Its
        // domain field, max progress field and resource sets are not merged. Its absolute
        // timestamps are later shifted by this stat's base time.
        if (webStat == null) {
            return;
        }
        Iterator<String> keyItor = webStat.mStatJson.keys();
        while (keyItor.hasNext()) {
            String key = keyItor.next();
            if (key != null) {
                put(key, webStat.mStatJson.opt(key));
            }
        }
    }

    /**
     * 进度
     */
    public void onProgressChanged(int progress) {
        // Only a higher value is kept: reports of 30, 80 and 50 leave 80.
        if (progress <= mMaxProgress) {
            return;
        }
        mMaxProgress = progress;
        put("maxProgress", progress);
    }

    public JSONObject getJSONObject() {
        // Returns the live object, not a copy, so changes made through it show up in later
        // reports.
        return mStatJson;
    }
}
