/*
 * View passed to an Interceptor, exposing call, request and proceed as untyped Objects.
 */
package com.heytap.mspsdk.interceptor;

public interface Chain {
    Object call();

    Object request();

    Object proceed(Object request);
}
