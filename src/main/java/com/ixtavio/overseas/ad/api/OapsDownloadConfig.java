/*
 * Immutable download settings (key, secret, base package, save directory) assembled with the
 * nested Builder. Each setter returns the builder so calls chain, and build copies the four
 * current values into public final fields.
 */
package com.ixtavio.overseas.ad.api;

public class OapsDownloadConfig {
    /**
     * 项目的key，比如oaps
     */
    public final String key;
    /**
     * 项目的秘钥secret
     */
    public final String secret;
    public final String basePkg;
    /**
     * 下载的目录
     */
    public final String saveDir;

    public OapsDownloadConfig(Builder builder) {
        // The builder's fields are read only here, so later setter calls on the same builder leave
        // an already built config unchanged; a field never set stays null.
        key = builder.key;
        secret = builder.secret;
        basePkg = builder.basePkg;
        saveDir = builder.saveDir;
    }

    @Override
    public String toString() {
        return "OapsDownloadConfig{" +
                "key='" + key + '\'' +
                ", secret='" + secret + '\'' +
                ", basePkg='" + basePkg + '\'' +
                ", saveDir='" + saveDir + '\'' +
                '}';
    }

    /**
     * Oaps 下载配置
     */
    public static class Builder {
        /**
         * 项目的key，比如oaps
         */
        private String key;
        /**
         * 项目的秘钥secret
         */
        private String secret;
        private String basePkg;
        /**
         * 下载的目录
         */
        private String saveDir = null;

        public Builder() {

        }

        /**
         * May be called repeatedly; each call yields a new config holding the builder's values at
         * that moment.
         */
        public OapsDownloadConfig build() {
            return new OapsDownloadConfig(this);
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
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
    }

}
