/*
 * Single-method hook that receives a Chain and returns an untyped result.
 */
package com.heytap.mspsdk.interceptor;

public interface Interceptor {
    Object intercept(Chain chain);
}
