// Stands in for the overseas ads SDK's reporting view of an ad.
package com.ixtavio.overseas.ad.api;

import java.util.List;

public interface IReportEntity {

    String getId();

    String getPosId();

    String getPlacementId();

    String getReqId();

    String getTraceId();

    String getChainId();

    String getPkg();

    String getAdSource();

    String getTypeCode();

    int getCreative();

    int getAdmSource();

    int getStoreType();

    long getEcpm();

    String getChannel();

    String getTargetUrl();

    String getDplUrl();

    String getEdlUrl();

    int getAppSize();

    List<String> getEventUrlList(int eventType);
}
