/*
 * Carries the request headers that MixNetConnection.open merges; null means none.
 */
package com.ixtavio.cmn.func.dl.base.http;

import java.util.Map;

public class RequestParams {

    public final Map headers;

    public RequestParams(Map headers) {
        this.headers = headers;
    }
}
