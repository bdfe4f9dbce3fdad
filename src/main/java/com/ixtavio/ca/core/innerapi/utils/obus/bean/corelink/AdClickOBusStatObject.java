/*
 * Builds the ad_click event in group ca_sdk_click, with one flag telling whether the click was
 * external.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class AdClickOBusStatObject extends OBusStatObject
{
    private AdClickOBusStatObject(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder
    {
        /**
         * The boolean is passed to put as is and stored under isExternalClick; the setter returns
         * this Builder so calls can chain.
         */
        public Builder setIsExternalClick(boolean isExternalClick)
        {
            put("isExternalClick", isExternalClick);
            return this;
        }

        @Override
        public AdClickOBusStatObject build()
        {
            setEventGroup("ca_sdk_click");
            setEventId("ad_click");
            return new AdClickOBusStatObject(this);
        }
    }
}
