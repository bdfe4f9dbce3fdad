/*
 * Abstract page loader whose loadUrl takes a URL and a WebParams. WebParams holds only final
 * fields, copied from a Builder when it is constructed.
 */
package com.ixtavio.feed.api;

import android.view.View;

/**
 * H5 管理类
 */
public abstract class WebLoader {

    /**
     * 加载页面
     * @param url 路径
     * @param params 参数
     */
    public abstract boolean loadUrl(String url, WebParams params);

    /**
     * Web参数
     */
    public static class WebParams{

        /**
         * 是否展示分享按钮
         */
        public final boolean showShare;

        /**
         * 是否在锁屏下展示
         */
        public final boolean isShowInLock;
        /**
         * 广告View
         */
        public final View adView;

        /**
         * A raw Class with no bound; it stays null unless the builder sets it.
         */
        public final Class webActivityClass;

        /**
         * Values are copied, so changing the builder afterwards does not alter a WebParams that
         * was already built.
         */
        public WebParams(Builder builder){
            this.showShare = builder.showShare;
            this.isShowInLock = builder.isShowInLock;
            this.adView = builder.adView;
            this.webActivityClass = builder.webActivityClass;
        }

        public static class Builder {
            /**
             * Defaults are: share button shown, not shown over the lock screen, and null adView
             * and activity class.
             */
            public boolean showShare = true;
            public boolean isShowInLock = false;
            public View adView;
            public Class webActivityClass;

            public Builder setShowShare(boolean showShare) {
                this.showShare = showShare;
                return this;
            }

            public Builder setIsShowInLock(boolean isShowInLock) {
                this.isShowInLock = isShowInLock;
                return this;
            }

            public Builder setAdView(View adView) {
                this.adView = adView;
                return this;
            }

            public Builder setWebActivityClass(Class webActivityClass) {
                this.webActivityClass = webActivityClass;
                return this;
            }

            /**
             * Each call makes a new WebParams, so one builder can produce several, all sharing the
             * same adView reference.
             */
            public WebParams build(){
                return new WebParams(this);
            }
        }
    }



}
