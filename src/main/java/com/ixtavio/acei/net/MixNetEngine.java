/*
 * Adapts the INetEngine contract to a MixNet call: each request is sent as an unencrypted POST
 * carrying the caller's body and headers, and the MixNet response is copied field by field into
 * the acei NetResponse type.
 */
package com.ixtavio.acei.net;

import android.content.Context;

import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.NetResponse;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;

import java.util.Map;

public final class MixNetEngine implements INetEngine {
  private static final String TAG = "MixNetEngine";

  public MixNetEngine(){}

  @Override
  public NetResponse doRequest(Context context, String url, byte[] body, Map httpHeader) {
    // Stays null when MixNet returns null or any exception is thrown, so callers must treat null
    // as a failed request.
    NetResponse aceiResp = null;
    try {
      NetRequest netRequest = new NetRequest.Builder()
              .setHttpMethod("POST")
              .setUrl(url)
              .setData(body)
              .setNeedEnCrypt(false)
              .setHeaderMap(httpHeader)
              .build();
      com.ixtavio.cmn.func.mixnet.api.NetResponse mixNetResp = MixNet.getInstance().execSync(context, netRequest);
      if(mixNetResp != null) {
        aceiResp = new NetResponse(mixNetResp.inputStream, mixNetResp.headerMap, mixNetResp.code, mixNetResp.errMsg);
      }
    } catch(Exception e) {
      LogTool.w(TAG, "Request error!");
    }
    return aceiResp;
  }
}
