/*
 * Builds the restore app event; it adds no fields beyond the common ones.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * 恢复应用统计,上报key:ca_restore_app
 *
 */
public class RestoreAppOBusStatObject extends OBusStatObject {

    private RestoreAppOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {

        @Override
        public RestoreAppOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing earlier values.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_restore_app");
            return new RestoreAppOBusStatObject(this);
        }
    }
}
