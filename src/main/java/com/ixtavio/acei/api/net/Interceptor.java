package com.ixtavio.acei.api.net;

public interface Interceptor {
    /**
     * 拦截
     *
     * @param chain 链式
     */
    NetResponse intercept(Chain chain);

    /**
     * Chain declares no methods, so intercept gets nothing from it through this type.
     */
    interface Chain {
    }
}
