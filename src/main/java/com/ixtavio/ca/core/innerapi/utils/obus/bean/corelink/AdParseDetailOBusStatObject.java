/*
 * Builds the ad_parse_detail event in group ca_sdk_req; it declares no fields of its own.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class AdParseDetailOBusStatObject extends OBusStatObject
{
    private AdParseDetailOBusStatObject(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder
    {
        @Override
        public AdParseDetailOBusStatObject build()
        {
            // Shares group ca_sdk_req with the other request-stage events; the event id tells them
            // apart.
            setEventGroup("ca_sdk_req");
            setEventId("ad_parse_detail");
            return new AdParseDetailOBusStatObject(this);
        }
    }
}
