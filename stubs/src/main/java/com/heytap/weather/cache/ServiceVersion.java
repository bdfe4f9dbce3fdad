// Stand-in for the weather SDK's ServiceVersion: the process-wide data protocol version sent with weather requests.
package com.heytap.weather.cache;

public class ServiceVersion {
    private static final long CACHE_TIME = 600000L;
    private static final ServiceVersion INSTANCE = new ServiceVersion();

    private volatile String version;
    private volatile long createTime;

    public static ServiceVersion getInstance() {
        return INSTANCE;
    }

    public boolean isNull() {
        return version == null;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        if (createTime == 0L) {
            createTime = System.currentTimeMillis();
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCacheTime() {
        return CACHE_TIME;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > CACHE_TIME;
    }
}
