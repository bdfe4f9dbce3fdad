/*
 * Parses a single online ad response for one position. It hands the response, load type and
 * position data to the proto delegate with the last argument true, unlike AdListParseData. A null
 * response info sets retEntity to "1" and returns null.
 */
package com.ixtavio.acs.base.core.parsedata;

import android.content.Context;
import android.os.Handler;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;
import com.ixtavio.acs.base.core.api.delegate.ProtoManager;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public class OnlineAdParseData implements IOnlineAdParseData {
    protected Context mContext;
    protected Handler mMainLoopHandler;

    private static final String TAG = "OVERSEAS_AD:AD_LOADER: OnlineAdParseData";

    public OnlineAdParseData(Context context) {
        this.mContext = context;
        // Bound to the context's main looper, so anything posted through it runs on the main
        // thread.
        this.mMainLoopHandler = new Handler(mContext.getMainLooper());
    }

    @Override
    public AdEntity parseAdDataOnline(BrandAdLoadType adLoadType, NetResponseInfo<NetResponse> netResponseInfo, RetEntity retEntity, PosIdInfoData posIdInfoData) {
        AdEntity adEntity = null;
        // Only the wrapper is checked here. A null netResponse inside it is passed on to the
        // delegate.
        if (netResponseInfo != null) {
            NetResponse netResponse = netResponseInfo.netResponse;
            // The delegate is fetched on each call rather than cached.
            adEntity = ProtoManager.getInstance().getProtoDelegate(mContext).parseResponseData(adLoadType, posIdInfoData, netResponse, retEntity, true);
        } else {
            if (retEntity != null) {
                retEntity.setRet("1");
            }
            AdLogUtils.d(TAG, "netResponse is null");
        }
        return adEntity;
    }
}
