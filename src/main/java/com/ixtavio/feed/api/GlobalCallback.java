/*
 * Abstract callback whose single hook receives a request as an untyped Object.
 */
package com.ixtavio.feed.api;

public abstract class GlobalCallback {
    /**
     * 微信请求回调
     */
    public abstract void onWxReq(Object req);
}
