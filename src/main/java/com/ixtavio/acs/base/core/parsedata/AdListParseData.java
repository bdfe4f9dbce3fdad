/*
 * Parses one network response once for each prefetch position id. For each id it looks up that
 * position's strategy data and passes it, with the same response, to the proto delegate, whose
 * last argument is false here. Each loop pass overwrites the result, so only the last position's
 * entity is returned. When the response info is null, retEntity is marked "1" and null is
 * returned.
 */
package com.ixtavio.acs.base.core.parsedata;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;
import com.ixtavio.acs.base.core.api.delegate.IProtoDelegate;
import com.ixtavio.acs.base.core.api.delegate.ProtoManager;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.acs.base.core.utils.PosManager;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

import java.util.List;

public class AdListParseData implements IAdListParseData {
    protected Context mContext;

    private static final String TAG = "AdListParseData";

    public AdListParseData(Context context) {
        this.mContext = context;
    }

    @Override
    public AdEntity parseAdListData(NetResponseInfo<NetResponse> netResponseInfo, RetEntity retEntity) {
        AdEntity adEntity = null;
        if (netResponseInfo != null) {
            NetResponse netResponse = netResponseInfo.netResponse;

            BrandAdLoadType adLoadType = BrandAdLoadType.LOAD_ON_LINE;

            List<String> posIds = PosManager.getPrefetchPos();

            IProtoDelegate protoDelegate = ProtoManager.getInstance().getProtoDelegate(mContext);

            // A null or empty position list returns null and leaves retEntity unchanged.
            if (posIds != null && !posIds.isEmpty()) {
                for (String pos : posIds) {

                    PosIdInfoData posIdInfoData = AdStrategyDelegate.INSTANCE.getPosIdInfoData(pos);

                    // Example: with positions A then B, B's parsed entity is returned and A's is
                    // discarded.
                    adEntity = protoDelegate.parseResponseData(adLoadType,  posIdInfoData, netResponse, retEntity, false);
                }
            }

        } else {
            if (retEntity != null) {
                retEntity.setRet("1");
            }
            AdLogUtils.d(TAG, "netResponseInfo is null");
        }
        return adEntity;
    }
}
