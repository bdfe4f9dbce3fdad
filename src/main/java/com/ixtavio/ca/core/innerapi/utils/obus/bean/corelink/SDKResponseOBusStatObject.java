/*
 * Builds the ad_req_sdk_response event in group ca_sdk_req, recording three longs about the
 * response: its stream data length, stream read time and response time.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class SDKResponseOBusStatObject extends OBusStatObject
{
	private SDKResponseOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		/**
		 * Re-typed so the three response setters can chain straight after copyFrom; the cast
		 * throws ClassCastException if the base call returns another builder type.
		 */
		@Override
		public Builder copyFrom(OBusStatObject obs) {
			return (Builder) super.copyFrom(obs);
		}

		public Builder setInputStreamDataLength(long inputStreamDataLength) {
			put("inputStreamDataLength", inputStreamDataLength);
			return this;
		}

		public Builder setReadInputStreamTime(long readInputStreamTime) {
			put("readInputStreamTime", readInputStreamTime);
			return this;
		}

		public Builder setReqResponseTime(long reqResponseTime) {
			put("reqResponseTime", reqResponseTime);
			return this;
		}

		@Override
		public SDKResponseOBusStatObject build() {
			setEventGroup("ca_sdk_req");
			setEventId("ad_req_sdk_response");
			return new SDKResponseOBusStatObject(this);
		}
	}
}
