/*
 * Sends a multi-ad request to the server and turns the reply into a MixAdResponse, recording
 * timing statistics along the way. The two-argument reqMixAd checks the input and the network. It
 * then serializes the request through MixAdUtils.encodeMixRequest, builds headers, gzip-compresses
 * large bodies, encrypts and resolves the URL. It posts through the given IHttpRequest or the
 * default MixNetHttpRequest field, then reads, optionally gunzips and decodes the body via
 * parseResponse. Failures come back as numeric MixAdResponse codes instead of exceptions, and the
 * call blocks the calling thread for the whole round trip.
 */
package com.ixtavio.ca.mixadpb.apiimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.IHttpResponse;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.apiimpl.utils.MixAdUtils;
import com.ixtavio.ca.mixadpb.proto.MixResponse;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.jv.zip.GZipTool;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MixAdLoaderImpl implements MixAdLoader2 {

  private static final String TAG = "MixAdLoaderImpl";

  public Context context;

  public Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Default transport, used by the one-argument reqMixAd and whenever a caller passes a null
   * IHttpRequest; it is public and mutable, so it can be replaced.
   */
  public IHttpRequest httpRequest = new MixNetHttpRequest();

  public MixAdLoaderImpl(Context context) {
    this.context = context;
  }

  @Override
  public MixAdResponse reqMixAd(MixAdRequest request) {
    return reqMixAd(request, httpRequest);
  }

  /**
   * Returns null instead of throwing when serialization fails; reqMixAd turns that null into code
   * 10003.
   */
  public final byte[] encodeRequest(MixAdRequest request) {
    byte[] data = null;
    try {
      data = MixAdUtils.encodeMixRequest(context, request);
    } catch (Exception e) {
      LogTool.w(TAG, "", e);
      data = null;
    }
    return data;
  }

  @Override
  public MixAdResponse reqMixAd(MixAdRequest request, IHttpRequest httpRequest) {
    // Start of the overall timing, which is written into StatInfo.totalTime just before returning.
    long starTime = System.currentTimeMillis();
    LogTool.iArray(TAG, "reqMixAd=", request, ",request is null:", (httpRequest == null));
    // The result stays -1 "unknown error." only if an Exception reaches the outer catch before any
    // other response is assigned.
    MixAdResponse response = new MixAdResponse(-1, "unknown error.");
    MixAdResponse.StatInfo mStatInfo = new MixAdResponse.StatInfo();
    IHttpResponse netResponse = null;
    try {
      if (request == null) {
        response = new MixAdResponse(10001, "request data is null.");
      } else if (!ConnMgrTool.isNetAvailable(context)) {
        response = new MixAdResponse(10002, "no net.");
      } else {
        // 准备Request数据
        long start = System.currentTimeMillis();
        byte[] reqData = encodeRequest(request);
        if (reqData == null) {
          response = new MixAdResponse(10003,
              "prepare request data exception.");
        } else {

          // 准备Http Header
          Map<String, String> headerMap = new HashMap<String, String>();
          // 先放用户设置的Http Header
          if (request.headMap != null && request.headMap.size() > 0) {
            // User headers go in first so that the defaults below overwrite a user value with the
            // same key; HashMap keys are case-sensitive, so a differently cased user key such as
            // "content-type" would be sent alongside the default.
            headerMap.putAll(request.headMap);
          }
          // 再放我们默认的Http Header
          headerMap.put("Content-Type", "application/pb");
          headerMap.put("Accept-Encoding", "gzip");

          // 检查是否需要GZip压缩
          if (reqData.length >= 1024) {
            LogTool.d(TAG, "data.length >= 1024 ,need gzip compress.");
            reqData = GZipTool.zipBytes(reqData);
            headerMap.put("Content-Encoding", "gzip");
          }

          headerMap.put("Route-Data",
              PreRequestDataManager.getInstance(context).changedInfo.getRouteData());

          long ss = System.currentTimeMillis();
          // When encryption yields null or an empty array, the possibly gzipped plaintext is sent
          // without the encrypt header, so that header is what tells the server whether the body
          // is encrypted.
          byte[] encrData = EncryptUtils.executeEncryptBytesV2(reqData);
          if (encrData != null && encrData.length > 0) {
            headerMap.put("encrypt", "v1");
            reqData = encrData;
          } else {
            LogTool.w(TAG, "crypt data failed");
          }
          LogTool.d(TAG, "mixad crypt data costTime:" + (System.currentTimeMillis() - ss)
              + " dataLength:" + reqData.length);

          // A non-empty requestUrl from the caller wins; otherwise buildUrl chooses between the
          // configured URL and the built-in default, using http or https according to useHttp.
          String url = request.requestUrl;
          if (TextUtils.isEmpty(url)) {
            url = MixAdUtils.buildUrl(context, request.useHttp);
          }
          // Prepare time covers encoding, compression, encryption and URL resolution.
          mStatInfo.setPrepareTime(System.currentTimeMillis() - start);
          try {
            // Http request
            start = System.currentTimeMillis();
            netResponse = ((httpRequest == null) ? this.httpRequest : httpRequest).syncPostRequest(context, url, reqData, headerMap);
            mStatInfo.setReqTime(System.currentTimeMillis() - start);
            // Http response
            start = System.currentTimeMillis();
            if (netResponse != null) {
              int httpCode = netResponse.getCode();
              mStatInfo.setHttpCode(httpCode);
              // Only 200 counts as success; any other HTTP code is returned as the response code
              // with the transport's message, so codes such as 404 share one number space with the
              // 100xx codes.
              if (HttpURLConnection.HTTP_OK == httpCode) {
                // 检查服务端是否做了GZip压缩
                Map<String, String> headers = netResponse.getResponseHeaders();
                boolean needUnCompress = false;
                if (headers != null && headers.size() > 0) {
                  // The header name is matched ignoring case because the transport's map may keep
                  // the server's casing.
                  String field = getHeaderIgnoreCase(headers, "Content-Encoding");
                  if ("gzip".equalsIgnoreCase(field)) {
                    needUnCompress = true;
                  }
                }
                if (netResponse.getInputStream() != null) {
                  start = System.currentTimeMillis();
                  byte[] data = FileTool.inputStream2Bytes(netResponse.getInputStream());
                  mStatInfo.setReadInputStreamTime(System.currentTimeMillis() - start);
                  if (needUnCompress) {
                    LogTool.d(TAG, "needUnCompress data");
                    // Gunzip runs before the emptiness check, so an unzip that yields null or no
                    // bytes is reported as 10006.
                    data = GZipTool.unzipBytes(data);
                  }
                  if (data != null && data.length > 0) {
                    mStatInfo.setDataLength(data.length);
                    // The requested position ids are passed along with the bytes so the response
                    // is built against the positions that were asked for.
                    response = parseResponse(request.posId, data);
                  } else {
                    response = new MixAdResponse(10006, "server response data is null");
                  }
                } else {
                  response = new MixAdResponse(10008, "input stream is null");
                }
              } else {
                response = new MixAdResponse(httpCode, netResponse.getErrMsg());
              }
            } else {
              response = new MixAdResponse(10005, "net response is null.");
            }
            // start was last reset just before the stream was read, so on the success path
            // parseTime also includes the read and the gunzip, not only decoding.
            mStatInfo.setParseTime(System.currentTimeMillis() - start);
          } catch (Throwable t) {
            LogTool.w(TAG, "", t);
            response = new MixAdResponse(10004, "request net exception.");
          } finally {
            // The network response is closed on every path once it exists, and a failing close is
            // only logged so it cannot replace the response already chosen.
            if (netResponse != null) {
              try {
                netResponse.close();
              } catch (Exception e) {
                LogTool.w(TAG, "Close netResponse exception!", e);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      LogTool.w(TAG, "", e);
    }
    long totalCostTime = System.currentTimeMillis() - starTime;
    mStatInfo.setTotalTime(totalCostTime);
    // StatInfo is attached even to early failures such as 10001, where only totalTime has a value.
    response.setStatInfo(mStatInfo);
    LogTool.dArray(TAG, "reqMixAd stateInfo:", mStatInfo);

    return response;
  }


  /**
   * Decodes the bytes as a MixResponse protobuf; any decode or construction exception becomes code
   * 10007 instead of propagating.
   */
  public final MixAdResponse parseResponse(String[] posIds, byte[] data) {
    MixAdResponse response = null;
    try {
      MixResponse mixResponse = MixResponse.ADAPTER.decode(data);
      response = new MixAdResponse(posIds, mixResponse);
    } catch (Exception e) {
      LogTool.w(TAG, "", e);
      response = new MixAdResponse(10007, "parse response data exception.");
    }
    return response;
  }


  /**
   * Scans the keys in order and returns the value of the first one equal to name when case is
   * ignored, or null when headers or name is null or nothing matches. For example,
   * {"content-encoding": "gzip"} with "Content-Encoding" returns "gzip". If several keys differ
   * only in case, the result depends on the map's iteration order.
   */
  public static String getHeaderIgnoreCase(Map<String, String> headers, String name) {
    if (headers != null && name != null) {
      Set<String> keys = headers.keySet();
      for (String header : keys) {
        if (name.equalsIgnoreCase(header)) {
          return headers.get(header);
        }
      }
    }
    return null;
  }
}
