// Stands in for the overseas ads SDK's mix-ad response.
package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData;

public interface IMixAdData {

    String getId();

    String getImei();

    long getExpireTimeMillis();

    AdPosData getPosData();
}
