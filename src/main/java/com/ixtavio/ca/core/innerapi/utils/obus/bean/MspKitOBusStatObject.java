/*
 * Builds the event for loading the msp kit; it adds no fields beyond the common ones.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * msp kit加载统计,上报key:ca_load_msp_kit
 *
 */
public class MspKitOBusStatObject extends OBusStatObject {

    private MspKitOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {
        @Override
        public MspKitOBusStatObject build() {
            // Group and id are fixed here at build time.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_load_msp_kit");
            return new MspKitOBusStatObject(this);
        }
    }
}
