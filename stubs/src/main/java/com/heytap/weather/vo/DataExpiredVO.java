// Stand-in for the weather SDK's DataExpiredVO: a cached result with the time it was stored.
package com.heytap.weather.vo;

public class DataExpiredVO {
    private final Object object;
    private final long createTime;

    public DataExpiredVO(Object object, long createTime) {
        this.object = object;
        this.createTime = createTime;
    }

    public Object getObject() {
        return object;
    }

    public long getCreateTime() {
        return createTime;
    }
}
