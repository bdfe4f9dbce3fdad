// Stands in for the overseas ads SDK's card size of an icon ad.
package com.ixtavio.overseas.ad.third.api;

public class AdCardSize {
    public final int width;
    public final int height;

    public AdCardSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
