/*
 * Defines the callback that receives a MixAdResponse once a mixed-ad load finishes, plus a shared
 * default implementation that only logs the result.
 */
package com.ixtavio.cmn.biz.mixad.api.listener;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.mixad.api.MixAdResponse;

/**
 * 广告返回接口
 */
public interface IMixAdLoaderListener {
    String TAG = "IMixAdLoaderListener";

    /**
     * Shared listener for callers that need no handling; it logs the response text, or "null" when
     * no response arrives.
     */
    IMixAdLoaderListener NONE = new IMixAdLoaderListener() {
        @Override
        public void onMixAdLoad(MixAdResponse mixAdResponse) {
            LogTool.d(TAG, "mixAdResponse=" + (mixAdResponse != null ? mixAdResponse.toString() : "null"));
        }
    };

    void onMixAdLoad(MixAdResponse response);
}
