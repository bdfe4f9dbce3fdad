/*
 * Builds the monitor expiry event, which adds one long value to the common fields.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * 监测过期统计对象,上报key:ca_ad_monitor_expire
 *
 */
public class MonitorExpireOBusStatObject extends OBusStatObject {

    private MonitorExpireOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {
        /**
         * The setter is named setExpiredTime, but the value is stored under the key expireTime,
         * which is the key receivers will see.
         */
        public Builder setExpiredTime(long expireTime) {
            put("expireTime", expireTime);
            return this;
        }

        @Override
        public MonitorExpireOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing earlier values.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_ad_monitor_expire");
            return new MonitorExpireOBusStatObject(this);
        }
    }
}
