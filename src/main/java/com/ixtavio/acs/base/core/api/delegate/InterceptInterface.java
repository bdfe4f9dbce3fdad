/*
 * Hook that receives a position id with its strategy data and returns a NetResult.
 */
package com.ixtavio.acs.base.core.api.delegate;

import com.ixtavio.acs.base.core.entity.NetResult;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public interface InterceptInterface {
    NetResult strategyIntercept(String posId, PosIdInfoData posIdInfoData);
}
