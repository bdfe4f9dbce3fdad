/*
 * Builds the ad_no_expose event in group ca_sdk_expose, recording an area condition, a time
 * condition and two duplication times, each under a key matching its setter.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class AdNoExposeOBusStatObject extends OBusStatObject
{
    private AdNoExposeOBusStatObject(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder
    {
        /**
         * The float is stored as given under exposeAreaCondition; the builder does no range check.
         */
        public Builder setExposeAreaCondition(float exposeAreaCondition)
        {
            put("exposeAreaCondition", exposeAreaCondition);
            return this;
        }

        /**
         * The three long setters store their values unchanged and return this Builder, so they can
         * be chained in any order before build.
         */
        public Builder setExposeDuplicationTime(long exposeDuplicationTime)
        {
            put("exposeDuplicationTime", exposeDuplicationTime);
            return this;
        }

        public Builder setExposeTimeCondition(long exposeTimeCondition)
        {
            put("exposeTimeCondition", exposeTimeCondition);
            return this;
        }

        public Builder setMonitorDuplicationTime(long monitorDuplicationTime)
        {
            put("monitorDuplicationTime", monitorDuplicationTime);
            return this;
        }

        @Override
        public AdNoExposeOBusStatObject build()
        {
            setEventGroup("ca_sdk_expose");
            setEventId("ad_no_expose");
            return new AdNoExposeOBusStatObject(this);
        }
    }
}
