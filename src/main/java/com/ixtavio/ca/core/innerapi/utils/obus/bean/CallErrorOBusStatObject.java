/*
 * Builds the SDK call error event; unlike the other event builders, it starts with a non-zero
 * report interval.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * SDK调用错误统计对象,上报key:ca_sdk_call_error
 *
 */
public class CallErrorOBusStatObject extends OBusStatObject {

    private CallErrorOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {
        public Builder() {
            super();
            // 5 * 60 * 1000 = 300000 ms, i.e. five minutes of aggregation; a later
            // setReportIntervalTime call still overrides it.
            setReportIntervalTime(5 * 60 * 1000);
        }

        @Override
        public CallErrorOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing any values copied in.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_sdk_call_error");
            return new CallErrorOBusStatObject(this);
        }
    }
}
