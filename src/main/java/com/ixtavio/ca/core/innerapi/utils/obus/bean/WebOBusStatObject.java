/*
 * Builds the web event, which adds a method name to the common fields.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * Web统计对象,上报key:ca_sdk_web
 *
 */
public class WebOBusStatObject extends OBusStatObject {

    private WebOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {
        /**
         * Stored under the key method through put, so an empty key check applies but a null value
         * is kept.
         */
        public WebOBusStatObject.Builder setMethod(String occurMethod) {
            put("method", occurMethod);
            return this;
        }

        @Override
        public WebOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing earlier values.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_sdk_web");
            return new WebOBusStatObject(this);
        }
    }
}
