// Stand-in for the weather SDK's MethodCache: the process-wide copy of the method list the server hands out.
package com.heytap.weather.cache;

import com.heytap.weather.vo.MethodVO;

public class MethodCache {
    private static final long CACHE_TIME = 3600000L;
    private static final MethodCache INSTANCE = new MethodCache();

    private volatile MethodVO methodVO;
    private volatile long createTime;

    public static MethodCache getInstance() {
        return INSTANCE;
    }

    public boolean isNull() {
        return methodVO == null;
    }

    public MethodVO getMethodVO() {
        return methodVO;
    }

    public void setMethodVO(MethodVO methodVO) {
        this.methodVO = methodVO;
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
