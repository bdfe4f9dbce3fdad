/*
 * Builds the ad_server_config_error event in group ad_event, naming the configuration under key
 * configName.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class ServerConfigOBusStatObject extends OBusStatObject
{
    /**
     * Private, so instances are created only through the nested Builder, which fills the fields
     * before calling this constructor.
     */
    private ServerConfigOBusStatObject(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends OBusStatObject.Builder
    {
        public Builder setConfigName(String configName)
        {
            put("configName", configName);
            return this;
        }

        @Override
        public ServerConfigOBusStatObject build()
        {
            setEventGroup("ad_event");
            setEventId("ad_server_config_error");
            return new ServerConfigOBusStatObject(this);
        }
    }
}
