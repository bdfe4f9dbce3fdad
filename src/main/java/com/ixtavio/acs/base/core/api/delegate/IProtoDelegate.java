/*
 * Contract for one wire protocol. It builds the request bodies for ad-list and online-ad requests,
 * names the hosts those requests go to, and parses a network response into an AdEntity. It also
 * refreshes the in-memory cache from files. ProtoManager picks the implementation by protocol
 * type.
 */
package com.ixtavio.acs.base.core.api.delegate;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;
import com.ixtavio.acs.base.core.entity.RequestInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public interface IProtoDelegate {

    AdEntity parseResponseData(BrandAdLoadType loadType, PosIdInfoData posIdInfoData,
                    NetResponse netResponse, RetEntity retEntity, boolean flag);

    void updateMemoryCacheFromFile(BrandAdLoadType adLoadType, PosIdInfoData posIdInfoData, RetEntity retEntity, boolean shouldRefresh);

    void updateMemoryCacheFromFile(BrandAdLoadType adLoadType, PosIdInfoData posIdInfoData, RetEntity retEntity);

    byte[] prepareReqAdListData();

    byte[] prepareReqAdOnlineData(PosIdInfoData posIdInfoData, LoadAdEntityParams loadAdEntityParams, RequestInfo requestInfo);

    String getReqAdOnlineHost();

    String getReqAdListHost();
}
