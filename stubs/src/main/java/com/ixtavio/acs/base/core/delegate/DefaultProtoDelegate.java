// Stands in for the brand-ad server protocol; the ad server is not rebuilt, so nothing is sent or parsed and no ad comes back.
package com.ixtavio.acs.base.core.delegate;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;
import com.ixtavio.acs.base.core.api.delegate.IProtoDelegate;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;
import com.ixtavio.acs.base.core.entity.RequestInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public class DefaultProtoDelegate implements IProtoDelegate {
    protected final Context context;

    public DefaultProtoDelegate(Context context) {
        this.context = context;
    }

    @Override
    public AdEntity parseResponseData(BrandAdLoadType loadType, PosIdInfoData posIdInfoData, NetResponse netResponse, RetEntity retEntity, boolean flag) {
        return null;
    }

    @Override
    public void updateMemoryCacheFromFile(BrandAdLoadType adLoadType, PosIdInfoData posIdInfoData, RetEntity retEntity, boolean shouldRefresh) {
    }

    @Override
    public void updateMemoryCacheFromFile(BrandAdLoadType adLoadType, PosIdInfoData posIdInfoData, RetEntity retEntity) {
    }

    @Override
    public byte[] prepareReqAdListData() {
        return new byte[0];
    }

    @Override
    public byte[] prepareReqAdOnlineData(PosIdInfoData posIdInfoData, LoadAdEntityParams loadAdEntityParams, RequestInfo requestInfo) {
        return new byte[0];
    }

    @Override
    public String getReqAdOnlineHost() {
        return "";
    }

    @Override
    public String getReqAdListHost() {
        return "";
    }
}
