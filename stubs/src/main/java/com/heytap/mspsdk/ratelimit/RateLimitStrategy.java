// Stands in for the MSP SDK's rate limits of one target, by method id.
package com.heytap.mspsdk.ratelimit;

import java.util.Map;

public class RateLimitStrategy {
    private final Map<Integer, RateLimitConfig> configs;

    public RateLimitStrategy(Map<Integer, RateLimitConfig> configs) {
        this.configs = configs;
    }

    public RateLimitConfig getRateLimitConfig(int methodId) {
        return configs != null ? configs.get(methodId) : null;
    }
}
