// Stand-in for the weather SDK's MethodUrlParamsVO: a server method's path, parameters and cache lifetime (seconds).
package com.heytap.weather.vo;

import java.util.List;

public class MethodUrlParamsVO {
    private String method;
    private String path;
    private List<ParamVO> paramVOS;
    private Long cacheExpired;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<ParamVO> getParamVOS() {
        return paramVOS;
    }

    public void setParamVOS(List<ParamVO> paramVOS) {
        this.paramVOS = paramVOS;
    }

    public Long getCacheExpired() {
        return cacheExpired;
    }
}
