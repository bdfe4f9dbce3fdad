/*
 * Immutable upload request built through the nested Builder: the builder collects a business type
 * and a Wi-Fi-only flag, and build copies both into final fields.
 */
package com.ixtavio.cmn.an.logan.api;

/**
 * 日志上报参数
 */
public class UploadParams {

    /**
     * 上报的日志业务类型
     */
    public final String businessType;


    /**
     * 是否仅在wifi下上传,默认为true(选填)
     */
    public final boolean onlyWifi;

    @Override
    public String toString() {
        return "UploadParams{"
                +", businessType=" + businessType
                + ", onlyWifi=" + onlyWifi
                + "}";
    }

    private UploadParams(Builder builder) {
        this.businessType = builder.businessType;
        this.onlyWifi = builder.onlyWifi;
    }

    public static class Builder {

        /**
         * Left null if setBusinessType is never called, because build does not check it.
         */
        public String businessType;
        /**
         * Defaults to true, so uploads are Wi-Fi-only unless setOnlyWifi(false) is called.
         */
        public boolean onlyWifi = true;

        /**
         * 设置日志业务类型
         */
        public Builder setBusinessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        /**
         * 设置是否仅在wifi下上传
         */
        public Builder setOnlyWifi(boolean onlyWifi) {
            this.onlyWifi = onlyWifi;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several requests.
         */
        public UploadParams build() {
            return new UploadParams(this);
        }
    }
}
