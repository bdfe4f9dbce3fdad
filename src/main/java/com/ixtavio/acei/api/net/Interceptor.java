/*
 * Interceptors get a chain exposing url and request, and continue it through proceed.
 */
package com.ixtavio.acei.api.net;

public interface Interceptor {
    /**
     * 拦截
     *
     * @param chain 链式
     */
    NetResponse intercept(Chain chain);

    interface Chain {
        NetResponse proceed(String url, NetRequest request);

        NetRequest getRequest();

        String getUrl();
    }
}
