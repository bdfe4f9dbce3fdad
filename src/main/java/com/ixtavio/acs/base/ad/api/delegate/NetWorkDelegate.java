/*
 * Runs a request synchronously through MixNet's shared instance and returns its response, or null
 * when the call throws; the exception is logged, not rethrown.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * @Desc 网络请求代理类
 * */
public class NetWorkDelegate implements INetWorkDelegate{

    @Override
    public NetResponse execute(Context context, NetRequest netRequest) {
        // Remains null when execSync throws, so callers must check for null.
        NetResponse netResponse = null;
        try {
            AdLogUtils.d("NetWorkDelegate", "execute...");
            //同步执行
            netResponse = MixNet.getInstance().execSync(context, netRequest);
        } catch (Exception e) {
        	AdLogUtils.w("NetWorkDelegate", "execute...", e);
        }
        return netResponse;
    }
}
