/*
 * Contract for parsing a single position's online response, given the load type and that
 * position's strategy data, into an AdEntity.
 */
package com.ixtavio.acs.base.core.parsedata;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public  interface IOnlineAdParseData {
     AdEntity parseAdDataOnline(BrandAdLoadType adLoadType, NetResponseInfo<NetResponse> netResponseInfo, RetEntity retEntity, PosIdInfoData posIdInfoData);
}
