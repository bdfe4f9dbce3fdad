/*
 * Builds the deep link open event, which carries one boolean saying whether the link targets the
 * market.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * DP唤起统计对象,上报key:ca_open_dp
 *
 */
public class DpOBusStatObject extends OBusStatObject {

    private DpOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {
        public Builder setIsMarketDp(boolean isMarketDp) {
            put("isMarketDp", isMarketDp);
            return this;
        }

        @Override
        public DpOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing any values set or copied
            // earlier.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_open_dp");
            return new DpOBusStatObject(this);
        }
    }
}
