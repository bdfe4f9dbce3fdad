/*
 * Builds the ca_splash_ad_close event in group ad_event, carrying a single statCode field.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class SplashAdCloseOBusStatObject extends OBusStatObject
{
	private SplashAdCloseOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		public Builder setStatCode(String statCode) {
			put("statCode", statCode);
			return this;
		}


		@Override
		public SplashAdCloseOBusStatObject build() {
			// Group and id are set inside build, so a caller only supplies statCode.
			setEventGroup("ad_event");
			setEventId("ca_splash_ad_close");
			return new SplashAdCloseOBusStatObject(this);
		}
	}
}
