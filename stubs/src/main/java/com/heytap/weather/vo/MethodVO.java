// Stand-in for the weather SDK's MethodVO: the method list the server answers on its methods path.
package com.heytap.weather.vo;

import java.util.List;

public class MethodVO {
    private String host;
    private List<MethodUrlParamsVO> methodUrlParamsVOS;

    public String getHost() {
        return host;
    }

    public List<MethodUrlParamsVO> getMethodUrlParamsVOS() {
        return methodUrlParamsVOS;
    }
}
