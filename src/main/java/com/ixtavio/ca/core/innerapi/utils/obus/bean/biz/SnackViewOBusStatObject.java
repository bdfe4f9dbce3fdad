/*
 * Builds the toast_after_appinstall event in group ad_event, with the event type under event_type
 * and the package name under pkg_name.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean.biz;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

public class SnackViewOBusStatObject extends OBusStatObject
{
	/**
	 * Private, so Builder.build is the only way to create one.
	 */
	private SnackViewOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		public Builder setEventType(String s) {
			put("event_type", s);
			return this;
		}
		public Builder setPackageName(String s) {
			put("pkg_name", s);
			return this;
		}

		@Override
		public SnackViewOBusStatObject build() {
			setEventGroup("ad_event");
			setEventId("toast_after_appinstall");
			return new SnackViewOBusStatObject(this);
		}
	}
}
