// Stands in for the ads SDK's HTTP response interface of the mix-ad loader.
package com.ixtavio.cmn.biz.mixad.api;

import java.io.InputStream;
import java.util.Map;

public interface IHttpResponse {

    int getCode();

    String getErrMsg();

    InputStream getInputStream();

    Map<String, String> getResponseHeaders();
}
