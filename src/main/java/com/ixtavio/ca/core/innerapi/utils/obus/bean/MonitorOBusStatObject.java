/*
 * Builds the ad monitor event, which adds an integer monitorType to the common fields.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * 监测统计对象,上报key:ca_ad_monitor
 *
 */
public class MonitorOBusStatObject extends OBusStatObject {

    private MonitorOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {
        /**
         * Goes through the base put, so it overwrites any earlier monitorType entry.
         */
        public Builder setMonitorType(int monitorType) {
            put("monitorType", monitorType);
            return this;
        }

        @Override
        public MonitorOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing earlier values.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_ad_monitor");
            return new MonitorOBusStatObject(this);
        }
    }
}
