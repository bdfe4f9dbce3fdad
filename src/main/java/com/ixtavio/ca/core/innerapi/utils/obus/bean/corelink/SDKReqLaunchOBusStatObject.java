/*
 * Builds the ad_req_sdk_launch event in group ca_sdk_req, adding one long field, reqPrepareTime.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class SDKReqLaunchOBusStatObject extends OBusStatObject
{
	private SDKReqLaunchOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {

		/**
		 * The cast lets setReqPrepareTime chain after copyFrom; it throws ClassCastException if
		 * the base call returns another builder.
		 */
		@Override
		public Builder copyFrom(OBusStatObject obs) {
			return (Builder) super.copyFrom(obs);
		}

		public Builder setReqPrepareTime(long reqPrepareTime) {
			put("reqPrepareTime", reqPrepareTime);
			return this;
		}

		@Override
		public SDKReqLaunchOBusStatObject build() {
			setEventGroup("ca_sdk_req");
			setEventId("ad_req_sdk_launch");
			return new SDKReqLaunchOBusStatObject(this);
		}
	}
}
