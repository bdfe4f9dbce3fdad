/*
 * Builds the video event; it adds no fields beyond the common ones.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

/**
 * 视频统计对象,上报key:ca_sdk_video
 *
 */
public class VideoOBusStatObject extends OBusStatObject {

    private VideoOBusStatObject(Builder builder) {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder {

        @Override
        public VideoOBusStatObject build() {
            // Fixed group and id are applied at build time, replacing earlier values.
            setEventGroup("ca_sdk_technology");
            setEventId("ca_sdk_video");
            return new VideoOBusStatObject(this);
        }
    }
}
