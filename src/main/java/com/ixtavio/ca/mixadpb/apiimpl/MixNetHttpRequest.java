/*
 * Adapts the MixNet client to IHttpRequest. It builds a POST NetRequest from the given URL, body
 * and headers, runs it synchronously, and wraps the NetResponse in an IHttpResponse that forwards
 * every call to it. An exception or a null NetResponse both give null, which MixAdLoaderImpl
 * reports as code 10005.
 */
package com.ixtavio.ca.mixadpb.apiimpl;

import android.content.Context;

import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.IHttpResponse;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

import java.io.InputStream;
import java.util.Map;

public class MixNetHttpRequest implements IHttpRequest {

  @Override
  public IHttpResponse syncPostRequest(Context appContext, String url, byte[] data,
      Map headerMap) {
    try {
      // MixNet's own encryption is switched off because MixAdLoaderImpl encrypts the body itself
      // and marks it with its encrypt header.
      NetRequest request = new NetRequest.Builder().setHttpMethod("POST").setUrl(url)
          .setData(data).setNeedEnCrypt(false).setHeaderMap(headerMap)
          .build();
      NetResponse netResponse = MixNet.getInstance().execSync(appContext, request);
      if (netResponse == null) {
        return null;
      }
      // The wrapper reads the NetResponse fields at each call, and close goes straight to
      // NetResponse.close.
      return new IHttpResponse() {
        @Override
        public void close() {
          netResponse.close();
        }

        @Override
        public int getCode() {
          return netResponse.code;
        }

        @Override
        public String getErrMsg() {
          return netResponse.errMsg;
        }

        @Override
        public InputStream getInputStream() {
          return netResponse.inputStream;
        }

        @Override
        public Map<String, String> getResponseHeaders() {
          return netResponse.headerMap;
        }
      };

    } catch (Exception e) {
      // Only a fixed message is logged and the exception itself is dropped; the method then falls
      // through to return null.
      LogTool.w("MixNetAdRequest", "Request error!");
    }

    return null;
  }
}
