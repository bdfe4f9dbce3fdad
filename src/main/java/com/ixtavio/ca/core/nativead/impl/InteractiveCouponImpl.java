/*
 * Represents a coupon parsed from a JSON string. createFromJson reads the raw fields into a
 * Builder, whose amount setters also derive display strings, and build copies everything into
 * final fields. The strings are exposed through the InteractiveCoupon methods, isValidate and
 * isNewValidate apply two different checks on the amounts and texts, and toJSONObject writes the
 * raw fields back under the same keys.
 */
package com.ixtavio.ca.core.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.nativead.InteractiveCoupon;
import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

/**
 * InteractiveCouponImpl 券相关
 */
public class InteractiveCouponImpl extends InteractiveCoupon {
    private static final String TAG = "InteractiveCouponImpl";
    /**
     * 卡券类型
     */
    public final int couponType;
    /**
     * 卡券面额/卡券折扣
     */
    public final double couponValue;
    /**
     * 耗券门槛
     */
    public final double couponThreshold;

    /**
     * Display forms of couponValue and couponThreshold. They are produced by the Builder setters
     * rather than read from JSON, and they stay null if those setters were never called.
     */
    public final String formatCouponValue;
    public final String formatCouponThreshold;
    /**
     * 券生效时长
     */
    public final String couponTime;
    /**
     * 卡券单位
     */
    public final String couponUnit;
    /**
     * 卡券最大使用价格
     */
    public final String couponLimit;
    /**
     * 卡券耗券（满xxx元可用）
     */
    public final String couponTitle;

    public static InteractiveCouponImpl createFromJson(String o) {
        if (TextUtils.isEmpty(o)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(o);
            // A missing key gives 0 for couponType, NaN for the two doubles and an empty string
            // for the texts. Any failure, including malformed JSON, is logged and null is
            // returned.
            return new Builder()
                    .setCouponType(jsonObject.optInt("couponType"))
                    .setCouponValue(jsonObject.optDouble("couponValue"))
                    .setCouponThreshold(jsonObject.optDouble("couponThreshold"))
                    .setCouponTime(jsonObject.optString("couponTime"))
                    .setCouponUnit(jsonObject.optString("couponUnit"))
                    .setCouponLimit(jsonObject.optString("couponLimit"))
                    .setCouponTitle(jsonObject.optString("couponTitle"))
                    .build();
        } catch (Throwable e) {
            LogTool.w(TAG, "createFromJson", e);
        }
        return null;
    }

    private InteractiveCouponImpl(Builder builder) {
        couponType = builder.couponType;
        couponValue = builder.couponValue;
        couponThreshold = builder.couponThreshold;
        couponTime = builder.couponTime;
        formatCouponValue = builder.formatCouponValue;
        formatCouponThreshold = builder.formatCouponThreshold;
        couponUnit = builder.couponUnit;
        couponLimit = builder.couponLimit;
        couponTitle = builder.couponTitle;
    }

    @Override
    public String getCouponLimit() {
        return couponLimit;
    }

    @Override
    public String getCouponTitle() {
        return couponTitle;
    }

    @Override
    public String getCouponUnit() {
        return couponUnit;
    }

    @Override
    public String getFormatCouponValue() {
        return formatCouponValue;
    }

    @Override
    public String toString() {
        return "InteractiveCouponImpl{" +
                "type=" + couponType +
                ", couponValue=" + couponValue +
                ", couponThreshold=" + couponThreshold +
                ", formatCouponValue='" + formatCouponValue + '\'' +
                ", formatCouponThreshold='" + formatCouponThreshold + '\'' +
                ", couponTime=" + couponTime +
                ", couponUnit=" + couponUnit +
                ", couponLimit=" + couponLimit +
                ", couponTitle=" + couponTitle +
                '}';
    }

    /**
     * Requires a positive value no larger than the threshold. Value 5 with threshold 50 passes,
     * value 60 with threshold 50 fails, and a NaN from a missing JSON key fails because every
     * comparison with NaN is false.
     */
    public boolean isValidate() {
        return couponValue > 0 && couponThreshold > 0 && couponValue <= couponThreshold;
    }

    /**
     * 是否新券有效：面额大于0，耗券和单位都必需
     */
    public boolean isNewValidate() {
        // Unlike isValidate, this does not check the threshold, so value 5 with a unit and title
        // set passes even when couponThreshold is NaN or 0.
        return couponValue > 0 && !TextUtils.isEmpty(couponUnit) && !TextUtils.isEmpty(couponTitle);
    }

    /**
     * The fields are public, so assigning couponValue or couponThreshold directly skips the
     * matching format string; use the setters to keep each pair in step.
     */
    public static final class Builder {
        public int couponType;
        public double couponValue;
        public double couponThreshold;
        public String couponTime;
        public String formatCouponValue;
        public String formatCouponThreshold;
        public String couponUnit;
        public String couponLimit;
        public String couponTitle;

        public Builder() {
        }

        public Builder setCouponType(int couponType) {
            this.couponType = couponType;
            return this;
        }

        public Builder setCouponValue(double couponValue) {
            this.couponValue = couponValue;
            // The format is computed from the same double at set time, so calling the setter again
            // replaces both the value and its display string.
            this.formatCouponValue = FeedUtilities.getFormatAmount(couponValue);
            return this;
        }

        public Builder setCouponThreshold(double couponThreshold) {
            this.couponThreshold = couponThreshold;
            this.formatCouponThreshold = FeedUtilities.getFormatAmount(couponThreshold);
            return this;
        }

        public Builder setCouponTime(String couponTime) {
            this.couponTime = couponTime;
            return this;
        }

        public Builder setCouponUnit(String couponUnit) {
            this.couponUnit = couponUnit;
            return this;
        }

        public Builder setCouponLimit(String couponLimit) {
            this.couponLimit = couponLimit;
            return this;
        }

        public Builder setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
            return this;
        }

        public InteractiveCouponImpl build() {
            return new InteractiveCouponImpl(this);
        }
    }

    /**
     * The two format strings are not written, and parsing this output back through createFromJson
     * recreates them from the stored amounts. A failing put is logged and the partly filled object
     * is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject cmObj = new JSONObject();
        try {
            cmObj.put("couponType", couponType);
            cmObj.put("couponValue", couponValue);
            cmObj.put("couponThreshold", couponThreshold);
            cmObj.put("couponTime", couponTime);
            cmObj.put("couponUnit", couponUnit);
            cmObj.put("couponTitle", couponTitle);
            cmObj.put("couponLimit", couponLimit);
        } catch (Throwable e) {
            LogTool.w(TAG, "toJson", e);
        }

        return cmObj;
    }
}
