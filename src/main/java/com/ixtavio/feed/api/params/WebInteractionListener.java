/*
 * Host-side callbacks for sharing and deep links that a web page asks for, plus ShareData, which
 * carries what to share. Implementations of openShare and openDeeplink get integer codes for the
 * source and target and return one of OPEN_SUCCEEDED, OPEN_FAILED or OPEN_UNTREATED. ShareData is
 * built either through its Builder or by parsing JSON with fromJson, and toJson turns it back into
 * JSON.
 */
package com.ixtavio.feed.api.params;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;

import org.json.JSONObject;

/**
 * Web交互实现监听器
 */
public abstract class WebInteractionListener {
    /**
     * Log tag used by ShareData's JSON methods. The public codes below belong to separate groups,
     * so SHARE_FROM_MENU, SHARE_TARGET_COMMON and DEEPLINK_FROM_OVERRIDE all share the value 1 and
     * are told apart only by the parameter they are passed in.
     */
    private static final String TAG = "WebInteractionListener";
    // 分享来自于前端菜单
    public static final int SHARE_FROM_MENU = 1;
    // 分享目标类型为普通
    public static final int SHARE_TARGET_COMMON = 1;
    // deeplink来自于前端重写deeplinkHijacking方法
    public static final int DEEPLINK_FROM_OVERRIDE = 1;
    // deeplink来自于前端js-api
    public static final int DEEPLINK_FROM_API = 2;
    // 成功
    public static final int OPEN_SUCCEEDED = 1;
    // 失败
    public static final int OPEN_FAILED = 2;
    // 未处理
    public static final int OPEN_UNTREATED = 3;
    /**
     * 点击trace字段键值
     */
    public static final String KEY_CLICK_TRACE_ID = "clickTraceId";

    /**
     *  分享
     * @param activity
     * @param shareData
     * @param shareFrom 分享来自于 {1:前端菜单}
     * @param shareTarget 分享目标：{1:普通}
     * @param extraParams 扩展参数
     */
    public abstract int openShare(Context activity, ShareData shareData, int shareFrom, int shareTarget, Map<String, String> extraParams );

    /**
     * 打开deeplink
     * @param context
     * @param deeplink
     * @param openFrom 打开deeplink的来源：{1:重写deeplinkHijacking; 2:调用js-api}
     * @param extraParams 扩展参数
     */
    public abstract int openDeeplink(Context context, String deeplink, int openFrom, Map<String, String> extraParams);

    /**
     * Holds the share content as four final strings, any of which may be null.
     */
    public static class ShareData {

        public final String title;

        public final String description;

        public final String url;

        public final String imageUrl;

        public ShareData(Builder builder) {
            title = builder.title;
            description = builder.description;
            url = builder.url;
            imageUrl = builder.imageUrl;
        }

        /**
         * 从JSON数据构建
         *
         * @param json 数据
         * @param disturbUrl 默认url
         */
        public static ShareData fromJson(String json, String disturbUrl) {
            Builder builder = new Builder();
            // Sets the fallback url before parsing, so it survives when the JSON has no usable url
            // or fails to parse.
            builder.setUrl(disturbUrl);
            // A parse failure, such as malformed text, is caught below, and the builder then keeps
            // only the fallback url.
            try {
                JSONObject jo = new JSONObject(json);
                String value;
                // optString returns an empty string for a missing key, and the isEmpty check then
                // skips it, so the builder keeps its current value. For example, {"title":"A"}
                // with fallback "u" gives title A, url u, and null description and imageUrl.
                value = jo.optString("title");
                if (!TextUtils.isEmpty(value)) {
                    builder.setTitle(value);
                }

                value = jo.optString("description");
                if (!TextUtils.isEmpty(value)) {
                    builder.setDescription(value);
                }

                // A non-empty url in the JSON replaces the fallback url set earlier.
                value = jo.optString("url");
                if (!TextUtils.isEmpty(value)) {
                    builder.setUrl(value);
                }

                value = jo.optString("imageUrl");
                if (!TextUtils.isEmpty(value)) {
                    builder.setImageUrl(value);
                }
            } catch (Exception e) {
                // Logs the error as a warning and does not rethrow it, so callers always get an
                // object back.
                LogTool.w(TAG, "fromJson", e);
            }
            // Always returns a new non-null ShareData, even when parsing failed.
            return builder.build();
        }

        /**
         * 导出JSON数据
         */
        public String toJson() {
            // Fields that are null are left out, because org.json's put removes the key when the
            // value is null.
            try {
                JSONObject jo = new JSONObject();
                jo.put("title", title);
                jo.put("description", description);
                jo.put("url", url);
                jo.put("imageUrl", imageUrl);
                return jo.toString();
            } catch (Exception e) {
                LogTool.w(TAG, "toJson", e);
                // Falls back to an empty string, so callers cannot tell a failed export from a
                // successful one by checking for null.
                return "";
            }
        }

        @Override
        public String toString() {
            return "ShareData{" +
                    "title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", url='" + url + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    '}';
        }

        /**
         * {@link ShareData} 构建器
         */
        public static final class Builder {
            /**
             * Public fields with chained setters; any field not set stays null in the built
             * ShareData.
             */
            public String title;
            public String description;
            public String url;
            public String imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public Builder setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public ShareData build() {
                return new ShareData(this);
            }
        }
    }
}
