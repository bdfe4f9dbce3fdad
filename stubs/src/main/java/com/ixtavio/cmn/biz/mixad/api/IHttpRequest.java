// Stands in for the ads SDK's pluggable HTTP request interface of the mix-ad loader.
package com.ixtavio.cmn.biz.mixad.api;

import android.content.Context;

import java.util.Map;

public interface IHttpRequest {

    IHttpResponse syncPostRequest(Context context, String url, byte[] data, Map headerMap);
}
