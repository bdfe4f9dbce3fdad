/*
 * Answers web page queries about the web view's resource cache and the SDK environment.
 * queryResourceCacheState parses the page's JSON into a ResourceCacheQuery, counts cached
 * resources either from the cache's intercept map or by probing each listed URL, and returns a
 * ResourceCacheResult as JSON through the callback. getSdkInfoSync returns a JSON object with the
 * core SDK version, a fixed web version and the host package name.
 */
package com.ixtavio.ca.ui.web.web.js.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.ui.web.view.WebViewApi;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.FeedAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebEnvJsImpl {
    private static final String TAG = "WebEnvJsImpl";

    public final Context mContext;

    public final WebViewApi mWebView;

    public WebEnvJsImpl(Context context, WebViewApi webView) {
        mContext = context;
        mWebView = webView;
    }

    public void queryResourceCacheState(String queryUrl, IJsCallback jsCallback) {
        LogTool.i(TAG, "queryResourceCacheState: json = " + queryUrl + ", callback = " + jsCallback);

        // Without a callback there is nowhere to deliver the answer, so no work is done.
        if (jsCallback == null) {
            return;
        }

        WebViewApi.ResourceCache resourceCache = null;
        if (mWebView != null) {
            resourceCache = mWebView.getResourceCache(mContext);
        }

        if (resourceCache != null) {
            ResourceCacheQuery querySetting = new ResourceCacheQuery(queryUrl);

            boolean cacheEnable = resourceCache.isResourceCachedEnable();
            List cachedUrls = new ArrayList();
            int cachedCount = 0;

            // Intercept mode ignores queryUrls and counts entries of the intercept map whose value
            // is true; otherwise each listed URL is probed one by one, and with intercept off and
            // no URLs the count is 0.
            if (querySetting.queryIntercept) {
                Map resourceIntercept = resourceCache.getResourceIntercept();
                if (resourceIntercept != null) {
                    Set<Map.Entry> entrySet = (Set<Map.Entry>) resourceIntercept.entrySet();
                    for (Map.Entry entry : entrySet) {
                        String url = (String) entry.getKey();
                        Boolean cached = (Boolean) entry.getValue();

                        // Example: map {a:true, b:false, "":true} counts 1; with queryDetail the
                        // list is ["a"], without it the list stays empty while the count is still
                        // 1.
                        if (!TextUtils.isEmpty(url) && cached != null && cached) {
                            cachedCount++;
                            if (querySetting.queryDetail) {
                                cachedUrls.add(url);
                            }
                        }
                    }
                }
            } else if (!querySetting.queryUrls.isEmpty()) {
                for (String url : (List<String>) querySetting.queryUrls) {
                    boolean cached = resourceCache.isResourceCached(url);

                    if (cached) {
                        cachedCount++;
                        if (querySetting.queryDetail) {
                            cachedUrls.add(url);
                        }
                    }
                }
            }

            // cacheEnable is reported as read from the cache, independently of the count.
            ResourceCacheResult cacheResult = new ResourceCacheResult(cacheEnable, cachedCount, cachedUrls);

            jsCallback.call(0, "", cacheResult.toJSONObject());
            return;
        }

        // Without a web view or cache, the page still gets an answer, with caching reported off, a
        // count of 0 and a null list.
        jsCallback.call(0, "", new ResourceCacheResult(false, 0, null).toJSONObject());
    }

    public JSONObject getSdkInfoSync() {
        Context context = mContext;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkCoreVersion", FeedAdManager.getInstance(context).getSDKVersion());
            // The web version is a fixed literal, unlike the core version read from FeedAdManager.
            jsonObject.put("sdkWebVersion", "7.15.0");
            jsonObject.put("appPkgName", context.getPackageName());
        } catch (Exception e) {
            LogTool.w(TAG, "getSdkInfo", e);
        }

        LogTool.i(TAG, "getSdkInfo: jsonObject = " + jsonObject);

        return jsonObject;
    }

    public static class ResourceCacheQuery {
        public final List queryUrls;
        public final boolean queryDetail;
        public final boolean queryIntercept;

        /**
         * If the JSON cannot be parsed, all fields keep their defaults: no detail, no intercept
         * and no URLs; empty entries are dropped, so {"queryUrls":["a","","b"]} keeps a and b.
         */
        public ResourceCacheQuery(String queryUrl) {
            boolean queryDetail = false;
            boolean queryIntercept = false;
            List queryUrls = new ArrayList();
            try {
                JSONObject jsonObject = new JSONObject(queryUrl);
                queryDetail = jsonObject.optBoolean("queryDetail");
                queryIntercept = jsonObject.optBoolean("queryIntercept");
                JSONArray jsonArray = jsonObject.optJSONArray("queryUrls");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String url = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(url)) {
                            queryUrls.add(url);
                        }
                    }
                }
            } catch (Exception e) {
                LogTool.w(TAG, "ResourceCacheQuery: ", e);
            }
            this.queryDetail = queryDetail;
            this.queryIntercept = queryIntercept;
            this.queryUrls = new ArrayList(queryUrls);
        }
    }

    public static class ResourceCacheResult {
        public final boolean cacheEnable;
        public final int cachedCount;
        public final List cachedUrls;

        /**
         * cachedUrls is stored by reference, not copied, and may be null.
         */
        public ResourceCacheResult(boolean cacheEnable, int cachedCount, List cachedUrls) {
            this.cacheEnable = cacheEnable;
            this.cachedCount = cachedCount;
            this.cachedUrls = cachedUrls;
        }

        public JSONObject toJSONObject() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cacheEnable", cacheEnable);
                jsonObject.put("cachedCount", cachedCount);
                jsonObject.put("cachedUrls", new JSONArray(cachedUrls));
            } catch (Exception e) {
                LogTool.w(TAG, "toJSONObject: ", e);
            }
            return jsonObject;
        }
    }
}
