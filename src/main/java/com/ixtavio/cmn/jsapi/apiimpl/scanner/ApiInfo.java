/*
 * Holds one registered API: its key, the reflected method, the object it is invoked on, and a flag
 * that the scanner sets when the method's last parameter is JsCallback, which makes it
 * asynchronous.
 */
package com.ixtavio.cmn.jsapi.apiimpl.scanner;

import java.lang.reflect.Method;

public class ApiInfo {
    public String api;
    public Method method;
    public Object target;

    public boolean isAsyncMethod;

    public ApiInfo(String api, Method method, Object object, boolean isAsyncMethod) {
        this.api = api;
        this.method = method;
        this.target = object;
        this.isAsyncMethod = isAsyncMethod;
    }

    @Override
    public String toString() {
        return "ApiInfo{api='" + api + "', method=" + method + ", object=" + target + ", isAsyncMethod=" + isAsyncMethod + "}";
    }
}
