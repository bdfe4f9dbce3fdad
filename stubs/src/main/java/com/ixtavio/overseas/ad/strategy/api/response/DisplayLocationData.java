// Stands in for the overseas ads SDK's on-screen place of an auto-shown ad.
package com.ixtavio.overseas.ad.strategy.api.response;

public class DisplayLocationData {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public DisplayLocationData(Integer left, Integer top, Integer right, Integer bottom) {
        this.left = left == null ? 0 : left;
        this.top = top == null ? 0 : top;
        this.right = right == null ? 0 : right;
        this.bottom = bottom == null ? 0 : bottom;
    }
}
