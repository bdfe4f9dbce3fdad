/*
 * Holds a key, secret, base package and save directory as public final fields, filled from a
 * nested Builder whose build() refuses a configuration without a key or secret.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import android.text.TextUtils;

/**
 * 第三方接口传递初始化参数
 * 下载跳转参数
 *
 */
public class AppDownloadConfig {

    public final String key;
    public final String secret;
    public final String basePkg;
    public final String saveDir;

    /**
     * Copies the builder's current values, so changing the builder later does not affect this
     * instance.
     */
    public AppDownloadConfig(Builder builder) {
        key = builder.key;
        secret = builder.secret;
        basePkg = builder.basePkg;
        saveDir = builder.saveDir;
    }

    public static class Builder {

        private String key;
        private String secret;
        private String basePkg;
        /**
         * The save directory is optional and stays null unless set, and basePkg is likewise not
         * checked.
         */
        private String saveDir = null;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setBasePkg(String basePkg) {
            this.basePkg = basePkg;
            return this;
        }

        public Builder setSaveDir(String saveDir) {
            this.saveDir = saveDir;
            return this;
        }

        public AppDownloadConfig build() {
            // TextUtils.isEmpty treats both null and "" as missing, so setKey("") also fails here
            // even though the message mentions only null.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
                throw new IllegalArgumentException("key or secret can not be null!");
            }
            return new AppDownloadConfig(this);
        }
    }

}
