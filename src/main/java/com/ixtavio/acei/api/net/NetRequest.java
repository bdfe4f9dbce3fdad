/*
 * Carries the parameters of one resource request as immutable public fields, filled from a
 * Builder. build applies the default resource count and only logs, without failing, when the
 * system or resource id is unset. The constructor then copies the scalar settings and wraps each
 * header or body map in a read-only view, using the shared empty map when the builder holds none.
 */
package com.ixtavio.acei.api.net;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Collections;
import java.util.Map;

public class NetRequest {
    public final String systemId; // 必填。系统识别ID
    public final int resourceId; // 默认为0。资源位标识
    public final int resourceCount; // 默认为10。期望返回的资源总数
    public final boolean enableFilter; // 默认为true。是否过滤未安装apk的资源
    public final Map<String, String> httpHeader; // 默认为空。Http请求的请求头
    public final Map<String, String> dataHeader; // 默认为空。请求数据里的头部信息
    public final Map<String, String> dataBody; // 默认为空。请求数据里的主体信息

    public NetRequest(Builder builder) {
        this.systemId = Builder.getSystemId(builder);
        this.resourceId = Builder.getResourceId(builder);
        this.resourceCount = Builder.getResourceCount(builder);
        this.enableFilter = Builder.getEnableFilter(builder);
        // Callers cannot change these maps through the request, but the view still reflects the
        // builder's map.
        this.httpHeader = Builder.getHttpHeader(builder) == null ? Collections.EMPTY_MAP : Collections.unmodifiableMap(Builder.getHttpHeader(builder));
        this.dataHeader = Builder.getDataHeader(builder) == null ? Collections.EMPTY_MAP : Collections.unmodifiableMap(Builder.getDataHeader(builder));
        this.dataBody = Builder.getDataBody(builder) == null ? Collections.EMPTY_MAP : Collections.unmodifiableMap(Builder.getDataBody(builder));
    }

    @Override
    public String toString() {
        return "NetRequest{" +
                "systemId='" + systemId + '\'' +
                ", resourceId=" + resourceId +
                ", resourceCount=" + resourceCount +
                ", enableFilter=" + enableFilter +
                ", httpHeader=" + httpHeader +
                ", dataHeader=" + dataHeader +
                ", dataBody=" + dataBody +
                '}';
    }

    public static class Builder {
        /**
         * Filtering starts on and the three maps start null, which the request turns into empty
         * maps.
         */
        private boolean enableFilter = true;
        private String systemId;
        private int resourceId;
        private int resourceCount;
        private Map<String, String> httpHeader;
        private Map<String, String> dataHeader;
        private Map<String, String> dataBody;

        public Builder() {
        }

        /**
         * Static accessors through which the request constructor reads the builder's private
         * fields.
         */
        public static String getSystemId(Builder builder) {
            return builder.systemId;
        }

        public static int getResourceId(Builder builder) {
            return builder.resourceId;
        }

        public static int getResourceCount(Builder builder) {
            return builder.resourceCount;
        }

        public static boolean getEnableFilter(Builder builder) {
            return builder.enableFilter;
        }

        public static Map getHttpHeader(Builder builder) {
            return builder.httpHeader;
        }

        public static Map getDataHeader(Builder builder) {
            return builder.dataHeader;
        }

        public static Map getDataBody(Builder builder) {
            return builder.dataBody;
        }


        public NetRequest build() {
            // Zero or negative counts become 10: setResCount(0) or setResCount(-3) both build with
            // 10, while setResCount(5) keeps 5.
            if (resourceCount <= 0) {
                resourceCount = 10;
            }
            // An empty or null system id, or a resource id of 0, is only logged; the request is
            // still built and returned.
            if (TextUtils.isEmpty(systemId) || resourceId == 0) {
                // 系统ID和资源位ID都需要校验不为空值
                LogTool.e("NetRequest", "SystemId or resourceId not set!");
            }
            return new NetRequest(this);
        }

        /**
         * Setters return the builder so calls can be chained before build.
         */
        public Builder setResCount(int resourceCount) {
            this.resourceCount = resourceCount;
            return this;
        }

        public Builder setResId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }
    }
}
