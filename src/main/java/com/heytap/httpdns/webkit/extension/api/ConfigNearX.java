/*
 * Immutable DNS configuration built once from a mutable Builder. The private constructor copies
 * every builder field, so later changes to the builder do not affect a built config. allUseGlsbKey
 * is the only field that stays writable after build. productId, heyTapId, isSyncUpdateDnsList and
 * allUseGlsbKey have no setters and are set through the Builder's public fields.
 */
package com.heytap.httpdns.webkit.extension.api;

import com.heytap.httpdns.webkit.extension.util.DnsEnv;
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel;
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook;
import com.heytap.httpdns.webkit.extension.util.IHttpHandler;

public class ConfigNearX {
    public final boolean isSyncUpdateDnsList;
    public final DnsEnv apiEnv;
    public final IDnsLogHook logHook;
    public final DnsLogLevel logLevel;

    public final String productId;
    public final String heyTapId;

    public final String region;
    public final IHttpHandler requestHandler;
    /**
     * Public and non-final, so it can be changed on a built config; it is a boxed Boolean and can
     * be null if the builder field was set to null.
     */
    public Boolean allUseGlsbKey;

    private ConfigNearX(Builder configBuilder) {
        this.productId = configBuilder.productId;
        this.heyTapId = configBuilder.heyTapId;
        this.region = configBuilder.region;
        this.requestHandler = configBuilder.httpHandler;
        this.isSyncUpdateDnsList = configBuilder.isSyncUpdateDnsList;
        this.apiEnv = configBuilder.apiEnv;
        this.logHook = configBuilder.logHook;
        this.logLevel = configBuilder.logLevel;
        this.allUseGlsbKey = configBuilder.allUseGlsbKey;
    }

    /**
     * Unset fields default to null, except heyTapId (empty string), isSyncUpdateDnsList (false)
     * and allUseGlsbKey (false).
     */
    public static class Builder {

        /**
         * 产品 id
         */
        public String productId;

        /**
         * 设备heytap id
         */
        public String heyTapId = "";

        /**
         * 国家/地区 ISO3166 规范
         * <p>
         * 例如
         * <p>
         * US-California  米国/カリフォルニア  美国/加州
         */
        public String region;

        /**
         * 设置http请求的实现类<p>
         */
        public IHttpHandler httpHandler;

        /**
         * 是否同步更新ip列表，默认为异步
         */
        public boolean isSyncUpdateDnsList;

        /**
         * dns请求环境（测试/生产)
         */
        public DnsEnv apiEnv;

        /**
         * 日志级别
         */
        public DnsLogLevel logLevel;

        /**
         * 日志实现
         */
        public IDnsLogHook logHook;

        /**
         * 默认为 false
         */
        public Boolean allUseGlsbKey = false;

        public Builder setRequestHandler(IHttpHandler httpHandler) {
            this.httpHandler = httpHandler;
            return this;
        }

        /**
         * The area code is stored unchanged as region, with no format check.
         */
        public Builder setRegion(String areaCode) {
            this.region = areaCode;
            return this;
        }

        public Builder setApiEnv(DnsEnv dnsEnv) {
            this.apiEnv = dnsEnv;
            return this;
        }

        public Builder setLogLevel(DnsLogLevel dnsLevel) {
            this.logLevel = dnsLevel;
            return this;
        }

        public Builder setLogHook(IDnsLogHook logHook) {
            this.logHook = logHook;
            return this;
        }


        /**
         * No field is validated, so any value left unset reaches the config as null.
         */
        public ConfigNearX build() {
            return new ConfigNearX(this);
        }
    }

}
