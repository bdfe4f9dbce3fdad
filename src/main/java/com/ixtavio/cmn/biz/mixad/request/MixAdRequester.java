package com.ixtavio.cmn.biz.mixad.request;

import com.ixtavio.cmn.biz.mixad.api.IHttpRequest;
import com.ixtavio.cmn.biz.mixad.api.MixAdRequest;
import com.ixtavio.cmn.biz.mixad.api.MixAdResponse;
import com.ixtavio.cmn.biz.mixad.api.listener.IMixAdLoaderListener;

/**
 * 混合广告请求器
 */
public interface MixAdRequester {

    /**
     * 混合广告请求
     * @param mixAdRequest
     * @return
     */
    MixAdResponse reqMixAd(MixAdRequest mixAdRequest);

    /**
     * 异步混合广告请求
     * @param mixAdRequest
     */
    void reqMixAd(MixAdRequest mixAdRequest, IMixAdLoaderListener listener);

    /**
     * 混合广告请求
     * @param mixAdRequest
     * @return
     */
    MixAdResponse reqMixAd(MixAdRequest mixAdRequest,IHttpRequest httpRequest);

    /**
     * 异步混合广告请求
     * @param mixAdRequest
     * @param listener
     * @param httpRequest 网络请求实现
     */
    void reqMixAd(MixAdRequest mixAdRequest,IMixAdLoaderListener listener,IHttpRequest httpRequest);
}
