/*
 * Builds the ca_sdk_monitor_expired event in group ad_event, whose only extra field is the monitor
 * type stored under monitorType.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class MonitorExpiredOBusStatObject extends OBusStatObject
{
    private MonitorExpiredOBusStatObject(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder
    {
        public Builder setMonitorType(String monitorType)
        {
            put("monitorType", monitorType);
            return this;
        }

        /**
         * Stamps the group and id itself, so a caller only supplies the monitor type before
         * calling build.
         */
        @Override
        public MonitorExpiredOBusStatObject build()
        {
            setEventGroup("ad_event");
            setEventId("ca_sdk_monitor_expired");
            return new MonitorExpiredOBusStatObject(this);
        }
    }
}
