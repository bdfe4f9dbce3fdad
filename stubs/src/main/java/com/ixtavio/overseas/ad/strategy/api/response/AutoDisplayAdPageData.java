// Stands in for the overseas ads SDK's page that shows an ad on its own, read from the strategy.
package com.ixtavio.overseas.ad.strategy.api.response;

public class AutoDisplayAdPageData {
    public final String pageName;
    public final String adPosId;
    public final int displayDelayDuration;
    public final int locationType;
    public final DisplayLocationData location;
    public final DisplayAdSizeData autoDisplayAdSize;

    public AutoDisplayAdPageData(String pageName, String adPosId, Integer displayDelayDuration, Integer locationType,
                                 DisplayLocationData location, DisplayAdSizeData autoDisplayAdSize) {
        this.pageName = pageName;
        this.adPosId = adPosId;
        this.displayDelayDuration = displayDelayDuration == null ? 0 : displayDelayDuration;
        this.locationType = locationType == null ? 0 : locationType;
        this.location = location;
        this.autoDisplayAdSize = autoDisplayAdSize;
    }
}
