/*
 * Runs a synchronous request and turns its outcome into a RespEntity. reqSync checks its inputs
 * and connectivity, resolves the endpoint with getRequestUrl, then hands the request to a
 * RealChain built over a copy of the interceptor list, which the constructor seeds with
 * ServerInterceptor to perform the network call through netEngine. A 200 response body is parsed
 * as JSON into a RespEntity, and every other outcome becomes an error RespEntity carrying either a
 * local code from 4000 to 4003 or the HTTP status.
 */
package com.ixtavio.acei.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.acei.api.entity.RespEntity;
import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.INetLoader;
import com.ixtavio.acei.api.net.Interceptor;
import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.acei.api.net.NetResponse;
import com.ixtavio.acei.net.interceptor.RealChain;
import com.ixtavio.acei.net.interceptor.ServerInterceptor;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.envdev.api.EnvDevConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class NetLoader implements INetLoader {
  private static final String TAG = "NetLoader";
  private static final String ACEI_OPEN_URL = "https://adx.ads.example/conversion/promote/list";

  public Handler mainHandler;
  public Context context;
  public INetEngine netEngine = new MixNetEngine();
  public List<Interceptor> interceptors = new ArrayList<Interceptor>();

  public NetLoader(Context context) {
    mainHandler = new Handler(Looper.getMainLooper());
    interceptors.add(new ServerInterceptor());
    if(context != null) {
      this.context = context.getApplicationContext();
    }
  }

  @Override
  public RespEntity reqSync(NetRequest netRequest) {
    LogTool.i(TAG, "sync request:" + netRequest);
    if(context == null || netRequest == null) {
      return new RespEntity(4002, "error param");
    }
    if(!ConnMgrTool.isNetAvailable(context)) {
      return new RespEntity(4001, "no net");
    }
    try {
      String url = getRequestUrl(context);
      // 配置拦截器
      Interceptor.Chain chain = new RealChain(context, new ArrayList<Interceptor>(interceptors), netRequest, netEngine, url, 0);
      // 执行拦截器
      NetResponse response = chain.proceed(url, netRequest);
      // A response with no body bytes is reported as 4003 even when it carries an HTTP status, so
      // the status check below only sees responses that have a body.
      if(response != null && response.getInputBytes() != null) {
        int code = response.getCode();
        if(200 != code) {
          return new RespEntity(code, response.getErrMsg());
        }
        // Decoded with the platform default charset; a body that is not a JSON object throws and
        // ends up as a 4000 entity holding the exception text.
        String aceiData = new String(response.getInputBytes());
        JSONObject json = new JSONObject(aceiData);
        RespEntity respEntity = new RespEntity(context, json, netRequest.enableFilter);
        LogTool.i(TAG, "after filter:" + respEntity);
        return  respEntity;
      } else {
        return  new RespEntity(4003, "error response");
      }
    } catch(Throwable e) {
      LogTool.e(TAG, "reqSync error!", e);
      return new RespEntity(4000, e.toString());
    }
  }

  /**
   * Falls back to the built-in endpoint when the configured URL is empty or its lookup throws; a
   * null context yields the empty string instead of any URL.
   */
  public static String getRequestUrl(Context context) {
    String url = "";
    if(context != null) {
      try {
        url = EnvDevConfig.getAceiUrl(context);
      } catch(Throwable e) {
      }
      if(TextUtils.isEmpty(url)) {
        url = ACEI_OPEN_URL;
      }
    }
    return url;
  }

  @Override
  public INetLoader setNetEngine(INetEngine netEngine) {
    if(netEngine != null) {
      this.netEngine = netEngine;
    }
    return this;
  }
}
