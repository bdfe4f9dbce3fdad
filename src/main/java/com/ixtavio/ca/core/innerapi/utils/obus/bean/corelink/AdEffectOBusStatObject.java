/*
 * Builds the ad_effect event in group ca_sdk_effect, recording the action type and result plus two
 * long intervals, effectReportInterval and reportInterval, set through chained calls before build.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class AdEffectOBusStatObject extends OBusStatObject
{
    private AdEffectOBusStatObject(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder
    {
        public Builder setActionResult(String actionResult)
        {
            put("actionResult", actionResult);
            return this;
        }

        /**
         * Overrides the base setter to return this Builder, keeping the chain open for the
         * effect-specific setters; the value is stored under actionType.
         */
        @Override
        public Builder setActionType(String actionType)
        {
            put("actionType", actionType);
            return this;
        }

        /**
         * Both interval setters store their long values unchanged under keys matching their names.
         */
        public Builder setEffectReportInterval(long effectReportInterval)
        {
            put("effectReportInterval", effectReportInterval);
            return this;
        }

        public Builder setReportInterval(long reportInterval)
        {
            put("reportInterval", reportInterval);
            return this;
        }

        @Override
        public AdEffectOBusStatObject build()
        {
            setEventGroup("ca_sdk_effect");
            setEventId("ad_effect");
            return new AdEffectOBusStatObject(this);
        }
    }
}
