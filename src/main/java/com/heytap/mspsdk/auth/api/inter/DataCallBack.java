package com.heytap.mspsdk.auth.api.inter;

/**
 * onSuccess gets an untyped Object, so receivers cast it themselves.
 */
public interface DataCallBack {
    /**
     * 设置返回数据
     *
     * @param value value
     */
    void onSuccess(Object value);

    /**
     * error code
     */
    void onFailed(Integer errorCode, String errorMsg);
}
