package com.ixtavio.ca.mixadpb.api;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * @Desc http请求返回值
 */
public abstract class IHttpResponse {

    /**
     * 获取返回值code
     */
    public abstract int getCode();

    /**
     * 获取返回值errMsg
     */
    public abstract String getErrMsg();

    /**
     * 获取返回值inputStream
     */
    public abstract InputStream getInputStream();

    /**
     * 关闭
     */
    public abstract void close();

    /**
     * 获取返回值的头部
     */
    public abstract Map<String,String> getResponseHeaders();
}
