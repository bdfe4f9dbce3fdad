/*
 * Builds the action dispatch event, which adds an integer actionType to the common fields.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * Action分发统计对象,上报key:ca_action_dispatch
 *
 */
public class DispatchOBusStatObject extends OBusStatObject {

    private DispatchOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {
        /**
         * Stores an int under actionType, replacing any string that setActionType(String) or
         * setFeedNativeAd put there under the same key.
         */
        public Builder setActionType(int actionType) {
            put("actionType", actionType);
            return this;
        }

        @Override
        public DispatchOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing any earlier values.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_action_dispatch");
            return new DispatchOBusStatObject(this);
        }
    }
}
