package com.ixtavio.ca.core.nativead;

/**
 * InteractiveCoupon 互动券相关
 */
public abstract class InteractiveCoupon {

    /**
     * 卡券最大使用价格
     */
    public abstract String getCouponLimit();

    /**
     * 卡券耗券（满xxx元可用）
     */
    public abstract String getCouponTitle();

    /**
     * 卡券单位
     */
    public abstract String getCouponUnit();

    /**
     * 格式化后的卡券面额/卡券折扣
     */
    public abstract String getFormatCouponValue();

}
