// Stands in for the overseas ads SDK's size of an auto-shown ad, in dp.
package com.ixtavio.overseas.ad.strategy.api.response;

public class DisplayAdSizeData {
    public final int width;
    public final int height;

    public DisplayAdSizeData(Integer width, Integer height) {
        this.width = width == null ? 0 : width;
        this.height = height == null ? 0 : height;
    }
}
