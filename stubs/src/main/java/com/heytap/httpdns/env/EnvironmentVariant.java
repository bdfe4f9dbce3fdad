// Stand-in for the DNS library's EnvironmentVariant: the server environment and the upper-case region code.
package com.heytap.httpdns.env;

public final class EnvironmentVariant {
    private final ApiEnv apiEnv;
    private final String region;

    public EnvironmentVariant(ApiEnv apiEnv, String region) {
        this.apiEnv = apiEnv;
        this.region = region == null ? "" : region;
    }

    public ApiEnv getApiEnv() {
        return apiEnv;
    }

    public String getRegion() {
        return region;
    }

    public boolean isReleaseEnv() {
        return apiEnv == ApiEnv.RELEASE;
    }

    public boolean isRegionCN() {
        return "CN".equalsIgnoreCase(region);
    }
}
