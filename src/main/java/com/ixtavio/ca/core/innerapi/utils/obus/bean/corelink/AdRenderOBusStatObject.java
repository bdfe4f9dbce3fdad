/*
 * Builds the ad_render event in group ca_sdk_render, adding no fields beyond those the base
 * builder sets.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class AdRenderOBusStatObject extends OBusStatObject
{
    private AdRenderOBusStatObject(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder
    {
        /**
         * Stamps group and id just before wrapping the builder.
         */
        @Override
        public AdRenderOBusStatObject build()
        {
            setEventGroup("ca_sdk_render");
            setEventId("ad_render");
            return new AdRenderOBusStatObject(this);
        }
    }
}
