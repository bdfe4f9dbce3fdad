/*
 * One link in an interceptor chain. proceed runs the interceptor at index and hands it a fresh
 * RealChain pointed at index + 1, so each interceptor advances by calling proceed on the chain it
 * receives. Interceptors read context, netEngine, request and url from that chain, and calling
 * proceed past the last interceptor logs and returns null.
 */
package com.ixtavio.acei.net.interceptor;

import android.content.Context;

import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.Interceptor;
import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.acei.api.net.NetResponse;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.List;

public final class RealChain implements Interceptor.Chain {
  private static final String TAG = "RealChain";
  public Context context;
  public List<Interceptor> interceptors;
  public int index;
  public NetRequest request;
  public INetEngine netEngine;
  public String url;
  /**
   * Counts the calls on this link; each link allows one proceed, and a second call throws
   * IllegalStateException.
   */
  public int proceedCount;

  public RealChain(Context context, List<Interceptor> interceptors, NetRequest request, INetEngine netEngine, String url, int index) {
    this.context = context;
    this.index = index;
    this.interceptors = interceptors;
    this.request = request;
    this.netEngine = netEngine;
    this.url = url;
  }

  @Override
  public NetResponse proceed(String url,  NetRequest request) {
    if(index >= interceptors.size()) {
      LogTool.e(TAG,"out of index!index:" + index + ",size:" + interceptors.size());
      return null;
    }
    proceedCount++;
    if(proceedCount > 1) {
      LogTool.e(TAG, "proceed method should call only one time!");
      throw new IllegalStateException("proceed method should call one once!");
    }

    long start = System.currentTimeMillis();
    // 使用责任链模式 确定下次应该执行的节点
    RealChain next = new RealChain(context, interceptors, request, netEngine, url, index + 1);
    NetResponse response = interceptors.get(index).intercept(next);
    long cost = System.currentTimeMillis() - start;
    LogTool.d(TAG, "interceptor size "+interceptors.size()+", index "+index+" cost time:" + cost);
    return response;
  }

  @Override
  public NetRequest getRequest() {
    return request;
  }

  @Override
  public String getUrl() {
    return url;
  }
}
