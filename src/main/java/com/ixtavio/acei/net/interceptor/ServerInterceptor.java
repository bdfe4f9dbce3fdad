/*
 * Terminal interceptor that performs the actual exchange. It builds the HTTP headers and JSON
 * body, gzips the body once it reaches 1024 bytes, sends it through the chain's netEngine, and
 * gunzips a 200 response whose Content-Encoding is gzip. It never calls proceed, so any
 * interceptor placed after it does not run.
 */
package com.ixtavio.acei.net.interceptor;

import android.content.Context;

import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.Interceptor;
import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.acei.api.net.NetResponse;
import com.ixtavio.acei.net.ParamUtil;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.ext.RouteDataTool;
import com.ixtavio.cmn.jv.zip.GZipTool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ServerInterceptor implements Interceptor {
  private static final String TAG = "ServerInterceptor";

  @Override
  public NetResponse intercept(Chain chain) {
    LogTool.d(TAG, "ServerInterceptor start!");
    long start = System.currentTimeMillis();
    // Requires a RealChain, because context and netEngine are read from its fields; any other
    // Chain type throws ClassCastException.
    RealChain realChain = (RealChain) chain;

    // 准备
    String url = realChain.getUrl();
    Context context = realChain.context;
    NetRequest netRequest = realChain.getRequest();
    INetEngine netEngine = realChain.netEngine;

    // 准备http请求头
    Map<String, String> httpHeader = netRequest.httpHeader;
    Map<String, String> usedHttpHeader;
    // Copies the caller's headers so the puts below never change netRequest.httpHeader; the fixed
    // headers override any caller entries with the same name.
    if(httpHeader != null) {
      usedHttpHeader = new HashMap<String, String>();
      usedHttpHeader.putAll(httpHeader);
    } else {
      usedHttpHeader = new HashMap<String, String>();
    }
    usedHttpHeader.put("Content-Type", "application/json");
    usedHttpHeader.put("Accept-Encoding", "gzip");

    usedHttpHeader.put("Route-Data", RouteDataTool.getRouteDataValue(context));

    byte[] requestData = ParamUtil.buildBodyBytes(context, netRequest);
    LogTool.d(TAG, "ServerInterceptor getBodyBytes cost time:" + (System.currentTimeMillis() - start));
    // 压缩
    requestData = compressData(requestData, usedHttpHeader);
    LogTool.d(TAG, "ServerInterceptor compressData cost time:" + (System.currentTimeMillis() - start));
    if(requestData == null) {
      return null;
    }
    // 网络请求
    NetResponse netResponse = netEngine.doRequest(context, url, requestData, usedHttpHeader);
    LogTool.d(TAG, "ServerInterceptor doRequest cost time:" + (System.currentTimeMillis() - start));
    // 解压
    netResponse = uncompressData(netResponse);
    LogTool.d(TAG, "ServerInterceptor uncompressData cost time:" + (System.currentTimeMillis() - start));
    return netResponse;
  }

  // 压缩数据
  public static byte[] compressData(byte[] input, Map<String, String> httpHeader) {
    byte[] out = input;
    try{
      // Bodies under 1024 bytes go out uncompressed with no Content-Encoding header; for example,
      // a 900-byte body is returned as is.
      if(input == null || input.length < 1024) {
        return out;
      }
      byte[] tmp = GZipTool.zipBytes(input);
      if(tmp == null) {
        return input;
      } else {
        out = tmp;
      }
      // Set only after zipBytes returned data, so the header is never sent with an uncompressed
      // body.
      httpHeader.put("Content-Encoding", "gzip");
    } catch(Exception e) {
      LogTool.e(TAG, "compressData error", e);
    }
    return out;
  }

  // 解压数据
  public static NetResponse uncompressData(NetResponse response) {
    try {
      if(response == null || response.getInputBytes() == null || response.getCode() != 200) {
        return response;
      }
      Map<String, String> headerMap = response.getRespHeaders();
      String encodingVal = null;
      if(headerMap != null) {
        Set<String> keys = headerMap.keySet();
        for(String key : keys) {
          // Header names are matched ignoring case, but the value must be exactly lowercase gzip.
          if("Content-Encoding".equalsIgnoreCase(key)) {
            encodingVal = headerMap.get(key);
            break;
          }
        }
      }
      if("gzip".equals(encodingVal)) {
        int code = response.getCode();
        String errMsg = response.getErrMsg();
        byte[] tmp = GZipTool.unzipBytes(response.getInputBytes());
        // The rebuilt response holds the decompressed bytes but keeps the original headers,
        // including Content-Encoding.
        return new NetResponse(tmp, headerMap, code, errMsg);
      }
    } catch(Exception e) {
      // A failed decompression returns null, which NetLoader reports as a 4003 error response.
      LogTool.e(TAG, "uncompressData error!", e);
      return null;
    }
    return response;
  }
}
