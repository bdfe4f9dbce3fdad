/*
 * Builds the ad_req_sdk_parse event in group ca_sdk_req.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class SDKReqParseOBusStatObject extends OBusStatObject
{

	private SDKReqParseOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		/**
		 * The cast keeps the chain typed as this Builder; it throws ClassCastException if the base
		 * call returns another builder type.
		 */
		@Override
		public Builder copyFrom(OBusStatObject obs) {
			return (Builder) super.copyFrom(obs);
		}
		@Override
		public SDKReqParseOBusStatObject build() {
			setEventGroup("ca_sdk_req");
			setEventId("ad_req_sdk_parse");
			return new SDKReqParseOBusStatObject(this);
		}
	}

}
