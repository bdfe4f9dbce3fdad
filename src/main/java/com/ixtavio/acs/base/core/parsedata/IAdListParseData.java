/*
 * Contract for turning a wrapped network response into an AdEntity, with outcome codes written
 * into the supplied RetEntity.
 */
package com.ixtavio.acs.base.core.parsedata;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

public interface IAdListParseData {
     AdEntity parseAdListData(NetResponseInfo<NetResponse> netResponseInfo, RetEntity retEntity);
}
