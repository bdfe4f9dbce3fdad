/*
 * Builds the runtime error event, which records the class and method where the error happened. Any
 * Throwable for it travels in the base callTrace field.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * runtime异常统计对象,上报key:ca_sdk_runtime_error
 *
 */
public class ErrorOBusStatObject extends OBusStatObject {

    private ErrorOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {

        /**
         * Stored through the base put, so a null value is kept as a map entry with a null value.
         */
        public Builder setOccurClass(String occurClass) {
            put("occurClass", occurClass);
            return this;
        }

        public Builder setOccurMethod(String occurMethod) {
            put("occurMethod", occurMethod);
            return this;
        }

        @Override
        public ErrorOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing any values set or copied
            // earlier.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_sdk_runtime_error");
            return new ErrorOBusStatObject(this);
        }
    }
}
