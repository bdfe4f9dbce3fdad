/*
 * Builds a sdk_feeds_stat event in group ad_event that records a deep-link url and its
 * creation_type.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class H5JumpToDeepLinkOBusStatObject extends OBusStatObject {
	private H5JumpToDeepLinkOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		public Builder setDPUrl(String s) {
			put("url", s);
			return this;
		}

		public Builder setType(String s) {
			put("creation_type", s);
			return this;
		}

		/**
		 * Group and id are stamped at build time, so callers never set them.
		 */
		@Override
		public H5JumpToDeepLinkOBusStatObject build() {
			setEventGroup("ad_event");
			setEventId("sdk_feeds_stat");
			return new H5JumpToDeepLinkOBusStatObject(this);
		}
	}
}
