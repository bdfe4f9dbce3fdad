/*
 * Builds the ad_expose event in group ca_sdk_expose; it adds no fields of its own, so only base
 * builder setters fill it.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class AdExposeOBusStatObject extends OBusStatObject
{
    private AdExposeOBusStatObject(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder
    {
        @Override
        public AdExposeOBusStatObject build()
        {
            // Stamped at build time, so callers never set them.
            setEventGroup("ca_sdk_expose");
            setEventId("ad_expose");
            return new AdExposeOBusStatObject(this);
        }
    }
}
