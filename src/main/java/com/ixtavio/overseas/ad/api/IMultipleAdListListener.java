/*
 * Callback for a load that yields a list of IMultipleAd results, with a ready-made NONE that only
 * logs, so callers can pass it instead of null.
 */
package com.ixtavio.overseas.ad.api;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.util.List;

public interface IMultipleAdListListener {
    public void onSuccess(List<IMultipleAd> multipleAdList);

    public void onError(IErrorResult errorResult);

    /**
     * 提供NONE是为了在接口调用时不需要进行null判断，已封装处理逻辑
     */
    IMultipleAdListListener NONE = new IMultipleAdListListener() {
        @Override
        public void onSuccess(List<IMultipleAd> multipleAdList) {
            AdLogUtils.d("IMultipleAdListListener", "onSuccess multipleAdList");
        }

        @Override
        public void onError(IErrorResult errorResult) {
            // errorResult is dereferenced here, so it must not be null.
            AdLogUtils.d("IMultipleAdListListener", "IErrorResult code=" + errorResult.getErrCode()
                    + ",msg=" + errorResult.getErrMsg());
        }
    };
}
